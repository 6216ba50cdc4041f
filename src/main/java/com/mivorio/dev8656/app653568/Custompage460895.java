/*
 * Hosts a WebView that shows a page from the app's assets or a string resource and decides, link
 * by link, whether the WebView loads it or another app opens it. The two client classes share
 * state with the activity: onPageStarted records currentUrl and pageLoading, the error path swaps
 * in about:blank and offers Retry, and the refresh menu item shows a spinner while a page loads.
 * Location requests from pages are held in geoCallback and geoOrigin until a dialog or the runtime
 * permission result answers them. onCreate must attach the clients before the first load so every
 * page event reaches them.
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
import java.lang.reflect.Method;

public class Custompage460895 extends MivorioActivity {
    WebView webView;
    /**
     * Starts at -1, which onCreate treats as "not loaded yet" and replaces with the value from
     * ConfigLoader.load.
     */
    int appId = -1;
    private int lastId = -1;
    MenuItem refreshItem;
    /**
     * When true, sms links skip their own branch and every non-web link goes through
     * IntentFactory.toExternal; when false, unknown links load inside the WebView.
     */
    private boolean externalApps = false;
    /**
     * True from onPageStarted to onPageFinished; onCreateOptionsMenu reads it so a menu built
     * mid-load still shows the spinner.
     */
    private boolean pageLoading = false;
    /**
     * Controls both the WebView setting in onCreate and the prompt handler; while false, every
     * page request for location is denied.
     */
    private boolean geolocationEnabled = false;

    /**
     * One switch for built-in zoom, zoom support, overview mode and wide viewport in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Last non-blank URL that started loading; Retry and the refresh item reload it because the
     * WebView itself may be showing about:blank.
     */
    private String currentUrl;
    /**
     * True only between onResume and onPause; the retry dialog is shown only while it is true.
     */
    private boolean resumed;

    /**
     * Pending location answer, kept while a rationale dialog or runtime permission request is open
     * and cleared once the result is delivered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Asked for together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

    // Calls a no-argument WebView method by reflection, ignoring any failure
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds only public no-argument methods; when the lookup or the call
                // fails the lifecycle call becomes a no-op.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    
    /**
     * Routes every navigation through handleUri, tracks loading state for the menu spinner, and
     * turns load errors on the main page into a retry dialog.
     */
    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last link seen by the client, replayed when the WebView is sent to about:blank if it
         * used an app scheme. It starts empty.
         */
        String lastUrl = "";

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state and removes the spinner that refreshMenuItem put on the
            // refresh item, then flushes cookies to storage.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history once the blank page has loaded drops the entries before it, so
                // Back cannot return to the failed page or the blank one.
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The blank page is not recorded, so after an error currentUrl still names the failed
            // page for Retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            refreshMenuItem();
        }
        
        private void showRetryDialog(final WebView view, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage460895.this);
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
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            // Older error callback; both overloads funnel into showRetryDialog with the failing
            // URL.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // This overload also fires for sub-resources, which the currentUrl match in
            // showRetryDialog filters out.
            String url = request.getUrl().toString();
            showRetryDialog(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Defers to the default WebViewClient handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Records the link in lastUrl before trying, so an about:blank load that follows can
         * replay it; returns true when the activity started, otherwise shows failResId as a toast
         * unless it is 0 and returns false.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int failResId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (failResId != 0) {
                    Toast.makeText(getApplicationContext(), failResId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Like launchIntentWithFallback but with the intent built by IntentLauncher.createIntent
         * and a fixed toast message.
         */
        private boolean startIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the link itself and false when it should;
         * checks run in this order: app URIs, tel, sms/smsto, mailto, geo, market, vnd.youtube,
         * the externalApps catch-all, the asset webkit URL, about:blank, then any other URL loads
         * in place. For example tel:555 opens the dialer and returns true, while an https link
         * with externalApps false is recorded in lastUrl and returns false.
         */
        private boolean handleUri(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppUri(uri)) {
                boolean success = IntentLauncher.open(Custompage460895.this, uri);
                if (!success) {
                    String message = getString(R.string.failed_to_open_url, UriUtils.describe(uri));
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                // lastUrl is updated even when opening failed, and the WebView never loads the app
                // URI.
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // Only tel links are normalized before IntentFactory.prepare.
                uri = IntentFactory.prepare(UriUtils.normalize(uri), 5432);
                launchIntentWithFallback(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
                return true;
            } else
                if (!externalApps && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    uri = IntentFactory.prepare(uri, 5432);
                    startIntentForUri(uri, scheme);
                    return true;
                } else
                    if ("mailto".equals(scheme)) {
                        uri = IntentFactory.prepare(uri, 5418);
                        launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                        return true;
                    } else
                        if ("geo".equals(scheme)) {
                            uri = IntentFactory.prepare(uri, 5418);
                            launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                            return true;
                        } else
                            if ("market".equals(scheme)) {
                                uri = IntentFactory.prepare(uri, 5432);
                                launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                                return true;
                            } else
                                if ("vnd.youtube".equals(scheme)) {
                                    uri = IntentFactory.prepare(uri, 5383);
                                    launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                                    return true;
                                } else
                                    if (externalApps) {
                                        Uri openUri = uri;
                                        try {
                                            if (UriUtils.isWebUri(uri)) {
                                                lastUrl = url;
                                                return false;
                                            }
                                            uri = IntentFactory.toExternal(uri);
                                            url = uri.toString();
                                            try {
                                                IntentLauncher.openUrl(view.getContext(), url);
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(getApplicationContext(),
                                                        R.string.no_app_found_to_open_url,
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                            lastUrl = url;
                                            return true;
                                        } catch (Exception e) {
                                            // Every path in this catch shows a failure toast and
                                            // returns true: the converted link is described when
                                            // conversion produced one, otherwise the original,
                                            // shortened when it is a web link.
                                            String message;
                                            if (UriUtils.isWebUri(openUri)) {
                                                message = getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.describe(openUri)));
                                            } else {
                                                if (uri != null) {
                                                    message = getString(R.string.failed_to_open_url, UriUtils.describe(uri));
                                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                                    lastUrl = url;
                                                    return true;
                                                }
                                                message = getString(R.string.failed_to_open_url, UriUtils.describe(openUri));
                                            }
                                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                            lastUrl = openUri.toString();
                                        }
                                        return true;
                                    } else
                                        if ("file:///android_asset/webkit/".equals(url)) {
                                            // The asset webkit URL loads in place and does not
                                            // change lastUrl.
                                            return false;
                                        } else
                                            if ("about:blank".equalsIgnoreCase(url)) {
                                                // An about:blank navigation is never loaded through
                                                // this path; if the previous link used one of the
                                                // schemes below, it is handled again instead. For
                                                // example lastUrl mailto:x followed by about:blank
                                                // re-runs the mailto branch.
                                                uri = Uri.parse(lastUrl);
                                                String lastScheme = null;
                                                if (uri != null) {
                                                    lastScheme = uri.getScheme();
                                                }
                                                boolean needRedirect = false;
                                                if ("mivorio".equals(lastScheme) ||
                                                        "tel".equals(lastScheme) ||
                                                        "mailto".equals(lastScheme) ||
                                                        "geo".equals(lastScheme) ||
                                                        "market".equals(lastScheme) ||
                                                        "vnd.youtube".equals(lastScheme) ||
                                                        "sms".equals(lastScheme) ||
                                                        "smsto".equals(lastScheme)) {
                                                    needRedirect = true;
                                                }
                        
                                                if (needRedirect) {
                                                    handleUri(view, uri);
                                                    return true;
                                                } else {
                                                    return true;
                                                }
                                            } else {
                                                // Any other URL is remembered and loaded by the
                                                // WebView.
                                                lastUrl = url;
                                                return false;
                                            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload; the request's Uri goes straight to handleUri.
            Uri url = request.getUrl();
            return handleUri(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked from loading and stored as lastUrl.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUri(view, uri);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Grows web storage quotas on request and answers page location prompts through the runtime
     * permission flow.
     */
    private final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both permissions must already be granted to allow at once; the last argument
                // false means the WebView does not retain the answer for the origin.
                if (ContextCompat.checkSelfPermission(Custompage460895.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Custompage460895.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored so the dialog buttons or onRequestPermissionsResult can answer this
                    // origin later.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // When Android reports that a rationale should be shown, an explanation dialog
                    // comes first: OK requests the permissions, Cancel or dismissing it denies the
                    // page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage460895.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage460895.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage460895.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage460895.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();
                    } else {
                        // No rationale needed, so the system request is made directly; the answer
                        // arrives in onRequestPermissionsResult under code 1.
                        ActivityCompat.requestPermissions(Custompage460895.this, locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    };

    /**
     * Replaces the refresh icon with a progress layout; onPageFinished restores it by setting the
     * action view back to null.
     */
    protected final void refreshMenuItem() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage460895_activity_title); 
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (appId == -1) {
            appId = ConfigLoader.load(this);
        }

        setToolbarTitle(R.string.Custompage460895_activity_title);

        // CookieSyncManager.getInstance throws unless createInstance ran first, and
        // onPageFinished, onPause and onResume all rely on it.
        CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl so the first page's start, finish and link
        // events reach them.
        webView.setWebChromeClient(new PageChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's own data directory.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // From Lollipop, secure pages may load some insecure content and third-party cookies are
        // accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are offered to any app that views the URL with its MIME type; if none exists,
        // IntentLauncher.openUrl is tried, then a toast is shown.
        DownloadListener listener = new DownloadListener() {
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
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            
        };
        webView.setDownloadListener(listener);

        String intentURL = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            intentURL = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (intentURL != null && !intentURL.equals("")) {
            String url = "file:///android_asset/Custompage460895" + intentURL;
            webView.loadUrl(url);
        } else
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage460895_webview_content));
            }
        
        // Same ad preparation steps as onDelayedAdLoad.
        findViewById(R.id.contentAdLayout);
        int adMode = AdConfig.mode;
        AdLoader.prepare(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        
        // onPageStarted may already have run while refreshItem was null, so the spinner is applied
        // here if a load is in progress.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            refreshMenuItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        findViewById(R.id.contentAdLayout);
        int adMode = AdConfig.mode;
        AdLoader.prepare(false);
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    
    @Override
    protected boolean isParentReachable() {
        // Parent navigation depends on the "material" flag read through the shared helper.
        return helper.hasFlag(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    
    @Override
    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history while canGoBackToPage allows it; otherwise the activity
        // handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
    
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // currentUrl is preferred over reload because after an error the WebView holds
        // about:blank, and reload would only reload the blank page.
        case R.id.refresh:
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing, and clears resumed so no retry dialog is shown
        // while paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
          String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Without a pending location request the result goes to the default handling.
                if (geoCallback == null || geoOrigin == null) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    // Granted only when there is at least one result and every result is granted;
                    // for example fine granted and coarse denied gives false, and an empty array,
                    // as for an interrupted request, also denies.
                    boolean granted = true;
                    if (grantResults.length > 0) {
                        for (int result: grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                    } else { 
                        granted = false;
                    }
                    geoCallback.invoke(geoOrigin, granted, false);
                    // Cleared so a later result cannot answer the same request twice.
                    geoCallback = null;
                    geoOrigin = null;
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView, restarts cookie syncing and allows the retry
        // dialog again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's history so onCreate can restore it when no NAVIGATION_PAGE extra is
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
