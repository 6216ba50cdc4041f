package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Other names the pages call UriUtils's link checks and display text by; each hands on to UriUtils.
 */
public final class UriClassifier {

    private UriClassifier() {
    }

    public static boolean isLaunchTarget(Uri uri) { return UriUtils.isAppUri(uri); }
    public static boolean isWebViewLoadable(Uri uri) { return UriUtils.isInternalUri(uri); }
    public static String displayName(Uri uri) { return UriUtils.getDisplayText(uri); }
    public static String formatForDisplay(String text) { return UriUtils.trimForDisplay(text); }
    public static Uri normalizePhoneUri(Uri uri) { return UriUtils.toDialUri(uri); }
}
