/*
 * Hosts one web page in a WebView inside a toolbar activity and decides, link by link, whether the
 * WebView loads a URL itself or hands it to another app. onCreate configures the WebView, attaches
 * the two inner clients and a download listener, then loads one of three things: a page under the
 * bundled asset folder named in the launch intent, a saved WebView state, or the default content
 * string. CustomWebViewClient records the page on screen in currentUrl and the last routed link in
 * lastUrl. It drives the refresh spinner through the loading flag and turns main-page load errors
 * into a blank page with a retry dialog. CustomChromeClient answers geolocation prompts, parking
 * the callback and origin until onRequestPermissionsResult settles them. The lifecycle methods
 * keep WebView pausing, cookie syncing and the resumed flag in step, and that flag decides whether
 * the error dialog may appear.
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
import java.net.URI;
import java.net.URISyntaxException;

public class Custompage891922 extends MivorioActivity {
    /**
     * Requested together with request code 1, which onRequestPermissionsResult matches to resume a
     * parked geolocation prompt.
     */
    private static String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    /**
     * Shared by all instances; isParentReachable asks it whether this activity uses the "material"
     * theme.
     */
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

    WebView webView;
    int defaultState = -1;

    /**
     * The last real page the WebView started loading; about:blank never overwrites it, so Retry
     * and Refresh reload the page the user meant rather than the blank error placeholder.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; handleLoadError shows its dialog only while this is set.
     */
    private boolean resumed;
    private int pendingRequestCode = -1;
    /**
     * While false, sms/smsto links go to openWithIntent and the branch that sends every non-local
     * link to another app is skipped.
     */
    private boolean externalOpenEnabled = false;
    private boolean loading = false;
    /**
     * While false, onCreate leaves WebView geolocation off and every geolocation prompt is
     * answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings at once in onCreate, so toggling it switches pinch
     * zoom, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * Null until onCreateOptionsMenu runs, which can be after a page has started loading; every
     * use checks for null.
     */
    MenuItem refreshItem;

    /**
     * Set only while a location permission request is in flight; it is answered and cleared in
     * onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    // Returns whether the decoded, normalized path of a page URL stays under this page's asset folder.
    private static boolean isInsidePageAssets(String url) {
        // A malformed URL throws URISyntaxException, which is treated as outside the folder.
        try {
            String path = new URI(url).getPath();
            if (path == null) {
                return false;
            }
            // Rebuilding a URI from the path alone and normalizing it folds away dot segments
            // before the prefix test. For "/../x" the path "/android_asset/Custompage891922/../x"
            // becomes "/android_asset/x" and is rejected, while "/a/b.html" stays under the folder
            // and passes.
            String normalized = new URI(null, null, path, null).normalize().getPath();
            return normalized != null && normalized.startsWith("/android_asset/Custompage891922");
        } catch (URISyntaxException e) {
            return false;
        }
    }

    // Calls a no-argument WebView method by name, ignoring any failure.
    private void invokeWebViewMethod(String name) {
        // onCreate may not have set the WebView yet, in which case the call is skipped.
        if (webView != null) {
            try {
                // Looks the method up by name at run time; a missing method or a failure inside it
                // is swallowed, so the caller goes on as if it had succeeded.
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    /**
     * Routes every navigation the WebView asks about. It keeps currentUrl, loading and the refresh
     * spinner in step with page loads, and it turns errors on the main page into a retry dialog.
     */
    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Holds the last URL that routeUrl handled. The about:blank branch reads its scheme to
         * decide whether to re-route that link.
         */
        String lastUrl = "";

        private CustomWebViewClient() {}

        /**
         * Reacts only when the failing URL is the page in currentUrl, so errors for images,
         * scripts and other sub-resources are ignored.
         */
        private void handleLoadError(final WebView view, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                // Replaces the browser's error page with a blank one. onPageFinished then clears
                // history, so Back does not step through it.
                view.loadUrl("about:blank");
                // A dialog needs a live, visible window, so none is shown while the activity is
                // paused or finishing; the blank page stays either way.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891922.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface arg0, int arg1) {
                            if (currentUrl != null) {
                                // currentUrl still names the failed page because onPageStarted
                                // skips about:blank.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Ends the loading state begun in onPageStarted and removes the spinner from the refresh
         * item.
         */
        public final void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Writes cookies set during the page load to storage.
            CookieSyncManager.getInstance().sync();
            // Once the blank error placeholder has loaded, the whole back list is dropped, so no
            // history entry leads back into it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Fires for each main-frame load. The spinner only appears if the menu already exists;
         * otherwise onCreateOptionsMenu shows it later from the loading flag.
         */
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            showRefreshing();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        /**
         * Newer overload that receives a request object; it reduces the request to its URL string
         * and shares handleLoadError with the older overload.
         */
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Defers to the base class, which cancels the load, so pages with certificate errors are
         * not shown.
         */
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Overload used on newer platforms; both overloads meet in routeUrl. Returning true stops
         * the WebView from loading the URL, and false lets it load.
         */
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return routeUrl(view, request.getUrl());
        }

        /**
         * Older string overload; it parses the string into a Uri so routing is the same on every
         * platform level.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty or null URL is cancelled outright rather than parsed.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return routeUrl(view, Uri.parse(url));
        }

        /**
         * Checks run in a fixed order and the first match wins. The order is: deep links, tel, sms
         * (only while external opening is off), mailto, geo, market, the video scheme, then
         * external opening of everything, and last the special WebView URLs. Only the local-URL
         * case, the bundled webkit asset and unmatched URLs return false and load in place;
         * everything else is cancelled.
         */
        private boolean routeUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // A deep link that no app opens still cancels navigation, and the user gets a toast
            // naming the link.
            if (UriUtils.isDeepLink(uri)) {
                if (!IntentLauncher.tryOpen(Custompage891922.this, uri)) {
                    Toast.makeText(Custompage891922.this.getApplicationContext(), Custompage891922.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(uri)}), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Only the number is passed on, through IntentFactory, to a dial intent, which
                // shows the dialer rather than placing the call.
                openIntentOrToast("android.intent.action.DIAL", IntentFactory.createIntent(UriUtils.getNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalOpenEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openWithIntent(IntentFactory.createIntent(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                openIntentOrToast("android.intent.action.VIEW", IntentFactory.createIntent(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                openIntentOrToast("android.intent.action.VIEW", IntentFactory.createIntent(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                openIntentOrToast("android.intent.action.VIEW", IntentFactory.createIntent(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                openIntentOrToast("android.intent.action.VIEW", IntentFactory.createIntent(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalOpenEnabled) {
                Uri applicationUri = null;
                String applicationUrl = null;
                try {
                    // Local URLs stay in the WebView even in this mode.
                    if (UriUtils.isLocal(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    // applicationUri is assigned before the launch, so if the launch throws, the
                    // catch block can tell a normalizing failure (still null) from a later one.
                    applicationUri = IntentFactory.normalize(uri);
                    applicationUrl = applicationUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), applicationUrl);
                    } catch (ActivityNotFoundException noAppFound) {
                        Toast.makeText(Custompage891922.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = applicationUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isLocal(uri)) {
                        Toast.makeText(Custompage891922.this.getApplicationContext(), Custompage891922.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.sanitize(UriUtils.getDisplayName(uri))}), Toast.LENGTH_SHORT).show();
                    } else if (applicationUri != null) {
                        Toast.makeText(Custompage891922.this.getApplicationContext(), Custompage891922.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(applicationUri)}), Toast.LENGTH_SHORT).show();
                        lastUrl = applicationUrl;
                        return true;
                    } else {
                        Toast.makeText(Custompage891922.this.getApplicationContext(), Custompage891922.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(uri)}), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // A blank page after a special-scheme link re-routes that link; otherwise it is ignored.
                Uri lastUri = Uri.parse(lastUrl);
                // Only the special schemes that routeUrl itself hands to other apps are re-routed.
                // For example, a "tel" link followed by about:blank opens the dialer again, while
                // a blank page after an ordinary http link is simply cancelled.
                boolean shouldOpenFromAbout = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        shouldOpenFromAbout = true;
                    }
                }
                if (shouldOpenFromAbout) {
                    routeUrl(view, lastUri);
                }
                return true;
            } else {
                // Ordinary links load inside the WebView and become the new lastUrl.
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is set before the launch, so it records the link even when no app handles it. A
         * resource id of 0 suppresses the failure toast; the returned flag tells whether
         * startActivity went through.
         */
        private boolean openIntentOrToast(String action, Uri uri, int errorResId) {
            boolean success = false;
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Custompage891922.this.startActivity(intent);
                success = true;
            } catch (Exception e) {
                if (errorResId != 0) {
                    Toast.makeText(Custompage891922.this.getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
                }
            }
            return success;
        }

        /**
         * Like openIntentOrToast, except that IntentLauncher builds the intent from the URI and
         * scheme, and a failure always shows the generic no-app toast.
         */
        private boolean openWithIntent(Uri uri, String scheme) {
            boolean success = false;
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                Custompage891922.this.startActivity(intent);
                success = true;
            } catch (Exception e) {
                Toast.makeText(Custompage891922.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return success;
        }
    }

    /**
     * Handles storage quota requests and geolocation prompts from pages.
     */
    private final class CustomChromeClient extends WebChromeClient {
        private CustomChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, a database estimated at 5 MB gets a 10
            // MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Both fine and coarse location must already be granted for the origin to be allowed at
         * once; otherwise the prompt is parked until the user answers.
         */
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both fine and coarse location must be granted before the origin is allowed
                // without asking.
                if (ContextCompat.checkSelfPermission(Custompage891922.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Custompage891922.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    // Stored so the dialog buttons and onRequestPermissionsResult can answer the
                    // same prompt later.
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;
                    // If the platform says a rationale should be shown, the message dialog comes
                    // first, and the permission request is only made from its positive button.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891922.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Custompage891922.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        String rationale = Custompage891922.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // -2 is the negative button and denies the origin; -1 is the
                                // positive button and goes on to the system permission request,
                                // whose result arrives in onRequestPermissionsResult.
                                switch (which) {
                                    case -2:
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                        return;
                                    case -1:
                                        ActivityCompat.requestPermissions(Custompage891922.this, locationPermissions, 1);
                                        return;
                                    default:
                                        return;
                                }
                            }
                        };
                        // Dismissing the dialog without a button also denies the origin.
                        new AlertDialog.Builder(Custompage891922.this).setMessage(rationale).setPositiveButton(R.string.ok, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialog) {
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                            }
                        }).create().show();
                        return;
                    }
                    // No rationale is needed, so the system request is made directly.
                    ActivityCompat.requestPermissions(Custompage891922.this, locationPermissions, 1);
                } else {
                    // The last argument false means WebView does not remember the answer, so the
                    // origin is asked again on later visits.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Replaces the refresh icon with a progress view until onPageFinished clears it.
     */
    protected final void showRefreshing() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage891922_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Parent activity class names come from a string array resource.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The up-navigation parent counts as reachable only when the shared checker finds the
     * "material" theme.
     */
    protected boolean isParentReachable() {
        return parentChecker.hasTheme(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The WebView is fully configured before anything is loaded, because routing, error handling
     * and downloads all depend on the clients and listener set here.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage891922_activity_title);
        // CookieSyncManager must exist before onPageFinished, onPause and onResume call
        // getInstance().
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        // Stores web databases under the app's private databases folder.
        settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and above, mixed content is allowed in compatibility mode and third-party
        // cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // All five settings follow zoomEnabled, but the on-screen zoom buttons are always hidden,
        // so zooming is by gesture only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads are never saved by the WebView. There are three tries in turn: a VIEW intent
        // with the server's MIME type, then IntentLauncher with the bare URL, then a toast if no
        // app takes either.
        webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // getStringExtra returns null when the extra is missing, so null and empty are treated
        // alike below.
        String extra = "";
        Intent intent = getIntent();
        if (intent != null) {
            extra = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        // A saved state is restored only when no page was requested, so an explicit navigation
        // target always wins over the previous session.
        if (extra == null || extra.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage891922_webview_content));
            }
        } else {
            String pageUrl = "file:///android_asset/Custompage891922" + extra;
            // Any extra whose normalized path leaves the asset folder falls back to the default
            // content.
            if (isInsidePageAssets(pageUrl)) {
                webView.loadUrl(pageUrl);
            } else {
                webView.loadUrl(getString(R.string.Custompage891922_webview_content));
            }
        }
        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.AdConfig.mode;
        AdLoader.loadAds(false);
    }

    /**
     * Grabs the refresh item so load callbacks can swap its icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // Covers a load that started before the menu existed.
        if (loading) {
            showRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad-loading steps from the end of onCreate after the base class's delayed load.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.AdConfig.mode;
        AdLoader.loadAds(false);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back steps through WebView history while canGoBackToPage allows it; otherwise the activity
     * handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !canGoBackToPage(webView)) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (webView != null) {
            // Reloads currentUrl instead of calling reload(), because after an error the WebView
            // is showing about:blank and reload() would only reload the blank page.
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }
        return true;
    }

    /**
     * Pauses WebView work through reflection and stops cookie syncing; clearing resumed keeps
     * error dialogs from appearing while the activity is in the background.
     */
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Only request code 1 with a parked prompt is handled here; any other result goes to the base
     * class.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1 || pendingLocationCallback == null || pendingLocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Starts as false for an empty result, which happens when the request is interrupted, so
        // an empty array denies the origin.
        boolean granted = grantResults.length > 0;
        if (grantResults.length > 0) {
            int length = grantResults.length;
            int i = 0;
            while (i < length) {
                // 0 is PERMISSION_GRANTED; one result that is not granted denies the whole
                // request. For example, {0, -1} gives false.
                if (grantResults[i] == 0) {
                    i++;
                } else {
                    granted = false;
                    break;
                }
            }
        }
        // The answer is not retained, and the parked fields are cleared so a later result cannot
        // answer the same prompt twice.
        pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
        pendingLocationCallback = null;
        pendingLocationOrigin = null;
    }

    /**
     * Mirrors onPause; resumed is set last, after the WebView and cookie syncing have restarted.
     */
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward list so onCreate can restore it when no navigation
        // target is given.
        webView.saveState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
}
