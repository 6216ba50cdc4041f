/*
 * Shows a WebView page inside the app's toolbar activity and decides where each link goes.
 * onCreate configures the WebView and picks the first page from an intent extra, saved state or a
 * string resource. AppWebViewClient tracks the current page in pageUrl, toggles the refresh
 * spinner through pageLoading and refreshMenuItem, and swaps a failed main page for about:blank
 * with a retry dialog. handleUrlOverride sends app schemes such as tel, mailto or geo to other
 * apps and lets ordinary links load in place. AppChromeClient answers page location requests,
 * parking the WebView callback in two fields until onRequestPermissionsResult delivers the runtime
 * permission answer.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import java.lang.reflect.Method;

public class Custompage670564 extends MivorioActivity {

    /**
     * Both location permissions are requested together, and onRequestPermissionsResult treats the
     * request as granted only if every entry in this array was granted.
     */
    private final static String[] locationPermissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static ThemeChecker navigationHelper = new ThemeChecker();

    MenuItem refreshMenuItem;
    WebView webView;
    /**
     * -1 is the starting value.
     */
    int lastErrorCode = -1;
    /**
     * Set true in onResume and false in onPause; handleLoadError shows its retry dialog only while
     * this is true.
     */
    private boolean resumed;
    /**
     * URL of the last page that started loading, excluding about:blank, so refresh and retry
     * return to the real page rather than the error placeholder.
     */
    private String pageUrl;
    private int pendingCode = -1;
    /**
     * When false, sms and smsto links are sent to an intent early in handleUrlOverride; when true,
     * other links go through the fallback branch there.
     */
    private boolean externalLinkHandling = false;
    private boolean pageLoading = false;
    /**
     * Starts false; onCreate reads it once when configuring the WebView, and the chrome client
     * reads it on each location prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Starts true; onCreate copies it into all four zoom and viewport settings, so changing it
     * later has no effect on a WebView that is already set up.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds the WebView's pending location callback and its origin between
     * onGeolocationPermissionsShowPrompt and onRequestPermissionsResult; both are cleared once the
     * answer is delivered.
     */
    private GeolocationPermissions.Callback geoPermissionCallback = null;
    private String geoPermissionOrigin = null;

    /**
     * Calls a public no-argument WebView method chosen by name through reflection, so onPause and
     * onResume can forward lifecycle calls; a missing method or a failing call is swallowed and
     * nothing happens.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Replaces the refresh icon with a progress layout; this is a no-op until onCreateOptionsMenu
     * has stored the menu item.
     */
    protected final void showRefreshIndicator() {
        if (this.refreshMenuItem != null) {
            MenuItemCompat.setActionView(this.refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage670564_activity_title);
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
        // Parent navigation is offered only when the shared ThemeChecker reports the "material"
        // theme for this activity.
        return this.navigationHelper.isTheme(this, "material");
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

        setToolbarTitle(R.string.Custompage670564_activity_title);

        // The cookie sync manager must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance().
        android.webkit.CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new AppChromeClient());
        if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new AppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points the WebView database storage at the app's own databases directory, built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // From API 21, mixed http content is allowed in compatibility mode and third-party cookies
        // are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden in every
        // case.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(this.zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app: first a VIEW intent with the server's MIME
                // type, then IntentLauncher.openUri on the bare URL, and a toast only if both find
                // no activity.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUri(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String pageURL = "";

        final Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which the check below treats
            // like an empty string.
            pageURL = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (pageURL != null && !pageURL.equals("")) {
            final String url = "file:///android_asset/Custompage670564" + pageURL;
            webView.loadUrl(url);
        } else {
            if (savedInstanceState != null) {
                // Pairs with webView.saveState in onSaveInstanceState; it applies only when no
                // page extra was supplied, so an extra always wins over restored history.
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage670564_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        int adConfigValue = AdSettings.AdConfig.value;
        // Loads the ad with false; onDelayedAdLoad repeats these same steps.
        AdLoader.loadAd(false);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        this.refreshMenuItem = menu.findItem(R.id.refresh);
        // The menu can be created after a page has already started loading, so the spinner is
        // restored here from pageLoading instead of waiting for the next onPageStarted.
        if (this.pageLoading) {
            showRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.loadAd(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key steps back through WebView history when canGoBackToPage allows it and
        // consumes the event; otherwise the activity's normal back handling runs.
        if (((keyCode == android.view.KeyEvent.KEYCODE_BACK) && canGoBackToPage(this.webView))) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.refresh):
                if (webView != null) {
                    // Reloading pageUrl rather than calling reload() matters after an error, when
                    // the WebView is showing about:blank; reload() is used only before any real
                    // page has started.
                    if (pageUrl != null) {
                        webView.loadUrl(pageUrl);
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
    protected void onPause() {
        super.onPause();
        // WebView pause and cookie syncing are stopped while the activity is not visible; onResume
        // restarts both.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        // Request code 1 is the code passed to requestPermissions by the chrome client; other
        // codes, or a result with no parked callback, go to the superclass.
        if (requestCode == 1 && this.geoPermissionCallback != null && this.geoPermissionOrigin != null) {
            boolean granted = false;
            // An empty result array, as when the request is interrupted, leaves granted false. Any
            // single denied entry also denies, for example {GRANTED, DENIED} gives false.
            if (grantResults.length > 0) {
                granted = true;
                for (final int g : grantResults) {
                    if (g != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            // The last argument false means the WebView does not remember the decision, so the
            // page prompts again on a later request.
            this.geoPermissionCallback.invoke(this.geoPermissionOrigin, granted, false);
            this.geoPermissionCallback = null;
            this.geoPermissionOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores back/forward history so onCreate can restore it when the activity is recreated
        // without a page extra.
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
        setContentView(R.layout.webview_main);
    }

    /**
     * Handles two browser-side requests from the page: storage quota growth and location access.
     */
    private final class AppChromeClient extends WebChromeClient {

        @Override
        public final void onExceededDatabaseQuota(
                final String url,
                final String databaseIdentifier,
                final long currentQuota,
                final long estimatedSize,
                final long totalUsedQuota,
                final WebStorage.QuotaUpdater quotaUpdater) {
            // increase the quota
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With location disabled the page is refused immediately, without any system prompt.
            if (Custompage670564.this.geolocationEnabled) {
                final boolean hasFine = ContextCompat.checkSelfPermission(Custompage670564.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                final boolean hasCoarse = ContextCompat.checkSelfPermission(Custompage670564.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Both fine and coarse permission must already be held to grant without asking.
                if (hasFine && hasCoarse) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // The callback is parked in fields because the answer arrives later in
                // onRequestPermissionsResult or in the dialog listeners below.
                Custompage670564.this.geoPermissionCallback = callback;
                Custompage670564.this.geoPermissionOrigin = origin;
                // When the system says a rationale should be shown, the user first sees an
                // explanation dialog; OK requests the permissions, while Cancel or dismissing the
                // dialog denies the page.
                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Custompage670564.this, Manifest.permission.ACCESS_FINE_LOCATION) || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Custompage670564.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    final String message = getString(R.string.location_permission_request);
                    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    android.support.v4.app.ActivityCompat.requestPermissions(Custompage670564.this, Custompage670564.locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Custompage670564.this.geoPermissionCallback.invoke(Custompage670564.this.geoPermissionOrigin, false, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            Custompage670564.this.geoPermissionCallback.invoke(Custompage670564.this.geoPermissionOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage670564.this).setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                } else {
                    android.support.v4.app.ActivityCompat.requestPermissions(Custompage670564.this, Custompage670564.locationPermissions, 1);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Tracks page loading state, turns failed main-page loads into a retry dialog, and routes link
     * navigation through handleUrlOverride.
     */
    private final class AppWebViewClient extends WebViewClient {

        /**
         * Last navigation target seen by the link handler; the about:blank branch of
         * handleUrlOverride reads it to decide whether to replay an app link.
         */
        String lastRequestedUrl = "";

        @Override
        public final void onLoadResource(
                final WebView view,
                final String url) {
        }

        @Override
        public final void onPageFinished(
                final WebView view,
                final String url) {
            // Clearing the action view restores the normal refresh icon that onPageStarted
            // replaced with a spinner.
            pageLoading = false;
            if (Custompage670564.this.refreshMenuItem != null) {
                MenuItemCompat.setActionView(Custompage670564.this.refreshMenuItem, null);
            }
            CookieSyncManager.getInstance().sync();
            // After the error placeholder finishes, history is cleared, so the back key cannot
            // return to the failed page or the blank one.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(
                WebView view,
                String url,
                Bitmap favicon) {
            // about:blank is not stored, so pageUrl keeps pointing at the page that failed and
            // retry or refresh can load it again.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            pageLoading = true;
            showRefreshIndicator();
        }

        @Override
        public final void onReceivedError(
                final WebView view,
                final int errorCode,
                final String description,
                final String requestedUrl) {
            // The legacy and API 23+ error callbacks both reduce to the failing URL and share one
            // handler.
            handleLoadError(view, requestedUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(
                final WebView view,
                final WebResourceRequest request,
                final WebResourceError errorResponse) {
            errorResponse.getErrorCode();
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedSslError(
                final WebView view,
                final SslErrorHandler handler,
                final SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(
                final WebView view,
                String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return this.handleUrlOverride(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((url != null) && !url.equals("")) {
                return handleUrlOverride(view, Uri.parse(url));
            }
            lastRequestedUrl = url;
            return true;
        }

        private void handleLoadError(final WebView view, String url) {
            // Only a failure of the current main page reacts; errors for other URLs, such as a
            // failed image, are ignored because they do not match pageUrl.
            if (Custompage670564.this.pageUrl != null && Custompage670564.this.pageUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is skipped while the activity is paused or finishing, since an alert
                // cannot be attached to a window that is not showing; the blank page is still
                // loaded.
                if (Custompage670564.this.resumed) {
                    if (!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage670564.this);
                        builder.setTitle("No Internet connection");
                        builder.setMessage("Please check your connection and try again.");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialog, int id) {
                                if (Custompage670564.this.pageUrl != null) {
                                    // Retry reloads the stored page URL, read when the button is
                                    // pressed rather than when the dialog was built.
                                    view.loadUrl(Custompage670564.this.pageUrl);
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        }

        /**
         * Returning true means the app handled the URI and the WebView must not load it. Returning
         * false lets the WebView load it. lastRequestedUrl records each target so the about:blank
         * branch can replay an app link. The order matters: the tel, mailto, geo, market and
         * vnd.youtube branches are checked before the externalLinkHandling branch, so they always
         * go to an intent. sms and smsto reach that branch only when externalLinkHandling is true.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();
            // Any URI that UriUtils.isExternal accepts is handled before every scheme test,
            // whatever its scheme; a failed launch only shows a toast, and the WebView still does
            // not load it.
            if (UriUtils.isExternal(uri)) {
                if (!IntentLauncher.tryOpen(Custompage670564.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastRequestedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is converted by UriUtils.toDialUri and sent with ACTION_DIAL, which
                // opens the dialer with the number filled in instead of placing the call.
                launchIntentWithAction(Intent.ACTION_DIAL, IntentFactory.create(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Custompage670564.this.externalLinkHandling && (
                    "sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentFactory.create(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithAction(Intent.ACTION_VIEW, IntentFactory.create(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithAction(Intent.ACTION_VIEW, IntentFactory.create(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithAction(Intent.ACTION_VIEW, IntentFactory.create(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithAction(Intent.ACTION_VIEW, IntentFactory.create(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Custompage670564.this.externalLinkHandling) {
                Uri targetUri = null;
                String targetUrl = null;
                try {
                    // Unsupported URIs go back to the WebView instead of being sent to another
                    // app.
                    if (UriUtils.isUnsupported(uri)) {
                        // let the WebView load it itself
                        this.lastRequestedUrl = url;
                        return false;
                    }
                    // Otherwise a fallback URI is built from the link and opened with another app;
                    // a missing app only produces a toast, and the link is still consumed.
                    targetUri = IntentFactory.createFallback(uri);
                    targetUrl = targetUri.toString();
                    try {
                        IntentLauncher.openUri(view.getContext(), targetUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastRequestedUrl = targetUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isUnsupported(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayString(uri))), Toast.LENGTH_SHORT).show();
                        this.lastRequestedUrl = url;
                        return true;
                    } else if (targetUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(targetUri)), Toast.LENGTH_SHORT).show();
                        this.lastRequestedUrl = targetUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        this.lastRequestedUrl = url;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Handles the about:blank placeholder that handleLoadError loads. If the last
                // recorded target used an app scheme, that target goes back through this handler.
                // Otherwise it is ignored: the blank navigation is cancelled and the current page
                // stays.
                final Uri lastRequestedUri = Uri.parse(this.lastRequestedUrl);
                // Replay happens only for the app schemes listed here, checked against the last
                // recorded target; for example a last target of "mailto:x" is sent to an email app
                // again, while an http target is ignored.
                if (lastRequestedUri != null) {
                    final String lastScheme = lastRequestedUri.getScheme();
                    if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        this.handleUrlOverride(view, lastRequestedUri);
                        return true;
                    }
                }
                return true;
            } else {
                // Ordinary links load in the WebView and become lastRequestedUrl, so a later
                // about:blank no longer replays an earlier app link.
                this.lastRequestedUrl = url;
                return false;
            }
        }

        /**
         * Records the target before trying, so a later about:blank sees it even if the launch
         * fails. The intent comes from IntentLauncher.createIntent with the scheme, and any
         * exception ends in the generic no-app toast.
         */
        private boolean launchIntentForUri(Uri target, String theScheme) {
            this.lastRequestedUrl = target.toString();
            try {
                Intent intent = IntentLauncher.createIntent(target, theScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
            }
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }

        /**
         * Same recording rule as launchIntentForUri, but it builds a plain intent from the given
         * action and URI. A failMsgId of 0 suppresses the toast, and any exception from
         * startActivity counts as failure.
         */
        private boolean launchIntentWithAction(String theAction, Uri target, int failMsgId) {
            this.lastRequestedUrl = target.toString();
            try {
                Intent intent = new Intent(theAction, target);
                startActivity(intent);
                return true;
            } catch (Exception e) {
            }
            if (failMsgId != 0) {
                Toast.makeText(getApplicationContext(), failMsgId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
