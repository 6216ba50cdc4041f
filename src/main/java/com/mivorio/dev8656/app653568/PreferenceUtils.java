/*
 * Stores one boolean, the data-saver flag, in the default shared preferences; apply() updates
 * memory at once and disk in the background, so an isDataSaver call right after already sees the
 * new value, and before any write it returns false.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;

/**
 * Keeps the data-saver flag in the app's default shared preferences, under one key.
 */
public final class PreferenceUtils {

    static final String KEY_DATA_SAVER = "data_saver";

    private PreferenceUtils() {
    }

    public static void applyPreference(Context context, boolean dataSaver) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(KEY_DATA_SAVER, dataSaver).apply();
    }

    public static boolean isDataSaver(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DATA_SAVER, false);
    }
}
