/*
 * Implements four behaviours once: matching the app's own scheme, matching bundled asset pages,
 * decoding a link for display and cutting text to length, and rebuilding a tel: link from dialable
 * characters only. Every other public method forwards to one of these four and returns its result
 * unchanged, so a change to any of the four reaches all of its names at once. Everything is static
 * and no state is kept. getDisplayText yields a string that trimForDisplay can then cut, so the
 * two chain for a toast. The dial methods build and return a new Uri rather than altering the one
 * passed in.
 */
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

    public static boolean isAppSchemeUri(Uri uri) { return isAppUri(uri); }
    public static boolean isCustomScheme(Uri uri) { return isAppUri(uri); }
    public static boolean isAppLink(Uri uri) { return isAppUri(uri); }
    public static boolean isAppScheme(Uri uri) { return isAppUri(uri); }
    public static boolean isDeepLink(Uri uri) { return isAppUri(uri); }
    public static boolean isExternal(Uri uri) { return isAppUri(uri); }
    public static boolean isIntentUri(Uri uri) { return isAppUri(uri); }
    public static boolean isInternalLink(Uri uri) { return isAppUri(uri); }
    public static boolean isInternalScheme(Uri uri) { return isAppUri(uri); }
    public static boolean isMivorioLink(Uri uri) { return isAppUri(uri); }
    public static boolean isMivorioUri(Uri uri) { return isAppUri(uri); }
    public static boolean isViewableUri(Uri uri) { return isAppUri(uri); }
    public static boolean requiresBrowser(Uri uri) { return isAppUri(uri); }
    public static boolean shouldLaunchExternally(Uri uri) { return isAppUri(uri); }

    /**
     * True for the app's own bundled pages (file:///android_asset/...), which stay in the WebView
     * even where every other link is opened outside the app.
     */
    public static boolean isInternalUri(Uri uri) {
        // Opaque links such as tel:555 or about:blank have no path, and getPath gives null for
        // them, hence the null check before startsWith.
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme()) && path != null && path.startsWith("/android_asset/");
    }

    public static boolean isWebUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isBlocked(Uri uri) { return isInternalUri(uri); }
    public static boolean isBlockedUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isDirectLink(Uri uri) { return isInternalUri(uri); }
    public static boolean isHttpUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isInternal(Uri uri) { return isInternalUri(uri); }
    public static boolean isInternalUrl(Uri uri) { return isInternalUri(uri); }
    public static boolean isLoadableInWebView(Uri uri) { return isInternalUri(uri); }
    public static boolean isLocal(Uri uri) { return isInternalUri(uri); }
    public static boolean isLocalUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isLocalUrl(Uri uri) { return isInternalUri(uri); }
    public static boolean isPassThrough(Uri uri) { return isInternalUri(uri); }
    public static boolean isSpecialUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isUnhandledScheme(Uri uri) { return isInternalUri(uri); }
    public static boolean isUnhandledUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isUnsafeUri(Uri uri) { return isInternalUri(uri); }
    public static boolean isUnsupported(Uri uri) { return isInternalUri(uri); }
    public static boolean isWebLink(Uri uri) { return isInternalUri(uri); }
    public static boolean isWebUrl(Uri uri) { return isInternalUri(uri); }
    public static boolean isWebViewUri(Uri uri) { return isInternalUri(uri); }
    public static boolean opensInWebView(Uri uri) { return isInternalUri(uri); }
    public static boolean shouldLoadInWebView(Uri uri) { return isInternalUri(uri); }
    public static boolean shouldLoadInternally(Uri uri) { return isInternalUri(uri); }

    /** The link as a person reads it: decoded. */
    public static String getDisplayText(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * Each of these returns the decoded text from getDisplayText.
     */
    public static String getDisplayUrl(Uri uri) { return getDisplayText(uri); }
    public static String getDisplayName(Uri uri) { return getDisplayText(uri); }
    public static String describe(Uri uri) { return getDisplayText(uri); }
    public static String describeUri(Uri uri) { return getDisplayText(uri); }
    public static String displayString(Uri uri) { return getDisplayText(uri); }
    public static String getDisplayString(Uri uri) { return getDisplayText(uri); }
    public static String getDisplayUri(Uri uri) { return getDisplayText(uri); }
    public static String getUriString(Uri uri) { return getDisplayText(uri); }
    public static String getUrlText(Uri uri) { return getDisplayText(uri); }
    public static String toDisplayString(Uri uri) { return getDisplayText(uri); }
    public static String toDisplayUrl(Uri uri) { return getDisplayText(uri); }

    /** Display text cut to a length that fits a toast. */
    public static String trimForDisplay(String text) {
        // Null and any text of up to 80 characters come back unchanged. The bound is inclusive, so
        // an 80-character string is not cut.
        if (text == null || text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        // Keeps 79 characters and adds one ellipsis, so the result is exactly 80: a 100-character
        // link becomes its first 79 characters followed by the ellipsis. Lengths count UTF-16 code
        // units.
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /**
     * Every name from here to toDisplayString(String) applies only the 80-character cut above.
     * None of them alters the characters kept.
     */
    public static String trimDisplayUrl(String text) { return trimForDisplay(text); }
    public static String encodeForDisplay(String text) { return trimForDisplay(text); }
    public static String displayText(String text) { return trimForDisplay(text); }
    public static String escape(String text) { return trimForDisplay(text); }
    public static String escapeText(String text) { return trimForDisplay(text); }
    public static String format(String text) { return trimForDisplay(text); }
    public static String formatDisplay(String text) { return trimForDisplay(text); }
    public static String formatDisplayName(String text) { return trimForDisplay(text); }
    public static String formatDisplayString(String text) { return trimForDisplay(text); }
    public static String formatDisplayText(String text) { return trimForDisplay(text); }
    public static String formatDisplayUrl(String text) { return trimForDisplay(text); }
    public static String formatForDisplay(String text) { return trimForDisplay(text); }
    public static String formatLink(String text) { return trimForDisplay(text); }
    public static String formatScheme(String text) { return trimForDisplay(text); }
    public static String formatText(String text) { return trimForDisplay(text); }
    public static String formatUrl(String text) { return trimForDisplay(text); }
    public static String quote(String text) { return trimForDisplay(text); }
    public static String sanitize(String text) { return trimForDisplay(text); }
    public static String shorten(String text) { return trimForDisplay(text); }
    public static String shortenForDisplay(String text) { return trimForDisplay(text); }
    public static String shortenUrl(String text) { return trimForDisplay(text); }
    public static String toLocalDisplayString(String text) { return trimForDisplay(text); }
    public static String toDisplayString(String text) { return trimForDisplay(text); }

    /**
     * A tel: link the dialer takes: the number without the spaces, dashes, dots and brackets that
     * pages write between its digits.
     */
    public static Uri toDialUri(Uri uri) {
        // The scheme-specific part comes back decoded: tel:%2B1%20555 yields +1 555. For an opaque
        // link it also holds any query, so the ?body=hi of sms:5550100?body=hi passes through the
        // filter below, which leaves 5550100.
        String number = uri.getSchemeSpecificPart();
        StringBuilder cleaned = new StringBuilder();
        // With number != null in the loop condition, a link without a scheme-specific part gives
        // an empty number and the result is a bare tel:.
        for (int i = 0; number != null && i < number.length(); i++) {
            char c = number.charAt(i);
            // Only digits and the characters + * # , ; are kept, so +1 (555) 010-0 becomes
            // +15550100. Character.isDigit also accepts non-ASCII digits.
            if (Character.isDigit(c) || "+*#,;".indexOf(c) >= 0) {
                cleaned.append(c);
            }
        }
        // encode leaves + * , ; as they are but percent-escapes #, because a raw # would start a
        // fragment: *31#5 becomes tel:*31%235.
        return Uri.parse("tel:" + Uri.encode(cleaned.toString(), "+*,;"));
    }

    /**
     * Each name from here to toTelUri returns the rebuilt tel: Uri itself.
     */
    public static Uri cleanTelUri(Uri uri) { return toDialUri(uri); }
    public static Uri cleanUri(Uri uri) { return toDialUri(uri); }
    public static Uri extractNumber(Uri uri) { return toDialUri(uri); }
    public static Uri getDialTarget(Uri uri) { return toDialUri(uri); }
    public static Uri getDialUri(Uri uri) { return toDialUri(uri); }
    public static Uri getNumberUri(Uri uri) { return toDialUri(uri); }
    public static Uri getPhone(Uri uri) { return toDialUri(uri); }
    public static Uri getSchemeSpecificPart(Uri uri) { return toDialUri(uri); }
    public static Uri getTelUri(Uri uri) { return toDialUri(uri); }
    public static Uri normalize(Uri uri) { return toDialUri(uri); }
    public static Uri normalizePhoneUri(Uri uri) { return toDialUri(uri); }
    public static Uri normalizeTel(Uri uri) { return toDialUri(uri); }
    public static Uri normalizeTelUri(Uri uri) { return toDialUri(uri); }
    public static Uri toPhoneUri(Uri uri) { return toDialUri(uri); }
    public static Uri toTelUri(Uri uri) { return toDialUri(uri); }
    /**
     * These four return the whole rebuilt link as a string, scheme included, not the bare number:
     * tel:555-0100 gives "tel:5550100".
     */
    public static String extractAddress(Uri uri) { return toDialUri(uri).toString(); }
    public static String getTelNumber(Uri uri) { return toDialUri(uri).toString(); }
    public static String getPhoneNumber(Uri uri) { return toDialUri(uri).toString(); }
    public static String getNumber(Uri uri) { return toDialUri(uri).toString(); }
}
