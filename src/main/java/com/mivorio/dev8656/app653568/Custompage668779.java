/*
 * Shows web content in a WebView inside a toolbar activity, loading a bundled asset page named by
 * an intent extra, a saved WebView state, or a default URL from resources. PageWebViewClient
 * decides for each navigation whether the WebView loads it or another app opens it, and replaces
 * failed pages with a blank page and a retry dialog. PageChromeClient answers geolocation prompts,
 * keeping the WebView callback in fields until onRequestPermissionsResult delivers the runtime
 * permission answer. The clients and the lifecycle and menu methods share currentUrl, loading,
 * resumed and refreshItem, so the spinner and retry follow the page being loaded.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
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

import java.lang.reflect.InvocationTargetException;

public class Custompage668779 extends MivorioActivity {
    /**
     * Last real page URL, set by onPageStarted. about:blank is never stored here, so retry and
     * refresh reload the page that failed rather than the blank placeholder.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. Connection-error dialogs are only shown while it is true.
     */
    private boolean resumed;
    int pendingIndex = -1;
    private int savedIndex = -1;
    /**
     * When true, sms links and every link not caught by an earlier scheme check are sent to
     * outside apps instead of loading in the WebView.
     */
    private boolean openInExternalApp = false;
    /**
     * Refresh menu item, null until onCreateOptionsMenu runs. While a page loads, its action view
     * shows a progress layout.
     */
    MenuItem refreshItem;
    /**
     * Set by onPageStarted and cleared by onPageFinished. It lets a menu created in the middle of
     * a load start the spinner.
     */
    private boolean loading = false;
    WebView webView;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling. While it is
     * false, every geolocation prompt is answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings in onCreate
     * together.
     */
    private boolean zoomEnabled = true;
    private static String[] locationPermissions;
    /**
     * Callback and origin of the geolocation prompt that is waiting for a permission answer. Both
     * are cleared once onRequestPermissionsResult delivers that answer.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    private static MivorioActivity.ActivityHelper parentChecker;

    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL handed to another app or loaded by the WebView. It starts empty and is read
         * when an about:blank navigation arrives.
         */
        String lastUrl = "";

        // Replaces a failed page with a blank one and offers to retry while the activity is visible.
        private void showConnectionError(final WebView webView, String str) {
            // Only a failure of the current page URL triggers this. Errors reported for any other
            // URL leave the shown page alone.
            if (currentUrl != null && currentUrl.equals(str)) {
                // Loading about:blank hides the browser's error page. Because onPageStarted skips
                // about:blank, currentUrl still holds the failed URL for Retry to load.
                webView.loadUrl("about:blank");
                // While the activity is paused, the page is still blanked but no dialog is shown.
                if (!resumed) return;
                if (!isFinishing()) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Custompage668779.this);
                    alertDialog.setTitle("No Internet connection");
                    alertDialog.setMessage("Please check your connection and try again.");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int n) {
                            if (currentUrl != null) {
                                webView.loadUrl(currentUrl);
                            }
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int n) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.create().show();
                }
            }
        }

        /**
         * Records the link, then starts the activity built by IntentLauncher.createIntent from the
         * URI and its scheme. If starting it throws, it shows a toast and returns false.
         */
        private boolean launchIntentForUri(Uri uri, String str) {
            this.lastUrl = uri.toString();
            try {
                Custompage668779.this.startActivity(IntentLauncher.createIntent(uri, str));
                return true;
            } catch (Exception ex) {
                Toast.makeText(Custompage668779.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the navigation is consumed here and false when the WebView should load
         * the URL itself. The checks run in this order: intent URIs, tel, sms or smsto, mailto,
         * geo, market and vnd.youtube go to other apps. Then, with openInExternalApp set,
         * everything else goes outside. The WebKit asset page loads normally, about:blank is
         * consumed, and any other URL loads in the WebView.
         */
        private boolean handleUrlScheme(WebView webView, Uri uri) {
            String lowerCase = uri.getScheme();
            String string = uri.toString();
            if (UriUtils.isIntentUri(uri)) {
                if (!IntentLauncher.openExternally(Custompage668779.this, uri)) {
                    Toast.makeText(Custompage668779.this.getApplicationContext(), Custompage668779.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                ((PageWebViewClient) this).lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(lowerCase)) {
                // The dial action opens the dialer with the number filled in; it does not place
                // the call.
                launchIntentWithFallback("android.intent.action.DIAL", IntentFactory.buildUri(UriUtils.getNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!openInExternalApp && ( "sms".equals(lowerCase) || "smsto".equals(lowerCase) ) ) {
                launchIntentForUri(IntentFactory.buildUri(uri, 5432), lowerCase);
                return true;
            }
            else if ("mailto".equals(lowerCase)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(lowerCase)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(lowerCase)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(lowerCase)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openInExternalApp) {
                String value = null;
                Uri uri2 = null;
                try {
                    // Unsupported URIs return false, so the WebView loads them itself even in
                    // external mode.
                    if (UriUtils.isUnsupported(uri)) {
                        ((PageWebViewClient) this).lastUrl = string;
                        return false;
                    }
                    uri2 = IntentFactory.toExternalUri(uri);
                    value = uri2.toString();
                    try {
                        // A missing handler only shows a toast; the link still counts as consumed.
                        IntentLauncher.openUrl(webView.getContext(), value);
                    } catch (ActivityNotFoundException ex2) {
                        Toast.makeText(Custompage668779.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    ((PageWebViewClient) this).lastUrl = value;
                    return true;
                } catch (Exception ex3) {
                    Toast makeText;
                    if (UriUtils.isUnsupported(uri)) {
                        makeText = Toast.makeText(Custompage668779.this.getApplicationContext(), Custompage668779.this.getString(R.string.failed_to_open_url, UriUtils.formatDisplay(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT);
                    }
                    else if (uri2 != null) {
                        Toast.makeText(Custompage668779.this.getApplicationContext(), Custompage668779.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri2)), Toast.LENGTH_SHORT).show();
                        ((PageWebViewClient) this).lastUrl = value;
                        return true;
                    }
                    else {
                        makeText = Toast.makeText(Custompage668779.this.getApplicationContext(), Custompage668779.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT);
                    }
                    makeText.show();
                    ((PageWebViewClient) this).lastUrl = string;
                    return true;
                }
            }
            else if ("file:///android_asset/webkit/".equals(string)) {
                // This exact asset URL always loads in the WebView.
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(string)) {
                // A blank page after an externally handled link: replay that link or keep the current page.
                Uri parse = Uri.parse(lastUrl);
                boolean b = false;
                if (parse != null) {
                    String scheme = parse.getScheme();
                    if ("mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)) b = true;
                }
                // Example: if the last link was tel:123, the number is dialed again; if it was an
                // https page, nothing is replayed. Both paths return true, so this method never
                // lets the WebView load about:blank.
                if (b) {
                    handleUrlScheme(webView, parse);
                    return true;
                }
                return true;
            }
            // Every URL the WebView loads itself is recorded, so a later about:blank navigation
            // no longer replays an earlier app link.
            lastUrl = string;
            return false;
        }

        /**
         * Starts an activity for the given action and URI. On failure it shows the message with
         * resource id i, unless i is 0, and returns false. lastUrl is set before the attempt, so
         * it records the link even when no app can handle it.
         */
        private boolean launchIntentWithFallback(String str, Uri uri, int i) {
            lastUrl = uri.toString();
            try {
                Custompage668779.this.startActivity(new Intent(str, uri));
                return true;
            }
            catch (Exception ex) {
                if (i != 0) {
                    Toast.makeText(Custompage668779.this.getApplicationContext(), i, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        public final void onLoadResource(final WebView webView, final String s) {
        }

        public final void onPageFinished(final WebView webView, final String s) {
            // Clears the loading state and removes the spinner. The sync writes the cookies to
            // persistent storage.
            loading = false;
            if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, null);
            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank placeholder finishes means Back cannot return to
            // pages loaded before it.
            if (s.equals("about:blank")) webView.clearHistory();
        }

        public final void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
            if (!s.equals("about:blank")) currentUrl = s;
            // Starting the spinner here works only if the menu already exists; otherwise
            // onCreateOptionsMenu starts it.
            loading = true;
            startRefreshAnimation();
        }

        public final void onReceivedError(final WebView webView, int errorCode, final String description, final String s) {
            // This older callback and the request-based one below both pass the failing URL to
            // showConnectionError.
            showConnectionError(webView, s);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
            webResourceError.getErrorCode();
            showConnectionError(webView, webResourceRequest.getUrl().toString());
        }

        public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
            // Defers to WebViewClient's default handling, which cancels the load.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        public final WebResourceResponse shouldInterceptRequest(final WebView webView, final String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest webResourceRequest) {
            // Both overloads route through handleUrlScheme, so newer and older platforms make the
            // same decisions.
            return handleUrlScheme(webView, webResourceRequest.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
            // A null or empty URL is recorded and consumed without loading.
            if (s == null || s.equals("")) {
                lastUrl = s;
                return true;
            }
            return handleUrlScheme(webView, Uri.parse(s));
        }
    }

    private final class PageChromeClient extends WebChromeClient {
        /**
         * The requested quota and the total quota are not used; only the estimate matters.
         */
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the estimated database size. For example, a 5 MB estimate
            // gives a 10 MB quota.
            quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
        }

        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage668779.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage668779.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // With both permissions held, the origin is allowed at once; the false third
                    // argument means the choice is not remembered.
                    callback.invoke(origin, true, false);
                    return;
                }
                // Remember the request until the permission result arrives.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // If the user denied the permission before, a rationale dialog comes first.
                // Otherwise the system request is made directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668779.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Custompage668779.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    String string = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener dialog = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int n) {
                            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                            // OK requests the permissions, and Cancel denies the waiting origin.
                            switch (n) {
                                case -1: {
                                    ActivityCompat.requestPermissions(Custompage668779.this, locationPermissions, 1);
                                    return;
                                }
                                case -2: {
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    return;
                                }
                                default: {
                                }
                            }
                        }
                    };
                    // Dismissing the dialog without pressing a button also denies the origin.
                    new AlertDialog.Builder(Custompage668779.this).setMessage(string).setPositiveButton(R.string.ok, dialog).setNegativeButton(R.string.cancel, dialog).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialogInterface) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    }).create().show();
                    return;
                }
                // Request code 1 ties this request to the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Custompage668779.this, locationPermissions, 1);
                return;
            }
            callback.invoke(origin, false, false);
        }
    }

    // Invokes a no-argument WebView method by name, ignoring any failure.
    private void callWebViewMethod(final String name) {
        if (webView == null) {
            return;
        }
        try {
            // getMethod with no parameter types finds the public no-argument method, such as
            // onPause or onResume as called from the lifecycle methods below.
            WebView.class.getMethod(name).invoke(webView, new Object[0]);
        }
        catch (NoSuchMethodException ex) {}
        catch (IllegalAccessException ex2) {}
        catch (InvocationTargetException ex3) {}
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668779_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        // Delegates to the shared helper created in the static block, passing this activity and a
        // fixed string.
        return parentChecker.checkParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Custompage668779_activity_title);
        // Created before any page loads, so onPageFinished, onPause and onResume can use the sync
        // manager instance.
        CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl or restoreState below, so the first
        // navigation already passes through them.
        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are stored in the app's own databases directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookie settings are applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is handed to an app that can view the URL with its MIME type. If none exists,
        // the URL is opened through IntentLauncher, and a toast is shown only if that also fails.
        webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String type, final long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), type);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String stringExtra = "";
        Intent intent = getIntent();
        if (intent != null) {
            stringExtra = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (stringExtra != null && !stringExtra.equals("")) {
            webView.loadUrl("file:///android_asset/Custompage668779" + stringExtra);
        }
        else if (bundle != null) {
            // Pairs with saveState in onSaveInstanceState.
            webView.restoreState(bundle);
        }
        else {
            webView.loadUrl(getString(R.string.Custompage668779_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.load(false);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // The menu can be built after a load has started, so the spinner is also started here.
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad loading step from onCreate after the superclass handler runs.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.load(false);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // The back key steps back inside the WebView when canGoBackToPage(webView) allows it.
        // Otherwise the activity handles the key.
        if (n != KeyEvent.KEYCODE_BACK || !canGoBackToPage(webView)) return super.onKeyDown(n, keyEvent);
        webView.goBack();
        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.refresh: {
                if (webView != null) {
                    // Loading currentUrl instead of calling reload() retries the real page after
                    // an error replaced it with about:blank.
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    }
                    else {
                        webView.reload();
                    }
                }
                return true;
            }
        }
    }

    protected void onPause() {
        super.onPause();
        // Mirrors onResume. Clearing resumed stops error dialogs while the activity is in the
        // background.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or results that arrive with no prompt waiting, go to the
        // superclass.
        if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Permission counts as granted only when at least one result came back and every result is
        // granted. Example: GRANTED then DENIED gives false, and an empty array from an
        // interrupted request also gives false.
        boolean granted = grantResults.length > 0;
        if (granted) {
            for (int length = grantResults.length, i = 0; i < length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        } else {
            granted = false;
        }
        pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
        // Clearing both fields sends a later code-1 result with no new prompt to the superclass.
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }

    protected void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        // Setting resumed lets connection-error dialogs appear again.
        resumed = true;
    }

    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The saved state is what onCreate restores when no page is named in the intent extra.
        webView.saveState(bundle);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // The layout must contain R.id.webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    protected final void startRefreshAnimation() {
        // Null before the menu exists; in that case onCreateOptionsMenu starts the spinner if a
        // load is still running.
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    static {
        // Both location permissions are requested together, matching the prompt check, which
        // requires both.
        locationPermissions = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
        Custompage668779.parentChecker = new ActivityHelper();
    }
}
