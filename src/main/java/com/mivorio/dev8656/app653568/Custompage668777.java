/*
 * Shows one web page inside a WebView, choosing between a bundled asset path passed in the
 * launching intent, the saved WebView state, and a default URL from resources. An inner
 * WebViewClient decides for each navigation whether the WebView loads it or whether it goes to
 * another app through an intent (app links and the tel, sms, mailto, geo, market and video
 * schemes). That client also tracks the current page URL for the refresh item and shows a retry
 * dialog when that page fails. An inner WebChromeClient answers geolocation prompts and, when
 * runtime permissions are missing, stores the callback and origin until onRequestPermissionsResult
 * completes them. The lifecycle methods pause and resume the WebView and cookie syncing, and save
 * its history into the instance state bundle.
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
import java.lang.reflect.Method;

public class Custompage668777 extends MivorioActivity {
    /**
     * Both location permissions are requested together with request code 1, and
     * onRequestPermissionsResult grants access only if every returned entry is granted.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Static and shared by all instances; here it only decides whether the parent screen is
     * reachable.
     */
    private static MivorioActivity.ThemeChecker activityHelper = new MivorioActivity.ThemeChecker();
    /**
     * Set true in onResume and false in onPause; showConnectionError builds its dialog only while
     * this is true.
     */
    private boolean resumed;

    WebView webView;
    /**
     * Last URL other than about:blank whose load started; refresh reloads it, and
     * showConnectionError reacts only to failures of this URL.
     */
    private String pageUrl;
    int defaultIndex = -1;
    private int lastIndex = -1;
    MenuItem refreshMenuItem;
    /**
     * When false, sms and smsto links use openExternalUri and other unknown schemes fall through
     * to the later checks in handleUrl. When true, they skip that branch and are converted to
     * intents instead.
     */
    private boolean openUnknownSchemes = false;
    /**
     * True from onPageStarted to onPageFinished; onCreateOptionsMenu reads it to show the spinner
     * when the menu is built in the middle of a load.
     */
    private boolean loading = false;
    /**
     * Feeds the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Only assigned here, so onCreate leaves WebView geolocation off and the chrome client refuses
     * every prompt at once.
     */
    private boolean geolocationEnabled = false;

    /**
     * geoCallback and geoOrigin hold one pending geolocation request; they are set together and
     * cleared together after a permission result with code 1.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668777_activity_title);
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
        return activityHelper.hasTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({ "ShowToast", "NewApi" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage668777_activity_title);

        // The sync manager must exist before getInstance() is called in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        PageChromeClient chromeClient = new PageChromeClient();
        webView.setWebChromeClient(chromeClient);
        // WebView geolocation is switched on only when the flag allows it; otherwise prompts never
        // reach the permission flow.
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path sits under the app's data directory, for example
        // "/data/data/<package>/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and third-party cookie acceptance are set only from Lollipop on,
        // where these calls exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download first tries an ACTION_VIEW intent with the URL and MIME type. If no activity
        // takes it, IntentLauncher.open gets the bare URL, and a toast appears only if that also
        // fails.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.open(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String pagePath = "";
        Intent intent = getIntent();
        if (intent != null) {
            pagePath = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // getStringExtra returns null when the extra is absent, so null is tested as well as the
        // empty string.
        if (pagePath != null && !pagePath.equals("")) {
            String gotoPage = "file:///android_asset/" + Custompage668777.class.getSimpleName() + pagePath;
            webView.loadUrl(gotoPage);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage668777_webview_content));
            }
        }

        // Content ads are requested here and again in onDelayedAdLoad with the same false
        // argument.
        findViewById(R.id.contentAdLayout);
        int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.loadAd(false); //load content ads

    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The refresh item is kept for startRefreshAnimation and onPageFinished; if a load is
        // already running when the menu is built, the spinner is put back from the loading flag.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.loadAd(false); //load content ads
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first, when canGoBackToPage allows it; otherwise
        // the activity handles the key.
        if (((keyCode == KeyEvent.KEYCODE_BACK)) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case (R.id.refresh):
            if (webView != null) {
                // Loading pageUrl rather than calling reload() matters after an error: the WebView
                // then shows about:blank, while pageUrl still names the failed page. reload() is
                // used only before any page has started.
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

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();

        // The WebView pause call is looked up by name, so a missing method is ignored. Cookie
        // syncing stops here and restarts in onResume.
        invokeWebView("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a stored request is handled here; other results go to the superclass.
        if(requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result array, as with an interrupted request, counts as a denial; for
            // example, [GRANTED, DENIED] also ends as false.
            boolean granted = grantResults.length > 0;
            for (int results : grantResults) {
                if(results != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // The answer is not retained, so the WebView asks again on the origin's next request.
            // Clearing both fields stops a later result from reusing this callback.
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        invokeWebView("onResume");

        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back/forward list goes into the same bundle that onCreate passes to
        // restoreState when no page extra is present.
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
     * The refresh action is replaced with a progress layout; before the menu exists the item is
     * null and nothing happens.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    // Calls a no-argument WebView method by name, ignoring failures.
    private void invokeWebView(String method) {
        if (webView != null) {
            try {
                // getMethod finds only public methods; exceptions thrown inside the invoked method
                // are swallowed as well.
                Method m = WebView.class.getMethod(method);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Handles database quota and geolocation requests from the page, and shares the
     * pending-request fields with the activity.
     */
    private final class PageChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each request sets the quota to twice the estimate, so a 5 MB estimate gives 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if(geolocationEnabled) {
                if(ContextCompat.checkSelfPermission(Custompage668777.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage668777.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are already granted, so the origin is allowed at once, and
                    // not retained.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before any request so onRequestPermissionsResult or the dialog
                    // buttons can answer this origin later.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // When no rationale is needed for either permission, the system request is
                    // shown directly. Otherwise an explanation dialog comes first, where OK
                    // requests the permissions and Cancel or dismissing it denies the origin.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(Custompage668777.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(Custompage668777.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Custompage668777.this, locationPermissions, 1);
                    } else {
                        String msg = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener diListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage668777.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                }
                            }
                        };
                        DialogInterface.OnCancelListener locationDenyListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668777.this);
                        builder.setMessage(msg)
                                .setPositiveButton(R.string.ok, diListener)
                                .setNegativeButton(R.string.cancel, diListener)
                                .setOnCancelListener(locationDenyListener)
                                .create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes each navigation through handleUrl, tracks load state for the refresh item, and
     * replaces failed main-page loads with about:blank plus a retry dialog.
     */
    private final class PageWebViewClient extends WebViewClient {

        /**
         * Last URL handed off or accepted; when an about:blank navigation arrives, its scheme
         * decides whether the handoff is repeated.
         */
        String lastLoadedUrl = "";

        /**
         * Failures of any URL other than pageUrl, such as subresources, are ignored. The page is
         * blanked and the dialog is shown only while the activity is resumed and not finishing;
         * Retry reloads pageUrl, which onPageStarted kept through the blank load.
         */
        private void showConnectionError(final WebView view, final String url) {
            if (pageUrl != null && pageUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668777.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                view.loadUrl(pageUrl);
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
                }
            }
        }

        /**
         * Records the URI, then starts the intent that IntentLauncher.buildIntent creates; any
         * exception ends in a toast and false.
         */
        private boolean openExternalUri(Uri uri, String scheme) {
            this.lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * True means the WebView must not load the URI, because it was handed off or dropped;
         * false lets the WebView load it. The checks run in a fixed order: app links, then the
         * fixed schemes, then conversion of unknown schemes when allowed, then the asset and blank
         * URLs, then ordinary URLs.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            // App links return true even when launching fails, after a toast naming the link.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.launch(Custompage668777.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.describe(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The phone number is taken out with UriUtils.getPhone and rebuilt through
                // IntentFactory; ACTION_DIAL opens the dialer with the number filled in.
                startActionForUri(Intent.ACTION_DIAL,
                        IntentFactory.create(UriUtils.getPhone(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!Custompage668777.this.openUnknownSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalUri(IntentFactory.create(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW,
                        IntentFactory.create(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW,
                        IntentFactory.create(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW,
                        IntentFactory.create(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW,
                        IntentFactory.create(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (Custompage668777.this.openUnknownSchemes) {
                Uri intentUri = null;
                String intentUriString = null;
                try {
                    if (UriUtils.isBlocked(uri)) {
                        this.lastLoadedUrl = urlString;
                        return false;
                    }
                    intentUri = IntentFactory.convert(uri);
                    intentUriString = intentUri.toString();
                    try {
                        IntentLauncher.open(view.getContext(), intentUriString);
                    } catch (ActivityNotFoundException e0) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastLoadedUrl = intentUriString;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isBlocked(uri)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.displayText(UriUtils.describe(uri))),
                                Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.describe(intentUri)),
                                Toast.LENGTH_SHORT).show();
                        this.lastLoadedUrl = intentUriString;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.describe(uri)),
                                Toast.LENGTH_SHORT).show();
                    }
                    this.lastLoadedUrl = urlString;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // If the previous handoff used an external scheme, it is run again through
                // handleUrl; for example, a last URL of "tel:123" opens the dialer again. The
                // blank page itself is never loaded from here.
                Uri last = Uri.parse(this.lastLoadedUrl);
                String scheme1 = last != null ? last.getScheme() : null;
                boolean isExternalUri = "mivorio".equals(scheme1) || "tel".equals(scheme1) ||
                        "mailto".equals(scheme1) || "geo".equals(scheme1) ||
                        "market".equals(scheme1) || "vnd.youtube".equals(scheme1) ||
                        "sms".equals(scheme1) || "smsto".equals(scheme1);
                if (isExternalUri) {
                    handleUrl(view, last);
                    return true;
                } else {
                    return true;
                }
            } else {
                // Ordinary URLs are remembered so that an about:blank navigation no longer
                // replays an earlier app link.
                this.lastLoadedUrl = urlString;
                return false;
            }
        }

        /**
         * Records the URI before starting the intent; on failure, a non-zero message id is shown
         * as a toast and false is returned.
         */
        private boolean startActionForUri(String action, Uri uri, int errorMessage) {
            this.lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading state and restores the plain refresh icon, then flushes cookies
            // to storage.
            loading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }

            CookieSyncManager.getInstance().sync();

            // The error path loads about:blank, so clearing the history here keeps the back key
            // from walking back through the blank placeholder.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so pageUrl keeps the page that failed, for refresh and Retry.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }

            loading = true;
            startRefreshAnimation();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older callback reports the failing URL directly; both overloads leave filtering
            // to showConnectionError.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public void onReceivedError(final WebView view, WebResourceRequest request, final WebResourceError error) {
            int errorCode = error.getErrorCode();
            String url = request.getUrl().toString();
            // Takes the failing URL from the request; the error code is read but does not change
            // what happens.
            showConnectionError(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads end in handleUrl, so scheme handling lives in one place.
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and blocked without parsing.
            if (url == null || url.equals("")) {
                this.lastLoadedUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }
    }
}
