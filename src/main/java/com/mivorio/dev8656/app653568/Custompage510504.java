/*
 * Shows one web page in a WebView inside a toolbar activity and decides, for each navigation the
 * page makes, whether to load it in place or hand it to another app. onCreate configures the
 * WebView, installs PageClient and ChromeClient before any load, and picks the first page from an
 * intent extra, saved state or a string resource. PageClient keeps lastPageUrl and pageLoading
 * current; the refresh menu item and the retry dialog read both. PageClient also records lastUrl
 * so that an about:blank navigation can replay an app-handled link. ChromeClient grows storage
 * quotas and parks a geolocation prompt in pendingGeoCallback and pendingGeoOrigin until
 * onRequestPermissionsResult answers it under request code 1.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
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

public class Custompage510504 extends MivorioActivity {

    int unusedCounter = -1;
    /**
     * Set true in onResume and false in onPause; showRetryDialog builds its dialog only while this
     * is true.
     */
    private boolean resumed;
    private int unusedRequestCode = -1;

    /**
     * When true, every link not caught by an earlier scheme branch goes through the
     * external-intent branch of handleUrlLoading, and sms or smsto links go there as well. When
     * false, sms and smsto use launchUriIntent, and other links fall through to the asset,
     * about:blank and default branches.
     */
    private boolean useExternalHandling = true;
    WebView webView;
    MenuItem refreshItem;

    /**
     * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it so that a menu
     * built mid-load starts with the progress view.
     */
    private boolean pageLoading = false;
    /**
     * Last non-blank URL reported by onPageStarted. Refresh and Retry reload it, and
     * showRetryDialog reacts only to errors for this URL.
     */
    private String lastPageUrl;
    /**
     * False here, so onCreate leaves WebView geolocation off and ChromeClient denies every prompt
     * at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds an unanswered geolocation prompt between the permission request and its result;
     * onRequestPermissionsResult answers it and clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Requested together under request code 1, the code onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION};

    private static ThemeChecker helper = new ThemeChecker();

    /**
     * Calls a public no-argument WebView method by name through reflection, so the call does not
     * depend on the method being present at compile time. A missing method, or one that throws, is
     * silently ignored. Nothing happens before onCreate assigns webView.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        }
    }

    /////////////////////////////////////////////////
    ///////////// BEGIN ACTIVITY LOGIC ///////////////
    /////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the WebView by method name through the reflective helper; onResume makes the
        // matching call.
        invokeWebViewMethod("onPause");
        // Tell the CookieManager to stop syncing cookies.
        CookieSyncManager.getInstance().stopSync();

        this.resumed = false;
    }

    /**
     * Answers a pending geolocation prompt once the location permissions have been granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a stored prompt is handled here; any other result goes to the
        // superclass, and so does a code-1 result that arrives after the prompt was already
        // answered.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // Access is allowed only if every entry is granted, for example {GRANTED, DENIED}
            // stops at the second entry with false. An empty grantResults also counts as denial.
            boolean allowed = true;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            } else {
                allowed = false;
            }
            // Passing false as the last argument asks the WebView not to keep the decision, so the
            // origin is asked again next time.
            pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");
        // Tell the CookieManager to resume syncing cookies.
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward state, so onCreate can restore it when no
        // navigation-page extra is supplied.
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

    /////////////////////////////////////////////////
    //////////////// END ACTIVITY LOGIC ////////////////
    /////////////////////////////////////////////////

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.check(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage510504_activity_title);

        // Must run before the getInstance calls in onResume, onPause and onPageFinished; onCreate
        // always runs before onResume, so the sync manager exists by then.
        android.webkit.CookieSyncManager.createInstance(this);

       
        webView = (WebView) findViewById(R.id.webView1);
        // Both clients are installed before any loadUrl below, so the first navigation already
        // passes through PageClient.
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
       
        webView.setWebViewClient(new PageClient());
       
       
       
       
        webView.getSettings().setJavaScriptEnabled(true);
       
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
       
        webView.getSettings().setLightTouchEnabled(true);
       
        // DATABASE API
        webView.getSettings().setDatabaseEnabled(true);
        // Database files are placed under the app's private data directory, built from the package
        // name.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
       
        // DOM STORAGE API
        webView.getSettings().setDomStorageEnabled(true);
       
       
        // On API 21 and later, mixed content is allowed in compatibility mode and third-party
        // cookies are accepted for this WebView; earlier versions keep their defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }


        // zoomEnabled drives all four zoom and viewport settings. The on-screen zoom buttons stay
        // hidden even when pinch zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
       
        webView.getSettings().setDisplayZoomControls(false);
       
       
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);


        // The WebView does not save downloads itself. The URL and its MIME type go to any app that
        // can view them; if none exists, IntentLauncher.openUrl is tried, and if that also finds
        // no app a toast is shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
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

        String navigationPage = "";
        Intent callerIntent = getIntent();
        if (callerIntent != null) {
            navigationPage = callerIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String actualUrlString = "file:///android_asset/Custompage510504" + navigationPage;
            webView.loadUrl(actualUrlString);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage510504_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        // Starts the ad load for this page; onDelayedAdLoad repeats the same steps.
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // If a load began before the menu existed, onPageStarted found refreshItem null, so the
        // progress view is applied here instead.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            refreshMenuItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the ad-loading steps from onCreate when the base class triggers a delayed load.
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        AdLoader.load(false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage510504_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    /**
     * Swaps the refresh icon for a progress action view; onPageFinished restores it by clearing
     * the action view. This does nothing before the menu exists.
     */
    protected final void refreshMenuItem() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // After a failed load the WebView shows about:blank. A plain reload would reload
                // that blank page, so the last real page URL is loaded instead.
                if (lastPageUrl != null) {
                    webView.loadUrl(lastPageUrl);
                } else {
                    webView.reload();
                }
            }
            // The refresh item is consumed even when webView is null.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    // Open previous opened link from history on webview when back button pressed
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
	        // Back walks the WebView history first and consumes the key; otherwise the default key
	        // handling runs.
	        webView.goBack();
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);	
	   
	}	

    

    private final class PageClient extends WebViewClient {

        /**
         * Holds the last link handled by handleUrlLoading or its launch helpers; the about:blank
         * branch reads it to replay an app-handled link. Its empty start value parses to a URI
         * without a scheme, so nothing is replayed.
         */
        String lastUrl = "";

        @Override
        public WebResourceResponse shouldInterceptRequest (final WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        // Blanks the page and offers a retry when the current page failed to load.
        private void showRetryDialog(final WebView view, final String url) {
            // Only a failure of the main page blanks the view; errors for other URLs, such as
            // subresources, are ignored. The page is blanked even when no dialog can be shown.
            if (lastPageUrl != null && lastPageUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is shown only while the activity is in the foreground and not
                // finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder retryDialogBuilder = new AlertDialog.Builder(Custompage510504.this);
                    retryDialogBuilder.setTitle("No Internet connection");
                    retryDialogBuilder.setMessage("Please check your connection and try again.");

                    retryDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {               
                           
                            // lastPageUrl still names the failed page, because onPageStarted skips
                            // about:blank.
                            if (lastPageUrl != null) {
                                view.loadUrl(lastPageUrl);
                            }
                        }
                    });
                    retryDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


                    Dialog retryDialog = retryDialogBuilder.create();
                    retryDialog.show();
                }
            }
        }

        @TargetApi(24)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
            int errorCode = errorResponse.getErrorCode();
            String failingUrl = request.getUrl().toString();
            // Both error callbacks funnel into showRetryDialog; this one gets the failing URL from
            // the request.
            showRetryDialog(view, failingUrl);
          
           
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is not loaded: it is recorded in lastUrl and the navigation is
            // cancelled.
            if (url != null && !url.equals("")) {
                return handleUrlLoading(view, Uri.parse(url));
            } else {
                this.lastUrl = url;
                return true;
            }
        }
       
        /**
         * Returns true to cancel the WebView navigation because the link was handled or dropped,
         * and false to let the WebView load it. Branches are tested in order and the first match
         * wins. For example, "tel:123" goes to the dialer branch and returns true, while an https
         * link that is not special, with useExternalHandling true, is turned into an intent URI,
         * opened externally, and also returns true.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // App URIs go to IntentLauncher.tryOpen. A failure shows a toast with the URI's
            // display name, and the navigation is consumed either way.
            if (UriUtils.isAppUri(uri)) {
                if (!IntentLauncher.tryOpen(Custompage510504.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.createUri(UriUtils.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri realUri = IntentFactory.createUri(uri, 5432);
                launchUriIntent(realUri, scheme);
                return true;
               
            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.createUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalHandling) {
                String intentUrl = null;
                Uri intentUri = null;
                try {
                    // Special uris stay in the WebView; everything else is opened externally.
                    if (UriUtils.isSpecialUri(uri)) {
                        lastUrl = url;
                        return false;
                    }


                    // A missing handler inside openUrl only shows a toast. Any other exception
                    // from the conversion or the open goes to the outer catch.
                    intentUri = IntentFactory.toIntentUri(uri);
                    intentUrl = intentUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isSpecialUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatUrl(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = intentUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                    }
                   
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
               
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Navigating to about:blank checks lastUrl. If it came from one of the
                // app-handled schemes it is dispatched again through this method; otherwise it is
                // ignored: the blank navigation is cancelled and the current page stays.
                boolean handled = false;
                // This branch is reached only when useExternalHandling is false, because the
                // external branch returns on every path.
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    handled = "mivorio".equals(lastScheme)
                            || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme);
                }
                if (handled) {

                    // For tel, mailto, geo, market, vnd.youtube, sms and smsto, an earlier branch
                    // matches on the replay, so the call does not come back to this branch.
                    handleUrlLoading(view, lastUri);
                   
                }
                return true;
            } else {
                lastUrl = url;
                return false;
            }
        }

        /**
         * Records lastUrl before launching, so the about:blank replay can find the link even if
         * the launch fails. Any exception shows the fallback toast, unless the message id is 0.
         * Returns true only when the activity was started.
         */
        private boolean launchIntentWithFallback(String action, Uri intentUri, int fallbackErrorMsgId) {

            lastUrl = intentUri.toString();
            try {
                Intent intent = new Intent(action, intentUri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (fallbackErrorMsgId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackErrorMsgId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Follows the same pattern with an intent built by IntentLauncher.buildIntent and a fixed
         * toast on failure.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {

            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);




                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state, puts back the refresh icon, and persists cookies.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
           
           
            // Tell the android.webkit.CookieSyncManager to persist cookies.
            CookieSyncManager.getInstance().sync();
           
            // Clearing history after the blank page means Back cannot step from it into earlier
            // pages.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Skipping about:blank keeps lastPageUrl on the failed page, which Retry and refresh
            // then reload.
            if (!url.equals("about:blank")) {
                lastPageUrl = url;
            }
            pageLoading = true;
            refreshMenuItem();
        }
    }

    // We need a chromeclient to be able to override things like geolocation.
    private final class ChromeClient extends WebChromeClient {
       
        ChromeClient() {
        }
       
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            // The quota becomes twice the estimated size, for example 5 MB estimated gives a 10 MB
            // quota. currentQuota and totalUsedQuota are not consulted.
            long newQuota = estimatedSize * 2;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // The prompt is denied without asking, and the decision is not kept.
                callback.invoke(origin, false, false);
                return;
            } else if (
                    ContextCompat.checkSelfPermission(Custompage510504.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(Custompage510504.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // When both permissions are already granted, access is allowed at once and nothing
                // is stored.
                callback.invoke(origin, true, false);
            } else {
                // Stored before asking, because the answer arrives later in
                // onRequestPermissionsResult or the dialog listeners. A new prompt overwrites an
                // earlier unanswered one.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // Requests directly when neither permission needs a rationale. Otherwise a
                // rationale dialog comes first: OK requests the permissions, while Cancel or
                // dismissing the dialog denies the prompt.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage510504.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Custompage510504.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(Custompage510504.this, locationPermissions, 1);
                } else {
                    String rationale = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage510504.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510504.this);
                    builder.setMessage(rationale).setPositiveButton(R.string.ok, dialogListener).setNegativeButton(R.string.cancel, dialogListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                       
                    }).create().show();
                }
            }
        }
    }
}
