/*
 * Turns links from the pages into URIs for other apps along two paths. prepareUri only lower-cases
 * a URI's scheme. toExternalUri unpacks an intent: link into the URI it carries or into its
 * browser fallback, and lower-cases the scheme of any other link the same way prepareUri does.
 * Every other public method is a one-line alias that forwards to one of these two, with the String
 * forms parsing first. No state is kept, so calls may come in any order.
 */
package com.mivorio.dev8656.app653568;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Makes the URIs that the pages hand to other apps. Each behaviour has one implementation; the
 * other names the pages call it by hand on to it and stand beside it.
 */
public final class IntentFactory {

    /**
     * Only static members, so nothing is instantiated.
     */
    private IntentFactory() {
    }

    /**
     * The URI an intent for another app gets. The code names the kind of link the caller is
     * handing on; the URI keeps its parts, with its scheme in lower case as intent filters match.
     */
    public static Uri prepareUri(Uri uri, int code) {
        return uri.normalizeScheme();
    }

    /**
     * The aliases from here to withOptions all take (Uri, int) and return prepareUri's result for
     * the same arguments, so changing prepareUri changes every one of them.
     */
    public static Uri normalize(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri adaptUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri adjust(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri adjustUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri applyCode(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri applyFlags(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri applyOptions(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri applyProperties(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri buildTelUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri buildUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri convertUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri create(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri createIntent(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri createUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri decorateUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri encode(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri prepare(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri rewrite(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri rewriteUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri tagUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri toSafeUri(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri transform(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri withCode(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri withFlags(Uri uri, int code) { return prepareUri(uri, code); }
    public static Uri withOptions(Uri uri, int code) { return prepareUri(uri, code); }
    /**
     * The String forms go through Uri.parse first, which builds a Uri without checking the text,
     * so a malformed string still reaches prepareUri rather than failing here.
     */
    public static Uri buildTelUri(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri buildUri(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri prepareUri(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri buildUriFromString(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri create(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri createIntent(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri createUri(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri createUriFromText(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri normalize(String uri, int code) { return prepareUri(Uri.parse(uri), code); }
    public static Uri toSafeUri(String uri, int code) { return prepareUri(Uri.parse(uri), code); }

    /**
     * The URI to open outside the app for a link the WebView does not keep: an intent: link gives
     * the data it carries (or its fallback URL), any other link itself with a lower-case scheme.
     * An intent: link that does not parse throws IllegalArgumentException.
     */
    public static Uri toExternalUri(Uri uri) {
        // The scheme test ignores case, so INTENT: links are unpacked too. A relative URI has a
        // null scheme, fails the test and is returned after normalizeScheme, which leaves it as
        // is.
        if (!"intent".equalsIgnoreCase(uri.getScheme())) {
            return uri.normalizeScheme();
        }
        try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            // The carried data wins over any fallback and is returned as parsed, without its
            // scheme being normalized.
            if (intent.getData() != null) {
                return intent.getData();
            }
            // With no data, a fallback given as S.browser_fallback_url=... among the intent's
            // extras is used instead.
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null) {
                return Uri.parse(fallback);
            }
            // With neither data nor a fallback there is nothing to open, so callers get the same
            // exception type as for a parse failure.
            throw new IllegalArgumentException("No data in " + uri);
        } catch (URISyntaxException e) {
            // The checked URISyntaxException is wrapped so that every failure surfaces as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The aliases from here to translate all take one Uri and return toExternalUri's result.
     */
    public static Uri normalizeUri(Uri uri) { return toExternalUri(uri); }
    public static Uri build(Uri uri) { return toExternalUri(uri); }
    public static Uri buildFallbackUri(Uri uri) { return toExternalUri(uri); }
    public static Uri buildIntentUri(Uri uri) { return toExternalUri(uri); }
    public static Uri convert(Uri uri) { return toExternalUri(uri); }
    public static Uri createBrowserUri(Uri uri) { return toExternalUri(uri); }
    public static Uri createFallback(Uri uri) { return toExternalUri(uri); }
    public static Uri createFallbackUri(Uri uri) { return toExternalUri(uri); }
    public static Uri fallbackUri(Uri uri) { return toExternalUri(uri); }
    public static Uri mapUri(Uri uri) { return toExternalUri(uri); }
    /**
     * normalize(Uri) unpacks intent: links, while normalize(Uri, int) and normalize(String, int)
     * above only lower-case the scheme; toSafeUri has the same split between its forms.
     */
    public static Uri normalize(Uri uri) { return toExternalUri(uri); }
    public static Uri parseIntentUri(Uri uri) { return toExternalUri(uri); }
    public static Uri prepareExternal(Uri uri) { return toExternalUri(uri); }
    public static Uri resolve(Uri uri) { return toExternalUri(uri); }
    public static Uri resolveDeepLink(Uri uri) { return toExternalUri(uri); }
    public static Uri resolveUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toAndroidUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toAppUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toBrowserUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toExternal(Uri uri) { return toExternalUri(uri); }
    public static Uri toFallbackUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toIntentUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toLaunchUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toSafeUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toSmartUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toStandardUri(Uri uri) { return toExternalUri(uri); }
    public static Uri toWebUri(Uri uri) { return toExternalUri(uri); }
    public static Uri translate(Uri uri) { return toExternalUri(uri); }
}
