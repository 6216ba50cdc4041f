/*
 * Gives the pages six more names for IntentLauncher's calls, two for each of openAppLink,
 * createIntent and openInBrowser, passing the arguments on unchanged.
 */
package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Other names the pages call IntentLauncher by; each hands on to IntentLauncher.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static boolean handleUri(Activity activity, Uri uri) { return IntentLauncher.openAppLink(activity, uri); }
    public static boolean openUri(Activity activity, Uri uri) { return IntentLauncher.openAppLink(activity, uri); }
    /**
     * Builds an ACTION_SENDTO intent for the given scheme, with any body= query as sms_body; the
     * caller starts it.
     */
    public static Intent buildSchemeIntent(Uri uri, String scheme) { return IntentLauncher.createIntent(uri, scheme); }
    public static Intent createIntent(Uri uri, String scheme) { return IntentLauncher.createIntent(uri, scheme); }
    /**
     * Throws ActivityNotFoundException when no app views the URL.
     */
    public static void openUrl(Context context, String url) { IntentLauncher.openInBrowser(context, url); }
    public static void viewUrl(Context context, String url) { IntentLauncher.openInBrowser(context, url); }
}
