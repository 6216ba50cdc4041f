/*
 * Shows one page in a WebView, choosing the start URL from a navigation extra, saved state or a
 * string resource, and sends each navigation the WebView offers for override through
 * CustomWebViewClient.handleUrl. handleUrl decides by scheme whether the WebView loads the URI or
 * an Android intent opens it, and records lastLoadedUrl so a later about:blank navigation can
 * replay a native-scheme link. The page start and finish callbacks share lastUrl, loading and
 * refreshItem with the activity, so the toolbar spinner, the Refresh item and the connection-error
 * dialog agree on the current page. CustomChromeClient and onRequestPermissionsResult pass a
 * geolocation prompt through pendingGeoCallback and pendingGeoOrigin while the runtime permission
 * request is outstanding. The lifecycle methods pause and resume the WebView and cookie syncing,
 * and toggle resumed, which gates the error dialog.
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("ALL")
public class Custompage510508 extends MivorioActivity {
    /**
     * Decides per URL whether the WebView loads it, and drives the spinner, cookie flushing and
     * the connection-error dialog from page events.
     */
    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Written on most handleUrl and launch paths; read only by the about:blank branch of
         * handleUrl to replay the previous native link.
         */
        String lastLoadedUrl = "";

        /**
         * Acts only when the failing URL equals lastUrl, the page that most recently started.
         * Errors for sub-resources or for pages already navigated away from are therefore ignored.
         */
        private void showConnectionError(final WebView view, String url) {
            // In some cases we may be navigating away from the Url that failed, so we should ignore any errors for an old page.
            if (lastUrl != null && lastUrl.equals(url)) {
                // Swaps the failed page for about:blank. onPageStarted skips about:blank, so
                // lastUrl keeps the failed URL for Retry, and onPageFinished clears history so
                // Back cannot return to the blank page.
                view.loadUrl("about:blank");
                // Avoid showing dialogs unless the resume has been called.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510508.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int i) {
                            // lastUrl is read when Retry is tapped, not when the dialog was built,
                            // so Retry loads whichever page started most recently.
                            if (lastUrl != null) {
                                view.loadUrl(lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog2, int which) {
                            dialog2.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * lastLoadedUrl is recorded before the launch, so even a failed SMS launch can be replayed
         * by a later about:blank. Any exception from building or starting the intent ends in a
         * toast and false.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URI itself and false to let it load.
         * lastLoadedUrl is updated on most paths, including failed launches, because the
         * about:blank branch below replays it when it is an app link.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // Branch order matters: the app-link test runs before any scheme test, so a URI
            // accepted by UriUtils.isAppLink never reaches the branches below. A failed launch
            // only shows a toast; the WebView still does not load the URI.
            if (UriUtils.isAppLink(uri)) {
                boolean result = IntentLauncher.launchUri(Custompage510508.this, uri);
                if (!result) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true; // Don't let the URL be loaded in the WebView
            } else if ("tel".equals(scheme)) {
                // The scheme branches ignore the launch result and return true. A tel, mailto,
                // geo, market or vnd.youtube link therefore never loads in the WebView, even when
                // no app could take it.
                boolean result = launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!handleExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                boolean result = launchIntentForUri(IntentFactory.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                boolean result = launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                boolean result = launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                boolean result = launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                boolean result = launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternalLinks) {
                try {
                    // Internal URIs are loaded by the WebView itself.
                    if (UriUtils.isInternal(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }
                    // An exception thrown here or by UriUtils.isInternal skips the inner try and
                    // lands in the outer catch, which shows a toast and returns true.
                    final Uri uriFinal = IntentFactory.toExternalUri(uri);

                    try {
                        String uri2 = uriFinal.toString();
                        try {
                            // ActivityNotFoundException is caught here so it does not reach the
                            // catch below. The URI is still recorded and the load is still
                            // blocked.
                            IntentLauncher.openUrl(view.getContext(), uri2);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastLoadedUrl = uri2;
                        return true;
                    } catch (Exception e) {
                        if (UriUtils.isInternal(uri)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
                        } else if (uriFinal != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uriFinal)), Toast.LENGTH_SHORT).show();
                            lastLoadedUrl = uriFinal.toString();
                            return true;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                        }
                        lastLoadedUrl = url;
                        return true;
                    }
                } catch (Exception e) {
                    if (UriUtils.isInternal(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = url;
                }
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Blocks the blank load. If lastLoadedUrl has one of the listed schemes, the
                // earlier link is handled again; for example, a lastLoadedUrl of geo:0,0 reruns
                // the geo branch. The replayed URI is not about:blank, so the recursion stops
                // after one call.
                boolean wasNativeScheme = false;
                Uri lastUri = Uri.parse(lastLoadedUrl);
                if (lastUri != null) {
                    String s = lastUri.getScheme();
                    if ("mivorio".equals(s) || "tel".equals(s) || "mailto".equals(s) || "geo".equals(s) || "market".equals(s) || "vnd.youtube".equals(s) || "sms".equals(s) || "smsto".equals(s)) {
                        wasNativeScheme = true;
                    }
                }

                if (wasNativeScheme) {
                    handleUrl(view, lastUri);
                }
                return true;
            } else {
                // Allow link to be opened in the same WebView.
                lastLoadedUrl = url;
                return false;
            }
        }

        /**
         * lastLoadedUrl is set before starting the activity, so the about:blank branch can replay
         * the link even when the launch fails. Any exception is caught here and the method returns
         * false.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int errorStringResource) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // A resource id of 0 makes the failure silent.
                if (errorStringResource != 0) {
                    Toast.makeText(getApplicationContext(), errorStringResource, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Does nothing; individual resource loads are not tracked.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Assume that page finished indicates that we're not loading until the shouldoverride.. method is called
            loading = false;
            // refreshItem stays null until onCreateOptionsMenu runs, so a page can finish before
            // the menu exists.
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Flush any cookies to persistent store
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Dropping history at the blank error page means Back leaves the activity instead
                // of returning to the blank page or the failed URL.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded so that loading the error placeholder does not overwrite the
            // URL that Retry and Refresh reload.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            // Sets the spinner as soon as the menu exists; onCreateOptionsMenu checks loading to
            // cover pages that start before it.
            startRefreshing();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older-API callback. Both onReceivedError overloads go through showConnectionError,
            // which filters by lastUrl.
            showConnectionError(view, failingUrl);

        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // On API 23 and up this overload also reports sub-resource failures. Their request
            // URLs differ from lastUrl, so they produce no dialog.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors get the default handling, which cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
            // The superclass returns null, so every request is loaded by the WebView as usual.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload, available from API 24; the URI goes straight to
            // handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // A null or empty URL is blocked and recorded, without being parsed.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }
    }

    /**
     * A callback for events from the WebView.
     */
    private final class CustomChromeClient extends WebChromeClient {
        /**
         * Example: an estimated size of 1,048,576 bytes sets a quota of 2,097,152.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant twice the estimated size when the quota is hit
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * This WebChromeClient interface is used to handle permission requests for geolocation
         * In order to support Android 6.0+ the location permission request is deferred until
         * time to present the prompt.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // geolocationEnabled starts false, so unless it is changed before a prompt, every
            // origin is denied at the final else.
            if (geolocationEnabled) {
                // If permission had been granted to WebView then callback immediately
                if (ContextCompat.checkSelfPermission(Custompage510508.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage510508.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The last argument, false, asks the WebView not to retain the grant, so this
                    // check runs again on the next prompt for the origin.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before either request path, because the answer arrives later in
                    // onRequestPermissionsResult or in the dialog listener below.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // With no rationale needed for either permission, the system dialog is
                    // requested directly. Otherwise an explanation dialog comes first, and only
                    // its OK button requests the permissions.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage510508.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage510508.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Request code 1 is the value onRequestPermissionsResult matches to answer
                        // the pending geolocation prompt.
                        ActivityCompat.requestPermissions(Custompage510508.this, LOCATION_PERMISSIONS, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the origin without asking the system.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;

                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage510508.this, LOCATION_PERMISSIONS, 1);
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Custompage510508.this);
                        alertDialogBuilder.setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the explanation dialog, for example with Back, also
                                // denies the origin.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        }).create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Both location permissions are requested together. onRequestPermissionsResult grants the
     * origin only if every entry comes back granted.
     */
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    int defaultIndex = -1;
    /**
     * Records the last URL that was loaded up in the WebView.  Used to refresh the page
     * and to tell errors for the current page from errors for an old one.
     */
    private String lastUrl;
    @SuppressWarnings("unused")
    private int pendingIndex = -1;

    // Flag that indicates the WebViews foreground or background status
    private boolean resumed;

    @Override
    protected void setContentView() {
        // The layout must provide R.id.webView1, which onCreate casts to WebView.
        setContentView(R.layout.webview_main);
    }
    @Override
    public String[] getParentClassNamesArray() {
        // Reads the resource array R.array.activity_000_classes.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * When true, links that UriUtils.isInternal rejects open outside the app, and sms or smsto
     * links take that path instead of the SMS branch.
     */
    private boolean handleExternalLinks = true;

    WebView webView;

    /**
     * Indicates whether a loading is currently being performed
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Set only while a geolocation prompt waits for a permission answer;
     * onRequestPermissionsResult answers it and clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    public void onBackPressed() {
        // Only system Back presses that onKeyDown leaves unhandled reach this, since onKeyDown
        // first consumes Back when the WebView has history.
        super.onBackPressed();
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. It does nothing when
     * webView is null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            // Failures are ignored; the method may be missing on this device
            try {
                // getMethod finds public methods only, including inherited ones, so a missing or
                // inaccessible method ends in one of the empty catches.
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView, (Object[]) null);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage510508_activity_title);
        // Must run before any CookieSyncManager.getInstance call in onResume, onPause or
        // onPageFinished; getInstance throws IllegalStateException if no instance was created.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);

        // Both clients are installed before any loadUrl or restoreState below, so the first page
        // already goes through them.
        webView.setWebChromeClient(new CustomChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the database path from the package name, for example
        // /data/data/<package>/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets some HTTP sub-resources load on HTTPS pages. This and the
            // third-party cookie setting need API 21, hence the guard.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // All four zoom settings follow zoomEnabled, and on-screen zoom buttons stay hidden, so
        // zooming is by gesture only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The MIME type from the download is attached so an app that handles that type can
                // open the file directly.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(downloadUrl);
                intent.setDataAndType(uri, mimetype);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Fallback when no app matches the URI and type; IntentLauncher.openUrl gets
                    // the bare URL, and a further ActivityNotFoundException ends in a toast.
                    try {
                        IntentLauncher.openUrl(webView.getContext(), downloadUrl);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String url = null;
        final Intent intent = getIntent();

        String subPageName = "";
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which the null check on the
            // next test handles.
            subPageName = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (subPageName != null && !subPageName.equals("")) {
            url = "file:///android_asset/Custompage510508" + subPageName;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Restores the WebView history written by onSaveInstanceState. This happens only when
            // no navigation extra is given.
            webView.restoreState(savedInstanceState);
        } else if (url == null) {
            // First launch with no extra: the start URL comes from the string resource.
            url = getString(R.string.Custompage510508_webview_content);
            webView.loadUrl(url);
        }
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.load(false);
    }

    MenuItem refreshItem;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a page has started loading, so a load already in progress
        // gets its spinner here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected final void startRefreshing() {
        if (refreshItem != null) {
            // The progress layout replaces the Refresh icon until onPageFinished sets the action
            // view back to null.
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the ad loading steps from onCreate after the base class has handled the delayed
        // load.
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
        boolean handled = false;
        // Back walks the WebView history while canGoBackToPage allows it; otherwise the key goes
        // to the superclass and on to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            handled = true;
        }
        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);        // be sure to call the super implementation
    }

    /**
     * Invoked when a menu item is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    if (lastUrl != null) {
                        // lastUrl is used instead of reload() because after a connection error the
                        // WebView shows about:blank, and reload() would only reload the blank
                        // page.
                        webView.loadUrl(lastUrl);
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
        // The WebView is paused before resumed is cleared, and cookie syncing stops until onResume
        // starts it again.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; other results go to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // An empty result array, as when the request is interrupted, leaves granted false, so
            // the origin is denied.
            if (grantResults.length > 0) {
                granted = true;
                for (final int permission : grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            // Answers the WebView's prompt, then clears both fields so a later result cannot
            // answer it twice.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set last, so the connection-error dialog can appear only after the WebView
        // and cookie syncing have resumed.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate; the saved history is used only when the activity is
        // recreated without a navigation extra.
        webView.saveState(outState);
    }

//-- ANALYTICS ----------------------------------------------------------------------

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage510508_activity_title);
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
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The Up navigation is offered only while helper reports the "material" theme active.
        return helper.isThemeActive(this, "material");
    }

    /**
     * Shared by every instance; used only by isParentReachable.
     */
    private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
