/*
 * Covers the launcher, the drawer and the two WebView screens Website405560 and Website428186. No
 * page really loads; tests get the WebViewClient, WebChromeClient and DownloadListener through
 * Robolectric shadows and call their callbacks directly. checkActivities(true) makes startActivity
 * throw when no activity matches an intent, which drives the toast branches. installApp then
 * registers outside activities, so the same links start intents instead.
 */
package com.mivorio.dev8656.app653568;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the drawer and the two website pages: loading, links, errors, prompts. */
@RunWith(RobolectricTestRunner.class)
public class WebsitePagesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this, Robolectric records every started intent as if some app took it, and the
        // no-app toasts could never appear.
        shadowOf(app).checkActivities(true);
    }

    /** Installs another app whose activity takes the action for the scheme (and MIME type). */
    private void installApp(String action, String scheme, String type) throws Exception {
        // The name varies by scheme and by whether a type is given: (VIEW, https, null) gives
        // other.https/Mainfalse and the typed pdf call gives other.https/Maintrue, so a typed
        // filter adds a second activity.
        ComponentName component = new ComponentName("other." + scheme.replace('.', '_'), "Main" + (type != null));
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (type != null) {
            filter.addDataType(type);
        }
        // The activity must be known to the package manager before a filter can be attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    private static boolean open(Activity activity, String url) {
        WebView view = webView(activity);
        // Calls the page's own link handler; true means the screen dealt with the link itself,
        // false leaves loading to the WebView.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static void pressBack(Activity activity) {
        // Sends a full down and up pair, as a hardware back press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launcherShowsItsTitleAndTheDrawerOpensTopLevelScreens() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Website405560.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Website405560.class, launch).setup().get();
        assertEquals("Example Domain", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        String[] screens = app.getResources().getStringArray(R.array.activity_000_classes);
        // The drawer shows exactly one row per entry in activity_000_classes.
        assertEquals(screens.length, drawer.getAdapter().getCount());
        assertEquals(app.getString(R.string.Website428186_activity_title), drawer.getAdapter().getItem(1));
        // Row 1 must start Website428186, matching the title checked for that row.
        drawer.performItemClick(null, 1, 1);
        assertEquals(Website428186.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void websitePagesLoadTheirUrlReloadAndGoBackThroughHistory() {
        Activity other = Robolectric.buildActivity(Website428186.class).setup().get();
        assertEquals("https://example.org/", shadowOf(webView(other)).getLastLoadedUrl());

        ActivityController<Website405560> controller = Robolectric.buildActivity(Website405560.class).setup();
        Website405560 activity = controller.get();
        WebView view = webView(activity);
        assertEquals("https://example.com/", shadowOf(view).getLastLoadedUrl());

        // The page's client records the started URL; loading about:blank afterwards shows that
        // refresh reloads the recorded URL, not the last one the WebView loaded.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://example.com/next", null);
        view.loadUrl("about:blank");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals("https://example.com/next", shadowOf(view).getLastLoadedUrl());

        // With history, back steps the WebView back and keeps the screen; without history, back
        // finishes the activity.
        shadowOf(view).setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(view).setCanGoBack(false);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksGoToTheirAppsOrToastWhenNoneTakesThem() throws Exception {
        // Each row holds the link, the expected action, the expected data and the toast shown when
        // nothing takes the link. The tel number loses its spaces and brackets, so +1 (555)
        // 010-2000 becomes +15550102000, and smsto drops its ?body query.
        String[][] cases = {
            {"tel:+1 (555) 010-2000", Intent.ACTION_DIAL, "tel:+15550102000", "No dialer available"},
            {"smsto:5550100?body=hi", Intent.ACTION_SENDTO, "smsto:5550100", "No app found to open this link"},
            {"mailto:someone@example.com", Intent.ACTION_VIEW, "mailto:someone@example.com", "No email clients configured"},
            {"geo:51.5,-0.12", Intent.ACTION_VIEW, "geo:51.5,-0.12", "No app found to open this map location"},
            {"market://details?id=x.y", Intent.ACTION_VIEW, "market://details?id=x.y", "No app found to open this store link"},
            {"vnd.youtube:abc123", Intent.ACTION_VIEW, "vnd.youtube:abc123", "No app found to open this link"},
        };
        Activity[] pages = {
            Robolectric.buildActivity(Website405560.class).setup().get(),
            Robolectric.buildActivity(Website428186.class).setup().get(),
        };
        for (Activity activity : pages) {
            for (String[] c : cases) {
                assertTrue(c[0], open(activity, c[0]));
                // The link is the assertion message, so a failure names the case.
                assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
                // Reset so that the next case's toast is the latest one and not this one.
                ShadowToast.reset();
            }
        }
        for (String[] c : cases) {
            // Registers by scheme only, taken from the expected data, such as market or
            // vnd.youtube.
            installApp(c[1], Uri.parse(c[2]).getScheme(), null);
        }
        for (Activity activity : pages) {
            for (String[] c : cases) {
                assertTrue(open(activity, c[0]));
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(c[0], c[1], started.getAction());
                assertEquals(c[0], c[2], started.getDataString());
            }
        }
        // Toasts were reset after the last failing case, so any toast here would come from a
        // handled link.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void appLinksWebLinksAndAboutBlankReplay() throws Exception {
        Activity activity = Robolectric.buildActivity(Website405560.class).setup().get();
        // mivorio links name a screen by its simple class name; the path goes into the
        // NAVIGATION_PAGE extra.
        assertTrue(open(activity, "mivorio://Website428186/page2.html"));
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Website428186.class.getName(), screen.getComponent().getClassName());
        assertEquals("/page2.html", screen.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE"));

        assertTrue(open(activity, "mivorio://NoSuchScreen"));
        assertEquals("Failed to open mivorio://NoSuchScreen", ShadowToast.getTextOfLatestToast());

        String shown = shadowOf(webView(activity)).getLastLoadedUrl();
        // Web links return false, so the WebView loads them itself.
        assertFalse(open(activity, "https://example.com/other"));
        // about:blank is taken over and loads nothing, so the last loaded URL stays as it was.
        assertTrue(open(activity, "about:blank"));
        assertEquals(shown, shadowOf(webView(activity)).getLastLoadedUrl());

        installApp(Intent.ACTION_DIAL, "tel", null);
        open(activity, "tel:5550100");
        shadowOf(activity).getNextStartedActivity();
        // After an outside link has been started, about:blank starts that same intent again.
        assertTrue(open(activity, "about:blank"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void loadErrorOfTheCurrentPageOffersRetry() {
        Activity activity = Robolectric.buildActivity(Website428186.class).setup().get();
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "https://example.org/", null);
        // An error for a subresource such as an image shows nothing; only an error for the URL
        // recorded by onPageStarted counts.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "down", "https://example.org/sub.png");
        assertNull(ShadowDialog.getLatestDialog());

        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "down", "https://example.org/");
        // A failed page is swapped for about:blank, and the retry dialog is shown over it.
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please check your connection and try again.",
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button reloads the URL that failed.
        assertEquals("https://example.org/", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void geolocationIsDeniedWhenThePageHasItOff() {
        Activity activity = Robolectric.buildActivity(Website405560.class).setup().get();
        final Boolean[] answer = new Boolean[1];
        shadowOf(webView(activity)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
            new GeolocationPermissions.Callback() {
                @Override
                public void invoke(String origin, boolean allow, boolean retain) {
                    answer[0] = allow;
                }
            });
        // The callback is answered at once with allow set to false, so the page gets no location.
        assertEquals(Boolean.FALSE, answer[0]);
    }

    @Test
    public void downloadGoesToAnAppForItsTypeElseItsUrlIsOpened() throws Exception {
        Activity activity = Robolectric.buildActivity(Website405560.class).setup().get();
        String url = "https://example.com/file.pdf";
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "ua", "", "application/pdf", 10);
        // No app takes https yet, so the download ends in the no-app toast.
        assertEquals(app.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());

        installApp(Intent.ACTION_VIEW, "https", null);
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "ua", "", "application/pdf", 10);
        Intent browser = shadowOf(app).getNextStartedActivity();
        // With only a scheme handler, the intent carries the URL and no MIME type.
        assertNull(browser.getType());
        assertEquals(url, browser.getDataString());

        installApp(Intent.ACTION_VIEW, "https", "application/pdf");
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "ua", "", "application/pdf", 10);
        // Once an activity accepts application/pdf, the download intent carries that type.
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
    }
}
