/*
 * Shows one WebView screen that starts from a bundled asset page named by an intent extra, from
 * saved WebView state, or from a URL string resource. Before loading, it sets up JavaScript,
 * storage, cookies and zoom. PageWebViewClient handles each navigation: it either lets the WebView
 * load the link or, based on its scheme, hands it to another app. It keeps the last navigation
 * target in lastUrl and the page shown in currentUrl, so a failed load can be retried and the
 * refresh item reloads the right page. PageChromeClient answers geolocation prompts and parks the
 * WebView callback in geoCallback and geoOrigin until onRequestPermissionsResult settles it. The
 * lifecycle hooks pause and resume the WebView and cookie syncing and keep the resumed flag that
 * controls the error dialog.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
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

import com.mivorio.dev8656.app653568.ConfigLoader;

import java.lang.reflect.InvocationTargetException;

public class Website428186 extends MivorioActivity {

    /**
     * Fine and coarse location are requested together under request code 1, and the result grants
     * access only when every entry comes back granted.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Shared by every instance and used only by isParentReachable.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
    WebView webView;
    MenuItem refreshItem;
    /**
     * The last URL whose load started, skipping about:blank. Retry and refresh reload it, and
     * handleReceivedError compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * True from onResume until onPause. The connection error dialog is shown only while it is
     * true.
     */
    private boolean resumed;
    /**
     * -1 means no theme has been resolved yet; onCreate fills it in once.
     */
    int themeStyle = -1;
    private int lastErrorCode = -1;
    /**
     * When true, sms and smsto links skip their own branch, and any link not caught by an earlier
     * branch is rebuilt and opened outside the WebView unless it is a web link.
     */
    private boolean useExternalHandler = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created in the middle of a
     * load can still show the progress spinner.
     */
    private boolean pageLoading = false;
    /**
     * Controls both the WebView geolocation setting and the answer to each prompt; while it is
     * false every prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives pinch zoom, zoom support, overview mode and wide viewport together, so a page either
     * fits the screen width and zooms, or does neither.
     */
    private boolean zoomEnabled = true;
    /**
     * Together with geoOrigin, holds a pending location prompt from the permission request until
     * its result arrives; both are reset to null once the callback has been invoked.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (themeStyle == -1) {
            themeStyle = AdMobPlus.getThemeStyle(this);
        }

        // Stays empty unless the asset branch below sets it, so when there is no page extra the
        // flow always goes on to the saved-state check.
        String url = "";

        setToolbarTitle(R.string.Website428186_activity_title);

        // The sync manager must exist before the getInstance calls in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Storage databases go under the app's private data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // From API 21, mixed-content compatibility mode lets secure pages load some insecure
        // resources, and third-party cookies are accepted for this WebView only.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (android.os.Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The on-screen zoom buttons are always hidden; only gesture zoom follows zoomEnabled.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads first try ACTION_VIEW with the URL and its MIME type. If no app takes it,
        // IntentLauncher.openUrl is tried. If that also throws ActivityNotFoundException, a toast
        // is shown and nothing is downloaded.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e1) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        Intent intent = getIntent();
        String pageNameUrl = "";
        if (intent != null) {
            pageNameUrl = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (pageNameUrl != null && !pageNameUrl.equals("")) {
            url = "file:///android_asset/Website428186" + pageNameUrl;
            webView.loadUrl(url);
        } else {
            if (url.equals("")) {
                if (savedInstanceState != null) {
                    // Restores the back-forward list written by onSaveInstanceState, so recreating
                    // the activity does not start again from the resource URL.
                    webView.restoreState(savedInstanceState);
                } else {
                    url = getString(R.string.Website428186_webview_content);
                    webView.loadUrl(url);
                }
            }
        }


        findViewById(R.id.contentAdLayout);
        int adConfiguration = ConfigLoader.adConfiguration;
        // Runs after the first load has been started; onDelayedAdLoad repeats the same step.
        AdLoader.load(false);
    }

    /**
     * Routes navigations, tracks loading state for the refresh spinner, and turns a failed
     * main-page load into a blank page with a retry dialog.
     */
    private final class PageWebViewClient extends WebViewClient {
        /**
         * The last navigation target recorded by shouldOpenUrl and the launch helpers; the
         * about:blank branch reads it to send a link out again.
         */
        String lastUrl = "";

        /**
         * Reacts only when the failing URL equals currentUrl, so failed subresources such as
         * images or scripts at other URLs are ignored. The blank page it loads does not overwrite
         * currentUrl, so Retry reloads the page that failed.
         */
        private void handleReceivedError(WebView view, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                //
                // The current page failed to load: clear it and offer a retry.
                //
                view.loadUrl("about:blank");

                // Outside the foreground, or while finishing, the page is only blanked and no
                // dialog is shown.
                if (resumed && !isFinishing()) {
                    final WebView currentView = view;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website428186.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (currentUrl != null) {
                                currentView.loadUrl(currentUrl);
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps the error placeholder and blank redirects from replacing
            // the URL that retry and refresh use.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }

            // Writes cookies gathered during this page to storage after each finished load.
            CookieSyncManager.getInstance().sync();

            // Once the blank error placeholder has loaded, the whole back-forward list is cleared,
            // so webView.goBack has no earlier entry to return to.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Used on older API levels. A non-empty URL is parsed and sent through shouldOpenUrl; a
         * null or empty URL is swallowed by returning true, so nothing loads.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return shouldOpenUrl(view, uri);
            }

            lastUrl = url;
            return true;
        }

        /**
         * API 24 and later supply the request Uri directly, so it skips the string parsing done in
         * the legacy overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return shouldOpenUrl(view, uri);
        }

        private boolean shouldOpenUrl(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // If the custom scheme is detected hand the link to another app
            if (UriUtils.isCustomScheme(uri)) {
                // Whether or not another app accepts the link, the WebView never loads it; failure
                // only adds a toast naming the link.
                if (!IntentLauncher.tryLaunch(Website428186.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing a
                // call.
                Uri target = IntentFactory.normalize(UriUtils.getPhoneNumber(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, target, R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri target = IntentFactory.normalize(uri, 5432);
                launchUri(target, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri target = IntentFactory.normalize(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, target, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri target = IntentFactory.normalize(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri target = IntentFactory.normalize(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri target = IntentFactory.normalize(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalHandler) {
                Uri browserUri = null;
                try {
                    // Web links stay in the WebView
                    if (UriUtils.isWebUri(uri)) {
                        browserUri = uri;
                        lastUrl = browserUri.toString();

                        // Load the URL in the WebView
                        return false;
                    }

                    browserUri = IntentFactory.build(uri);

                    final Uri finalBrowserUri = browserUri;
                    try {
                        String link = finalBrowserUri.toString();
                        IntentLauncher.openUrl(view.getContext(), link);
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = browserUri.toString();
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isWebUri(uri)) {
                        // Can't open web URL, try showing a toast with the URL
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.encodeForDisplay(UriUtils.getDisplayName(uri))),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    } else if (browserUri != null) {
                        // Can't open canonical URL, try showing a toast with the canonical URL
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.getDisplayName(browserUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = browserUri.toString();
                        return true;
                    }

                    // Can't open weblet or deep link, try showing a toast with
                    // the source URL as-is
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // Let the WebView handle this URL itself
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // We're trying to redirect to about:blank, may have received
                // a redirect from a custom URL in the loading page
                boolean launchedCustomUrl = false;
                // A redirect to about:blank usually follows a link the page tried to open outside
                // the WebView. lastUrl holds the previous navigation: if its scheme is one of
                // those dispatched to other apps, dispatch it again; otherwise only cancel it, so
                // the blank page never replaces content.
                String finalUrl = lastUrl;
                // For example, if lastUrl is "tel:555" the tel branch runs again, while an https
                // lastUrl only cancels the blank load.
                Uri finalUri = Uri.parse(finalUrl);
                if (finalUri != null) {
                    String finalScheme = finalUri.getScheme();
                    boolean isCustomScheme = "mivorio".equals(finalScheme) ||
                            "tel".equals(finalScheme) ||
                            "mailto".equals(finalScheme) ||
                            "geo".equals(finalScheme) ||
                            "market".equals(finalScheme) ||
                            "vnd.youtube".equals(finalScheme) ||
                            "sms".equals(finalScheme) ||
                            "smsto".equals(finalScheme);
                    launchedCustomUrl = isCustomScheme;
                }
                if (launchedCustomUrl) {
                    // The return value is not used; the blank navigation is cancelled by the true
                    // returned below in every case.
                    shouldOpenUrl(view, finalUri);
                }
                return true;
            } else {
                // Load URL into webview
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is recorded before the attempt, so a later about:blank redirect can send the
         * link out again even when this launch failed. Any exception shows a generic toast and
         * returns false.
         */
        private boolean launchUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(
                        getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Works like launchUri but builds a plain intent from the action. An errorMessage of 0
         * suppresses the toast.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessage) {
            lastUrl = uri.toString();
            try {
                Intent intent =
                        new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(
                            getApplicationContext(),
                            errorMessage,
                            Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Both error overloads pass the failing URL as a string, so the currentUrl comparison
         * behaves the same on every API level.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleReceivedError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            int errorCode = error.getErrorCode();
            Uri failingUri = request.getUrl();
            String failingUrl = failingUri.toString();
            handleReceivedError(view, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are never skipped; the default handling cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

    /**
     * Resolves geolocation prompts against the runtime location permissions and grants larger
     * storage quotas.
     */
    private final class PageChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // While geolocation is off, the prompt is denied at once below; otherwise it is
            // granted directly, or parked until the permission flow ends.
            if (geolocationEnabled) {
                int locationPermissionGranted = PackageManager.PERMISSION_GRANTED;
                boolean missingPermission = false;
                // Counts as missing if either the fine or the coarse permission is not granted.
                if (ContextCompat.checkSelfPermission(Website428186.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != locationPermissionGranted ||
                        ContextCompat.checkSelfPermission(Website428186.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != locationPermissionGranted) {
                    missingPermission = true;
                }

                if (!missingPermission) {
                    // The last argument false means the WebView does not remember the answer, so
                    // the next prompt asks again.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before asking, because the answer arrives later in
                    // onRequestPermissionsResult or the dialog handlers.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // The system request is made directly unless either permission calls for a
                    // rationale, in which case the explanation dialog comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website428186.this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) &&
                             !ActivityCompat.shouldShowRequestPermissionRationale(Website428186.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Request the permission
                        // The callback for the permission request is implemented in
                        // onRequestPermissionsResult()
                        ActivityCompat.requestPermissions(Website428186.this, locationPermissions,
                                1 /* identify this specific permission request */);
                    } else {

                        // Show a message explaining why the permission is needed
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener buttonClickHandler =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK goes on to the system request; Cancel denies the
                                        // pending prompt straight away.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Request the permission
                                                // The callback for the permission request is implemented in
                                                // onRequestPermissionsResult()
                                                ActivityCompat.requestPermissions(Website428186.this, locationPermissions,
                                                        1 /* identify this specific permission request */);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Cancel the request
                                                geoCallback.invoke(geoOrigin, false, false);
                                                break;
                                        }
                                    }
                                };
                        // Dismissing the dialog with Back or an outside tap also denies, so the
                        // WebView prompt does not stay unanswered.
                        DialogInterface.OnCancelListener cancelListener =
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Cancel the request
                                        geoCallback.invoke(geoOrigin, false, false);
                                    }
                                };
                        new AlertDialog.Builder(Website428186.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, buttonClickHandler)
                                .setNegativeButton(R.string.cancel, buttonClickHandler)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onExceededDatabaseQuota(
                String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website428186_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation is offered only when the shared helper reports "material" support for
        // this activity.
        return helper.isSupported(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Replaces the refresh icon with a progress layout; it does nothing until onCreateOptionsMenu
     * has set refreshItem.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);

        // The menu may be built after a load has already started, so the spinner is turned on here
        // from pageLoading.
        if (pageLoading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause is called by name through reflection; a missing or failing method is
        // ignored and the pause goes on.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause. Setting resumed here allows connection error dialogs again.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back steps through the WebView history while canGoBackToPage allows it; otherwise the key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which is used when no page extra is given.
        webView.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // After a failed load the WebView shows about:blank, so reload() would reload the
            // blank page. Loading currentUrl retries the page that failed instead.
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 matches both location requests made by PageChromeClient. Access is
            // granted only if the results are non-empty and every entry is granted, so an empty
            // result counts as denied. The pending callback is then cleared. With no pending
            // callback, control falls through to the default branch and the superclass handles the
            // result.
            case 1: {

                if (geoCallback != null && geoOrigin != null) {
                    boolean permissionGranted = false;

                    if (grantResults.length > 0) {
                        permissionGranted = true;
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionGranted = false;
                                break;
                            }
                        }
                    }
                    geoCallback.invoke(geoOrigin, permissionGranted, false);
                    geoCallback = null;
                    geoOrigin = null;
                    return;
                }
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. Lookup, access and
     * invocation exceptions are swallowed, and nothing happens before webView is set.
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                ;
            } catch (IllegalAccessException e) {
                ;
            } catch (InvocationTargetException e) {
                ;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Repeats the ad step from onCreate when the base activity signals a delayed load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adConfiguration = ConfigLoader.adConfiguration;
        AdLoader.load(false);
    }

}
