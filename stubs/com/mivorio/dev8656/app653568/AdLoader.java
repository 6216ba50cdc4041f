package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's loader. An ad service is not rebuilt: loading asks for nothing
 * and shows no ad, so the screens run as they would with no ad to fill.
 */
public final class AdLoader {

    private AdLoader() {
    }

    /** Loads no ad. */
    public static void load(boolean interstitial) {
    }

    public static void loadAds(boolean interstitial) {
        load(interstitial);
    }
}
