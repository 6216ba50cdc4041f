/*
 * Shows a web page in a WebView under the toolbar, and decides for each navigation whether the URL
 * loads in the view or is handed to another app through an intent. onCreate sets up the WebView
 * and installs two clients. The chrome client handles storage quota and location prompts, and the
 * view client handles navigation routing, load errors and the refresh spinner. It then loads an
 * asset page named by the launching intent, the saved state, or the page from a string resource.
 * The activity and both clients share currentUrl, pageLoading, refreshItem and the pending
 * geolocation callback and origin. onRequestPermissionsResult finishes the location prompt that
 * the chrome client starts, and the lifecycle methods pause or resume the WebView and cookie sync.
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

public class Website405560 extends MivorioActivity {

    /**
     * -1 means the theme has not been loaded yet, so onCreate loads it only once per instance.
     */
    int themeId = -1;
    WebView webView;
    /**
     * The last URL that started loading, other than about:blank. Refresh and the connection-error
     * Retry button reload it, and only errors for this exact URL show the error dialog.
     */
    private String currentUrl;
    private int pendingState = -1;
    /**
     * When false, ordinary links load inside the WebView and sms/smsto links get their own intent.
     * When true, most links are sent to a browser instead.
     */
    private boolean openExternally = false;
    /**
     * True from onPageStarted until onPageFinished, so a menu created during a load can still show
     * the spinner.
     */
    private boolean pageLoading = false;
    /**
     * Null until onCreateOptionsMenu runs, so every spinner update checks it first.
     */
    MenuItem refreshItem;
    /**
     * While false, every location prompt from a page is denied without asking, and the WebView's
     * own geolocation setting stays off.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * The pending location prompt is held here between the permission request and its answer.
     * onRequestPermissionsResult answers it and clears both fields.
     */
    private android.webkit.GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Request code that onRequestPermissionsResult matches to route the result back to the pending
     * location prompt.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    /**
     * Both permissions are requested together, and the prompt is granted only if every returned
     * result is granted.
     */
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static ActivityHelper activityHelper = new ActivityHelper();

    /**
     * Chrome client that grows web database quotas and answers page location prompts by checking
     * or requesting the location permissions at runtime.
     */
    private final class WebsiteChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
            long currentQuota, long estimatedSize, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the page's estimate, so a page estimating 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Grants at once when both permissions are held. Otherwise it saves the callback and asks,
         * showing an explanation dialog first when Android reports a rationale should be shown.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both fine and coarse location must be granted; if either is missing, the
                // permission request path runs.
                boolean hasPermission = ContextCompat.checkSelfPermission(Website405560.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Website405560.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                if (hasPermission) {
                    // The last argument is false, so the WebView does not remember the decision
                    // and asks again on later prompts.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored so the dialog listeners and onRequestPermissionsResult can answer the
                    // prompt later.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // Android reports a rationale when the user has denied the permission before,
                    // so an explanation is shown before asking again.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website405560.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website405560.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (showRationale) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website405560.this, locationPermissions,
                                            LOCATION_PERMISSION_REQUEST);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the prompt right away, so the page is not
                                        // left waiting for an answer.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with back or an outside touch also denies
                                // the prompt.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Website405560.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, dialogClickListener)
                            .setNegativeButton(R.string.cancel, dialogClickListener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                    } else {
                        // With no rationale needed, the system request is made directly, and its
                        // result arrives in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Website405560.this, locationPermissions,
                            LOCATION_PERMISSION_REQUEST);
                    }
                }
            } else {
                // Geolocation is turned off for this screen, so the page is denied without asking.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Set in onResume and cleared in onPause; the connection-error dialog is shown only while this
     * is true.
     */
    private boolean isResumed;

    /**
     * Calls a public no-argument WebView method by name through reflection. If the method is
     * missing or the call fails, the exception is ignored and nothing happens. Nothing is done
     * while webView is null.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    /**
     * Decides which URLs stay in the WebView and which go to other apps. It records the last URL
     * handled so an about:blank load can replay it when it went to another app.
     */
    private final class WebsiteViewClient extends WebViewClient {
        /**
         * Starts empty. The about:blank branch of handleUrlLoading parses it to decide what to
         * replay.
         */
        String lastUrl = "";

        private WebsiteViewClient() {
        }

        /**
         * Records the URL before launching, so a later about:blank can replay it. On any exception
         * from building or starting the intent it returns false and shows the toast only when
         * errorMessageId is non-zero.
         */
        private boolean startActivityForUrl(String action, Uri url, int errorMessageId) {
            lastUrl = url.toString();
            try {
                Intent intent = new Intent(action, url);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT)
                        .show();
                }
                return false;
            }
        }

        /**
         * Like startActivityForUrl, but IntentLauncher.createIntent builds the intent from the URI
         * and the given action string. Any failure shows the same "no app found" toast and returns
         * false.
         */
        private boolean launchIntentForUri(Uri url, String action) {
            lastUrl = url.toString();
            try {
                Intent intent = IntentLauncher.createIntent(url, action);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(),
                    R.string.no_app_found_to_open_url,
                    Toast.LENGTH_SHORT)
                    .show();
            }
            return false;
        }

        /**
         * Errors for URLs other than currentUrl, such as failed sub-resources, are ignored. For
         * the main page, the view is replaced by about:blank; onPageStarted does not store
         * about:blank as currentUrl, so Retry still targets the page that failed.
         */
        private void showConnectionError(final WebView view, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is skipped while the activity is paused or finishing.
                if (isResumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website405560.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                // Reads currentUrl when the button is tapped, not when the dialog
                                // was built.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    builder.create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state and puts back the plain refresh icon that
            // startRefreshAnimation replaced.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Flushes cookies gathered during the load to storage.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history after the blank error page means the back key does not step
                // back into it.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so refresh and retry keep pointing at the real page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            pageLoading = true;
            startRefreshAnimation();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older-API form; both error callbacks funnel into showConnectionError.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        private boolean handleUrlLoading(WebView view, Uri url) {
            String scheme = url.getScheme();
            String urlString = url.toString();

            // URIs that UriUtils.isAppSchemeUri accepts go to IntentLauncher.launchUri. The toast
            // shows the display form of the URL on failure, and true is returned either way.
            if (UriUtils.isAppSchemeUri(url)) {
                boolean opened = IntentLauncher.launchUri(Website405560.this, url);
                if (!opened) {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(url)),
                        Toast.LENGTH_SHORT).show();
                }
                lastUrl = url.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is rewritten by UriUtils.toDialUri and opened with ACTION_DIAL,
                // which shows the dialer without placing the call.
                startActivityForUrl(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(url), 5432),
                    R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // We launch an activity for SMS
                launchIntentForUri(IntentFactory.prepareUri(url, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startActivityForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5418),
                    R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startActivityForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5418),
                    R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startActivityForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5432),
                    R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startActivityForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5383),
                    R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternally) {
                String externalUrl = null;
                Uri normalizedUrl = null;
                try {
                    if (UriUtils.isInternalUri(url)) {
                        lastUrl = urlString;
                        return false;
                    }
                    // The browser receives the normalized form, and that form becomes lastUrl.
                    normalizedUrl = IntentFactory.normalizeUri(url);
                    externalUrl = normalizedUrl.toString();
                    try {
                        IntentLauncher.openInBrowser(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(),
                            R.string.no_app_found_to_open_url,
                            Toast.LENGTH_SHORT)
                            .show();
                    }
                    lastUrl = externalUrl;
                    return true;
                } catch (Exception ex) {
                    // Falls through to the error message below
                }
                // Reached only when an exception escaped the try block above. The toast text
                // depends on how far it got: the trimmed display URL for internal URIs, the
                // normalized URL when normalization had finished, or else the raw URL.
                if (UriUtils.isInternalUri(url)) {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriUtils.trimDisplayUrl(UriUtils.getDisplayUrl(url))),
                        Toast.LENGTH_SHORT).show();
                } else if (normalizedUrl != null) {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(normalizedUrl)),
                        Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(url)),
                        Toast.LENGTH_SHORT).show();
                }
                // Every fallback returns true, so a failed external open never loads the URL in
                // the WebView.
                lastUrl = urlString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                // This exact asset URL loads in place and does not update lastUrl.
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // about:blank replays the last handled URL. Schemes that go to other apps are
                // routed through this method again; for any other URL the current page stays.
                url = Uri.parse(lastUrl);
                boolean success = false;
                if (url != null) {
                    String lastUriScheme = url.getScheme();
                    // Replays only the listed schemes that go to other apps. For example, with
                    // lastUrl "tel:123" an about:blank navigation runs the tel branch again and
                    // reopens the dialer.
                    if ("mivorio".equals(lastUriScheme) || "tel".equals(lastUriScheme) ||
                        "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) ||
                        "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme) ||
                        "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme)) {
                        success = true;
                    }
                }
                if (success) {
                    handleUrlLoading(view, url);
                }
                // about:blank itself is always blocked on this path, whether or not a replay
                // happened.
                return true;
            } else {
                // Any other URL stays in the WebView and becomes the replay source.
                lastUrl = urlString;
                return false;
            }
        }

        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24+ form; the request URL goes through the same routing.
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is not routed or loaded: it is stored as lastUrl and true blocks
            // the load.
            if (url != null && !url.equals("")) {
                return handleUrlLoading(view, Uri.parse(url));
            }
            lastUrl = url;
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website405560_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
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

    /**
     * The parent screen counts as reachable only when activityHelper reports the "material" style
     * for this activity.
     */
    @Override
    protected boolean isParentReachable() {
        return activityHelper.hasStyle(this, "material");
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
        if (themeId == -1) {
            themeId = ConfigLoader.loadThemeId(this);
        }
        setToolbarTitle(R.string.Website405560_activity_title);
        // Creates the sync manager instance that onPageFinished, onPause and onResume get through
        // getInstance, so it must run before any page loads.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        // Both clients are installed before any loadUrl, so the first navigation is already routed
        // and its errors handled.
        webView.setWebChromeClient(new WebsiteChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebsiteViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's own data directory, named from the package.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and up, mixed content runs in compatibility mode and third-party cookies are
        // accepted for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // One flag drives pinch zoom, overview mode and the wide viewport together. The on-screen
        // zoom buttons stay hidden even when zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Hands downloads to another app: first a VIEW intent with the URL and MIME type, then the
        // browser, and a toast if neither is available.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String fileUrl = "";
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            fileUrl = activityIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (fileUrl == null || fileUrl.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website405560_webview_content));
            }
        } else {
            webView.loadUrl("file:///android_asset/Website405560" + fileUrl);
        }
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.adType;
        AdLoader.loadAds(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);


        // If a load started before the menu existed, onPageStarted found refreshItem null, so the
        // spinner is started here instead.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.adType;
        AdLoader.loadAds(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through WebView history while canGoBackToPage allows it; otherwise the key
        // gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !canGoBackToPage(webView)) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (webView != null) {
            // Loading currentUrl instead of calling reload means that after the blank error page,
            // refresh requests the failed page again. reload is used only before any page has
            // started.
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView through reflection and stops cookie sync. isResumed goes false, so
        // error dialogs are held back while in the background.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers a pending location prompt for this request code; any other result goes to
        // the base class.
        if (requestCode == LOCATION_PERMISSION_REQUEST && geoCallback != null && geoOrigin != null) {
            boolean permissionGranted = false;
            // An empty result array, as from an interrupted request, counts as denied, and any
            // entry that is not granted denies the prompt.
            if (grantResults.length > 0) {
                permissionGranted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, permissionGranted, false);
            // Cleared so a later result cannot answer a prompt that was already answered.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves WebView history into the same bundle that onCreate restores when no asset page was
        // requested.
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
     * Shows progress by putting a progress layout in the refresh item's place; onPageFinished puts
     * the icon back.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }
}
