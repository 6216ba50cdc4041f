/*
 * Hosts one WebView and picks its first page in one of three ways: a bundled asset page named by
 * an intent extra, a saved back/forward state, or a URL from a string resource. An inner chrome
 * client grants database quota and handles geolocation prompts. For those prompts it parks the
 * pending callback and origin in fields that onRequestPermissionsResult later reads and clears. An
 * inner URL client tracks loading to drive a toolbar refresh spinner and sends non-web schemes to
 * other activities. It also swaps a failed main page for about:blank and offers a retry dialog.
 * Lifecycle callbacks pause and resume the WebView and cookie sync.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

public class Custompage496442 extends MivorioActivity {
    /**
     * Both location permissions are requested together with request code 1, and
     * onRequestPermissionsResult only applies a result that carries that code.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static MivorioActivity.ThemeChecker navigationHelper;
    int cachedState;
    /**
     * Holds the last URL that started loading, other than about:blank. The refresh item reloads
     * it, Retry reloads it, and showConnectionError only acts when the failing URL equals it.
     */
    private String pageUrl;
    WebView webView;
    /**
     * True between onResume and onPause. The connection error dialog is only built while this is
     * true, so no dialog is shown for a paused activity.
     */
    private boolean resumed;
    private int loadState;
    /**
     * Selects the branch at the end of handleUrl. When false, sms and smsto links go out through
     * launchExternalIntent and other URLs load in place. When true, every non-web URI is converted
     * and opened in a browser.
     */
    private boolean handleSchemes;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it so a menu
     * created mid-load still shows the spinner.
     */
    private boolean pageLoading;
    /**
     * Null until the options menu is inflated, so every spinner update checks it first.
     */
    MenuItem refreshItem;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling. While false,
     * every page request for location is denied.
     */
    private boolean geolocationEnabled;
    private boolean zoomEnabled;
    /**
     * The pending geolocation prompt is held here while the permission request is in flight. Both
     * this and locationOrigin must be non-null for a result to be applied.
     */
    private GeolocationPermissions.Callback locationCallback;
    private String locationOrigin;

    public Custompage496442() {
        this.cachedState = -1;
        this.loadState = -1;
        this.handleSchemes = false;
        this.pageLoading = false;
        this.geolocationEnabled = false;
        this.zoomEnabled = true;
        this.locationCallback = null;
        this.locationOrigin = null;
    }

    static {
        navigationHelper = new MivorioActivity.ThemeChecker();
    }

    private static boolean isAssetUrl(final String url) {
        final String path = Uri.parse(url).getPath();
        if (path == null || !path.startsWith("/android_asset/")) {
            return false;
        }
        for (final String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it by reflection. A missing
     * method, an access error or an exception thrown inside it are all swallowed, so onPause and
     * onResume carry on either way. It does nothing while webView is null.
     */
    private void callWebViewMethod(final String name) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(name).invoke(this.webView, new Object[0]);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                ;
            }
        }
    }

    /**
     * Replaces the refresh item's view with the progress layout. onPageFinished sets the action
     * view back to null, which restores the plain item.
     */
    protected final void startRefreshAnimation() {
        if (this.refreshItem != null) {
            MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Custompage496442_activity_title);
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
        final Resources resources = this.getResources();
        int id = R.array.activity_000_classes;
        return resources.getStringArray(id);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The parent screen counts as reachable only when the inherited theme checker reports the
     * "material" theme.
     */
    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setToolbarTitle(R.string.Custompage496442_activity_title);
        // getStringExtra can return null when the extra is absent, so the check at the load step
        // tests for both null and empty.
        String navigationPage = "";
        CookieSyncManager.createInstance(this);
        this.webView = (WebView)this.findViewById(R.id.webView1);
        // Both clients are attached before any load starts, so the first navigation already goes
        // through UrlClient.handleUrl.
        this.webView.setWebChromeClient(new Custompage496442.ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new Custompage496442.UrlClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, so each installed package keeps its
        // own directory.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // The mixed-content mode and the third-party cookie call are only made on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives five zoom and viewport settings together. The on-screen zoom buttons
        // stay hidden even when pinch zoom is on.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download is first offered to any activity that can view the URL with its MIME type. If
        // none exists, the URL goes to IntentLauncher.openInBrowser, and if that also finds no
        // activity a toast reports it.
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                final Intent intent = new Intent("android.intent.action.VIEW");
                final Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, mimetype);
                try {
                    Custompage496442.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    final Context context = Custompage496442.this.webView.getContext();
                    try {
                        IntentLauncher.openInBrowser(context, url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        Intent intent = this.getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("") && isAssetUrl("file:///android_asset/Custompage496442" + navigationPage)) {
            this.webView.loadUrl("file:///android_asset/Custompage496442" + navigationPage);
        } else if (bundle != null) {
            this.webView.restoreState(bundle);
        } else {
            this.webView.loadUrl(this.getString(R.string.Custompage496442_webview_content));
        }
        this.findViewById(R.id.contentAdLayout);
        int adConfigValue = AdConfig.adType;
        // Runs the same ad setup as onDelayedAdLoad.
        AdLoader.configure(false);
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Because onPageStarted can fire before the menu exists, the spinner is started here if a
        // load is already running.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.pageLoading) {
            this.startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        int adConfigValue = AdConfig.adType;
        AdLoader.configure(false);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history while the inherited canGoBackToPage
        // allows it. Otherwise the activity handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(this.webView)) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // Loading pageUrl, rather than calling reload, re-requests the real page after an
            // error. After an error the WebView shows about:blank, which pageUrl never records.
            if (this.webView != null) {
                if (this.pageUrl != null) {
                    this.webView.loadUrl(this.pageUrl);
                } else {
                    this.webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        // The WebView is paused and cookie sync stopped before resumed is cleared, which stops any
        // error dialog from appearing after this point.
        this.callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // Only a result for request code 1 with a pending prompt is handled here. Any other result
        // goes to the parent.
        if (requestCode == 1 && this.locationCallback != null && this.locationOrigin != null) {
            boolean invoke2 = true;
            label_63:
            {
                // The grant flag stays true only when the array is non-empty and every entry is 0
                // (PERMISSION_GRANTED). For example, {0,0} ends the loop and breaks the label,
                // giving true. {0,-1} leaves the loop early and falls to false. An empty array
                // also gives false.
                if (grantResults.length > 0) {
                    final int length = grantResults.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break label_63;
                        }
                        if (grantResults[i] != 0) {
                            break;
                        }
                        ++i;
                    }
                }
                invoke2 = false;
            }
            final GeolocationPermissions.Callback locationCallback = this.locationCallback;
            final String locationOrigin = this.locationOrigin;
            // The third argument is false, so the WebView does not remember the answer and will
            // ask again next time. Both fields are then cleared so a later result cannot reuse the
            // callback.
            locationCallback.invoke(locationOrigin, invoke2, false);
            this.locationCallback = null;
            this.locationOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the WebView resumes and cookie sync restarts before the flag is set.
        this.callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    /**
     * The parent's state and the WebView's back/forward state go into the bundle. onCreate
     * restores the WebView state when no navigation extra is present.
     */
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.webView.saveState(bundle);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        super.setContentView(R.layout.webview_main);

    }

    private final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
            ;
        }

        public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long quota, final long estimatedDatabaseSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // Each quota overflow is met by granting twice the estimated size. For example, an
            // estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
        }

        /**
         * There are three outcomes. If geolocation is disabled, the prompt is denied. If both
         * permissions are already held, it is granted without being retained. Otherwise the
         * callback and origin are stored, and the permissions are requested either directly or
         * after a rationale dialog.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage496442.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage496442.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Custompage496442.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    Custompage496442.this.locationCallback = callback;
                    Custompage496442.this.locationOrigin = origin;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage496442.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage496442.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        ActivityCompat.requestPermissions(Custompage496442.this, Custompage496442.locationPermissions, 1);
                    } else {
                        final String message = Custompage496442.this.getString(R.string.location_permission_request);
                        // -2 is DialogInterface.BUTTON_NEGATIVE, which denies the stored prompt,
                        // and -1 is BUTTON_POSITIVE, which starts the permission request. The
                        // request's answer arrives in onRequestPermissionsResult.
                        final DialogInterface.OnClickListener dialogListener = (dialogInterface, which) -> {
                            switch (which) {
                                case -2: {
                                    Custompage496442.this.locationCallback.invoke(Custompage496442.this.locationOrigin, false, false);
                                    break;
                                }
                                case -1: {
                                    ActivityCompat.requestPermissions(Custompage496442.this, Custompage496442.locationPermissions, 1);
                                    break;
                                }
                            }
                        };
                        // Cancelling the dialog, for example with the back key, also denies the
                        // prompt, so the page is not left without an answer.
                        new AlertDialog.Builder(Custompage496442.this).setMessage(message).setPositiveButton(R.string.ok, dialogListener).setNegativeButton(R.string.cancel, dialogListener).setOnCancelListener((dialogInterface) -> Custompage496442.this.locationCallback.invoke(Custompage496442.this.locationOrigin, false, false)).create().show();
                    }
                } else {
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * currentUrl holds the last URL that handleUrl or the launch helpers saw. The about:blank
     * branch of handleUrl reads it to replay an external link.
     */
    private final class UrlClient extends WebViewClient {
        String currentUrl;

        private UrlClient() {
            this.currentUrl = "";
        }

        /**
         * Only a failure of the main page, meaning the failing URL equals pageUrl, is acted on. A
         * failing subresource with a different URL is ignored. The page is swapped for
         * about:blank, and the dialog is shown only while the activity is resumed and not
         * finishing.
         */
        private void showConnectionError(final WebView webView, final String url) {
            if (Custompage496442.this.pageUrl != null && Custompage496442.this.pageUrl.equals(url)) {
                webView.loadUrl("about:blank");
                if (Custompage496442.this.resumed && !Custompage496442.this.isFinishing()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage496442.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", (final DialogInterface dialogInterface, final int n) -> {
                        if (Custompage496442.this.pageUrl != null) {
                            webView.loadUrl(Custompage496442.this.pageUrl);
                        }
                    });
                    builder.setNegativeButton("Cancel", (final DialogInterface dialogInterface, final int n) -> dialogInterface.dismiss());
                    builder.create().show();
                }
            }
        }

        /**
         * The URI is recorded in currentUrl before the attempt. The second argument is passed
         * straight to IntentLauncher.createIntent; the sms caller passes the scheme there. Any
         * exception produces a toast and a false result.
         */
        private boolean launchExternalIntent(final Uri uri, final String currentUrl) {
            this.currentUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, currentUrl);
                Custompage496442.this.startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(Custompage496442.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * A true result tells the WebView not to load the URI; false lets it load in place. Checks
         * run in a fixed order: app links first, then tel, sms/smsto, mailto, geo, market and
         * vnd.youtube, then the handleSchemes branch.
         */
        private boolean handleUrl(final WebView webView, final Uri uri) {
            final String scheme = uri.getScheme();
            final String uriString = uri.toString();
            // An app link is always consumed, even when opening it fails, in which case a toast
            // shows the link's display string.
            if (UriUtils.isAppLink(uri)) {
                if (IntentLauncher.openAppLink(Custompage496442.this, uri)) {
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.displayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.currentUrl = uri.toString();
                return true;
            } else {
                if ("tel".equals(scheme)) {
                    // A tel link is converted by UriUtils.toDialUri and opened with the DIAL
                    // action, which fills in the number without placing the call.
                    launchIntent("android.intent.action.DIAL", IntentFactory.prepare(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                    return true;
                }

                if (!Custompage496442.this.handleSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    launchExternalIntent(IntentFactory.prepare(uri, 5432), scheme);
                    return true;
                }

                if ("mailto".equals(scheme)) {
                    launchIntent("android.intent.action.VIEW", IntentFactory.prepare(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                }

                if ("geo".equals(scheme)) {
                    launchIntent("android.intent.action.VIEW", IntentFactory.prepare(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                }

                if ("market".equals(scheme)) {
                    launchIntent("android.intent.action.VIEW", IntentFactory.prepare(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                }

                if ("vnd.youtube".equals(scheme)) {
                    launchIntent("android.intent.action.VIEW", IntentFactory.prepare(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                }

                if (!Custompage496442.this.handleSchemes) {
                    // This asset URL is returned as not overridden, so it loads inside the
                    // WebView.
                    if ("file:///android_asset/webkit/".equals(uriString)) {
                        return false;
                    }
                    // A blank page replaces a failed external link: retry that link or keep the current page
                    if ("about:blank".equalsIgnoreCase(uriString)) {

                        // currentUrl holds the last URL seen here. If its scheme is one of the
                        // externally handled schemes, it is dispatched again. Otherwise it is
                        // ignored: the blank navigation is cancelled and the current page stays.
                        final Uri uriCurrent = Uri.parse(this.currentUrl);
                        boolean anxTrue = false;
                        if (uriCurrent != null) {
                            final String currentScheme = uriCurrent.getScheme();
                            if ("mivorio".equals(currentScheme) || "tel".equals(currentScheme) || "mailto".equals(currentScheme) || "geo".equals(currentScheme) || "market".equals(currentScheme) || "vnd.youtube".equals(currentScheme) || "sms".equals(currentScheme) || "smsto".equals(currentScheme)) {
                                anxTrue = true;
                            }
                        }
                        if (anxTrue) {
                            handleUrl(webView, uriCurrent);
                            return true;
                        }

                        return true;
                    }
                    // Any other URL is recorded and reaches the final false, so the WebView loads
                    // it itself.
                    this.currentUrl = uriString;
                } else {
                    String targetUrl = null;
                    Uri intentUri = null;

                    try {
                        // A web URI loads in place. Anything else is converted by
                        // IntentFactory.toExternalUri and opened in a browser, with a toast if no
                        // browser activity exists.
                        if (UriUtils.isWebUri(uri)) {
                            this.currentUrl = uriString;
                            return false;
                        }

                        intentUri = IntentFactory.toExternalUri(uri);
                        targetUrl = intentUri.toString();
                        try {
                            IntentLauncher.openInBrowser(webView.getContext(), targetUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Custompage496442.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        this.currentUrl = targetUrl;
                        return true;
                    } catch (Exception e) {
                        // On failure, the toast text depends on how far the attempt got. Only when
                        // the conversion succeeded does currentUrl take the converted URL; in
                        // every other case it takes the original string. The URI is consumed in
                        // all three cases.
                        if (UriUtils.isWebUri(uri)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.displayString(uri))), Toast.LENGTH_SHORT).show();
                        } else if (intentUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.displayString(intentUri)), Toast.LENGTH_SHORT).show();
                            this.currentUrl = targetUrl;
                            return true;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.displayString(uri)), Toast.LENGTH_SHORT).show();
                        }

                        this.currentUrl = uriString;
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The URI is recorded in currentUrl first, then an Intent with the given action is
         * started. A messageId of 0 suppresses the failure toast. The callers ignore the returned
         * flag.
         */
        private boolean launchIntent(final String action, final Uri uri, final int messageId) {
            this.currentUrl = uri.toString();
            try {
                final Intent intent = new Intent(action, uri);
                Custompage496442.this.startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (messageId != 0) {
                    Toast.makeText(Custompage496442.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        public final void onLoadResource(final WebView webView, final String url) {
        }

        public final void onPageFinished(final WebView webView, final String url) {
            // Clears the loading flag, removes the spinner and flushes cookies. After the blank
            // error page, history is cleared, so canGoBackToPage finds no earlier entries to step
            // back into.
            Custompage496442.this.pageLoading = false;
            if (Custompage496442.this.refreshItem != null) {
                MenuItemCompat.setActionView(Custompage496442.this.refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        public final void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
            // about:blank is not recorded, so pageUrl keeps the page that failed, for Retry and
            // refresh to use.
            if (!url.equals("about:blank")) {
                Custompage496442.this.pageUrl = url;
            }
            Custompage496442.this.pageLoading = true;
            Custompage496442.this.startRefreshAnimation();
        }

        public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
            // The legacy error callback passes the failing URL straight to showConnectionError.
            this.showConnectionError(webView, failingUrl);
        }

        @TargetApi(24)
        public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
            // The request-based callback can also fire for subresources. showConnectionError
            // filters those out by comparing with pageUrl.
            webResourceError.getErrorCode();
            this.showConnectionError(webView, webResourceRequest.getUrl().toString());
        }

        public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
            // SSL errors go to the default WebViewClient handling.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        public final WebResourceResponse shouldInterceptRequest(final WebView webView, final String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
            // The request-based override hands the request's Uri directly to handleUrl.
            return this.handleUrl(webView, webResourceRequest.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(final WebView webView, final String currentUrl) {
            boolean handleUrl = false;
            // A null or empty URL is recorded in currentUrl and the load is blocked. Any other URL
            // is parsed and passed to handleUrl.
            if (currentUrl != null && !currentUrl.equals("")) {
                final Uri parse = Uri.parse(currentUrl);
                handleUrl = this.handleUrl(webView, parse);
            } else {
                this.currentUrl = currentUrl;
                handleUrl = true;
            }
            return handleUrl;
        }
    }
}
