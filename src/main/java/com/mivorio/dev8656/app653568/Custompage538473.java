/*
 * Hosts one WebView that shows a bundled asset page named by an intent extra, a restored session,
 * or a configured start URL, and hands non-web links to other apps. onCreate configures the view
 * and attaches two inner clients. The chrome client grants storage quota and answers geolocation
 * prompts, working with onRequestPermissionsResult through pendingGeoCallback and
 * pendingGeoOrigin. The view client routes navigations by scheme and keeps currentUrl, pageLoading
 * and lastLoadedUrl up to date. The refresh menu item shows a progress view while pageLoading is
 * true, and the lifecycle methods pause and resume the WebView and cookie syncing, with resumed
 * gating the connection-error dialog.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class Custompage538473 extends MivorioActivity
{
    /**
     * Both location permissions are requested together under request code 1, and the prompt
     * handler allows location only when both are already held.
     */
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Shared by all instances and read only by isParentReachable to test for the "material" theme.
     */
    private static MivorioActivity.ThemeChecker sharedHelper = new MivorioActivity.ThemeChecker();
    WebView webView;
    MenuItem refreshMenuItem;
    int pendingFlag = -1;
    /**
     * The last non-blank URL whose load started. Refresh and Retry reload it, and
     * showConnectionError reacts only to failures of this URL.
     */
    private String currentUrl;
    private int pageIndex = -1;
    /**
     * True between onResume and onPause. The connection-error dialog is shown only while it is
     * true.
     */
    private boolean resumed;
    /**
     * When true, sms and smsto links skip their dedicated branch, and any scheme not matched
     * earlier is turned into an intent URI and opened outside the WebView.
     */
    private boolean customSchemeEnabled = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it so the
     * spinner appears even when the menu is built in the middle of a load.
     */
    private boolean pageLoading = false;
    /**
     * While false, every geolocation prompt from a page is denied at once, and onCreate leaves the
     * WebView's geolocation setting untouched.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch drives all five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds the WebView's prompt callback while a rationale dialog or OS permission request is
     * open. onRequestPermissionsResult answers it and then clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    
    
    // Calls a WebView lifecycle method by reflection; failures are ignored.
    private void invokeWebViewMethod(String methodName)
    {
        if (webView != null) {
            try {
                Method pauseMethod = WebView.class.getMethod(methodName);
                pauseMethod.invoke(webView);
            } catch (NoSuchMethodException e) {
                
            } catch (IllegalAccessException e) {
                
            } catch (InvocationTargetException e) {
                
            }
        }
    }
    
    /**
     * Does nothing until onCreateOptionsMenu has found the refresh item. onPageFinished undoes it
     * by setting a null action view.
     */
    protected final void startRefreshAnimation()
    {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }
    
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage538473_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }
    
    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }
    
    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }
    
    @Override
    protected boolean isParentReachable()
    {
        return sharedHelper.hasTheme(this, "material");
    }
    
    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage538473_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
        // onPageFinished, which throw IllegalStateException if no instance exists.
        CookieSyncManager.createInstance(this);
        
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases go under the app's private data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and later, mixed http/https content runs in compatibility mode and third-party
        // cookies are accepted for this view.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is first offered as ACTION_VIEW with the server's MIME type. If no activity
        // takes it, the bare URL goes to IntentLauncher.openExternal, and if that also fails a
        // toast is shown.
        webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Custompage538473.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openExternal(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("")) {
            String url = "file:///android_asset/Custompage538473" + page;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage538473_webview_content));
        }
        // Ad loading starts here and is repeated with the same argument from onDelayedAdLoad.
        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        AdLoader.loadAd(false);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can swap the item's action view between the spinner and
        // normal.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        AdLoader.loadAd(false);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the WebView's history, as far as the inherited canGoBackToPage allows,
        // and only then falls through to the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Loading currentUrl instead of calling reload matters after a connection error. The view
        // then shows about:blank, and reload would reload that blank page, but currentUrl still
        // holds the page that failed.
        if (id == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // resumed is cleared here so an error arriving while the activity is in the background
        // does not try to show a dialog.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Request code 1 is the location permission request made for a pending geolocation prompt.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // Any result other than PERMISSION_GRANTED (0), or an empty array from an interrupted
            // request, counts as a denial. For example, {0, -1} answers false.
            boolean allGranted = true;
            if (grantResults.length > 0) {
                int count = grantResults.length;
                for (int index = 0; index < count; index++) {
                    if (grantResults[index] != 0) {
                        allGranted = false;
                        break;
                    }
                }
            } else {
                allGranted = false;
            }
            // retain is false, so the WebView does not remember the answer for this origin.
            // Clearing the fields means a later code-1 result with no pending prompt goes to
            // super.
            pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Runs after super. onCreate restores this state only when no NAVIGATION_PAGE extra is
        // given.
        webView.saveState(outState);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.webview_main);
    }
    
    private final class CustomWebChromeClient extends WebChromeClient
    {
        
        
        private CustomWebChromeClient()
        {
        }
        
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimate, so an estimate of 5 MB raises the quota to 10 MB.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }
        
        /**
         * Flow: if geolocation is disabled, deny. If both permissions are held, allow. Otherwise
         * store the callback and origin, then show a rationale dialog or request the permissions
         * directly, and let onRequestPermissionsResult answer.
         */
        public final void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback)
        {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage538473.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage538473.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // The rationale dialog appears when the OS reports that a rationale is due for
                // either permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage538473.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage538473.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener clickHandler = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which)
                        {
                            // -2 is DialogInterface.BUTTON_NEGATIVE and denies the prompt. -1 is
                            // BUTTON_POSITIVE and starts the code-1 request, whose result returns
                            // to onRequestPermissionsResult.
                            switch (which) {
                                case -2:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    return;
                                case -1:
                                    ActivityCompat.requestPermissions(Custompage538473.this, locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // Dismissing the dialog by back or an outside tap denies, the same as the
                    // negative button.
                    DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog)
                        {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage538473.this).setMessage(message).setPositiveButton(R.string.ok, clickHandler).setNegativeButton(R.string.cancel, clickHandler).setOnCancelListener(cancelHandler).create().show();
                    return;
                }
                ActivityCompat.requestPermissions(Custompage538473.this, locationPermissions, 1);
                return;
            }
            // The origin is denied without retaining the decision, so the page may prompt again
            // later.
            callback.invoke(origin, false, false);
        }
    }
    
    private final class CustomWebViewClient extends WebViewClient
    {
        /**
         * Records the URL last handled by the override logic. The about:blank branch reads it to
         * decide whether to replay an app link.
         */
        String lastLoadedUrl = "";
        
        private CustomWebViewClient()
        {
        }
        
        /**
         * Acts only when the failing URL is the page in currentUrl, so failures of other URLs are
         * ignored. The page is replaced by about:blank, which onPageStarted does not record, so
         * currentUrl stays available for Retry.
         */
        private void showConnectionError(final WebView view, final String url)
        {
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                // No dialog is shown while the activity is in the background or finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage538473.this);
                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which)
                        {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.create().show();
                }
            }
        }
        
        /**
         * Records the URI before trying to launch. On any failure it shows a toast and returns
         * false, but its only caller ignores the result and returns true.
         */
        private boolean openUriWithIntent(Uri uri, String scheme)
        {
            lastLoadedUrl = uri.toString();
            try {
                Intent sendIntent = IntentLauncher.createIntent(uri, scheme);
                Custompage538473.this.startActivity(sendIntent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage538473.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        /**
         * Returning true means the WebView does not load the URL itself; false lets it load.
         * lastLoadedUrl is updated on most paths so a following about:blank can replay it when it
         * is an app link.
         */
        private boolean handleUrlOverride(WebView view, Uri uri)
        {
            // Checks run in order: intent URIs, tel, sms/smsto (only while custom schemes are
            // off), mailto, geo, market, vnd.youtube, then the custom-scheme branch, the webkit
            // asset URL, about:blank, and finally ordinary URLs, which the WebView loads itself.
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isIntentUri(uri)) {
                if (!IntentLauncher.tryLaunch(Custompage538473.this, uri)) {
                    Toast.makeText(Custompage538473.this.getApplicationContext(), Custompage538473.this.getString(R.string.failed_to_open_url, new Object[] {
                            UriUtils.toDisplayString(uri)
                    }), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The phone number is pulled out of the tel URI and rebuilt before ACTION_DIAL
                // opens the dialer, which only pre-fills the number.
                launchIntentWithFallback("android.intent.action.DIAL", IntentFactory.buildUri(UriUtils.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else {
                // While custom schemes are enabled, sms links skip this branch and go through the
                // generic intent-URI path below.
                if (!customSchemeEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    openUriWithIntent(IntentFactory.buildUri(uri, 5432), scheme);
                    return true;
                }
                // Each of these schemes goes to an external app with its own error message. They
                // return true even when the launch fails, so the WebView never tries to load them.
                if ("mailto".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                } else if ("geo".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                } else if ("market".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                } else if ("vnd.youtube".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                } else if (customSchemeEnabled) {
                    Uri intentUri = null;
                    String uriStr = null;
                    try {
                        if (UriUtils.isUnsafeUri(uri)) {
                            lastLoadedUrl = url;
                            return false;
                        }
                        intentUri = IntentFactory.toIntentUri(uri);
                        uriStr = intentUri.toString();
                        try {
                            IntentLauncher.openExternal(view.getContext(), uriStr);
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(Custompage538473.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastLoadedUrl = uriStr;
                        return true;
                    } catch (Exception e3) {
                        Context applicationContext;
                        Toast toast;
                        if (UriUtils.isUnsafeUri(uri)) {
                            applicationContext = Custompage538473.this.getApplicationContext();
                            toast = Toast.makeText(applicationContext, Custompage538473.this.getString(R.string.failed_to_open_url, new Object[] {
                                    UriUtils.escape(UriUtils.toDisplayString(uri))
                            }), Toast.LENGTH_SHORT);
                        } else {
                            if (intentUri != null) {
                                Toast.makeText(Custompage538473.this.getApplicationContext(), Custompage538473.this.getString(R.string.failed_to_open_url, new Object[] {
                                        UriUtils.toDisplayString(intentUri)
                                }), Toast.LENGTH_SHORT).show();
                                lastLoadedUrl = uriStr;
                                return true;
                            }
                            applicationContext = Custompage538473.this.getApplicationContext();
                            toast = Toast.makeText(applicationContext, Custompage538473.this.getString(R.string.failed_to_open_url, new Object[] {
                                    UriUtils.toDisplayString(uri)
                            }), Toast.LENGTH_SHORT);
                        }
                        toast.show();
                        lastLoadedUrl = url;
                        return true;
                    }
                } else if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else {
                    // A blank page after a link handed to another app replays that link; otherwise keep the current page.
                    if ("about:blank".equalsIgnoreCase(url)) {
                        boolean isIntentUrl = false;
                        // If lastLoadedUrl is a link that was handed to an app, its scheme is one
                        // of those listed below, and the link is replayed.
                        Uri lastUri = Uri.parse(lastLoadedUrl);
                        if (lastUri != null) {
                            String lastScheme = lastUri.getScheme();
                            if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                                isIntentUrl = true;
                            }
                        }
                        if (isIntentUrl) {
                            // This recursion does not re-enter the blank branch, because the
                            // replayed URI has one of the listed schemes and is not about:blank.
                            handleUrlOverride(view, lastUri);
                        }
                        // Navigation to about:blank is always blocked. Only showConnectionError's
                        // direct loadUrl shows a blank page.
                        return true;
                    }
                    lastLoadedUrl = url;
                    return false;
                }
            }
        }
        
        /**
         * Records the URI before launching so a following about:blank can replay it. An
         * errorMessageId of 0 suppresses the toast on failure.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int errorMessageId)
        {
            lastLoadedUrl = uri.toString();
            try {
                Intent phoneIntent = new Intent(action, uri);
                Custompage538473.this.startActivity(phoneIntent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(Custompage538473.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        
        public final void onLoadResource(WebView view, String url)
        {
        }
        
        /**
         * Clearing history once about:blank has loaded keeps the back key from returning into the
         * page that just failed.
         */
        public final void onPageFinished(WebView view, String url)
        {
            pageLoading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }
        
        /**
         * about:blank is not recorded, so currentUrl keeps the real page for Retry and refresh.
         */
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }
        
        /**
         * Both onReceivedError overloads pass the failing URL to showConnectionError and ignore
         * the error code.
         */
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            showConnectionError(view, failingUrl);
        }
        
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // This overload can fire for subresources, which the currentUrl check in
            // showConnectionError filters out.
            error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
        }
        
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // WebViewClient's default handling cancels the load on any SSL error.
            super.onReceivedSslError(view, handler, error);
        }
        
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }
        
        /**
         * Both shouldOverrideUrlLoading overloads go through handleUrlOverride, so scheme routing
         * is the same on old and new API levels.
         */
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrlOverride(view, request.getUrl());
        }
        
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is recorded as is and blocked, before Uri.parse is reached.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(url));
        }
    }
}
