/*
 * Shows a web page in a WebView, loading a bundled asset named by the launching intent, else the
 * saved WebView state, else a default URL from resources. AppWebViewClient routes each navigation:
 * internal links, dialer, SMS, mail, map, store and video schemes go to other activities through
 * intents; when openExternally is set, non-local pages go to a browser; anything else loads in
 * place. onPageStarted and onPageFinished share loading and currentUrl with the options menu,
 * which shows a progress view while loading and reloads currentUrl on refresh. AppChromeClient and
 * onRequestPermissionsResult share locationCallback and locationOrigin, so a page's location
 * prompt waits for the runtime permission result.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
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
import java.lang.reflect.Method;

public class Custompage496444 extends MivorioActivity {
    /**
     * Set true in onResume and false in onPause; showErrorDialog reads it so the error dialog only
     * appears while the activity is in the foreground.
     */
    private boolean resumed;

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage496444_activity_title);

        // The instance must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance(), and onCreate runs before all of them.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new AppChromeClient());
        // The same flag gates onGeolocationPermissionsShowPrompt; while it is false every location
        // request from a page is answered with a denial there.
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new AppWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //noinspection deprecation
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, so a package "a.b" stores web databases under
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode and the third-party cookie switch exist only from API 21, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives all five zoom settings together, while the on-screen zoom buttons stay
        // hidden even when pinch zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {

                // A download is handed to whatever app handles its MIME type; if none exists the
                // URL goes to a browser, and if that fails too only a toast is shown.
                Intent i = new Intent(Intent.ACTION_VIEW); 
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    //if the mimetype is not supported by the system, we will open it in a browser (outside of the app)
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        String webviewContentPage5 = "";

        Intent i = getIntent();
        if (i != null) {
            // getStringExtra returns null when the extra is absent, which the check below treats
            // like an empty page name.
            webviewContentPage5 = i.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        String assetUrl = null;
        if (webviewContentPage5 != null && !webviewContentPage5.equals("")) {
            assetUrl = "file:///android_asset/Custompage496444" + webviewContentPage5;
            // A path that climbs out with ".." is dropped, and the activity falls back to the
            // saved state or the default URL.
            if (!staysInAssetFolder(assetUrl)) {
                assetUrl = null;
            }
        }

        // Order of precedence: an intent-supplied asset page wins over a saved state, and a saved
        // state wins over the default URL.
        if (assetUrl != null) {
            webView.loadUrl(assetUrl);
        }
        else {
            if (savedInstanceState != null) {
                // Reads back what onSaveInstanceState wrote with webView.saveState into the same
                // bundle.
                webView.restoreState(savedInstanceState);
            }
            else {
                webView.loadUrl(getString(R.string.Custompage496444_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.AdConfig.mode;
        AdLoader.load(false);

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.AdConfig.mode;
        AdLoader.load(false);
    }

    /**
     * Last page URL seen by onPageStarted other than about:blank; refresh, the Retry button and
     * showErrorDialog all depend on it.
     */
    private String currentUrl;
    int pageIndex = -1;
    private int requestCode = -1;
    /**
     * When true, handleUrl skips its SMS mapping and sends every non-local URL to an external
     * browser instead of loading it here.
     */
    private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it because the
     * menu can be created after a page has already started loading.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, which is why every use checks it first.
     */
    MenuItem refreshItem;

    /**
     * Replaces the refresh icon with a progress layout; before the menu exists the call does
     * nothing and onCreateOptionsMenu restarts it later.
     */
    final protected void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

    private static boolean staysInAssetFolder(String url) {
        Uri uri = Uri.parse(url);
        for (String segment : uri.getPathSegments()) {
            for (String part : segment.split("\\\\")) {
                if ("..".equals(part.trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage496444_activity_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            if (webView != null) {
                // Loading currentUrl instead of reloading means that after an error replaced the
                // page with about:blank, refresh fetches the failed page again rather than the
                // blank one.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history when canGoBackToPage allows it; only otherwise
        // does the key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it; a lookup or call failure
     * is swallowed, so a WebView lacking that method is simply left alone.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the WebView and stops cookie syncing; onResume reverses both steps.
        invokeWebViewMethod("onPause");
        
        CookieSyncManager.getInstance().stopSync();

        resumed = false;
    }

    private final class AppChromeClient extends WebChromeClient {

        /**
         * Denies at once when geolocation is off and grants at once when both location permissions
         * are held. Otherwise the callback and origin are parked in fields and permission is
         * requested with code 1, either directly or after a rationale dialog; OK starts the
         * request, while Cancel or dismissing the dialog answers the page with a denial. The final
         * false argument asks WebView not to remember the answer.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage496444.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(Custompage496444.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    locationCallback = callback;
                    locationOrigin = origin;

                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage496444.this, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage496444.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        OnClickListener onClickListener = new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage496444.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        locationCallback.invoke(locationOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        String rationale = getString(R.string.location_permission_request);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage496444.this);
                        builder.setMessage(rationale).setPositiveButton(R.string.ok, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                locationCallback.invoke(locationOrigin, false, false);
                            }
                        }).create().show();

                    } else {
                        ActivityCompat.requestPermissions(Custompage496444.this, locationPermissions, 1);
                    }
                } else {
                    // We already have permission, so handle as normal
                    callback.invoke(origin, true, false);
                }

            } else {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates, so an estimate of 1 MB raises the quota to
            // 2 MB.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }
    }

    /**
     * Both permissions are requested together, so a completed request returns two grant results.
     */
    private static String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Pending location prompt, filled by AppChromeClient and answered and cleared by
     * onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;

    /**
     * Code 1 matches the requestPermissions calls above. The page is granted location only if
     * results came back and every one is granted: [GRANTED, DENIED] gives false, and an empty
     * array, as from an interrupted request, also gives false. Clearing the fields afterwards
     * sends any later code-1 result with no prompt waiting to the parent class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (locationCallback != null && locationOrigin != null) {
                    boolean grantHack = false;
                    if (grantResults.length > 0) {
                        boolean allGranted = true;
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                                break;
                            }
                        }
                        grantHack = allGranted;
                    }
                    locationCallback.invoke(locationOrigin, grantHack, false);
                    // Reset for future use
                    locationCallback = null;
                    locationOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");
        
        // Resumes the WebView and cookie syncing paused in onPause; the flag then allows error
        // dialogs again.
        CookieSyncManager.getInstance().startSync();

        resumed = true;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the back-forward history in the same bundle that onCreate passes to restoreState.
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

    private final class AppWebViewClient extends WebViewClient {
        /**
         * Last URL handled or dispatched; the about:blank branch of handleUrl reads it to replay a
         * scheme link.
         */
        String lastUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        /**
         * Both shouldOverrideUrlLoading overloads funnel into handleUrl, so routing rules live in
         * one place.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri requestUri = request.getUrl();
            return handleUrl(view, requestUri);
        }

        /**
         * Records the URI before dispatch so a following about:blank navigation can replay it.
         */
        private boolean startUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();

            return handleUriIntent(uri, scheme);
        }

        /**
         * Any exception while building or starting the intent shows a toast and returns false, not
         * only a missing handler.
         */
        private boolean handleUriIntent(Uri uri, String scheme) {
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * An errorResId of 0 suppresses the toast; the caller still gets false on failure.
         */
        private boolean startActionIntent(String action, Uri uri, int errorResId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorResId != 0) {
                    Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URL itself and false to let it load.
         * Checks run in order: internal links, fixed scheme mappings, the openExternally branch,
         * the WebKit asset page, about:blank, and finally a normal load.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isInternalLink(uri)) {
                if (!IntentLauncher.openInternalLink(Custompage496444.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            //os-independent Mappings

            if ("tel".equals(scheme)) {
                // DIAL opens the dialer with the number filled in instead of calling; the URI is
                // normalized before adjustment, unlike the other schemes.
                startActionIntent("android.intent.action.DIAL", IntentFactory.adjust(UriUtils.normalize(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // SMS links take this path only when openExternally is false; otherwise they reach the
            // branch below like any other URL.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startUriIntent(IntentFactory.adjust(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.adjust(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.adjust(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.adjust(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startActionIntent("android.intent.action.VIEW", IntentFactory.adjust(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // Local URIs still load in the WebView; others are converted by
            // IntentFactory.toExternal and opened in a browser, where a missing browser still
            // counts as success after its toast. Any other exception ends in a toast naming the
            // original URI if local, else the converted one if it was built, else the original.
            // Every non-local path returns true.
            if (openExternally) {
                boolean successful;
                Uri fallbackUri = null;
                String fallbackUrl = null;

                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    fallbackUri = IntentFactory.toExternal(uri);
                    fallbackUrl = fallbackUri.toString();

                    try {
                        IntentLauncher.openInBrowser(view.getContext(), fallbackUrl);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = fallbackUrl;
                    successful = true;
                } catch (Exception e) {
                    successful = false;
                }

                if (successful) {
                    return true;
                }

                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                }

                if (fallbackUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(fallbackUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = fallbackUrl;
                    return true;
                }

                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                lastUrl = url;
                return true;
            }

            // The WebKit asset page loads in place without updating lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }

            // Navigating to about:blank checks lastUrl instead. Schemes this class maps are
            // dispatched again; anything else is ignored and the current page stays.
            if ("about:blank".equalsIgnoreCase(url)) {

                // For example, lastUrl "tel:123" followed by about:blank opens the dialer again.
                // The recursion stops at once because u has a mapped scheme, never about:blank.
                Uri u = Uri.parse(lastUrl);
                boolean usable = false;
                if (u != null) {
                    String s = u.getScheme();
                    usable = "mivorio".equals(s) ||
                            "tel".equals(s) ||
                            "mailto".equals(s) ||
                            "geo".equals(s) ||
                            "market".equals(s) ||
                            "vnd.youtube".equals(s) ||
                            "sms".equals(s) ||
                            "smsto".equals(s);
                }

                if (usable) {
                    handleUrl(view, u);
                }
                return true;
            }

            // Any other URL is recorded and loaded by the WebView itself.
            lastUrl = url;

            return false;
        }

        /**
         * Older overload: null and empty URLs are blocked, and lastUrl takes that value.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                if (!url.equals("")) {
                    Uri requestUri = Uri.parse(url);
                    return handleUrl(view, requestUri);
                }
            }
            lastUrl = url;
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading state and progress view, then flushes cookies to storage after
            // every page.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();

            // When the blank page that replaced a failed load finishes, history is cleared, so
            // Back cannot step onto earlier entries from there.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl keeps the failed page for Retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        /**
         * Both error overloads pass only the failing URL to showErrorDialog.
         */
        @TargetApi(24)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();

            Uri requestUri = request.getUrl();
            final String url = requestUri.toString();
            showErrorDialog(view, url);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String url) {
            showErrorDialog(view, url);
        }

        /**
         * Only an error on the main page (its URL equals currentUrl) reacts; failures of
         * sub-resources with other URLs are ignored. The page is replaced with about:blank, and
         * the dialog appears only while resumed and not finishing. Retry reloads currentUrl, which
         * still holds the failed URL because onPageStarted skips about:blank.
         */
        private void showErrorDialog(final WebView view, final String url) {
            if (currentUrl != null && currentUrl.equals(url)) {

                view.loadUrl("about:blank");

                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage496444.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves SSL errors to WebViewClient's default handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // No request is intercepted; every resource is fetched by the WebView's default path.
            return super.shouldInterceptRequest(view, url);
        }
    }
}
