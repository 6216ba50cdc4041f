/*
 * Shows a web page inside a toolbar activity and sends links that are not plain web pages on to
 * other apps. onCreate configures the WebView, attaches PageChromeClient for storage quota and
 * geolocation prompts and PageWebViewClient for load progress, errors and link routing. It then
 * picks the first page from an intent extra, from saved state or from a string resource. Page
 * loads drive shared fields: onPageStarted records lastUrl and sets loading, which the refresh
 * menu item reads, and onPageFinished clears it. A geolocation prompt that needs a runtime
 * permission is parked in two fields until onRequestPermissionsResult answers it.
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage668767 extends com.mivorio.dev8656.app653568.MivorioActivity {

    /**
     * Assigned in onCreateOptionsMenu and null before the menu exists, so every use checks for
     * null first.
     */
    MenuItem refreshItem;
    WebView webView;

    /**
     * URL of the last page load that was not about:blank; refresh and the error dialog reload it,
     * and showErrorPage compares failures against it.
     */
    private String lastUrl;
    /**
     * True between onResume and onPause; the connection-error dialog is only shown while it is
     * true.
     */
    private boolean resumed;

    private static com.mivorio.dev8656.app653568.MivorioActivity.ThemeChecker themeChecker = new com.mivorio.dev8656.app653568.MivorioActivity.ThemeChecker();

    int defaultIndex = -1;


    private int lastPageIndex = -1;

        /**
         * When true, handleUrl skips its own sms handling and opens every non-local link in an
         * external app instead of the WebView.
         */
        private boolean externalUrlHandling = false;

    
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu built in the middle of a load
     * can start the spinner at once.
     */
    private boolean loading = false;

    
    /**
     * Controls both the WebView geolocation setting and the prompt handler; while false, every
     * page request for location is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    
    /**
     * Applied to five zoom and viewport settings in onCreate, so changing it switches pinch zoom
     * and fit-to-width together.
     */
    private boolean zoomEnabled = true;

    
    /**
     * Holds a page's location prompt while the rationale dialog or the system permission request
     * is open; both are cleared once the result is delivered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection; if the method is
     * missing or throws, the error is swallowed and the call does nothing.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView == null) {
            return;
        }

        try {
            Method m = WebView.class.getMethod(methodName);
            m.invoke(webView);
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668767_activity_title);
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
        // The parent screen is reachable only when the theme check reports the material theme.
        return themeChecker.hasTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        

        setToolbarTitle(R.string.Custompage668767_activity_title);

        // The cookie sync manager has to exist before getInstance is used in onPause, onResume and
        // onPageFinished, which otherwise throw IllegalStateException.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new PageChromeClient());

        // Only switches on the WebView setting; prompts still pass through PageChromeClient, which
        // checks the same flag.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Enable light touch events
        webView.getSettings().setLightTouchEnabled(true);

        // Enable database storage
        webView.getSettings().setDatabaseEnabled(true);

        // Database path built from the package name, e.g. package com.example.app gives
        // /data/data/com.example.app/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        // Setup DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        // Allow mixed content and third-party cookies on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources such as images
            // while blocking others such as scripts.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // SDK above 7 means API 8 or later, where plugin state can be set.
        if (Build.VERSION.SDK_INT > 7) {
            // Turn plugins on
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Setup support for zooming
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        // Overview mode and wide viewport scale a page to fit the screen width whenever zoom is
        // enabled.
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to an app through ACTION_VIEW with the server's MIME type; if none
        // matches, the bare URL is opened, and if that also fails a toast is shown.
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
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Handle navigation page settings
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Custompage668767" + navigationPage;
            webView.loadUrl(url);
        } else {
            if (savedInstanceState != null) {
                // Restores the back/forward list saved by onSaveInstanceState, so a recreated
                // activity keeps its history instead of reloading the start page.
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage668767_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        int adNetwork = AdSettings.AdConfig.adNetwork;
        AdLoader.load(false);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);

        // The menu may be built after a load has already begun, so the spinner is started here to
        // catch up with the loading flag.
        if (loading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adNetwork = AdSettings.AdConfig.adNetwork;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's own history while canGoBackToPage allows it; otherwise
        // the key goes to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                // lastUrl is preferred over reload() because after a failure the WebView shows
                // about:blank, and reload() would only reload that blank page.
                if (lastUrl != null) {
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

        // Pauses the WebView through reflection, so on platforms without the method nothing
        // happens.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

        // Stops showErrorPage from opening dialogs while the activity is not in front.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1 with a parked prompt are handled here; anything else
        // goes to the base class.
        if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean granted = false;
        // Granted only if at least one result came back and all of them are granted; an empty
        // array counts as denied, and e.g. [GRANTED, DENIED] gives false.
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        // The last argument false asks the WebView not to retain the decision, so the origin is
        // asked again next time.
        pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);

        // Clearing both fields sends any later result with code 1 to the base class.
        pendingGeoOrigin = null;
        pendingGeoCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

    private final class PageChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalQuota, WebStorage.QuotaUpdater quotaUpdater){
            // Grants double the estimated size, e.g. an estimate of 5 MB allows a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            if (!geolocationEnabled) {
                // Nothing to do, reject permission by default
                callback.invoke(origin, false, false);
                return;
            }

            // Request location permissions at runtime if they are not granted yet
            if (ContextCompat.checkSelfPermission(Custompage668767.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage668767.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                // Permission granted
                callback.invoke(origin, true, false);
            } else {
                // Preserve specific values for the request in case user interacts with the rationale dialog
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // A rationale dialog is shown if either permission needs one; OK requests the
                // permissions, whose answer arrives in onRequestPermissionsResult, while Cancel or
                // dismissing the dialog denies the page at once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668767.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage668767.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    // Show a dialog explaining why we need location permissions
                    String msg = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Custompage668767.this, LOCATION_PERMISSIONS, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                break;
                            }
                        }
                    };

                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage668767.this).setMessage(msg).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(Custompage668767.this, LOCATION_PERMISSIONS, 1);
                }
            }
        }
    }

    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL routed through handleUrl or the intent helpers; a later about:blank navigation
         * checks its scheme to decide whether to replay it.
         */
        String currentUrl = "";
        
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // Older platforms report errors here with the failing URL as a string; both overloads
            // share showErrorPage.
            showErrorPage(view, failingUrl);
        }
        
        @Override
        @TargetApi(24)
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            // This callback also fires for failed subresources, so showErrorPage filters by URL.
            showErrorPage(view, request.getUrl().toString());
        }
        
        private void showErrorPage(final WebView view, String failingUrl) {
            if (lastUrl != null && lastUrl.equals(failingUrl)) {
                // Replacing the error page with about:blank keeps lastUrl unchanged, because
                // onPageStarted skips about:blank, so Retry and refresh can load the failed URL
                // again.
                view.loadUrl("about:blank");
                // Opening a dialog for an activity that is finishing or not in front can fail, so
                // the dialog is skipped in those cases.
                if (resumed && !isFinishing()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668767.this);

                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (lastUrl != null) {
                                view.loadUrl(lastUrl);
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
        public void onLoadResource(WebView view, String url) {
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                // Clearing the action view swaps the progress spinner back to the normal refresh
                // icon.
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Writes cookies collected during the load to storage.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // After the blank error page, history is cleared so the back key leaves the
                // activity instead of returning to the failed page.
                view.clearHistory();
            }
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is never recorded, so lastUrl keeps pointing at the real page after an
            // error.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Let the default behavior handle problems with TLS/https
            super.onReceivedSslError(view, handler, error);
        }
        
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24 and later pass a request object; the deprecated string overload below serves
            // older platforms, and both end in handleUrl.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }
        
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // A null or empty URL is consumed, so the WebView loads nothing.
            if (urlString == null || urlString.equals("")) {
                currentUrl = urlString;
                return true;
            }

            Uri uri = Uri.parse(urlString);
            
            return handleUrl(view, uri);
        }
        
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            // Handle links in Mivorio, market, telephone and email
            if (UriUtils.isAppLink(uri)) {
                // IntentLauncher reports failure by returning false, which shows a toast with the
                // link in readable form.
                if (!IntentLauncher.launch(Custompage668767.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                currentUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                startIntent(Intent.ACTION_DIAL, IntentFactory.prepare(UriUtils.normalize(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!externalUrlHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUri(IntentFactory.prepare(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            }else if ("market".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (externalUrlHandling) {
                // If the view on the page didn't handle the link, we
                // launch the link through an external application.
                String uriString = null;
                Uri resolvedUri = null;

                try {
                    if (UriUtils.isLocal(uri)) {
                        currentUrl = urlString;
                        return false;
                    }
                    resolvedUri = IntentFactory.resolve(uri);
                    uriString = resolvedUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), uriString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = uriString;
                    return true;
                } catch (Exception e) {
                    // Fall through to the error message below
                }

                // The toast wording follows how far processing got: a local link shows the
                // formatted display string, a resolved link shows its resolved form and records
                // it, and otherwise the raw link is shown.
                if (UriUtils.isLocal(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (resolvedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(resolvedUri)), Toast.LENGTH_SHORT).show();
                    currentUrl = uriString;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                currentUrl = urlString;

                return true;

            } else {
                // This exact asset URL is always left to the WebView.
                if ("file:///android_asset/webkit/".equals(urlString)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(urlString)) {
                    // A navigation to about:blank checks currentUrl. If that URL had an
                    // app-handled scheme, it goes through handleUrl again. Otherwise it is ignored
                    // and the current page stays.
                    Uri lastUri = Uri.parse(currentUrl);
                    String scheme2 = null;

                    boolean loadLastUrl = false;
                    if (lastUri != null) {
                        scheme2 = lastUri.getScheme();
                        if ("mivorio".equals(scheme2) || "tel".equals(scheme2) || "mailto".equals(scheme2) || "geo".equals(scheme2) ||
                                "market".equals(scheme2) || "vnd.youtube".equals(scheme2) || "sms".equals(scheme2) || "smsto".equals(scheme2)) {
                            loadLastUrl = true;
                        }
                    }

                    if (loadLastUrl) {
                        // E.g. after a mailto: link, an about:blank navigation launches the mail
                        // intent again; after an https link it is swallowed and the current page
                        // stays.
                        handleUrl(view, lastUri);
                        return true;
                    }

                    return true;
                } else {
                    // currentUrl is recorded before the WebView loads, so a later about:blank no
                    // longer replays an earlier app link.
                    currentUrl = urlString;
                    return false;
                }
            }
            
        }
        
        /**
         * currentUrl is recorded before launching, so even a failed launch can be replayed by a
         * later about:blank; an errorResourceId of 0 suppresses the toast.
         */
        private boolean startIntent(String action, Uri uri, int errorResourceId) {
            currentUrl = uri.toString();
            
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorResourceId != 0) {
                    Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        
        /**
         * Builds the intent through IntentLauncher for the given scheme, and any failure, not only
         * a missing app, shows the generic no-app toast.
         */
        private boolean launchUri(Uri uri, String scheme) {
            currentUrl = uri.toString();
            
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }
    

	/**
	 * Replaces the refresh icon with a progress layout; before the menu exists this does nothing,
	 * and onCreateOptionsMenu catches up using the loading flag.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}
}
