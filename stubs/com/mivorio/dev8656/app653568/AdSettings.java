package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's settings under the other names some screens read them by. An ad
 * service is not rebuilt: every value is AdConfig's "no ad network" value, so no ad is shown.
 */
public final class AdSettings {

    public static int adMode = com.mivorio.dev8656.app653568.AdConfig.adType;
    public static int adType = com.mivorio.dev8656.app653568.AdConfig.adType;
    public static int provider = com.mivorio.dev8656.app653568.AdConfig.adType;
    public static int CONTENT_AD_ID = com.mivorio.dev8656.app653568.AdConfig.adType;

    private AdSettings() {
    }

    /** The ad settings as a nested class. */
    public static final class AdConfig {
        public static int adType = com.mivorio.dev8656.app653568.AdConfig.adType;
        public static int ADS_LOAD_DELAYED = adType;
        public static int adConfigFlag = adType;
        public static int adFlags = adType;
        public static int adMode = adType;
        public static int adNetwork = adType;
        public static int adPackage = adType;
        public static int alignment = adType;
        public static int defaultDelay = adType;
        public static int flags = adType;
        public static int margin = adType;
        public static int mode = adType;
        public static int provider = adType;
        public static int style = adType;
        public static int type = adType;
        public static int value = adType;
    }

    /** The ad types; the banner strip is none here. */
    public static final class AdType {
        public static int MOBCOM_BANNER_STRIP = adType;
    }

    /** The ad network setting. */
    public static final class Config {
        public static int network = adType;
    }

    /** The default ad type. */
    public static final class Defaults {
        public static int adType = AdSettings.adType;
    }
}
