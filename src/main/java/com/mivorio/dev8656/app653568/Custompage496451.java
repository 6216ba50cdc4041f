/*
 * Hosts one WebView page and sends special links out to other apps. onCreate configures the view
 * and then loads one of three things: the navigation-page extra under the asset path, the saved
 * state after recreation, or the start URL from resources. It then starts ad loading. The chrome
 * client answers geolocation prompts through the runtime permission flow, parking the callback and
 * origin in fields until onRequestPermissionsResult answers them. The view client keeps currentUrl
 * and loading up to date; these drive the refresh action view, the refresh item and the
 * connection-error dialog. Lifecycle callbacks pause and resume the WebView and cookie syncing,
 * and they set the resumed flag that gates that dialog.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Custompage496451 extends MivorioActivity {

    int fallbackMode = -1;
    private int selectedIndex = -1;
    /**
     * Both location permissions are requested together with request code 1, the code
     * onRequestPermissionsResult matches on.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    WebView webView;
    /**
     * Last non-blank URL whose load started. Refresh reloads it, and showConnectionError compares
     * against it to decide whether a failure concerns the main page.
     */
    private String currentUrl;
    /**
     * While false, sms and smsto links go straight to openExternalIntent, and the generic branch
     * that loads pages or opens a browser in handleUrlLoading is skipped.
     */
    private boolean handleSchemeUrls = false;
    /**
     * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it because the menu
     * can be built after a load has already begun.
     */
    private boolean loading = false;
    MenuItem refreshMenuItem;
    /**
     * While false, every geolocation prompt is denied by the chrome client and the WebView setting
     * is never switched on.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives the built-in zoom, zoom support, overview mode and wide viewport settings
     * together.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a geolocation prompt while the system permission request or the rationale dialog is
     * open. It is answered later and then cleared in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;
    /**
     * Set by onResume and cleared by onPause. showConnectionError checks it so no dialog is built
     * while the activity is in the background.
     */
    private boolean resumed;

    /**
     * Looks up a public no-argument WebView method by name and invokes it, so "onPause" runs
     * WebView.onPause(). A missing method, access failure or exception thrown by the call is
     * swallowed, which makes pausing and resuming best effort.
     */
    private void callWebViewMethod(String method) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(method).invoke(this.webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    /**
     * Swaps the refresh icon for a progress layout. Before the menu exists this does nothing,
     * which is why onCreateOptionsMenu replays it while a load is running.
     */
    protected final void startRefreshAnimation() {
        if (this.refreshMenuItem != null) {
            MenuItemCompat.setActionView(this.refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage496451_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is treated as reachable only when the theme checker matches "material".
        return themeChecker.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage496451_activity_title);

        // Setup values.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView)findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new CustomWebChromeClient());
        // The geolocation setting is only turned on when the flag allows it; the chrome client
        // also checks the same flag before granting.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new CustomWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, so a package "a.b" gives
        // "/data/data/a.b/databases/".
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and the per-view third-party cookie switch exist from API 21, so
        // older devices skip both calls.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // On-screen zoom buttons stay hidden even when pinch zoom is enabled.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads are not saved by the WebView. The URL is handed to an app that can view it
        // with its MIME type. If none exists it goes to a browser, and if that also fails a toast
        // is shown.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Custompage496451.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openInBrowser(Custompage496451.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra returns null when the extra is absent, which the check below treats like
        // an empty page.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // Without a navigation page, a recreated activity restores the history saved in
        // onSaveInstanceState, and a fresh start loads the configured start URL.
        if (navigationPage == null || navigationPage.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(getString(R.string.Custompage496451_webview_content));
            }
        } else {
            this.webView.loadUrl("file:///android_asset/Custompage496451" + navigationPage);
        }

        findViewById(R.id.contentAdLayout);
        // Read for its side effect of initializing the ad configuration.
        int adMode = AdConfig.adMode;
        // The same ad lookup and load call is repeated in onDelayedAdLoad.
        AdLoader.loadAds(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is kept so the page callbacks can swap its action view between progress and the
        // normal icon.
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        // Read for its side effect of initializing the ad configuration.
        int adMode = AdConfig.adMode;
        AdLoader.loadAds(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history while the inherited canGoBackToPage allows it. Only
        // after that does the default handling run, which may leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(this.webView)) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the refresh item is handled here; every other item goes to the base class.
        if (id != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            // After a connection error the view shows about:blank while currentUrl still names the
            // failed page, so loading currentUrl retries that page; reload() is used only before
            // any page has started.
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        callWebViewMethod("onPause");
        // Cookie syncing is stopped while paused and restarted in onResume, mirroring the WebView
        // pause.
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handled only when it answers a parked geolocation prompt with code 1; any other result
        // goes to the base class.
        if (requestCode == 1 && this.pendingLocationCallback != null && this.pendingLocationOrigin != null) {
            boolean granted = false;
            // Access counts as granted only when the array is non-empty and every entry is 0, the
            // granted value. For example {0, -1} stops at index 1 and denies, and an empty array
            // from an interrupted request also denies.
            if (grantResults.length > 0) {
                int count = grantResults.length;
                int index = 0;
                while (true) {
                    if (index >= count) {
                        granted = true;
                        break;
                    } else if (grantResults[index] != 0) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
            // The third argument false tells the WebView not to remember the decision, so the
            // origin is asked again next time.
            this.pendingLocationCallback.invoke(this.pendingLocationOrigin, granted, false);
            // Clearing both fields stops a later permission result from answering a prompt that
            // was already settled.
            this.pendingLocationCallback = null;
            this.pendingLocationOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the back/forward history that onCreate restores, used only when no navigation-page
        // extra is present.
        this.webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    private final class CustomWebChromeClient extends WebChromeClient {
        private CustomWebChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The quota is raised to twice the estimate, so a database estimated at 5 MB gets a 10
            // MB quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage496451.this.geolocationEnabled) {
                // When both permissions are already held, the origin is allowed immediately and
                // nothing is parked.
                if (ContextCompat.checkSelfPermission(Custompage496451.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage496451.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // The callback and origin are stored before any request so that
                // onRequestPermissionsResult or the dialog can answer them later.
                Custompage496451.this.pendingLocationCallback = callback;
                Custompage496451.this.pendingLocationOrigin = origin;
                // When the system says no rationale is needed for either permission, the system
                // request is made directly without the explanatory dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage496451.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage496451.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    ActivityCompat.requestPermissions(Custompage496451.this, Custompage496451.locationPermissions, 1);
                    return;
                }
                String message = Custompage496451.this.getString(R.string.location_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // -2 is the negative button and denies the origin; -1 is the positive
                            // button and goes on to the system permission request.
                            case -2:
                                Custompage496451.this.pendingLocationCallback.invoke(Custompage496451.this.pendingLocationOrigin, false, false);
                                return;
                            case -1:
                                ActivityCompat.requestPermissions(Custompage496451.this, Custompage496451.locationPermissions, 1);
                                return;
                            default:
                                return;
                        }
                    }
                };
                // Dismissing the dialog with Back or an outside tap also denies the origin.
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        Custompage496451.this.pendingLocationCallback.invoke(Custompage496451.this.pendingLocationOrigin, false, false);
                    }
                };
                new AlertDialog.Builder(Custompage496451.this).setMessage(message).setPositiveButton(R.string.ok, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
                return;
            }
            // While geolocation is disabled, every prompt is denied without asking the user.
            callback.invoke(origin, false, false);
        }
    }

    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Last URL this client handled, loaded or sent to another app. A later navigation to
         * about:blank reads it to decide whether to send a scheme link out again.
         */
        String lastUrl;

        private CustomWebViewClient() {
            this.lastUrl = "";
        }

        private void showConnectionError(final WebView view, String failingUrl) {
            // Only a failure of the page in currentUrl is reported, so errors for other URLs leave
            // the page as it is.
            if (Custompage496451.this.currentUrl != null && Custompage496451.this.currentUrl.equals(failingUrl)) {
                // Blanking the view hides the error page. onPageStarted ignores about:blank, so
                // currentUrl still names the failed page for Retry and for refresh.
                view.loadUrl("about:blank");
                // The dialog is only built while the activity is resumed and not finishing;
                // otherwise the page is just blanked.
                if (Custompage496451.this.resumed && !Custompage496451.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage496451.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Custompage496451.this.currentUrl != null) {
                                view.loadUrl(Custompage496451.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * lastUrl is recorded before the launch so a later about:blank can resend the link. Any
         * launch failure shows a toast and returns false, but its only caller returns true
         * regardless.
         */
        private boolean openExternalIntent(Uri uri, final String urlScheme) {
            this.lastUrl = uri.toString();
            try {
                Custompage496451.this.startActivity(IntentLauncher.buildIntent(uri, urlScheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage496451.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the navigation is consumed and the WebView must not load it, and false
         * to let the WebView load it. The tests run in order: app links, tel, then sms and smsto
         * while handleSchemeUrls is false, then mailto, geo, market, vnd.youtube, and finally the
         * generic cases.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String urlScheme = uri.getScheme();
            String url = uri.toString();
            // An app link is always consumed, whether or not it opened; on failure the toast shows
            // the link's display text.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage496451.this, uri)) {
                    Toast.makeText(Custompage496451.this.getApplicationContext(), Custompage496451.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayText(uri)}), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            // A tel link is turned into a dial URI and opened with the dial action, so the number
            // is shown to the user rather than called.
            if ("tel".equals(urlScheme)) {
                startIntentWithFallback("android.intent.action.DIAL", IntentFactory.applyFlags(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (Custompage496451.this.handleSchemeUrls || (!"sms".equals(urlScheme) && !"smsto".equals(urlScheme))) {
                if ("mailto".equals(urlScheme)) {
                    startIntentWithFallback("android.intent.action.VIEW", IntentFactory.applyFlags(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                } else if ("geo".equals(urlScheme)) {
                    startIntentWithFallback("android.intent.action.VIEW", IntentFactory.applyFlags(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                } else if ("market".equals(urlScheme)) {
                    startIntentWithFallback("android.intent.action.VIEW", IntentFactory.applyFlags(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                } else if ("vnd.youtube".equals(urlScheme)) {
                    startIntentWithFallback("android.intent.action.VIEW", IntentFactory.applyFlags(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                } else if (Custompage496451.this.handleSchemeUrls) {
                    String externalUrl = null;
                    Uri externalUri = null;
                    try {
                        if (UriUtils.shouldLoadInWebView(uri)) {
                            this.lastUrl = url;
                            return false;
                        }
                        externalUri = IntentFactory.toExternalUri(uri);
                        externalUrl = externalUri.toString();
                        try {
                            IntentLauncher.openInBrowser(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Custompage496451.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        this.lastUrl = externalUrl;
                        return true;
                    } catch (Exception ex) {
                        Context applicationContext;
                        Custompage496451 activity;
                        Object[] formatArgs;
                        if (UriUtils.shouldLoadInWebView(uri)) {
                            applicationContext = Custompage496451.this.getApplicationContext();
                            activity = Custompage496451.this;
                            formatArgs = new Object[]{UriUtils.shortenForDisplay(UriUtils.getDisplayText(uri))};
                        } else if (externalUri != null) {
                            Toast.makeText(Custompage496451.this.getApplicationContext(), Custompage496451.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayText(externalUri)}), Toast.LENGTH_SHORT).show();
                            this.lastUrl = externalUrl;
                            return true;
                        } else {
                            Toast.makeText(Custompage496451.this.getApplicationContext(), Custompage496451.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayText(uri)}), Toast.LENGTH_SHORT).show();
                            this.lastUrl = url;
                            return true;
                        }
                        Toast.makeText(applicationContext, activity.getString(R.string.failed_to_open_url, formatArgs), Toast.LENGTH_SHORT).show();
                        this.lastUrl = url;
                        return true;
                    }
                } else if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else {
                    // Navigating to about:blank checks lastUrl. A scheme URL is dispatched to its
                    // app again. Anything else is ignored: the blank navigation is cancelled and the
                    // current page stays.
                    if ("about:blank".equalsIgnoreCase(url)) {
                        Uri lastUri = Uri.parse(this.lastUrl);
                        boolean isSchemeUrl = lastUri != null && ("mivorio".equals(lastUri.getScheme()) || "tel".equals(lastUri.getScheme()) || "mailto".equals(lastUri.getScheme()) || "geo".equals(lastUri.getScheme()) || "market".equals(lastUri.getScheme()) || "vnd.youtube".equals(lastUri.getScheme()) || "sms".equals(lastUri.getScheme()) || "smsto".equals(lastUri.getScheme()));
                        if (isSchemeUrl) {
                            // The link is sent out again. Because lastUri has one of the listed
                            // schemes, the recursive call is handled by an earlier branch and does
                            // not come back here.
                            handleUrlLoading(view, lastUri);
                            return true;
                        }
                        return true;
                    }
                    // Ordinary URLs are recorded and then loaded by the WebView itself.
                    this.lastUrl = url;
                    return false;
                }
            } else {
                openExternalIntent(IntentFactory.applyFlags(uri, 5432), urlScheme);
                return true;
            }
        }

        /**
         * lastUrl is recorded before the launch. A failMessageId of 0 suppresses the toast.
         * Callers shown here return true whatever this returns.
         */
        private boolean startIntentWithFallback(String intentAction, Uri uri, int failMessageId) {
            this.lastUrl = uri.toString();
            try {
                Custompage496451.this.startActivity(new Intent(intentAction, uri));
                return true;
            } catch (Exception e) {
                if (failMessageId != 0) {
                    Toast.makeText(Custompage496451.this.getApplicationContext(), failMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clearing loading and removing the progress view ends the animation that
            // onPageStarted began.
            Custompage496451.this.loading = false;
            if (Custompage496451.this.refreshMenuItem != null) {
                MenuItemCompat.setActionView(Custompage496451.this.refreshMenuItem, null);
            }
            // Flushes cookies to storage after each page so they survive the process.
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page means Back cannot step back into the failed
            // load.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so the error blanking does not overwrite the page that Retry
            // and refresh should load.
            if (!url.equals("about:blank")) {
                Custompage496451.this.currentUrl = url;
            }
            Custompage496451.this.loading = true;
            // Does nothing if the menu does not exist yet; onCreateOptionsMenu starts the
            // animation later because loading is now true.
            Custompage496451.this.startRefreshAnimation();
        }

        /**
         * Older error callback; both overloads funnel into showConnectionError, whose URL check
         * filters out failures of other URLs.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Newer overload taking a request; both overloads share handleUrlLoading so every API
         * level routes links the same way.
         */
        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading and recorded as lastUrl.
            if (url != null && !url.equals("")) {
                return handleUrlLoading(view, Uri.parse(url));
            }
            this.lastUrl = url;
            return true;
        }
    }
}
