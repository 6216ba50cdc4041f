package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's placement names. An ad service is not rebuilt: the content
 * placement is AdConfig's "no ad network" value, so no ad is shown.
 */
public final class Ads {

    private Ads() {
    }

    /** Where an ad sits on the screen. */
    public static final class Placement {
        public static int CONTENT = AdConfig.adType;
    }
}
