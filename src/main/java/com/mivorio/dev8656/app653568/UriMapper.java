package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Other names the pages call IntentFactory's URI preparation by; each hands on to IntentFactory.
 */
public final class UriMapper {

    private UriMapper() {
    }

    public static Uri tagUri(Uri uri, int code) { return IntentFactory.prepareUri(uri, code); }
    public static Uri tagPhoneNumber(String uri, int code) { return IntentFactory.prepareUri(Uri.parse(uri), code); }
    public static Uri mapUri(Uri uri) { return IntentFactory.toExternalUri(uri); }
}
