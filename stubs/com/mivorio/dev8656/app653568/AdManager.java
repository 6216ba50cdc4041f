package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's manager. An ad service is not rebuilt: it hands on to AdLoader,
 * which loads no ad.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void loadAds(boolean interstitial) { AdLoader.load(interstitial); }
}
