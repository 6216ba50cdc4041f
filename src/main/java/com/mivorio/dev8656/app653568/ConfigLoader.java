package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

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

    /** The place of the activity's class in R.array.activity_000_classes, or -1 when not listed. */
    public static int getListIndex(Activity activity) {
        return Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes))
            .indexOf(activity.getClass().getName());
    }

    /**
     * The title of the top-level screen at that place of R.array.activity_000_classes (its
     * <SimpleName>_activity_title string); for any other index, the activity's own title.
     */
    public static String getTitle(Activity activity, int index) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        if (index < 0 || index >= classes.length) {
            return String.valueOf(activity.getTitle());
        }
        return getScreenTitle(activity, classes[index]);
    }

    /** A top-level screen's title: its <SimpleName>_activity_title string, else its simple name. */
    static String getScreenTitle(Context context, String className) {
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        int titleId = context.getResources().getIdentifier(simpleName + "_activity_title", "string", context.getPackageName());
        return titleId != 0 ? context.getString(titleId) : simpleName;
    }

    /** The intent that goes back up to a screen: it brings the screen's running instance to the top. */
    public static Intent createIntent(Context context, Class<?> screen) {
        return new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
