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

    public static void configure(boolean interstitial) { load(interstitial); }
    public static void create(boolean interstitial) { load(interstitial); }
    public static void init(boolean interstitial) { load(interstitial); }
    public static void initialize(boolean interstitial) { load(interstitial); }
    public static void loadAd(boolean interstitial) { load(interstitial); }
    public static void loadBanner(boolean interstitial) { load(interstitial); }
    public static void prepare(boolean interstitial) { load(interstitial); }
    public static void setAdsEnabled(boolean interstitial) { load(interstitial); }

    public static void loadAds() {
        load(false);
    }
}
