package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Other names the pages call IntentFactory's URI preparation by; each hands on to IntentFactory.
 */
public final class UriFixer {

    private UriFixer() {
    }

    public static Uri fixForScheme(Uri uri, int code) { return IntentFactory.prepareUri(uri, code); }
    public static Uri fix(Uri uri) { return IntentFactory.toExternalUri(uri); }
}
