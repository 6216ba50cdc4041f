/*
 * Gives the pages more names for UriUtils's link checks, display text and dial links, and keeps no
 * state of its own. Each method returns exactly what the UriUtils method it calls returns, so any
 * change in behaviour belongs in UriUtils.
 */
package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Other names the pages call UriUtils's link checks and display text by; each hands on to UriUtils.
 */
public final class UriHelper {

    private UriHelper() {
    }

    public static boolean isMivorioUri(Uri uri) { return UriUtils.isAppUri(uri); }
    public static boolean isInternalLink(Uri uri) { return UriUtils.isAppUri(uri); }
    public static boolean isWebUri(Uri uri) { return UriUtils.isInternalUri(uri); }
    public static boolean opensInApp(Uri uri) { return UriUtils.isInternalUri(uri); }
    public static boolean shouldLoadInWebView(Uri uri) { return UriUtils.isInternalUri(uri); }
    public static String getDisplayName(Uri uri) { return UriUtils.getDisplayText(uri); }
    public static String getDisplayString(Uri uri) { return UriUtils.getDisplayText(uri); }
    public static String toDisplayString(Uri uri) { return UriUtils.getDisplayText(uri); }
    public static String formatDisplayName(String text) { return UriUtils.trimForDisplay(text); }
    public static String formatForDisplay(String text) { return UriUtils.trimForDisplay(text); }
    public static Uri normalizeTelUri(Uri uri) { return UriUtils.toDialUri(uri); }
    public static Uri toDialUri(Uri uri) { return UriUtils.toDialUri(uri); }
}
