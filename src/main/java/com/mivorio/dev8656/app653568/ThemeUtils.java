package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

/**
 * Reads the theme a screen runs under and the colours it defines.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The theme resource of the activity, or of the application when the activity sets none. */
    public static int getThemeId(Activity activity) {
        try {
            int theme = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            return theme != 0 ? theme : activity.getApplicationInfo().theme;
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }

    /** The colour that a theme attribute such as R.attr.colorPrimary gives. */
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
