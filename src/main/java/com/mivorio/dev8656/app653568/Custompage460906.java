/*
 * Shows one in-app web page in a WebView and decides where each link goes: some pass to other
 * apps, some run in-app handlers, and the rest load in the view. onCreate configures the view and
 * loads the start page from an intent extra, saved state or a string resource. PageWebClient keeps
 * currentUrl and lastUrl up to date; the error handler, the refresh item and the about:blank
 * replay read them. ChromeWebClient answers page geolocation requests through the runtime
 * permission flow, parking the WebView callback in pendingGeoCallback/pendingGeoOrigin until a
 * dialog or onRequestPermissionsResult resolves it. Lifecycle callbacks pause and resume the
 * WebView and cookie syncing, and toggle resumed, which gates the error dialog.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Custompage460906 extends MivorioActivity {
    /**
     * Static, so every instance shares one checker; only isParentReachable uses it.
     */
    private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();
    /**
     * URL of the last page whose load started, excluding about:blank; refresh, Retry and the error
     * filter in showConnectionError all read it.
     */
    private String currentUrl;
    private int savedIndex = -1;
    /**
     * Chooses the routing mode in handleUrlOverride: when true, links that do not open in the app
     * go to another app; when false, sms/smsto links get their own branch instead.
     */
    private boolean externalLinks = false;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;
    /**
     * True between onPageStarted and onPageFinished, so a menu created mid-load can show the
     * progress view at once.
     */
    private boolean loading = false;
    WebView webView;
    /**
     * Gates both the WebView geolocation setting in onCreate and every prompt in ChromeWebClient.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * True only between onResume and onPause; showConnectionError shows its dialog only then.
     */
    private boolean resumed;
    /**
     * Holds the WebView's geolocation answer callback while a rationale dialog or permission
     * request is open; a second prompt before then overwrites it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Both permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage460906_activity_title);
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
        // Parent class names come from a string array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only when the theme check for "material" passes.
        return helper.isThemeCompatible(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private final class ChromeWebClient extends WebChromeClient {
        private ChromeWebClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant twice the estimated size so the page's database always fits.
            long newQuota = estimatedSize * 2;

            // For example, an estimated size of 3000000 bytes yields a quota of 6000000, whatever
            // currentQuota and totalUsedQuota are.
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            // With geolocation off, every origin is denied at once; retain=false means the WebView
            // does not remember the answer.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Access is allowed only when both fine and coarse permissions are already granted,
            // again without retaining, so the next request asks again.
            if (ContextCompat.checkSelfPermission(Custompage460906.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Custompage460906.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // Location permission has not yet been granted. Let's ask for location permissions.
                pendingGeoCallback = callback;
                // Stored so the dialog listeners or onRequestPermissionsResult can answer the
                // WebView after the asynchronous request finishes.
                pendingGeoOrigin = origin;

                // An explanation dialog is shown when the system reports that either permission
                // warrants a rationale; otherwise the request goes straight out.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage460906.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage460906.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK starts the system request, whose result arrives in
                            // onRequestPermissionsResult with code 1; Cancel denies the origin at
                            // once.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage460906.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    // Closing the dialog without pressing a button also denies, so the WebView
                    // still gets an answer.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };

                    new AlertDialog.Builder(Custompage460906.this).setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                } else {
                    ActivityCompat.requestPermissions(Custompage460906.this, locationPermissions, 1);
                }
            }
        }
    }

    private final class PageWebClient extends WebViewClient {
        /**
         * Most recent link this client handled or let load; only the about:blank branch reads it,
         * to decide whether to replay it.
         */
        String lastUrl = "";

        private PageWebClient() {
        }

        /**
         * Acts only when the failing URL equals currentUrl, so failed images or scripts with other
         * URLs are ignored. If currentUrl is a page's address and only its stylesheet fails,
         * nothing happens.
         */
        private void showConnectionError(final WebView view, final String url) {

            if (currentUrl != null && currentUrl.equals(url)) {

                // There was an error so we'll blank out the page to be safe.
                view.loadUrl("about:blank");

                // Outside the foreground, or while finishing, the page is still blanked but no
                // dialog is built.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage460906.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // onPageStarted skips about:blank, so currentUrl still names the
                            // failed page after blanking, and Retry reloads it.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        /**
         * Records lastUrl before trying, so the about:blank replay sees the link even if no app
         * takes it. Returns true if an activity started, false after a toast on any exception.
         */
        private boolean openExternalUri(final Uri uri, final String scheme) {
            lastUrl = uri.toString();
            try {
                final Intent i = IntentHelper.createIntent(uri, scheme);
                startActivity(i);
                return true;
            } catch (final Exception e) {
                // No app could be found that can handle the url that they pressed.
                Toast.makeText(
                        getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true to cancel the WebView's own load and false to let it proceed. Branch order
         * matters: in-app mivorio URIs come first, then fixed schemes, then the externalLinks
         * mode; with externalLinks on, sms/smsto links skip their branch and are decided by
         * opensInApp.
         */
        private boolean handleUrlOverride(final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String uriStr = uri.toString();

            if (UriHelper.isMivorioUri(uri)) {
                // A failed in-app handler only shows a toast; the navigation is still cancelled by
                // the final return.
                if (!IntentHelper.handleMivorioUri(Custompage460906.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                // The link was intercepted to run some internal code.
                lastUrl = uri.toString();

            } else if ("tel".equals(scheme)) {
                // tel links are converted by UriHelper.toDialUri and opened with ACTION_DIAL,
                // which shows the number in a dialer instead of placing the call.
                startIntentForUri(Intent.ACTION_DIAL, UriNormalizer.normalize(UriHelper.toDialUri(uri), 5432), R.string.dialer_not_available);

            } else if ((!externalLinks) && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalUri(UriNormalizer.normalize(uri, 5432), scheme);

            } else if ("mailto".equals(scheme)) {
                // mailto, geo, market and vnd.youtube all use ACTION_VIEW; each branch has its own
                // no-app message.
                startIntentForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5418), R.string.no_email_clients_configured);

            } else if ("geo".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5418), R.string.no_app_found_to_open_map_location);

            } else if ("market".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5432), R.string.no_app_found_to_open_market_link);

            } else if ("vnd.youtube".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, UriNormalizer.normalize(uri, 5383), R.string.no_app_found_to_open_url);

            } else if (externalLinks) {
                String openUrl = null;
                Uri openUri = null;

                // URLs that opensInApp accepts load in the WebView. Any other URL is normalized
                // and opened by IntentHelper.openUrl; a missing app only shows a toast, and the
                // load is still cancelled.
                try {
                    // Links that don't open in the app are handed to another app.
                    if (UriHelper.opensInApp(uri)) {
                        lastUrl = uriStr;
                        return false;
                    } else {
                        openUri = UriNormalizer.normalizeExternal(uri);
                        openUrl = openUri.toString();

                        try {
                            IntentHelper.openUrl(view.getContext(), openUrl);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = openUrl;
                        return true;
                    }

                } catch (final Exception e) {
                    // For any other exception, the toast names the original URI if it opens in the
                    // app, else the normalized URI if normalization got that far, else the
                    // original. Every path here cancels the load.
                    if (UriHelper.opensInApp(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayName(UriHelper.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                    } else if (openUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayName(openUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = openUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = uriStr;
                    return true;
                }

            } else if ("file:///android_asset/webkit/".equals(uriStr)) {
                // Always let the WebView load this asset.
                return false;

            } else if ("about:blank".equalsIgnoreCase(uriStr)) {
                // Loading about:blank may replay the last link. If lastUrl used a scheme this
                // method hands to another app, it is dispatched again, and the recursion ends
                // because that scheme is never about. Otherwise lastUrl is ignored: the blank
                // navigation is cancelled and the current page stays.
                boolean handledLastUrl = false;

                // Check if the last url used a scheme that is handled here
                final Uri parsedUri = Uri.parse(lastUrl);
                if (parsedUri != null) {
                    final String parsedUriSchemem = parsedUri.getScheme();

                    // This scheme list must match the dispatching branches above; a scheme missing
                    // here makes about:blank after such a link a plain cancel with no replay.
                    if ("mivorio".equals(parsedUriSchemem)
                            || "tel".equals(parsedUriSchemem)
                            || "mailto".equals(parsedUriSchemem)
                            || "geo".equals(parsedUriSchemem)
                            || "market".equals(parsedUriSchemem)
                            || "vnd.youtube".equals(parsedUriSchemem)
                            || "sms".equals(parsedUriSchemem)
                            || "smsto".equals(parsedUriSchemem)) {
                        handledLastUrl = true;
                    }
                }

                if (handledLastUrl) {
                    // The replay's result is ignored; the blank navigation itself is always
                    // cancelled.
                    handleUrlOverride(view, parsedUri);
                    return true;
                }
            } else {
                // Any other URL, such as http when externalLinks is off, loads in the WebView and
                // becomes lastUrl.
                lastUrl = uriStr;
                return false;
            }

            // Reached by the mivorio and fixed-scheme branches and by an unmatched about:blank,
            // all of which cancel the WebView load.
            return true;
        }

        /**
         * Same pattern as openExternalUri but with a plain Intent for the given action; a
         * noAppErrorMsg of 0 suppresses the toast. Callers ignore the result.
         */
        private boolean startIntentForUri(final String action, final Uri intentUri, final int noAppErrorMsg) {
            lastUrl = intentUri.toString();
            try {
                Intent intent = new Intent(action, intentUri);
                startActivity(intent);
                return true;
            } catch (final Exception e) {
                if (noAppErrorMsg != 0) {
                    Toast.makeText(getApplicationContext(), noAppErrorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public final void onLoadResource(android.webkit.WebView view, String url) {
        }

        @Override
        public final void onPageFinished(android.webkit.WebView view, String url) {
            // Stops the progress view, flushes cookies, and after the about:blank used for error
            // blanking clears the WebView's back/forward history.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
            // Blank loads leave currentUrl alone, so refresh and Retry target the page that
            // failed.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            startRefreshing();
        }

        @Override
        public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            // Older callback; it passes the failing URL directly to the same error handling as the
            // newer overload.
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(android.webkit.WebView view, WebResourceRequest r,
                                          android.webkit.WebResourceError error) {

            error.getErrorCode();

            // On API 24+ the request URL is used, so failures of subresource requests differ from
            // currentUrl and are filtered out.
            showConnectionError(view, r.getUrl().toString());
        }

        @Override
        public final void onReceivedSslError(android.webkit.WebView view,
                                       android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            // The default handling cancels loads with certificate errors.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
            // No requests are intercepted; the default response is returned unchanged.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            // API 24+ overload; routes through the same decision logic as the String overload.
            return handleUrlOverride(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // A null or empty URL is cancelled, and lastUrl takes that value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            return handleUrlOverride(view, Uri.parse(url));
        }
    }

    int themeId = -1;

    /**
     * Calls a public no-argument WebView method by name through reflection; a missing method, lack
     * of access or an exception thrown inside is swallowed silently.
     */
    private void invokeWebViewMethod(final String methodName) {
        if (webView != null) {
            try {
                android.webkit.WebView.class.getMethod(methodName).invoke(webView);
            } catch (final NoSuchMethodException e) {
            } catch (final IllegalAccessException e) {
            } catch (final java.lang.reflect.InvocationTargetException e) {
            }
        }
    }

    /**
     * Replaces the refresh icon with a progress layout; onPageFinished restores it by clearing the
     * action view.
     */
    protected final void startRefreshing() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme id is looked up only once per instance.
        if (themeId == -1) {
            themeId = ConfigLoader.getThemeId(this);
        }
        setToolbarTitle(R.string.Custompage460906_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeWebClient());
        // Geolocation is switched on only when the flag allows it, matching the early deny in
        // ChromeWebClient.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under this app's own data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // API 21+: mixed HTTP/HTTPS content uses compatibility mode, and this WebView accepts
        // third-party cookies.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Built-in zoom follows zoomEnabled while the on-screen zoom buttons stay hidden, leaving
        // pinch gestures only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an app that views the URL with its MIME type; if none exists,
        // IntentHelper.openUrl is tried, and a toast appears if that also finds no app.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e){
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String goTo = "";
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            goTo = activityIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (goTo != null && !goTo.equals("")) {
            String url = "file:///android_asset/Custompage460906" + goTo;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Saved state is used only when no extra is given, so an explicit page request always
            // wins over restoring.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage460906_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        int adNetwork = AdSettings.Config.network;
        AdLoader.init(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If a load began before the menu existed, the progress view appears at once.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adNetwork = AdSettings.Config.network;
        AdLoader.init(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back steps through page history when canGoBackToPage allows it and consumes the key;
            // otherwise normal back handling applies.
            if (canGoBackToPage(webView)) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                // Loads currentUrl rather than reloading, so after error blanking the failed page
                // is requested again instead of about:blank.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView, stops cookie syncing and clears resumed, which suppresses the error
        // dialog while in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a pending callback is handled here; everything else goes to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            if (grantResults.length > 0) {
                // Access counts as granted only if every result is granted; fine granted and
                // coarse denied gives false.
                boolean granted = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }

                pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
                pendingGeoCallback = null;
                pendingGeoOrigin = null;
            } else {
                // The permission request was cancelled.
                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                pendingGeoCallback = null;
                pendingGeoOrigin = null;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView, restarts cookie syncing and marks the activity as
        // in the foreground.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which uses it when no page extra is present.
        webView.saveState(outState);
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
        // The layout must contain the view with id webView1 that onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
