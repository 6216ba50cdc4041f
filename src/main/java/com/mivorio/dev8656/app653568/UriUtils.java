package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Classifies the links a page opens and gives their display text. Each behaviour has one
 * implementation; the other names the pages call it by hand on to it and stand beside it.
 */
public final class UriUtils {

    /** The scheme of links to the app's own screens: mivorio://ScreenClass/page.html */
    public static final String APP_SCHEME = "mivorio";

    /** Display text longer than this is cut and ends with an ellipsis. */
    private static final int MAX_DISPLAY_LENGTH = 80;

    private UriUtils() {
    }

    /** True for a link to one of the app's own screens. */
    public static boolean isAppUri(Uri uri) {
        return APP_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isAppSchemeUri(Uri uri) {
        return isAppUri(uri);
    }

    public static boolean isCustomScheme(Uri uri) {
        return isAppUri(uri);
    }

    /**
     * True for the app's own bundled pages (file:///android_asset/...), which stay in the WebView
     * even where every other link is opened outside the app.
     */
    public static boolean isInternalUri(Uri uri) {
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme()) && path != null && path.startsWith("/android_asset/");
    }

    public static boolean isWebUri(Uri uri) {
        return isInternalUri(uri);
    }

    /** The link as a person reads it: decoded. */
    public static String getDisplayText(Uri uri) {
        return Uri.decode(uri.toString());
    }

    public static String getDisplayUrl(Uri uri) {
        return getDisplayText(uri);
    }

    public static String getDisplayName(Uri uri) {
        return getDisplayText(uri);
    }

    /** Display text cut to a length that fits a toast. */
    public static String trimForDisplay(String text) {
        if (text == null || text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    public static String trimDisplayUrl(String text) {
        return trimForDisplay(text);
    }

    public static String encodeForDisplay(String text) {
        return trimForDisplay(text);
    }

    /**
     * A tel: link the dialer takes: the number without the spaces, dashes, dots and brackets that
     * pages write between its digits.
     */
    public static Uri toDialUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        StringBuilder cleaned = new StringBuilder();
        for (int i = 0; number != null && i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || "+*#,;".indexOf(c) >= 0) {
                cleaned.append(c);
            }
        }
        return Uri.parse("tel:" + Uri.encode(cleaned.toString(), "+*,;"));
    }

    public static Uri getPhoneNumber(Uri uri) {
        return toDialUri(uri);
    }
}
