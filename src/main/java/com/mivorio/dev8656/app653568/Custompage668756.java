/*
 * Hosts a WebView screen that loads one of three things: a bundled asset page named by an intent
 * extra, a restored saved state, or a default URL from a string resource. The chrome client grants
 * storage quota and answers geolocation prompts. Location prompts go through the runtime
 * permission flow, which finishes in onRequestPermissionsResult through the pending callback and
 * origin fields. The web view client decides for each navigation whether the WebView loads it or
 * another app gets it. It also tracks currentUrl and pageLoading, and replaces a failed page with
 * a blank one plus a retry dialog. Lifecycle methods pause and resume the WebView and cookie
 * syncing, and keep the resumed flag that gates the error dialog.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

public class Custompage668756 extends MivorioActivity
{
    /**
     * Static, so every instance of this activity uses the same helper; here it is read only by
     * isParentReachable.
     */
    private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshMenuItem;
    /**
     * URL of the last page whose load started, with about:blank skipped; refresh, retry and the
     * error filter all read it.
     */
    private String currentUrl;

    /**
     * Both permissions are requested together, and a location prompt is allowed only when both are
     * granted.
     */
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Request code that lets onRequestPermissionsResult tell this location request apart from
     * others, which go to the superclass.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    /**
     * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
     */
    private boolean resumed;
    
    int menuIndex = -1;
    private int lastSavedPosition = -1;
    /**
     * When true, handleUrl sends every non-web URI to another app through the general external
     * branch, and sms links take that branch instead of launchIntentForUrl.
     */
    private boolean externalUrlHandling = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it to restore
     * the progress view if the menu is built during a load.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling; while false,
     * every prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * A prompt waiting on the rationale dialog or the system permission dialog; set together with
     * pendingLocationOrigin and cleared together once the result arrives.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    private final class PageChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size, whatever the current quota and total usage; an
            // estimate of 2,000,000 bytes gives a quota of 4,000,000.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // When geolocation is off, control skips to the final invoke, which denies the origin.
            if (geolocationEnabled)
            {
                // invoke's second argument allows access and its third asks the WebView to
                // remember the choice, so a grant here lasts only for this request.
                if (ContextCompat.checkSelfPermission(Custompage668756.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage668756.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    // We already have permissions. We can just call the callback to enable use of location services
                    callback.invoke(origin, true, false);
                    return;
                }

                // Location permission has not been granted yet - request it
                pendingLocationCallback = callback;
                // Stored before any dialog opens, because the answer comes later from a listener
                // or from onRequestPermissionsResult; a second prompt before that answer replaces
                // the first.
                pendingLocationOrigin = origin;
                // A rationale is shown if either permission calls for one.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668756.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage668756.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                {
                    // Provide an additional rationale to the user. This would happen if the user denied the
                    // request previously, but didn't check the "Don't ask again" checkbox.

                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            // OK opens the system dialog, whose result arrives in
                            // onRequestPermissionsResult; Cancel denies the origin right away.
                            switch (which)
                            {
                                case Dialog.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(
                                            Custompage668756.this,
                                            LOCATION_PERMISSIONS,
                                            LOCATION_PERMISSION_REQUEST);
                                    break;

                                case Dialog.BUTTON_NEGATIVE:
                                    pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                    break;
                            }
                        }
                    };

                    // Dismissing the dialog with back or an outside touch denies the origin, the
                    // same as Cancel.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                        }
                    };

                    new AlertDialog.Builder(Custompage668756.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, listener)
                        .setNegativeButton(R.string.cancel, listener)
                        .setOnCancelListener(cancelListener)
                        .create()
                        .show();
                }
                else
                {
                    // No rationale needed - request the permission directly.
                    ActivityCompat.requestPermissions(Custompage668756.this, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
                }

                // Returns without answering, so the prompt stays open until the permission result
                // comes back.
                return;
            }

            // Geolocation has not been enabled for this web view
            callback.invoke(origin, false, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results for other request codes, or results with no prompt waiting, go to the
        // superclass.
        if (requestCode != LOCATION_PERMISSION_REQUEST ||
            pendingLocationCallback == null ||
            pendingLocationOrigin == null)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Every entry must be granted: {GRANTED, DENIED} gives false, and an empty array, which
        // the system sends when the request is interrupted, also gives false.
        boolean allAccepted = true;
        if (grantResults.length > 0)
        {
            for (int result : grantResults)
            {
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    allAccepted = false;
                    break;
                }
            }
        }
        else
        {
            allAccepted = false;
        }

        // The prompt is answered and then cleared, so a later result with no prompt waiting goes
        // to the superclass.
        pendingLocationCallback.invoke(pendingLocationOrigin, allAccepted, false);
        pendingLocationCallback = null;
        pendingLocationOrigin = null;
    }

    private final class PageWebViewClient extends WebViewClient {
        /**
         * Starts empty, is written by most branches of handleUrl and by both launch helpers, and
         * is read only by the about:blank branch to replay the last special-scheme link.
         */
        String lastUrl = "";

        /**
         * Returning true means the app dealt with the URI and the WebView does not load it.
         * Returning false lets the WebView load it. Each branch records lastUrl so a later
         * about:blank can replay an app link.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            // Order matters: app links first, then fixed schemes that are handled whatever
            // externalUrlHandling is (except sms), then the external branch, then the asset, blank
            // and default cases.
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            // Even when the app link fails to open, a toast is shown and true is returned, so the
            // WebView never loads it.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage668756.this, uri)) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            // Telephony
            else if ("tel".equals(scheme)) {
                // tel, mailto, geo, market and vnd.youtube links always go to an intent and return
                // true; when no app can take one, a toast is shown instead of loading the page.
                launchActionOrToast(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // SMS
            else if (!externalUrlHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Reached only while external handling is off; otherwise sms links fall through to
                // the external branch below.
                launchIntentForUrl(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            // Email
            else if ("mailto".equals(scheme)) {
                launchActionOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            // Map location
            else if ("geo".equals(scheme)) {
                launchActionOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            // Market link
            else if ("market".equals(scheme)) {
                launchActionOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            // YouTube
            else if ("vnd.youtube".equals(scheme)) {
                launchActionOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // External URL handling is enabled - web URLs load in the web view, all others go to other apps.
            if (externalUrlHandling) {

                // Declared outside the try so the catch can tell whether the conversion had
                // already succeeded when it picks the toast text.
                Uri intentUri = null;
                String url = null;
                try {
                    // Web URIs return false so the WebView loads them itself.
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = uriString;
                        return false;
                    }

                    // A missing handler is caught by the inner catch below; any other failure
                    // during conversion or launch goes to the outer catch.
                    intentUri = IntentFactory.toExternalUri(uri);
                    url = intentUri.toString();

                    try {
                        IntentLauncher.openUrl(view.getContext(), url);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can handle the URL
                        Toast.makeText(
                                getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                } catch (Exception e) {
                    // The displayed text is the original URI for a web URI, the converted URI if
                    // conversion succeeded, and otherwise the original URI.
                    if (UriUtils.isWebUri(uri)) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.toDisplayString(uri))),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    } else if (intentUri != null) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    }
                }

                // Also reached after a failure, so a URI that could not be opened is never loaded
                // in the WebView.
                return true;
            }

            // Only this exact asset URL is let through unchanged.
            if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            }
            // A blank page: handle the last URL again if it had a special scheme, otherwise ignore it
            else if ("about:blank".equalsIgnoreCase(uriString)) {
                // Replays a special link. If a tel link led to about:blank, lastUrl is "tel:…",
                // and handleUrl launches the dialer again and returns true before it can reach
                // this branch a second time.
                Uri intentUri = Uri.parse(lastUrl);
                boolean handled = false;
                // Plain web schemes are not in this list, so a blank page that follows a web link
                // is simply cancelled.
                if (intentUri != null
                        && ("mivorio".equals(intentUri.getScheme())
                            || "tel".equals(intentUri.getScheme())
                            || "mailto".equals(intentUri.getScheme())
                            || "geo".equals(intentUri.getScheme())
                            || "market".equals(intentUri.getScheme())
                            || "vnd.youtube".equals(intentUri.getScheme())
                            || "sms".equals(intentUri.getScheme())
                            || "smsto".equals(intentUri.getScheme())))
                        {
                    handled = true;
                }

                if (handled) {
                    handleUrl(view, intentUri);
                    return true;
                }

                // For any other last URL the blank navigation is cancelled and the current page
                // stays.
                return true;
            } else {
                // Any other URI is recorded and loaded by the WebView.
                lastUrl = uriString;
                return false;
            }
        }

        /**
         * lastUrl is set before the attempt so a later about:blank can replay the link even if the
         * launch fails. Any exception shows a toast, and the method returns false.
         */
        private boolean launchIntentForUrl(Uri data, String url) {
            lastUrl = data.toString();
            boolean handled = false;

            try
            {
                Intent intent = IntentLauncher.createIntent(data, url);
                startActivity(intent);
                handled = true;
            }
            catch (Exception e)
            {
                Toast.makeText(
                        getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }

            return handled;
        }

        /**
         * Passing 0 as failedStringResId turns off the toast; any exception from startActivity,
         * including a missing handler, makes the method return false.
         */
        private boolean launchActionOrToast(String action, Uri data, int failedStringResId) {
            boolean handled = false;

            lastUrl = data.toString();

            try
            {
                Intent intent = new Intent(action, data);
                startActivity(intent);
                handled = true;
            }
            catch (Exception e)
            {
                if (failedStringResId != 0)
                {
                    Toast.makeText(
                            getApplicationContext(),
                            failedStringResId,
                            Toast.LENGTH_SHORT).show();
                }
            }

            return handled;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer platforms call this overload; both overloads end in handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL returns true, so the WebView does not navigate.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            } else {
                return handleUrl(view, url != null ? Uri.parse(url) : null);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing the flag and the action view puts the normal refresh icon back.
            pageLoading = false;

            if (refreshMenuItem != null) {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }

            // Writes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();

            // If a blank page is loaded, clear the web view page history
            // to ensure that it's invisible when user presses the back key
            if (url.equals("about:blank")) {
                // clearHistory also drops every earlier entry, so after an error page the WebView
                // has nothing to go back to.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps currentUrl on the failed page, so retry and refresh
            // reload that page and not the blank one.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            pageLoading = true;
            startRefreshAnimation();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads lead to handleLoadError, which filters by URL.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // The request-based callback also fires for subresources, so the URL comparison in
            // handleLoadError is what limits handling to the main page.
            handleLoadError(view, request.getUrl().toString());
        }

        private void handleLoadError(final WebView view, String failingUrl) {
            // Only an error on the page that was navigated to is handled; errors on other resources are ignored.
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }

            // Hides the WebView's error page; onPageStarted leaves currentUrl unchanged for this
            // load.
            view.loadUrl("about:blank");

            // The dialog is shown only on a foreground activity that is not finishing; when
            // paused, the blank page is loaded with no dialog.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668756.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads currentUrl when tapped, so it reloads whatever page last started
                        // loading.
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
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes through to the default behaviour, so every request goes to the network as
            // usual.
            return super.shouldInterceptRequest(view, url);
        }
        
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
        {
            // Defers to the default WebViewClient handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }
    }
    
    /**
     * Looks up a public WebView method with no arguments by name and calls it; a missing method or
     * a failing call is silently ignored. Used for onPause and onResume.
     */
    @SuppressWarnings("deprecation")
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                java.lang.reflect.Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException ex) {
                // Do nothing - this is expected
            } catch (IllegalAccessException e) {
                // Do nothing - this is expected
            } catch (InvocationTargetException e) {
                // Do nothing - this is expected
            }
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Assigned in onCreate; onSaveInstanceState and onKeyDown use it without a null check.
     */
    WebView webView;

    @SuppressWarnings({ "deprecation", "unchecked" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout that setContentView() supplies must be in place before findViewById looks up
        // webView1.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage668756_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
        // onResume, which throw if no instance exists.
        CookieSyncManager.createInstance(this); 
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        
        // Enable HTML 5 offline/localstorage
        webView.getSettings().setDatabaseEnabled(true);
        // Stores WebView databases under this app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow mixed content - http and https on the same page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Enable cookies for third party websites.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true the user gets pinch zoom without on-screen buttons, pages start
        // zoomed out to fit, and the viewport meta tag is honoured.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled); 
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // First tries a view intent with the file's MIME type. If no app matches, it falls back to
        // IntentLauncher.openUrl with just the URL, and if that finds no app either, it shows a
        // toast.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
              Intent i = new Intent(Intent.ACTION_VIEW);
              i.setDataAndType(Uri.parse(url), mimetype);
              try
              {
                  startActivity(i);
              }
              catch(ActivityNotFoundException ex)
              {
                  try {
                      IntentLauncher.openUrl(Custompage668756.this.webView.getContext(), url);
                  } catch (ActivityNotFoundException e2) {
                      Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                  }
              }
            }
          });
        
        // Priority is a non-empty extra, then saved state, then the default resource URL.
        String navigationPage = "";

        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // getStringExtra returns null when the extra is missing, which the null check covers.
        if (navigationPage != null && !navigationPage.equals("")) {
            String pageUrl = "file:///android_asset/Custompage668756" + navigationPage;
            webView.loadUrl(pageUrl);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Custompage668756_webview_content));
        }
        
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdType.MOBCOM_BANNER_STRIP;
        // onDelayedAdLoad repeats this same ad request.
        AdLoader.loadAds(false);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item is captured each time the menu is built; if a load started before the menu
        // existed, the progress view is applied now.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        
        // Obtain a reference to the refresh menu item and start animation if the page is currently loading
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // loadUrl(currentUrl) is used instead of reload so that, after an error has swapped in
        // about:blank, refresh goes back to the failed page; reload runs only when no page has
        // started yet.
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                }
                else {
                    webView.reload();
                }
            }
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        // Returning true marks the refresh item as consumed.
        return true;
    }
    
    /**
     * Replaces the refresh icon with a progress layout until onPageFinished removes it; does
     * nothing before the menu exists.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdType.MOBCOM_BANNER_STRIP;
        AdLoader.loadAds(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through WebView history when canGoBackToPage allows it; otherwise the default
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    } 
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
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
    protected void onPause()
    {
        super.onPause();
        // Pauses the WebView and cookie syncing; clearing resumed stops error dialogs from opening
        // while the activity is in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Mirrors onPause: resumes the WebView, restarts cookie syncing and re-enables error
        // dialogs.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the WebView's history into the bundle; onCreate restores it only when no
        // navigation page extra is present.
        super.onSaveInstanceState(savedInstanceState);
        // Save the state of the WebView
        webView.saveState(savedInstanceState);
    }
    
    @Override
    protected boolean isDetailActivity(){
        return false;
    }

    @Override
    protected boolean isToolbarEnabled(){
        return true;
    }

   @Override
   protected boolean isParentReachable() {
      // Delegates to the shared helper, passing this activity and "material".
      return sharedHelper.isParentReachable(this, "material");
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return getString(R.string.Custompage668756_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Custom Page";
   }

   @Override
   public String[] getParentClassNamesArray() {
      Resources resources = getResources();
      // Parent class names come from a string array resource, not from code.
      return resources.getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }
}
