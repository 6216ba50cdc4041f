package com.mivorio.dev8656.app653568;

import android.app.Activity;

/**
 * The screens' configuration: the theme they run under and the ad set-up they read.
 */
public final class ConfigLoader {

    /** The ad configuration the screens read; 0, as no ad network is set up. */
    public static int adConfiguration = AdConfig.adType;

    private ConfigLoader() {
    }

    public static int loadThemeId(Activity activity) {
        return ThemeUtils.getThemeId(activity);
    }

    public static int getThemeId(Activity activity) { return loadThemeId(activity); }
    public static int load(Activity activity) { return loadThemeId(activity); }
}
