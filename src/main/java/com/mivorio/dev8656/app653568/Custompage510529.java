/*
 * Shows one web page inside the app, chosen by the launching intent, by saved state or by a
 * default URL resource, and sends links that a browser page cannot handle to other apps.
 * PageWebViewClient decides for each navigation whether the WebView loads it or an intent opens
 * it, and it turns a failed load of the page itself into a blank page with a retry dialog.
 * PageChromeClient links the WebView's geolocation prompts to Android runtime permissions, keeping
 * the pending request in geoCallback and geoOrigin until onRequestPermissionsResult answers it.
 * The lifecycle methods pause and resume the WebView and cookie syncing and keep the resumed and
 * loading flags that the dialog and the refresh menu item read.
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
import android.view.MenuInflater;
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
import java.lang.reflect.Method;

public class Custompage510529 extends MivorioActivity {
    /**
     * Fine and coarse location are requested together with request code 1, and
     * onRequestPermissionsResult grants geolocation only when every entry in the result is
     * granted.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Last non-blank URL reported by onPageStarted; the retry dialog and the refresh item reload
     * it, and handleLoadFailure compares against it to tell a failed page from a failed
     * subresource.
     */
    private String currentUrl;
    MenuItem refreshMenuItem;
    /**
     * True between onResume and onPause; the connection error dialog is built only while it is
     * true.
     */
    private boolean resumed;
    int lastErrorCode = -1;
    private int errorCode = -1;
    /**
     * Selects which half of handleUrlOverride runs: when true, sms links and non-web URIs take the
     * internal branch, and when false the pass-through branch with the about:blank replay runs. It
     * is not reassigned in this class.
     */
    private boolean handleSchemesInternally = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it because the
     * menu can be built after a load has already started.
     */
    private boolean loading = false;
    /**
     * When false, every geolocation prompt is denied at once and onCreate leaves WebView
     * geolocation switched off.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds a geolocation request across the asynchronous permission dialog; a second prompt
     * before the result arrives overwrites both fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Assigned in onCreate. onKeyDown and onSaveInstanceState use it without a null check, so they
     * expect onCreate to have run.
     */
    WebView webView;

    //region function private void invokeWebViewMethod(String methodName) {
    private void invokeWebViewMethod(String methodName) {
        // Does nothing before onCreate has assigned the WebView, and it swallows lookup, access
        // and invocation failures, so forwarding a lifecycle call from here never throws.
        if (webView == null)
            return;

        // Call the WebView method by name so a missing method is silently ignored
        try {
            // getMethod finds only public methods, including inherited ones, and here only those
            // with no parameters.
            Method method = WebView.class.getMethod(methodName);
            method.invoke(webView);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    //region subclass private final class PageWebViewClient extends WebViewClient {
    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last URI this client dispatched or let load; the about:blank branch of handleUrlOverride
         * reads it to decide whether to replay an app link.
         */
        String lastUrl = "";

        /**
         * Both onReceivedError overloads ignore the error details and pass only the failing URL to
         * handleLoadFailure.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            handleLoadFailure(view, failingUrl);
        }

        /**
         * On this overload the URL comes from the request, so a failing image or script reports
         * its own URL rather than the page's.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            handleLoadFailure(view, request.getUrl().toString());
        }

        //region private void handleLoadFailure(final WebView view, final String url) {
        private void handleLoadFailure(final WebView view, final String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                // about:blank replaces the WebView's error page. onPageStarted skips about:blank,
                // so currentUrl still holds the failed URL for Retry.
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510529.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reloads currentUrl, which is still the failed page because the
                            // blank load did not overwrite it.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
        //endregion

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leave certificate errors to the default handling, which cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        //region function private boolean launchUriWithAction(Uri uri, String scheme) {
        private boolean launchUriWithAction(Uri uri, String scheme) {
            // lastUrl is set before the launch, so an about:blank replay can dispatch this link
            // again even when no app handled it. Any exception gives a toast and false, and the
            // callers ignore the result.
            lastUrl = uri.toString();
            try {
                Intent msgIntent = IntentLauncher.createIntent(uri, scheme);
                startActivity(msgIntent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //endregion

        //region private boolean launchIntentWithFallback(String action, Uri uri, int errorId) {
        private boolean launchIntentWithFallback(String action, Uri uri, int errorId) {
            // Builds the intent straight from action and URI. An errorId of 0 suppresses the toast
            // on failure.
            lastUrl = uri.toString();
            try {
                Intent msgIntent = new Intent(action, uri);
                startActivity(msgIntent);
                return true;
            } catch (Exception ex) {
                if (errorId != 0)
                    Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //endregion

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Passes every request through unchanged, so the WebView fetches all resources itself.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Both shouldOverrideUrlLoading overloads end in handleUrlOverride; this one takes the
         * already parsed URI from the request.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // Empty URLs are swallowed
            if (urlString == null || urlString.equals("")) {
                // Returning true consumes the empty navigation so the WebView loads nothing, and
                // lastUrl takes that value.
                lastUrl = urlString;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(urlString));
        }

        //region private boolean handleUrlOverride(WebView view, Uri uri) {
        private boolean handleUrlOverride(WebView view, Uri uri) {
            // Order matters. Mivorio URIs come first, then tel, which always goes to the dialer.
            // The fixed external schemes are next, and only then the internal or pass-through
            // handling. Every branch that launches an app returns true so the WebView never tries
            // to load the URI itself.
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            // App-specific URIs are always consumed, even when opening fails, and the failure
            // toast shows the URI's display name.
            boolean isMivorio = UriUtils.isMivorioUri(uri);
            if (isMivorio) {
                if (!IntentLauncher.openMivorioUri(Custompage510529.this, uri))
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // The tel URI is converted by UriUtils.toDialUri and sent with ACTION_DIAL, which
                // opens the dialer with the number without placing the call.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // sms and smsto reach this branch only when handleSchemesInternally is false;
            // otherwise they fall through to the internal branch below.
            if (!handleSchemesInternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriWithAction(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            }
            // Each fixed external scheme returns true whether or not an app was found, so the
            // WebView never tries to load a scheme it cannot show; only the toast message differs.
            if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // In the internal branch web URIs load in place, and any other URI is converted by
            // IntentFactory.toWebUri and opened in an external browser.
            if (handleSchemesInternally) {
                Uri webUri = null;
                String webUriString = null;
                try {
                    if (UriUtils.isWebUri(uri)) {
                        // Let the WebView load this URI itself
                        lastUrl = uriString;
                        return false;
                    }

                    // webUri and webUriString are filled one step at a time so the catch below can
                    // tell how far it got: a non-null webUri means the conversion succeeded and a
                    // later step failed.
                    webUri = IntentFactory.toWebUri(uri);
                    webUriString = webUri.toString();
                    try {
                        // A missing browser is caught here, so it only shows a toast and the link
                        // is still consumed; any other exception goes to the outer catch.
                        IntentLauncher.openInBrowser(view.getContext(), webUriString);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = webUriString;
                    return true;
                } catch (Exception ex) {
                    // Every path through this catch returns true, so a URI that failed conversion
                    // or launch is never handed back to the WebView.
                    if (UriUtils.isWebUri(uri))
                        Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.formatDisplayName(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                    else if (webUri != null) {
                        Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(webUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = webUriString;
                        return true;
                    } else
                        Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                    lastUrl = uriString;
                    return true;
                }
            } else {
                // The asset base URL loads directly and leaves lastUrl unchanged.
                if ("file:///android_asset/webkit/".equals(uriString))
                    return false;
                else if ("about:blank".equalsIgnoreCase(uriString)) {
                    // Here about:blank checks lastUrl. An external-scheme URI is dispatched again
                    // through this method, and anything else is ignored, so the current page stays.
                    // Returning true keeps the blank page from loading.
                    Uri lastParsed = Uri.parse(lastUrl);
                    // For example, after a mailto link lastUrl is "mailto:…", so a following
                    // about:blank dispatches that mailto URI again; after an http page nothing
                    // matches and only the blank load is blocked.
                    boolean isMivorioScheme = lastParsed != null
                        && ("mivorio".equals(lastParsed.getScheme())
                        || "tel".equals(lastParsed.getScheme())
                        || "mailto".equals(lastParsed.getScheme())
                        || "geo".equals(lastParsed.getScheme())
                        || "market".equals(lastParsed.getScheme())
                        || "vnd.youtube".equals(lastParsed.getScheme())
                        || "sms".equals(lastParsed.getScheme())
                        || "smsto".equals(lastParsed.getScheme()));
                    if (isMivorioScheme)
                        handleUrlOverride(view, lastParsed);
                    return true;
                }

                // Any other URL loads in the WebView and becomes lastUrl, so a later about:blank
                // no longer replays an earlier app link.
                lastUrl = uriString;
                return false;
            }
        }
        //endregion

        @Override
        public void onPageFinished(WebView view, String url) {
            // The refresh item gets its normal icon back, and the cookie sync pushes cookies from
            // this load to persistent storage.
            loading = false;
            if (refreshMenuItem != null)
                MenuItemCompat.setActionView(refreshMenuItem, null);
            CookieSyncManager.getInstance().sync();

            // Drop about:blank from the back history
            if (url.equals("about:blank"))
                view.clearHistory();
        }

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            // about:blank is skipped so the error page never replaces the URL that Retry and
            // refresh reload.
            if (!s.equals("about:blank"))
                currentUrl = s;
            loading = true;
            updateRefreshIcon();
        }
    }
    //endregion

    //region protected final void updateRefreshIcon() {
    protected final void updateRefreshIcon() {
        // Swaps the refresh icon for a progress layout. Before the menu exists this does nothing,
        // and onCreateOptionsMenu calls it again if a load is already running.
        if (refreshMenuItem != null)
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
    }
    //endregion

    //region private final class PageChromeClient extends WebChromeClient {
    private final class PageChromeClient extends WebChromeClient {

        private PageChromeClient() {
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // The third argument false means the answer is not remembered, so the WebView asks
                // again on the next request from this origin.
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions must already be granted; if either is missing, the request goes
            // through the runtime permission flow below.
            if (ContextCompat.checkSelfPermission(Custompage510529.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Custompage510529.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // Keep the request so the permission result can be passed to the WebView.
                geoCallback = callback;
                geoOrigin = origin;

                // Check whether the user should first see an explanation of the request.
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(Custompage510529.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage510529.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Request code 1 is the code onRequestPermissionsResult matches. The rationale
                // dialog only decides whether the user first sees an explanation; its positive
                // button makes the same request.
                if (!shouldShowRationale) {
                    // No explanation needed, ask Android for the permissions directly.
                    ActivityCompat.requestPermissions(Custompage510529.this, locationPermissions, 1);
                } else {
                    String cl_message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener questionClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage510529.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies through the stored fields. No permission
                                        // result follows for this prompt, so
                                        // onRequestPermissionsResult does not answer it.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                    DialogInterface.OnCancelListener cancelClickListener =
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with Back or outside touch counts as a
                                // denial, so the WebView is not left waiting for an answer.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                    new AlertDialog.Builder(Custompage510529.this).setMessage(cl_message)
                        .setPositiveButton(R.string.ok, questionClickListener)
                        .setNegativeButton(R.string.cancel, questionClickListener)
                        .setOnCancelListener(cancelClickListener)
                        .create()
                        .show();
                }
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size. For example, an estimate of 5 MB yields a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }
    //endregion

    //region protected String getActivityTitleForAnalytics() {
    @Override
    protected String getActivityTitleForAnalytics() {
        // The analytics title reuses the toolbar title string set in onCreate.
        return getString(R.string.Custompage510529_activity_title);
    }
    //endregion

    //region protected String getActivityTypeForAnalytics() {
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }
    //endregion

    //region public String[] getParentClassNamesArray() {
    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a string array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    //endregion

    //region protected boolean getHandleCustomWindowColor() {
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    //endregion

    //region protected boolean isDetailActivity() {
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    //endregion

    //region protected boolean isToolbarEnabled() {
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    //endregion


    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();
    @Override
    protected boolean isParentReachable() {
        // Delegates to one static ThemeChecker shared by all instances of this activity, passing
        // the key "material".
        return parentChecker.isEnabled(this, "material");
    }

    //region public void onBackPressed() {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    //endregion

    //region public void onCreate(Bundle savedInstanceState) {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must contain webView1; if findViewById returns null, the first settings call
        // below throws.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage510529_activity_title);

        // The instance must exist before onPageFinished, onPause and onResume call
        // CookieSyncManager.getInstance(), which throws if createInstance was never called.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl, so the first page's start, finish and
        // error callbacks already reach them.
        webView.setWebChromeClient(new Custompage510529.PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database storage goes under the app's private data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and third-party cookie control exist only from API 21, so older
        // devices keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // One flag drives built-in zoom, zoom support, overview mode and the wide viewport
        // together, while the on-screen zoom buttons stay hidden so only pinch zoom is offered.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are offered first to an app that views the URL with its MIME type, then to a
        // browser, and a toast appears only when neither exists.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String pageUri = "";
        Intent requestIntent = getIntent();
        if (requestIntent != null)
            pageUri = requestIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        if (pageUri == null || pageUri.equals("")) {
            // Load the first page
            if (savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(getString(R.string.Custompage510529_webview_content));
        } else {
            String url = "file:///android_asset/Custompage510529" + pageUri;
            webView.loadUrl(url);
        }

        findViewById(R.id.contentAdLayout);
        int adFrequency = AdConfig.adFrequency;
        // The same ad load runs again in onDelayedAdLoad.
        AdLoader.load(false);
    }
    //endregion

    //region public boolean onCreateOptionsMenu(Menu menu) {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The refresh item is kept so the page callbacks can switch its progress view; if a load
        // started before the menu existed, the progress view is shown right away.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading)
            updateRefreshIcon();
        return super.onCreateOptionsMenu(menu);
    }
    //endregion

    //region public void onDelayedAdLoad() {
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adFrequency = AdConfig.adFrequency;
        AdLoader.load(false);
    }
    //endregion

    //region protected void onDestroy() {
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //endregion

    //region public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back steps through WebView history while canGoBackToPage allows it; otherwise the
        // activity's normal key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
    //endregion

    //region public boolean onOptionsItemSelected(MenuItem menuItem) {
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loading currentUrl instead of reload() matters after an error: the WebView
                    // then shows about:blank, and reload() would reload the blank page rather than
                    // the failed one.
                    if (currentUrl != null)
                        webView.loadUrl(currentUrl);
                    else
                        webView.reload();
                }
                break;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
    //endregion

    //region protected void onPause() {
    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused through reflection, cookie syncing stops, and resumed turns false
        // so no error dialog opens in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    //endregion

    //region public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Pass the geolocation permission result to the pending WebView callback
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            // Other request codes, or a result with no pending geolocation request, go to the base
            // class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean permissionGranted = false;
        // An empty result, as after an interrupted request, counts as a denial; otherwise every
        // entry must be granted. For example, [GRANTED, DENIED] gives false.
        if (grantResults.length > 0) {
            permissionGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
        }
        geoCallback.invoke(geoOrigin, permissionGranted, false);
        // The pending request is cleared so a later result is not forwarded to a callback that has
        // already been answered.
        geoCallback = null;
        geoOrigin = null;
    }
    //endregion

    //region protected void onResume() {
    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onPause: the WebView resumes, cookie syncing restarts, and error dialogs may
        // show again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    //endregion

    //region public void onSaveInstanceState(Bundle outState) {
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's history into the bundle, and onCreate restores it when no page extra
        // is given.
        webView.saveState(outState);
    }
    //endregion

    //region protected void onStart() {
    @Override
    protected void onStart() {
        super.onStart();
    }
    //endregion

    //region protected void onStop() {
    @Override
    protected void onStop() {
        super.onStop();
    }
    //endregion

    //region protected void setContentView() {
    @Override
    protected void setContentView() {
        // webview_main must provide webView1 and contentAdLayout, which onCreate and
        // onDelayedAdLoad look up.
        setContentView(R.layout.webview_main);
    }
    //endregion
}
