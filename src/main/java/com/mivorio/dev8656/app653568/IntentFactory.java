package com.mivorio.dev8656.app653568;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Makes the URIs that the pages hand to other apps. Each behaviour has one implementation; the
 * other names the pages call it by hand on to it and stand beside it.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * The URI an intent for another app gets. The code names the kind of link the caller is
     * handing on; the URI keeps its parts, with its scheme in lower case as intent filters match.
     */
    public static Uri prepareUri(Uri uri, int code) {
        return uri.normalizeScheme();
    }

    public static Uri normalize(Uri uri, int code) {
        return prepareUri(uri, code);
    }

    /**
     * The URI to open outside the app for a link the WebView does not keep: an intent: link gives
     * the data it carries (or its fallback URL), any other link itself with a lower-case scheme.
     * An intent: link that does not parse throws IllegalArgumentException.
     */
    public static Uri toExternalUri(Uri uri) {
        if (!"intent".equalsIgnoreCase(uri.getScheme())) {
            return uri.normalizeScheme();
        }
        try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            if (intent.getData() != null) {
                return intent.getData();
            }
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null) {
                return Uri.parse(fallback);
            }
            throw new IllegalArgumentException("No data in " + uri);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Uri normalizeUri(Uri uri) {
        return toExternalUri(uri);
    }

    public static Uri build(Uri uri) {
        return toExternalUri(uri);
    }
}
