package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Other names the pages call IntentFactory's URI preparation by; each hands on to IntentFactory.
 */
public final class UriConverter {

    private UriConverter() {
    }

    public static Uri buildUri(Uri uri, int code) { return IntentFactory.prepareUri(uri, code); }
    public static Uri rewrite(Uri uri, int code) { return IntentFactory.prepareUri(uri, code); }
    public static Uri resolve(Uri uri) { return IntentFactory.toExternalUri(uri); }
    public static Uri toFallbackUri(Uri uri) { return IntentFactory.toExternalUri(uri); }
}
