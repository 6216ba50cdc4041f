/*
 * Robolectric tests that build the custom page activities and call their WebViewClient directly.
 * They check which links stay in the WebView, where shouldOverrideUrlLoading returns false, and
 * which the page handles itself, where it returns true, and then what each handled link starts or
 * toasts. Other apps are simulated by registering intent filters with the shadow package manager,
 * so a link resolves only after installApp has run for its action and scheme; until then the page
 * shows its no-app toast. loaded() reads the last URL the shadow WebView was asked to load.
 */
package com.mivorio.dev8656.app653568;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 80 custom pages: opening, sub-pages, link handling, load errors, refresh and back. */
@RunWith(RobolectricTestRunner.class)
public class CustomPagesTest {

    private static final String ASSETS = "file:///android_asset/";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), startActivity throws when no registered activity resolves
        // the intent, as on a device, so a page with no matching app falls back to its toast.
        shadowOf(app).checkActivities(true);
    }

    /** Installs another app whose activity takes the action for the scheme. */
    private void installApp(String action, String scheme) {
        // The package name comes from the scheme with its dots replaced, so vnd.youtube gives
        // other.vnd_youtube and each scheme gets its own component.
        ComponentName component = new ComponentName("other." + scheme.replace('.', '_'), "Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity intents carry CATEGORY_DEFAULT, so a filter without it would never
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static Activity start(Class<? extends Activity> page, String navigationPage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        if (navigationPage != null) {
            // Without the extra, the page opens its folder's index.html.
            intent.putExtra(IntentLauncher.EXTRA_NAVIGATION_PAGE, navigationPage);
        }
        // setup() takes the activity through create, start and resume, so the page's first load
        // has already been requested when the test reads it.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    private static String loaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static boolean open(Activity activity, String url) {
        WebView view = webView(activity);
        // Stands in for a navigation inside the WebView: true means the page dealt with the link
        // itself, false lets the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void everyPageOpensFromTheDrawerWithItsTitleItsPageAndItsLinks() throws Exception {
        installApp(Intent.ACTION_DIAL, "tel");
        Activity launcher = Robolectric.buildActivity(Website405560.class).setup().get();
        ListView drawer = (ListView) launcher.findViewById(R.id.drawer_list);
        // The drawer rows follow this array in order, so clicking row i must start screens[i];
        // only rows whose simple class name starts with Custompage are tested.
        String[] screens = app.getResources().getStringArray(R.array.activity_000_classes);
        int pages = 0;
        for (int i = 0; i < screens.length; i++) {
            String name = screens[i].substring(screens[i].lastIndexOf('.') + 1);
            if (!name.startsWith("Custompage")) {
                continue;
            }
            pages++;
            // A null view with position and id i is enough for the drawer's click listener.
            drawer.performItemClick(null, i, i);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(
                Class.forName(screens[i]).asSubclass(Activity.class), intent).setup().get();

            // Each page's title resource is looked up as <SimpleName>_activity_title.
            String title = app.getString(app.getResources().getIdentifier(
                name + "_activity_title", "string", app.getPackageName()));
            assertEquals(name, title, ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
            assertEquals(name, ASSETS + name + "/index.html", loaded(page));

            // A sibling page in the same asset folder returns false and loads in the WebView.
            assertFalse(name, open(page, ASSETS + name + "/page2.html"));
            // A blank navigation neither loads nor reloads anything. Pages that open links outside
            // the app hand it out as a link, and its toast is not checked here.
            assertTrue(name, open(page, "about:blank"));
            // Still index.html: about:blank was handled and nothing was loaded or reloaded.
            assertEquals(name, ASSETS + name + "/index.html", loaded(page));
            // Reset on every page, so the assertNull after the loop sees only toasts raised by the
            // last page's mivorio and tel links.
            ShadowToast.reset();
            // The host of a mivorio link names the screen class and its path becomes that screen's
            // navigation page.
            assertTrue(name, open(page, "mivorio://Website428186/page2.html"));
            Intent screen = shadowOf(page).getNextStartedActivity();
            assertEquals(name, Website428186.class.getName(), screen.getComponent().getClassName());
            assertEquals(name, "/page2.html", screen.getStringExtra(IntentLauncher.EXTRA_NAVIGATION_PAGE));
            assertTrue(name, open(page, "tel:555-0100"));
            Intent dial = shadowOf(page).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_DIAL, dial.getAction());
            // Dial intent data has the dash removed.
            assertEquals(name, "tel:5550100", dial.getDataString());
        }
        // The array must hold exactly 80 custom pages; a page added or removed changes this count.
        assertEquals(80, pages);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void navigationPageOpensAPageOfTheFolderAndCheckedPagesRefuseLeavingIt() {
        // The navigation page is appended to the page's own asset folder.
        assertEquals(ASSETS + "Custompage460892/page2.html", loaded(start(Custompage460892.class, "/page2.html")));
        assertEquals(ASSETS + "Custompage496442/page2.html", loaded(start(Custompage496442.class, "/page2.html")));
        // A path that climbs out of the folder with .. is refused and index.html loads instead.
        assertEquals(ASSETS + "Custompage496442/index.html",
            loaded(start(Custompage496442.class, "/../Website405560/index.html")));
        // Percent-encoded dots are refused as well.
        assertEquals(ASSETS + "Custompage891922/index.html",
            loaded(start(Custompage891922.class, "/%2e%2e/Custompage460892/index.html")));
    }

    @Test
    public void linksGoToTheirAppsOrToastWebLinksStayAndAboutBlankReplays() {
        // Each row holds the link, the action of the intent it starts, that intent's data, and the
        // toast shown when no app takes it; sms loses its ?body query and tel its spaces.
        String[][] cases = {
            {"tel:+1 555 0100", Intent.ACTION_DIAL, "tel:+15550100", "No dialer available"},
            {"sms:5550100?body=hi", Intent.ACTION_SENDTO, "sms:5550100", "No app found to open this link"},
            {"mailto:someone@example.com", Intent.ACTION_VIEW, "mailto:someone@example.com", "No email clients configured"},
            {"geo:51.5,-0.12", Intent.ACTION_VIEW, "geo:51.5,-0.12", "No app found to open this map location"},
            {"market://details?id=x.y", Intent.ACTION_VIEW, "market://details?id=x.y", "No app found to open this store link"},
            {"vnd.youtube:abc123", Intent.ACTION_VIEW, "vnd.youtube:abc123", "No app found to open this link"},
        };
        // Pages that call the chain by different names: UriHelper/UriFixer/LinkHandler,
        // IntentUtils/UriMapper, UriClassifier/UriConverter (links opened outside the app, where
        // sms takes the outside branch), and a mended one.
        Activity[] pages = {
            start(Custompage460892.class, null), start(Custompage891918.class, null),
            start(Custompage510522.class, null), start(Custompage472932.class, null),
        };
        // No app is installed yet, so every link is handled (true) and ends in its own toast on
        // each of the four pages.
        for (Activity page : pages) {
            for (String[] c : cases) {
                assertTrue(c[0], open(page, c[0]));
                assertEquals(page + " " + c[0], c[3], ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        for (String[] c : cases) {
            // Installs one app per row, taking the scheme from the expected data up to its colon.
            installApp(c[1], c[2].substring(0, c[2].indexOf(':')));
        }
        Activity page = pages[1];
        for (String[] c : cases) {
            assertTrue(open(page, c[0]));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(c[0], c[1], started.getAction());
            assertEquals(c[0], c[2], started.getDataString());
        }

        String shown = loaded(page);
        // This page keeps web links in its WebView, so an https link returns false.
        assertFalse(open(page, "https://example.com/other"));
        assertTrue(open(page, "about:blank"));
        assertEquals(shown, loaded(page));
        // A mivorio link naming a screen class that does not exist is handled with a toast instead
        // of starting anything.
        assertTrue(open(page, "mivorio://NoSuchScreen"));
        assertEquals("Failed to open mivorio://NoSuchScreen", ShadowToast.getTextOfLatestToast());

        // Custompage510540 hands web links to the browser app installed here, yet still loads its
        // own asset pages in the WebView.
        installApp(Intent.ACTION_VIEW, "https");
        Activity external = start(Custompage510540.class, null);
        assertTrue(open(external, "https://example.com/other"));
        Intent browser = shadowOf(external).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/other", browser.getDataString());
        assertFalse(open(external, ASSETS + "Custompage510540/page2.html"));
    }

    @Test
    public void loadErrorOffersRetryRefreshReloadsAndBackStepsThroughHistory() {
        Activity page = start(Custompage510504.class, null);
        WebView view = webView(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String url = ASSETS + "Custompage510504/page2.html";
        // The failing URL is first announced through onPageStarted, as the WebView would, then the
        // error for that same URL arrives.
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "down", url);
        // The error puts the about:blank placeholder in the view and shows a dialog whose positive
        // button is Retry.
        assertEquals("about:blank", loaded(page));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the Retry click posted to the main looper before the reload is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, loaded(page));

        // With the placeholder loaded again, refresh must bring back the failed page, not reload
        // about:blank.
        view.loadUrl("about:blank");
        page.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals(url, loaded(page));

        // When the WebView has history, back steps through it once and the activity stays open.
        shadowOf(view).setCanGoBack(true);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backAfterRetryLeavesThePageInsteadOfShowingTheBlankPlaceholder() {
        Activity page = start(Custompage670535.class, null);
        WebView view = webView(page);
        // The history once the placeholder has loaded and cleared it, and Retry has opened the
        // failed page again.
        shadowOf(view).pushEntryToHistory("about:blank");
        shadowOf(view).pushEntryToHistory(ASSETS + "Custompage670535/index.html");
        // Both halves of the key press are sent; the page finishes instead of going back to
        // about:blank, so goBack is never called.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        assertTrue(page.isFinishing());
    }
}
