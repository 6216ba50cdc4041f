/*
 * Forwards three more names to IntentLauncher's openAppLink, createIntent and openInBrowser,
 * adding nothing of its own.
 */
package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Other names the pages call IntentLauncher by; each hands on to IntentLauncher.
 */
public final class LinkHelper {

    private LinkHelper() {
    }

    /**
     * Returns false when the link has no host or names no listed top-level screen.
     */
    public static boolean openInternalLink(Activity activity, Uri uri) { return IntentLauncher.openAppLink(activity, uri); }
    public static Intent createMessagingIntent(Uri uri, String scheme) { return IntentLauncher.createIntent(uri, scheme); }
    public static void openInBrowser(Context context, String url) { IntentLauncher.openInBrowser(context, url); }
}
