package com.mivorio.dev8656.app653568;

/**
 * Stand-in for the ad service's settings: no ad network is set up, so the ad type is none (0).
 */
public final class AdConfig {

    public static int adType = 0;

    private AdConfig() {
    }
}
