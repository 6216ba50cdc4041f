/*
 * Hosts one WebView page in the app's toolbar activity. The first page is a bundled asset named by
 * an intent extra, a saved WebView state, or a default URL from resources. CustomWebViewClient
 * routes each navigation: special schemes become Android intents, and ordinary links either load
 * in place or, when openExternally is set, go to another app. A failed load of the current page is
 * replaced by about:blank and a retry dialog. CustomWebChromeClient answers page geolocation
 * requests by asking for runtime location permission, parking the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult answers it. Lifecycle
 * callbacks pause and resume the WebView and cookie syncing, and track whether dialogs may be
 * shown.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.annotation.NonNull;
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

import java.lang.reflect.InvocationTargetException;

public class Custompage541395 extends MivorioActivity {

    /**
     * Both location permissions are requested together with request code 1.
     * onRequestPermissionsResult allows the page only if every entry in this array was granted.
     */
    private static String[] locationPermissions;

    static {
        locationPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    int counter = -1;
    private int unusedCounter = -1;
    /**
     * When true, ordinary links are handed to another app instead of loading in this WebView. The
     * sms and smsto links then skip their own branch and follow that path too.
     */
    private boolean openExternally = false;
    /**
     * Set when a page starts and cleared when it finishes. onCreateOptionsMenu reads it so a menu
     * built during a load still shows the progress spinner.
     */
    private boolean pageLoading = false;
    MenuItem refreshItem;
    /**
     * Gates both WebView geolocation in onCreate and the prompt handler. While false, every page
     * location request is refused.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Last non-blank URL whose load started. Refresh and the Retry button load it, and
     * showConnectionError compares failing URLs against it.
     */
    private String lastUrl;
    /**
     * True between onResume and onPause. The error dialog is built only while this holds.
     */
    private boolean resumed;
    /**
     * Holds the WebView's geolocation callback and origin while a permission request or rationale
     * dialog is outstanding. Both are cleared once onRequestPermissionsResult answers.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method, or
     * one that throws, is silently skipped. Does nothing before webView is assigned.
     */
    private void invokeWebViewMethod(String methodName) {

        if (webView != null) {
            try {
                java.lang.reflect.Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Decides for each navigation whether the WebView loads it itself. Also reports load progress
     * and failures back to the activity's menu and dialog state.
     */
    private final class CustomWebViewClient extends WebViewClient {

        /**
         * Most recent URL this client handled or dispatched. When the WebView lands on
         * about:blank, the scheme of this value decides whether that link is replayed.
         */
        String lastLoadedUrl = "";

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // about:blank is excluded so that after an error swaps in the blank page, lastUrl
            // still names the page that failed and Retry can reload it.
            if (!url.equals("about:blank")) lastUrl = url;
            pageLoading = true;
            startRefreshAnimation();
        }

        /**
         * Acts only when the failing URL equals lastUrl, the page whose load started last. Errors
         * for any other URL are ignored here.
         */
        private void showConnectionError(final WebView view, final String failedUrl) {

            if (lastUrl != null && lastUrl.equals(failedUrl)) {
                // Replaces the error page with a blank one. onPageFinished then clears history so
                // Back does not return to the failed page.
                view.loadUrl("about:blank");
                // While the activity is paused or finishing, no dialog is shown, but the blank
                // page stays.
                if (resumed && !Custompage541395.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541395.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton(
                            "Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // lastUrl is read when the button is pressed, not when the dialog was
                            // built. A page start in between changes what gets retried.
                            if (lastUrl != null) {
                                view.loadUrl(lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback that gives the failing URL as a string. The request-based
            // overload below handles the same case on newer API levels.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // Only the request URL is used, and it is compared with lastUrl exactly as in the
            // older overload.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            pageLoading = false;
            if (refreshItem != null) {
                // Clearing the action view stops the spinner set by startRefreshAnimation.
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Flushes cookies from this load through the legacy sync manager created in onCreate.
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank page drops the failed page's entry, so Back goes to
            // earlier pages.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Non-empty URLs go through the scheme router. A null or empty URL is recorded and
            // blocked by returning true, so the WebView does not load it.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrlScheme(view, uri);
            } else {
                lastLoadedUrl = url;
                return true;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Same routing as the string overload, but without the empty-URL check.
            return handleUrlScheme(view, request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returns true when the navigation was handled here (an intent started, a toast shown, or
         * the link dropped) and false when the WebView should load it. Scheme branches are tested
         * first, then openExternally, then the asset and about:blank cases. Most paths update
         * lastLoadedUrl so a later about:blank can replay the link.
         */
        private boolean handleUrlScheme(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlStr = uri.toString();

            // The app-URI test runs before any scheme check. If opening fails, the user sees a
            // toast and the WebView still does not load the link.
            if (UriUtils.isAppUri(uri)) {
                if (!IntentUtils.openUri(Custompage541395.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links become a dial URI and are rewritten before the DIAL intent starts. The
                // dialer opens with the number filled in rather than placing the call.
                uri = UriConverter.rewrite(UriUtils.toDialUri(uri), 5432);
                String intentAction = "android.intent.action.DIAL";
                launchIntent(intentAction, uri, R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                uri = UriConverter.rewrite(uri, 5432);
                startExternalIntent(uri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                uri = UriConverter.rewrite(uri, 5418);
                String intentAction = "android.intent.action.VIEW";
                launchIntent(intentAction, uri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                uri = UriConverter.rewrite(uri, 5418);
                String intentAction = "android.intent.action.VIEW";
                launchIntent(intentAction, uri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                uri = UriConverter.rewrite(uri, 5432);
                String intentAction = "android.intent.action.VIEW";
                launchIntent(intentAction, uri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                uri = UriConverter.rewrite(uri, 5383);
                String intentAction = "android.intent.action.VIEW";
                launchIntent(intentAction, uri, R.string.no_app_found_to_open_url);
                return true;
            }

            // In external mode, direct links still load in this WebView. Any other URL is resolved
            // and opened in another app, with a toast if no app can handle it.
            if (openExternally) {
                Uri newUri = null;
                String newUrlStr = null;
                try {
                    if (UriUtils.isDirectLink(uri)) {
                        // Let the WebView load this URL itself.
                        lastLoadedUrl = urlStr;
                        return false;
                    }
                    newUri = UriConverter.resolve(uri);
                    newUrlStr = newUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), newUrlStr);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    // true is returned even when no activity was found, so the WebView never loads
                    // a URL meant to open elsewhere.
                    lastLoadedUrl = newUrlStr;
                    return true;
                } catch (final Exception e) {
                    // Ignore exceptions.
                }

                // Show a toast and take no further action.
                if (UriUtils.isDirectLink(uri)) {
                    // These toasts are reached only after an exception in the try block. Their
                    // wording depends on how far resolution got.
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
                } else if (newUri != null) {
                    // newUri is set when resolve succeeded but opening threw something other than
                    // ActivityNotFoundException. In that case the resolved address is shown and
                    // recorded.
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(newUri)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = newUrlStr;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                // The remaining cases also return true, blocking the load.
                lastLoadedUrl = urlStr;
                return true;
            }

            // The WebView loads this one asset directory URL itself.
            if ("file:///android_asset/webkit/".equals(urlStr)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlStr)) {
                // We have arrived on an about:blank page so try and recover from a bad link
                uri = Uri.parse(lastLoadedUrl);
                // A link is replayed only if its scheme has a branch above. For example,
                // lastLoadedUrl "geo:0,0?q=cafe" goes through the geo branch again, while an http
                // address is not reloaded.
                boolean isUriReload = false;
                if (uri != null) {
                    scheme = uri.getScheme();
                    // These schemes are sent back through handleUrlScheme; anything else is ignored
                    // and the current page stays. Keep this list in step with the scheme branches
                    // above.
                    isUriReload = ("mivorio".equals(scheme)
                            || "tel".equals(scheme)
                            || "mailto".equals(scheme)
                            || "geo".equals(scheme)
                            || "market".equals(scheme)
                            || "vnd.youtube".equals(scheme)
                            || "sms".equals(scheme)
                            || "smsto".equals(scheme));
                }
                if (isUriReload) {
                    handleUrlScheme(view, uri);
                }
                // true is returned whether or not a replay happened, so this path never loads the
                // blank page.
                return true;
            }

            // Ordinary links load in place and are remembered for about:blank recovery.
            lastLoadedUrl = urlStr;
            return false;
        }

        /**
         * Records the URI before launching, so recovery can replay it even if no app handles it.
         * On failure it shows errMessage unless that is 0, and returns false. The callers here
         * ignore the result.
         */
        private boolean launchIntent(String intentAction, Uri uri, int errMessage) {

            lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(intentAction, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errMessage != 0) {
                    Toast.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchIntent, but the intent comes from IntentUtils.createIntent using the URI and
         * scheme. Failure always shows the generic no-app toast.
         */
        private boolean startExternalIntent(Uri uri, String scheme) {

            lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * Handles storage quota growth and geolocation prompts for pages in the WebView.
     */
    private final class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

            // Grants twice the page's estimate. For example, an estimate of 5 MB allows 10 MB,
            // which leaves headroom before the next request.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * The origin is allowed at once when both location permissions are held. Otherwise the
         * callback is stored and the user is asked, and the answer comes through the dialog
         * listeners or onRequestPermissionsResult. Each call passes retain false, so the WebView
         * asks again on later requests.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            if (geolocationEnabled) {
                final boolean remember = false;
                if (ContextCompat.checkSelfPermission(Custompage541395.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage541395.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // We already have app permission to access location - allow.
                    callback.invoke(origin, true, remember);
                } else {
                    // Stored on the activity because the system permission result arrives in
                    // onRequestPermissionsResult, not in this method.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // A rationale dialog comes first when Android says it should be shown for
                    // either permission. OK then requests both permissions, while Cancel or
                    // dismissing the dialog refuses the origin.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage541395.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage541395.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage541395.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage541395.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();
                    } else {
                        // With no rationale needed, the system dialog is requested directly, using
                        // the same request code 1 that onRequestPermissionsResult checks.
                        ActivityCompat.requestPermissions(Custompage541395.this, locationPermissions, 1);
                    }
                }
            } else {
                // With geolocation off, the origin is refused without asking and the refusal is
                // not retained.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Assigned in onCreate from the layout. invokeWebViewMethod and the refresh handler check it
     * for null, while onKeyDown and onSaveInstanceState use it directly.
     */
    WebView webView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage541395_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Configures the WebView, sends downloads to other apps, picks the first page, then loads ads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage541395_activity_title);

        // This instance must exist before onPageFinished, onPause or onResume call getInstance.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are kept under the app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and third-party cookie settings exist only from Lollipop, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives both the zoom settings and the wide-viewport overview layout. The
        // on-screen zoom buttons stay hidden, so only pinch zoom appears.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // The WebView does not save downloads itself. The URL goes to an app for its MIME type,
        // then to a general URL opener, then a toast if neither exists.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (final android.content.ActivityNotFoundException ex) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (android.content.ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        // With no extra, a saved WebView state is restored on recreation so the page and history
        // survive. Only a fresh start loads the default URL from resources.
        if (url == null || url.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                url = getString(R.string.Custompage541395_webview_content);
                webView.loadUrl(url);
            }
        } else {
            url = "file:///android_asset/Custompage541395" + url;
            webView.loadUrl(url);
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.type;
        AdLoader.load(false);
    }

    @Override
    public void onDelayedAdLoad() {

        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.type;
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the WebView client can switch the refresh item to a spinner and back.
        refreshItem = menu.findItem(R.id.refresh);
        // If a page started loading before the menu existed, startRefreshAnimation had no item to
        // change, so the spinner is applied now.
        if (pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Replaces the refresh icon with a progress layout. It does nothing before the menu is
     * created, because refreshItem is still null.
     */
    protected final void startRefreshAnimation() {

        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through WebView history while canGoBackToPage allows it, and only then goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refresh loads lastUrl rather than the current page, so after an error swapped in
        // about:blank it reloads the failed page. reload() is used only when no page has started
        // yet.
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses WebView work through reflection and stops cookie syncing while the activity is
        // not in the foreground.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 1 with a pending callback and origin is handled here. Other results go
        // to the superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean allow = true;
            // Every result must be granted. For example, fine granted but coarse denied gives
            // allow false, and an empty result array is also a refusal.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }
                }
            } else {
                allow = false;
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, allow, false);
            // Cleared so a later result with code 1 cannot invoke an already answered callback.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Mirrors onPause: it resumes WebView work, restarts cookie syncing and allows the error
        // dialog again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saves WebView history and page so onCreate can restore them when no navigation extra is
        // given.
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
}
