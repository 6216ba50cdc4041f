package com.mivorio.dev8656.app653568;

import android.app.Activity;

/**
 * Stand-in for the ad service's helper. Its one called member reads the screen's theme, which
 * the app's own ConfigLoader does.
 */
public final class AdMobPlus {

    private AdMobPlus() {
    }

    public static int getThemeStyle(Activity activity) {
        return ConfigLoader.loadThemeId(activity);
    }
}
