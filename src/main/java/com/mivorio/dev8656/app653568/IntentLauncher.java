package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Starts other apps and the app's own screens for the links a page opens. Each behaviour has one
 * implementation; the other names the pages call it by hand on to it and stand beside it.
 */
public final class IntentLauncher {

    /** The extra that names a page under the screen's asset folder, such as "/page2.html". */
    public static final String EXTRA_NAVIGATION_PAGE = "com.mivorio.dev8656.app653568.NAVIGATION_PAGE";

    private IntentLauncher() {
    }

    /**
     * Opens the app screen that a link mivorio://ScreenClass/page.html names: the screen is one of
     * the top-level screens, by its class's simple name, and the path, when there is one, is the
     * page it opens. Returns false when no such screen is listed or it cannot be started.
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        String screen = uri.getHost();
        if (TextUtils.isEmpty(screen)) {
            return false;
        }
        for (String className : activity.getResources().getStringArray(R.array.activity_000_classes)) {
            if (className.substring(className.lastIndexOf('.') + 1).equalsIgnoreCase(screen)) {
                Intent intent = new Intent().setClassName(activity, className);
                if (!TextUtils.isEmpty(uri.getPath()) && !"/".equals(uri.getPath())) {
                    intent.putExtra(EXTRA_NAVIGATION_PAGE, uri.getPath());
                }
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean launchUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean tryLaunch(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean handleUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean launch(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean launchAppUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean launchExternal(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean launchIntentUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean open(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openAppUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openExternally(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openInBrowser(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openInternalLink(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openInternalUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openLink(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openMivorioLink(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openMivorioUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean openWithApp(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean tryLaunchUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean tryOpen(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean tryOpenUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }
    public static boolean viewUri(Activity activity, Uri uri) { return openAppLink(activity, uri); }

    /** The intent that hands an sms: or smsto: link, with its body, to the messaging app. */
    public static Intent createIntent(Uri uri, String scheme) {
        String[] parts = uri.getSchemeSpecificPart().split("\\?", 2);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(scheme, parts[0], null));
        if (parts.length > 1 && parts[1].startsWith("body=")) {
            intent.putExtra("sms_body", parts[1].substring("body=".length()));
        }
        return intent;
    }

    public static Intent build(Uri uri, String scheme) { return createIntent(uri, scheme); }
    public static Intent buildIntent(Uri uri, String scheme) { return createIntent(uri, scheme); }
    public static Intent createExternalIntent(Uri uri, String scheme) { return createIntent(uri, scheme); }
    public static Intent createMessageIntent(Uri uri, String scheme) { return createIntent(uri, scheme); }
    public static Intent createSchemeIntent(Uri uri, String scheme) { return createIntent(uri, scheme); }
    public static Intent createSmsIntent(Uri uri, String scheme) { return createIntent(uri, scheme); }

    /**
     * Opens a URL in the app that views it, such as a browser. Throws ActivityNotFoundException
     * when there is none.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) { openInBrowser(context, url); }
    public static void launchFallback(Context context, String url) { openInBrowser(context, url); }
    public static void launchUrl(Context context, String url) { openInBrowser(context, url); }
    public static void open(Context context, String url) { openInBrowser(context, url); }
    public static void openExternal(Context context, String url) { openInBrowser(context, url); }
    public static void openExternalUrl(Context context, String url) { openInBrowser(context, url); }
    public static void openLink(Context context, String url) { openInBrowser(context, url); }
    public static void openUri(Context context, String url) { openInBrowser(context, url); }
    public static void openUrlExternally(Context context, String url) { openInBrowser(context, url); }
}
