package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's content-ad helper. An ad service is not rebuilt: it hands on to
 * AdLoader, which loads no ad.
 */
public final class ContentAdHelper {

    private ContentAdHelper() {
    }

    public static void showAd(boolean interstitial) { AdLoader.load(interstitial); }
}
