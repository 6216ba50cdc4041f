/*
 * Shows one in-app web page in a WebView and decides where each link the page opens should go.
 * onCreate configures the WebView, attaches the two inner clients and loads the first page from an
 * intent extra, saved state or a string resource. CustomWebViewClient sends dial, mail, map,
 * store, message, video and intent links to other apps, tracks the current page in pageUrl and
 * swaps a failed page for a blank one with a retry dialog. CustomChromeClient answers geolocation
 * prompts, parking the WebView callback in fields that onRequestPermissionsResult later completes.
 * The lifecycle methods pause and resume the WebView and cookie syncing in step with the activity.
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

public class Custompage668749 extends MivorioActivity {
    /**
     * Fine and coarse location are requested together under request code 1, the same code
     * onRequestPermissionsResult checks before it treats a result as a geolocation answer.
     */
    private static String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * One shared helper for all instances; isParentReachable asks it about the "material" theme.
     */
    private static MivorioActivity.ThemeChecker navigationHelper = new MivorioActivity.ThemeChecker();
    /**
     * Null until onCreateOptionsMenu runs, so every use of it first checks for null.
     */
    MenuItem refreshMenuItem;
    WebView webView;
    int pendingState = -1;
    /**
     * Address of the page the user is on, set in onPageStarted for every URL except about:blank.
     * Refresh and the retry dialog load this instead of reloading, because after an error the
     * WebView itself holds about:blank.
     */
    private String pageUrl;
    /**
     * True between onResume and onPause, so the error dialog is only shown while the activity is
     * in the foreground.
     */
    private boolean resumed;
    private int pendingRequestCode = -1;
    /**
     * Chooses which branch of handleUrl handles links: when false, sms and smsto links go to a
     * messaging intent; when true, every non-web link is converted and opened externally.
     */
    private boolean handleExternalSchemes = false;
    /**
     * Set while a page loads, so a menu created mid-load can still show the progress indicator.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and whether CustomChromeClient can
     * grant location to a site.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    // Geolocation permission callback
    private GeolocationPermissions.Callback geolocationCallback = null;
    /**
     * Origin that asked for location; kept with geolocationCallback until the permission result
     * comes back, then both are cleared.
     */
    private String geolocationOrigin = null;

    @SuppressWarnings("NullableProblems")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage668749_activity_title);
        // The cookie sync manager must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance(), which fails if createInstance was never called.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomChromeClient());
        if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Databases go under the app's private data directory, for example
        // "/data/data/com.mivorio.dev8656.app653568/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookie settings only exist from Lollipop, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // setPluginState is not available below API level 8, hence the version check.
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // The one zoomEnabled flag drives built-in zoom, zoom support, overview mode and wide
        // viewport together, so pages open fully zoomed out and can be pinched;
        // setDisplayZoomControls(false) hides the on-screen buttons.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads go to the first app that can VIEW the URL with its MIME type. If none exists,
        // the URL is opened as a plain link, and if that also finds no app, a short toast is shown
        // instead.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent i = new Intent("android.intent.action.VIEW");
                Uri u = Uri.parse(url);
                i.setDataAndType(u, mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app handles the download; fall back to opening the URL.
                    try {
                        IntentLauncher.openUrl(Custompage668749.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        // The start page is chosen in order: an intent extra naming an asset page, then WebView
        // state saved by onSaveInstanceState, then the default URL from resources.
        String pageExtra = "";
        Intent data = getIntent();
        if (data != null) {
            pageExtra = data.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (pageExtra != null && !pageExtra.equals("")) {
            String html = "file:///android_asset/Custompage668749" + pageExtra;
            webView.loadUrl(html);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage668749_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        // onDelayedAdLoad repeats this same ad request.
        AdLoader.loadAd(false);
    }

    /**
     * Calls a public no-argument WebView method by name, such as "onPause" or "onResume". If the
     * WebView is null, the method is missing or it throws, nothing happens and no error reaches
     * the caller.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    /**
     * If a page is already loading when the menu is built, the refresh item immediately shows the
     * progress indicator.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            startRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Swaps the refresh item for a progress layout; onPageFinished swaps it back by clearing the
     * action view.
     */
    protected final void startRefreshIndicator() {
        if (this.refreshMenuItem != null) {
            MenuItemCompat.setActionView(this.refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.loadAd(false);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.matchesTheme(this, "material");
    }

    /**
     * WebView history and page state are stored in the same bundle that onCreate later passes to
     * restoreState when no page extra is given.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668749_activity_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Pausing the WebView and stopping cookie sync here mirrors onResume; resumed becomes false so
     * no error dialog opens while the activity is in the background.
     */
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * While the parent's canGoBackToPage check passes, the back key moves through WebView history;
     * otherwise the activity gets the key as usual.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refresh loads pageUrl rather than calling reload, so after an error it fetches the real page
     * instead of the about:blank placeholder; reload is used only before any page has started.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (webView != null) {
            if (this.pageUrl != null) {
                webView.loadUrl(this.pageUrl);
            } else {
                webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a result for request code 1 with a pending callback and origin is handled here;
        // anything else goes to the parent.
        if (requestCode != 1 || this.geolocationCallback == null || this.geolocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Geolocation is allowed only if every requested permission was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != 0) {
                granted = false;
                break;
            }
        }
        // The last argument false means the WebView does not remember this decision, so the site
        // is asked again next time.
        this.geolocationCallback.invoke(this.geolocationOrigin, granted, false);
        this.geolocationCallback = null;
        this.geolocationOrigin = null;
    }

    /**
     * Routes each navigation through handleUrl and reacts to page start, finish and error events
     * that drive pageUrl, the refresh indicator and the error dialog.
     */
    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Last URL handled or handed off. It starts as an empty string so Uri.parse in the
         * about:blank branch has something to parse.
         */
        String lastUrl;

        private CustomWebViewClient() {
            this.lastUrl = "";
        }

        /**
         * Pre-Nougat path. An empty URL is swallowed (true) so the WebView never tries to load it;
         * every other URL goes to the same handleUrl as the newer overload.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }


        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Returns true when the WebView must not load the URL itself and false to let it load. The
         * order of the checks matters: intent URIs first, then the fixed schemes, then the
         * external-scheme branch, then the plain cases. lastUrl is updated on most paths so the
         * about:blank branch can replay an app link.
         */
        private boolean handleUrl(WebView view, Uri webViewUri) {
            final String urlScheme = webViewUri.getScheme();
            final String url = webViewUri.toString();
            final WebView wv = view;

            // If url is a intent, try to handle it and also handle failure
            if (UriUtils.isIntentUri(webViewUri)) {
                // A failed launch only produces a toast; true is still returned, so the WebView
                // never loads the raw intent URI.
                if (!IntentLauncher.launchIntentUri(Custompage668749.this, webViewUri)) {
                    Toast.makeText(Custompage668749.this.getApplicationContext(), Custompage668749.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.toDisplayString(webViewUri)}), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = webViewUri.toString();
                return true;
            } else if ("tel".equals(urlScheme)) {
                // Each fixed scheme returns true whatever the launch helper returns, so the
                // WebView never tries to load these schemes even when no app is found.
                launchIntentWithFallback("android.intent.action.DIAL", IntentFactory.buildUri(UriUtils.toDialUri(webViewUri), 5432), R.string.dialer_not_available);
                return true;

            } else if (!handleExternalSchemes && ("sms".equals(urlScheme) || "smsto".equals(urlScheme))) {
                launchUriIntent(IntentFactory.buildUri(webViewUri, 5432), urlScheme);
                return true;

            } else if ("mailto".equals(urlScheme)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(webViewUri, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(urlScheme)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(webViewUri, 5418), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(urlScheme)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(webViewUri, 5432), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(urlScheme)) {
                launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.buildUri(webViewUri, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if (handleExternalSchemes) {
                Uri launchApp = null;
                String launchUrl = null;
                try {
                    // Web links are left to the WebView even in this branch; only non-web links
                    // are converted and opened outside.
                    if (UriUtils.isWebUri(webViewUri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    launchApp = IntentFactory.toExternalUri(webViewUri);
                    launchUrl = launchApp.toString();
                    try {
                        try {
                            // Missing apps are caught right here with a toast, and the link still
                            // counts as handled. Any other exception from the conversion or launch
                            // skips to the reporting code below.
                            IntentLauncher.openUrl(wv.getContext(), launchUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Custompage668749.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        this.lastUrl = launchUrl;
                        return true;
                    } catch (Exception e2) {
                        // Reported below.
                    }
                } catch (Exception e3) {
                    // Reported below.
                }
                // Opening the url externally failed; tell the user.
                if (UriUtils.isWebUri(webViewUri)) {
                    Toast.makeText(Custompage668749.this.getApplicationContext(), Custompage668749.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.formatForDisplay(UriUtils.toDisplayString(webViewUri))}), Toast.LENGTH_SHORT).show();
                    this.lastUrl = url;
                    return true;
                } else if (launchApp != null) {
                    Toast.makeText(Custompage668749.this.getApplicationContext(), Custompage668749.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.toDisplayString(launchApp)}), Toast.LENGTH_SHORT).show();
                    this.lastUrl = launchUrl;
                    return true;
                } else {
                    Toast.makeText(Custompage668749.this.getApplicationContext(), Custompage668749.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.toDisplayString(webViewUri)}), Toast.LENGTH_SHORT).show();
                    this.lastUrl = url;
                    return true;
                }
            }

            // Not a special url and not handled by external apps, process normally.
            else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            // If we got "about:blank", handle as appropriate.
            else if ("about:blank".equalsIgnoreCase(url)) {
                // about:blank is not kept as a page here. The previous URL is checked instead:
                // schemes that open another app are handed off again, and anything else is
                // ignored, so the current page stays.
                Uri lastUri = Uri.parse(this.lastUrl);
                String lastUrlScheme = null;
                boolean lastUrlHandled = false;
                if (lastUri != null) {
                    lastUrlScheme = lastUri.getScheme();
                }
                // Handle the previous url again if its scheme is one opened by another app.
                if ("mivorio".equals(lastUrlScheme) || "tel".equals(lastUrlScheme)
                        || "mailto".equals(lastUrlScheme) || "geo".equals(lastUrlScheme)
                        || "market".equals(lastUrlScheme) || "vnd.youtube".equals(lastUrlScheme)
                        || "sms".equals(lastUrlScheme) || "smsto".equals(lastUrlScheme)) {
                    lastUrlHandled = true;
                }
                if (lastUrlHandled) {
                    // The replay goes through handleUrl again, so it follows the same branch the
                    // link took originally, for example opening the dialer again for a tel link.
                    handleUrl(view, lastUri);
                    return true;
                } else {
                    return true;
                }
            }

            // All other normal urls go here.
            else {
                this.lastUrl = url;
                return false;
            }
        }


        /**
         * Records the URI as lastUrl before trying, so an about:blank that follows can replay it
         * even if the launch fails. An errorMsgId of 0 suppresses the toast.
         */
        private boolean launchIntentWithFallback(final String action, final Uri webViewUri, final int errorMsgId) {
            this.lastUrl = webViewUri.toString();
            try {
                startActivity(new Intent(action, webViewUri));
                return true;
            }
            catch (Exception e) {
               if (errorMsgId != 0) {
                    Toast.makeText(Custompage668749.this.getApplicationContext(), errorMsgId, Toast.LENGTH_SHORT).show();
              }
              return false;
            }
       }

        /**
         * Builds the message intent through IntentLauncher using the scheme as the second
         * argument; any failure, not only a missing app, shows the generic no-app toast.
         */
        private boolean launchUriIntent(final Uri uriIntent, final String fallbackString) {

            this.lastUrl = uriIntent.toString();

            try {
                Intent launcherIntent = IntentLauncher.createMessageIntent(uriIntent, fallbackString);
                startActivity(launcherIntent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(Custompage668749.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        /**
         * Newer error callback; it and the older overload below both end in showErrorDialog with
         * the failing URL.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            showErrorDialog(view, request.getUrl().toString());
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorDialog(view, failingUrl);
        }

        /**
         * Errors for images, scripts and other sub-resources have a different URL from pageUrl and
         * are ignored. Loading about:blank keeps pageUrl unchanged, because onPageStarted skips
         * that URL, so Retry reloads the failed page.
         */
        private void showErrorDialog(final WebView webView, String failingUrl) {
            // Only an error on the current page replaces it with a blank page and a retry dialog.
            if (Custompage668749.this.pageUrl != null && Custompage668749.this.pageUrl.equals(failingUrl)) {
                webView.loadUrl("about:blank");
                // The blank page is loaded even when the dialog cannot be shown; a dialog on a
                // paused or finishing activity is not attempted.
                if (Custompage668749.this.resumed && !Custompage668749.this.isFinishing()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Custompage668749.this);
                    alert.setTitle("No Internet connection");
                    alert.setMessage("Please check your connection and try again.");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (Custompage668749.this.pageUrl != null) {
                                webView.loadUrl(Custompage668749.this.pageUrl);
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            }
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Every start of a page load, including about:blank, turns on the loading flag and the
         * progress indicator; only real URLs replace pageUrl.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                Custompage668749.this.pageUrl = url;
            }
            Custompage668749.this.loading = true;
            Custompage668749.this.startRefreshIndicator();
        }

        /**
         * Ends the loading state, restores the plain refresh icon and pushes cookies to storage
         * after each page.
         */
        public void onPageFinished(WebView view, String url) {
            Custompage668749.this.loading = false;
            if (Custompage668749.this.refreshMenuItem != null) {
                MenuItemCompat.setActionView(Custompage668749.this.refreshMenuItem, null);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history once the error placeholder has loaded means the back key no longer
            // steps back onto about:blank or earlier pages and instead reaches the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onLoadResource(WebView view, String url) {
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);

        }
    }

    /**
     * Handles the WebView's database-quota and geolocation requests.
     */
    private final class CustomChromeClient extends WebChromeClient {
        private CustomChromeClient() {
        }

        public void onExceededDatabaseQuota(String origUrl, String dbName, long currentQuota, long backupQuota, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time storage runs out, the quota is set to twice the suggested backup quota;
            // for example, a backup quota of 5 MB becomes 10 MB.
            quotaUpdater.updateQuota(backupQuota * 2);
        }

        /**
         * If both location permissions are already granted, the site is allowed at once. Otherwise
         * callback and origin are stored for onRequestPermissionsResult, and the system request is
         * made directly or after an explanation dialog. Every path ends in exactly one
         * callback.invoke unless the system request is never answered.
         */
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage668749.this.geolocationEnabled) {
                boolean fineAllowed;
                if (ContextCompat.checkSelfPermission(Custompage668749.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fineAllowed = true;
                } else {
                    fineAllowed = false;
                }
                boolean coarseAllowed;
                if (ContextCompat.checkSelfPermission(Custompage668749.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    coarseAllowed = true;
                } else {
                    coarseAllowed = false;
                }

                if (!fineAllowed || !coarseAllowed) {
                    // We do not have permissions to grant site access. We need to get permissions from user.
                    Custompage668749.this.geolocationCallback = callback;
                    Custompage668749.this.geolocationOrigin = origin;
                    // Explain the need first if a rationale should be shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668749.this, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage668749.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String msg = Custompage668749.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // -2 is DialogInterface.BUTTON_NEGATIVE: Cancel denies the
                                    // site right away. -1 is BUTTON_POSITIVE: OK starts the system
                                    // request, whose answer arrives in onRequestPermissionsResult.
                                    case -2:

                                        Custompage668749.this.geolocationCallback.invoke(Custompage668749.this.geolocationOrigin, false, false);

                                        break;

                                    case -1:

                                        ActivityCompat.requestPermissions(Custompage668749.this, Custompage668749.locationPermissions, 1);

                                        break;
                                }

                            }
                        };
                        // Warn the user of the permission need, and that you will deny site request if he also does not grant.
                        new AlertDialog.Builder(Custompage668749.this).setMessage(msg).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            // Dismissing the dialog with back or an outside tap denies the site,
                            // the same as Cancel.
                            public final void onCancel(DialogInterface dialog) {
                                Custompage668749.this.geolocationCallback.invoke(Custompage668749.this.geolocationOrigin, false, false);
                            }
                        }).create().show();
                        return;
                    } else {
                        // We can ask for permission.
                        ActivityCompat.requestPermissions(Custompage668749.this, Custompage668749.locationPermissions, 1);
                        return;
                    }
                }

                // We have permission and geolocation is enabled for this page.

                callback.invoke(origin, true, false);
            } else {

                // Geolocation is disabled for this page.
                callback.invoke(origin, false, false);


            }
        }
    }
}
