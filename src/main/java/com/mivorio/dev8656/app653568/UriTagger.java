package com.mivorio.dev8656.app653568;

import android.net.Uri;

/**
 * Other names the pages call IntentFactory's URI preparation by; each hands on to IntentFactory.
 */
public final class UriTagger {

    private UriTagger() {
    }

    public static Uri tag(Uri uri, int code) { return IntentFactory.prepareUri(uri, code); }
    public static Uri tagExternal(Uri uri) { return IntentFactory.toExternalUri(uri); }
}
