/*
 * Shows one page in an embedded WebView: a bundled asset page named by an intent extra, a saved
 * history, or a URL from a string resource. PageWebViewClient records the page being loaded in
 * currentUrl and sets the loading flag, which drives the refresh spinner in the toolbar menu. It
 * also sends link clicks to other apps by scheme or lets the WebView load them. When the current
 * page fails, it shows about:blank and, while the activity is resumed, offers a retry dialog.
 * PageChromeClient answers location prompts, holding the WebView callback in geoCallback and
 * geoOrigin until onRequestPermissionsResult completes it.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import java.lang.reflect.Method;

public class Custompage849452 extends MivorioActivity {
    // requestCode for runtime permissions request dialog
    private static final int LOCATION_PERMISSIONS_REQUEST = 1;

    int unusedCode = -1;
    private int pendingCode = -1;
    /**
     * When true, sms and smsto links skip launchUri, and any URI without a fixed scheme goes to
     * the branch of handleUrlOverride that converts it and opens it through IntentLauncher. The
     * field is private and set only here, so it stays false.
     */
    private boolean handleSchemesInternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it so that a
     * menu inflated during a load still shows the progress view.
     */
    private boolean loading = false;
    /**
     * Private and only set here, so onCreate never turns on WebView geolocation and
     * PageChromeClient refuses every prompt before reaching the runtime permission path.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for five zoom and viewport settings in onCreate, so pinch zoom and overview mode
     * are on or off together.
     */
    private boolean zoomEnabled = true;
    /**
     * Last URL whose load started, excluding about:blank, and null before the first page starts.
     * Refresh and Retry reload it, and showConnectionError only acts on failures of this exact
     * URL.
     */
    private String currentUrl;
    // Location runtime permission request params

    private GeolocationPermissions.Callback geoCallback = null;
    /**
     * Paired with geoCallback: both are set just before a runtime request is issued and both are
     * cleared once onRequestPermissionsResult has answered the page.
     */
    private String geoOrigin = null;
    WebView webView;


    /**
     * Both location permissions are requested together under LOCATION_PERMISSIONS_REQUEST, and
     * onRequestPermissionsResult grants access only if every one of them is granted.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * True between onResume and onPause. showConnectionError checks it so an error dialog is never
     * built while the activity is in the background.
     */
    private boolean resumed;

    // Used to check whether the parent activity is reachable

    private static MivorioActivity.ActivityHelper reachabilityChecker = new MivorioActivity.ActivityHelper();
    /**
     * Null until onCreateOptionsMenu runs, so showRefreshProgress and onPageFinished both check it
     * before swapping the action view.
     */
    MenuItem refreshItem;

    /**
     * Calls a public no-argument WebView method by name through reflection. Does nothing if
     * webView is null, and ignores a missing method or a failed call. onPause and onResume pass
     * "onPause" and "onResume" here.
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method getMethod = WebView.class.getMethod(methodName);
                getMethod.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage849452_activity_title);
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
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Replaces the refresh icon with the progress layout. onPageFinished undoes this by setting
     * the action view back to null.
     */
    protected final void showRefreshProgress() {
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
        super.setToolbarTitle(R.string.Custompage849452_activity_title);

        // The sync manager must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance().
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
        // Web SQL databases are stored in the app's private data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // From Lollipop on, the WebView loads mixed content in compatibility mode and accepts
        // third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // With zoomEnabled true, pinch zoom works without on-screen buttons, and pages open zoomed
        // out to fit a wide viewport.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads go to other apps, tried in order: an ACTION_VIEW intent typed with the
        // server's MIME type, then IntentLauncher.openUrl with the bare URL. A toast appears only
        // if neither finds an activity.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String pageName = "";
        if (getIntent() != null) {
            pageName = getIntent().getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (pageName != null && !pageName.equals("")) {
            String pageUrl = "file:///android_asset/Custompage849452" + pageName;
            webView.loadUrl(pageUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            final String webviewContent = getString(R.string.Custompage849452_webview_content);
            webView.loadUrl(webviewContent);
        }

        // Requests an ad through AdLoader with false. onDelayedAdLoad repeats the same steps.
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is stored so page callbacks can swap its action view. If a load started before
        // the menu existed, the spinner is applied now.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showRefreshProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Navigate back in the WebView history when possible
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Loading currentUrl rather than calling reload matters after an error: the WebView then
        // shows about:blank, but currentUrl still holds the failed page, so refresh asks for that
        // page again.
        if (itemId == R.id.refresh) {
            if (webView != null) {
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
        // Pauses WebView work and cookie syncing. Clearing resumed stops showConnectionError from
        // opening dialogs until onResume.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Handles only the location request, and only while a callback is waiting. Any other
        // result goes to the superclass.
        if (requestCode == LOCATION_PERMISSIONS_REQUEST &&
                geoCallback != null && geoOrigin != null) {
            // Access needs every entry granted. For example, {GRANTED, DENIED} gives false, and an
            // empty array, as from an interrupted request, also counts as denied.
            boolean permissionGranted = false;
            if (grantResults.length > 0) {
                permissionGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
            }
            // The last argument false means the answer is not remembered, so the page's next
            // location request prompts again. Clearing the pair afterwards keeps a later result
            // from answering twice.
            geoCallback.invoke(geoOrigin, permissionGranted, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reverses onPause: resumes the WebView and cookie syncing, and allows connection error
        // dialogs again.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the state of the WebView before Android destroys the Activity.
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
        // The layout must contain the webView1 and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    // Manages the behavior when URLs are loaded
    private final class PageWebViewClient extends WebViewClient {

        /**
         * Last URI that handleUrlOverride sent to another app or let the WebView load. The
         * about:blank branch reads it to dispatch an external scheme again.
         */
        String lastUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state, restores the refresh icon and writes cookies to storage.
            // Clearing history on about:blank leaves no earlier entry for the back key to step
            // into.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            // If there's an error message on the stack in "about:blank" then clear it
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // about:blank is skipped so the error page never replaces the URL that Retry and
            // refresh reload.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            showRefreshProgress();
        }

        @SuppressWarnings("deprecation")
        @Override
        @SuppressLint("NewApi")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback. Both overloads pass the failing URL to showConnectionError,
            // which ignores anything but currentUrl.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int code = error.getErrorCode();
            // Failing subresources such as images or scripts usually have URLs other than
            // currentUrl, so they are ignored and only a failed main page shows the error.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are left to the default handling, which cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer callback. Both overloads go through handleUrlOverride, where true means the
            // WebView must not load the URL itself.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A null or empty URL is blocked, and that value is stored in lastUrl.
            if (url != null && !url.equals("")) {
                return handleUrlOverride(view, Uri.parse(url));
            }
            else {
                lastUrl = url;
                return true;
            }
        }

        /**
         * Stores the URI in lastUrl before trying, so a failed launch is remembered too. Any
         * exception from startActivity becomes a toast with the given string resource, which is
         * skipped when error is 0. Returns whether an activity started.
         */
        private boolean launchIntent(String action, Uri uri, int error) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (error != 0) {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchIntent, but IntentLauncher builds the intent for the scheme, and a failure
         * always shows the no-app toast.
         */
        private boolean launchUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            // Check if browser must handle this URL exclusively
            if (UriUtils.requiresBrowser(uri)) {
                if (!IntentLauncher.openInBrowser(Custompage849452.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            // Hand special schemes to matching apps
            if ("tel".equals(scheme)) {
                launchIntent("android.intent.action.DIAL", IntentFactory.applyCode(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!handleSchemesInternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUri(IntentFactory.applyCode(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.applyCode(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.applyCode(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.applyCode(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                launchIntent("android.intent.action.VIEW", IntentFactory.applyCode(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (handleSchemesInternally) {
            	String uriText = null;
            	Uri androidUri = null;
                try {
                    if (UriUtils.isWebViewUri(uri)) {
                        lastUrl = uriString;
                        return false;
                    }
                    androidUri = IntentFactory.toAndroidUri(uri);
                    uriText = androidUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), uriText);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = uriText;
                    return true;
                } catch (Exception ex) {
                    if (UriUtils.isWebViewUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                        return true;
                    }
                    if (androidUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(androidUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriText;
                        return true;
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                    lastUrl = uriString;
                    return true;
                }
            }
            else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(uriString)) {
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String sheme = lastUri.getScheme();
                    if ("mivorio".equals(sheme) || "tel".equals(sheme) || "mailto".equals(sheme) || "geo".equals(sheme) || "market".equals(sheme) || "vnd.youtube".equals(sheme) || "sms".equals(sheme) || "smsto".equals(sheme)) {
                        handleUrlOverride(view, lastUri);
                        return true;
                    }
                }
                return true;
            }
            lastUrl = uriString;
            return false;
        }

        /**
         * Only failures of currentUrl are handled. The page becomes about:blank even if no dialog
         * can be shown, and the dialog needs a resumed, non-finishing activity for a valid window.
         * Retry works because about:blank never overwrites currentUrl.
         */
        private void showConnectionError(final WebView view, String failingUrl) {
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }
            view.loadUrl("about:blank");
            if (!resumed || isFinishing()) {
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage849452.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
            builder.create().show();
            return;
        }
    }

    // Handles database quota and geolocation prompts
    private final class PageChromeClient extends WebChromeClient {

        /**
         * Answers each quota request with twice the page's estimate. For example, an estimate of 1
         * MB gives a 2 MB quota.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Ensure enough quota is allocated for local storage
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        /**
         * Refuses at once when geolocation is off and allows at once when both permissions are
         * held. Otherwise it stores the callback, then shows a rationale dialog or requests the
         * permissions directly.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            if (ContextCompat.checkSelfPermission(Custompage849452.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage849452.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }
            // These must be set before any request, because onRequestPermissionsResult handles the
            // result only when both are non-null.
            geoCallback = callback;
            geoOrigin = origin;
            if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage849452.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage849452.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String message = getString(R.string.location_permission_request);
                // OK starts the system request, whose result arrives in
                // onRequestPermissionsResult. Cancel, and dismissing the dialog through the cancel
                // listener, refuse the origin at once.
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Custompage849452.this, locationPermissions, LOCATION_PERMISSIONS_REQUEST);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                geoCallback.invoke(geoOrigin, false, false);
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(Custompage849452.this).
                        setMessage(message).
                        setPositiveButton(R.string.ok, listener).
                        setNegativeButton(R.string.cancel, listener).
                        setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        }).
                        create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(Custompage849452.this, locationPermissions, LOCATION_PERMISSIONS_REQUEST);
                // The callback is invoked in onRequestPermissionsResult
            }
        }
    }
}
