package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's settings: no ad network is set up, so the ad type is none (0).
 */
public final class AdConfig {

    public static int adType = 0;

    // The other names the screens read the ad settings by; with no ad network each is none.
    public static int adFrequency = adType;
    public static int adMode = adType;
    public static int adNetwork = adType;
    public static int contentAdType = adType;
    public static int mode = adType;
    public static int type = adType;
    public static int value = adType;
    public static int CONTENT_AD_TYPE = adType;

    /** The banner's ad settings under another name. */
    public static final class Banner {
        public static int type = adType;
    }

    /** The ad settings under another name. */
    public static final class Settings {
        public static int adType = AdConfig.adType;
    }

    private AdConfig() {
    }
}
