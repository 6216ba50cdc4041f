/*
 * Hosts a single WebView page that loads either a bundled asset named by the launching intent,
 * restored history, or default content from resources. Link taps pass through one routing method
 * that hands dial, SMS, mail, map, store and other app links to other apps through intents, and
 * lets ordinary pages load in place. Page start and finish callbacks share the current URL and a
 * loading flag with the refresh menu item, the refresh action and a retry dialog for failed loads.
 * A location prompt is parked in two fields until the permission result or a rationale dialog
 * answers it. Resume and pause forward to the WebView and the cookie sync manager and flip a flag
 * that decides whether dialogs may appear.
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

public class Custompage670533 extends MivorioActivity {

    /**
     * Assigned in onCreate; the refresh, back-key and save-state paths use it after that.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so every spinner update checks it first.
     */
    MenuItem refreshItem;

    int pendingCode = -1;
    private int lastErrorCode = -1;
    /**
     * When true, SMS links skip in-app handling and every non-local link is sent to an external
     * app instead of loading here.
     */
    private boolean useExternalHandler = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created mid-load can still
     * show the spinner.
     */
    private boolean pageLoading = false;
    /**
     * Last non-blank URL whose load started; refresh and retry reload it, and load errors for any
     * other URL are ignored.
     */
    private String currentUrl;

    /**
     * True only between onResume and onPause; the connection error dialog is shown only while it
     * is set.
     */
    private boolean resumed;

    /**
     * Parsed from a string literal; when false the WebView setting stays off and every page
     * location prompt is denied.
     */
    private boolean geolocationEnabled = Boolean.parseBoolean("false");

    /**
     * One flag drives all four zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = Boolean.parseBoolean("true");

    /**
     * Shared by all instances; only isParentReachable reads it.
     */
    private final static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

    // Calls a no-argument WebView method by name, ignoring failures
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds only public methods with no parameters; if the lookup or the
                // call fails, the exception is swallowed and nothing happens.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Swaps the refresh item's view for a progress layout; onPageFinished restores it by setting a
     * null action view.
     */
    protected final void startRefreshSpinner() {

        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage670533_activity_title);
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
        return  getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is offered only when the theme checker reports the material platform.
        return themeChecker.isPlatform(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Reached only when onKeyDown did not consume the back key, that is, when the WebView has no
     * page to go back to.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage670533_activity_title);

        // Initialise cookie sync manager
        CookieSyncManager.createInstance(this);

        // Define WebView
        this.webView = (WebView) findViewById(R.id.webView1);
        // The chrome client answers database quota requests and location prompts.
        webView.setWebChromeClient(new PageChromeClient());

        // Turns on the WebView location setting only; prompts are still routed through the chrome
        // client either way.
        if (geolocationEnabled) {
            WebSettings wSettings = webView.getSettings();
            wSettings.setGeolocationEnabled(true);
        }

        // The client sends every link through handleUrlOverride and keeps the loading state and
        // current URL up to date.
        webView.setWebViewClient(new PageWebViewClient());

        // Configure WebView settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name; for a package "a.b" this gives "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // From API 21 the WebView blocks HTTP content on HTTPS pages and third-party cookies by
        // default, so both are relaxed here.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // Enable plugins on API level 8 and above
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Display controls stay hidden, so pinch zoom works without on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads leave the WebView: first as a view intent with the URL and MIME type, then as
        // a plain URL open, and finally a toast if no app takes either.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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

        // getStringExtra returns null when the extra is absent, so the check below covers both
        // null and empty.
        String targetUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            targetUrl = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // Without a navigation page, restore the saved state or fall back to the default content
        if (targetUrl == null || targetUrl.equals("")) {
            if (savedInstanceState != null) {
                // A null target skips loadUrl, because restoreState already brings back the saved
                // history and page.
                targetUrl = null;
                webView.restoreState(savedInstanceState);
            } else {
                // Default page content comes from a string resource when there is neither an extra
                // nor saved state.
                targetUrl = getString(R.string.Custompage670533_webview_content);
            }
        } else {
            targetUrl = "file:///android_asset/Custompage670533" + targetUrl;
        }

        if (targetUrl != null)
            webView.loadUrl(targetUrl);

        // Advertisement code
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.adType;
        AdLoader.init(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);

        // If a load started before the menu existed, pageLoading is already true and the spinner
        // is started now.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading)
            startRefreshSpinner();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Advertisement code
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.adType;
        AdLoader.init(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first and is consumed only when canGoBackToPage
        // allows it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (canGoBackToPage(webView))) {
            webView.goBack();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // After a load error the WebView shows about:blank, so reloading would only reload
                // that blank page; loading currentUrl retries the real page.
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
        // Pauses the WebView through reflection and stops cookie syncing while the activity is in
        // the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    private GeolocationPermissions.Callback geoCallback = null;

    private String geoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the requestPermissions calls in the chrome client; any other result, or
        // one with no parked prompt, goes to the base class.
        if (requestCode != 1 || this.geoCallback == null || this.geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Starts false for an empty result array, so an interrupted request counts as a denial;
        // one denied entry is enough to deny.
        boolean allPermitted = grantResults.length > 0;
        for (final int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPermitted = false;
                break;
            }
        }

        // The last argument false keeps the WebView from remembering the decision; clearing the
        // fields sends later results to the base class.
        this.geoCallback.invoke(this.geoOrigin, allPermitted, false);
        this.geoCallback = null;
        this.geoOrigin = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saves the back and forward history that onCreate restores when no navigation page is
        // given.
        webView.saveState(state);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both location permissions are requested together under request code 1.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final class PageChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size with no upper bound; an estimate of 5 MB gives a 10
            // MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // With both permissions already granted the origin is allowed at once and nothing
                // is parked.
                if (ContextCompat.checkSelfPermission(Custompage670533.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage670533.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }

                // Parked so that onRequestPermissionsResult or the dialog listeners below can
                // answer the page later.
                geoCallback = callback;
                geoOrigin = origin;

                // A rationale dialog comes first if either permission needs one; otherwise the
                // system request is made directly.
                boolean displayRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage670533.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(Custompage670533.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!displayRationale) {
                    ActivityCompat.requestPermissions(Custompage670533.this, locationPermissions, 1);
                } else {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // One listener serves both buttons: OK asks for the permissions,
                            // Cancel denies the page's request.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage670533.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                            }

                        }
                    };
                    // Dismissing the dialog with back or an outside tap also counts as a denial.
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };

                    AlertDialog alertDialog = new AlertDialog.Builder(Custompage670533.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, okClickListener)
                            .setNegativeButton(R.string.cancel, okClickListener)
                            .setOnCancelListener(onCancelListener)
                            .create();
                    alertDialog.show();
                }
            } else {
                // With the flag off, every location prompt is refused and the refusal is not
                // retained.
                callback.invoke(origin, false, false);
            }
        }

    }

    private final class PageWebViewClient extends WebViewClient {

        /**
         * Last URL this client decided on; the about:blank branch reads its scheme to replay a
         * handled link.
         */
        String lastUrl = "";

        /**
         * Records the URL, then starts an activity for the action; any exception shows the given
         * message unless its id is 0, and the result tells whether an app was launched.
         */
        private boolean launchIntentOrToast(String action, Uri uri, int errorMessageId) {
            this.lastUrl = uri.toString();

            try {
                Intent emailIntent = new Intent(action, uri);
                startActivity(emailIntent);
                return true;
            } catch (Exception ex) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Like launchIntentOrToast, but the intent comes from IntentLauncher.createIntent and
         * failures always show the generic message.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Returns true when the link is dealt with here and the WebView must not load it, false to
         * let the WebView load it; the checks run in order, so the first match wins.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String strUri = uri.toString();

            if (UriUtils.isAppUri(uri)) {
                if (!IntentLauncher.openAppUri(Custompage670533.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }

            // Dial links are normalized first and open the dialer through ACTION_DIAL, which does
            // not place the call itself.
            if ("tel".equals(scheme)) {
                // Make call
                launchIntentOrToast(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.normalizeTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // Handle SMS/SMSTO when handling external is turned off
            if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentFactory.prepareUri(uri, 5432);
                launchUriIntent(smsUri, scheme);
                return true;
            }

            // Handle Email
            if ("mailto".equals(scheme)) {
                Uri emailUri = IntentFactory.prepareUri(uri, 5418);
                launchIntentOrToast(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
                return true;
            }

            // Handle Map request
            if ("geo".equals(scheme)) {
                Uri mapUri = IntentFactory.prepareUri(uri, 5418);
                launchIntentOrToast(Intent.ACTION_VIEW, mapUri, R.string.no_app_found_to_open_map_location);
                return true;
            }

            // Handle Market request
            if ("market".equals(scheme)) {
                Uri marketUri = IntentFactory.prepareUri(uri, 5432);
                launchIntentOrToast(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            }

            // Handle Youtube request
            if ("vnd.youtube".equals(scheme)) {
                Uri youTubeUri = IntentFactory.prepareUri(uri, 5383);
                launchIntentOrToast(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
                return true;
            }

            // Local URIs still load in the WebView; any other URI is converted and opened in an
            // outside app, and failures show the converted form if conversion worked, else the
            // original.
            if (useExternalHandler) {
                Uri standardUri = null;
                String standardUrl = null;

                try {
                    if (UriUtils.isLocalUri(uri)) {
                        this.lastUrl = strUri;
                        return false;
                    }

                    // Convert URI to standard format
                    standardUri = IntentFactory.toStandardUri(uri);
                    standardUrl = standardUri.toString();

                    // Launch intent
                    try {
                        IntentLauncher.openUrl(view.getContext(), standardUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = standardUrl;
                } catch (Exception ex) {
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.toDisplayString(uri))),
                                Toast.LENGTH_SHORT).show();
                        this.lastUrl = strUri;
                    } else {
                        if (standardUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(standardUri)),
                                    Toast.LENGTH_SHORT).show();
                            this.lastUrl = standardUrl;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                                    Toast.LENGTH_SHORT).show();
                            this.lastUrl = strUri;
                        }
                    }
                }

                return true;
            }

            // This exact URL is always loaded by the WebView.
            if ("file:///android_asset/webkit/".equals(strUri)) {
                return false;
            }

            // A blank page: handle the last link again if it used a handled scheme, else ignore it
            if ("about:blank".equalsIgnoreCase(strUri)) {
                Uri lastUri = Uri.parse(this.lastUrl);
                boolean handledScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    // The list matches the schemes handled above; if lastUrl was "tel:123", a
                    // redirect to about:blank dials that number again. Both branches return true,
                    // so about:blank is never loaded through this path.
                    handledScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (handledScheme) {
                    handleUrlOverride(view, lastUri);
                    return true;
                }
                return true;
            }

            // Any other link loads in the WebView and is remembered as the last URL.
            this.lastUrl = strUri;
            return false;
        }

        /**
         * Acts only on errors for the URL that is currently loading, so failed subresources with
         * other URLs are ignored.
         */
        private void showConnectionError(final WebView view, String url) {
            if (currentUrl == null || !currentUrl.equals(url)) {
                return;
            }

            // Replaces the error page with a blank one; onPageStarted does not record blank, so
            // currentUrl still holds the failed page for Retry.
            view.loadUrl("about:blank");

            // The dialog is shown only while the activity is resumed and not finishing, so no
            // dialog opens over a paused or closing activity.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage670533.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        if (currentUrl != null) {
                            // Retry reads currentUrl when tapped, not when the dialog was built.
                            view.loadUrl(currentUrl);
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

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;

            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }

            // Flushes cookies from the finished page to storage.
            CookieSyncManager.getInstance().sync();

            // Clearing history after the blank error page removes that blank entry from back
            // navigation, along with every earlier entry.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // about:blank is not recorded, so refresh and retry still target the page that failed.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            pageLoading = true;
            startRefreshSpinner();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // Older callback that reports only main page errors, with the failing URL given
            // directly.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            error.getErrorCode();
            // The newer callback also reports subresource errors; the URL check in
            // showConnectionError filters them out.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the default handling, which cancels the load on a certificate error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // API 24 and later pass a request object; its URI goes straight to the routing method.
            return handleUrlOverride(view, request.getUrl());
        }

        // For Pre-Nougat
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed here and never reaches handleUrlOverride.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }

            return handleUrlOverride(view, Uri.parse(url));
        }

    }

}
