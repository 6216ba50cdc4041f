/*
 * Hosts one WebView screen that loads a bundled asset page named by an intent extra, a saved
 * WebView state, or a default URL from resources, and routes every navigation through
 * CustomWebViewClient.handleUrl. handleUrl sends special schemes to other apps through intents and
 * lets ordinary pages load in place. Page start and finish callbacks share the loading flag,
 * refreshItem and currentUrl, which drive the refresh spinner, the refresh menu item and the
 * connection-error dialog. CustomWebChromeClient answers location prompts; when a runtime request
 * is needed it parks the callback and origin in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers and clears them. Lifecycle methods pause and resume the
 * WebView by reflection, stop and start cookie syncing, and flip resumed, which gates the error
 * dialog.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class Custompage891927 extends MivorioActivity
{
    /**
     * Request code matched in onRequestPermissionsResult; a result with any other code is passed
     * to the superclass.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Both location permissions are requested together, and the result handler grants access only
     * if every returned result is granted.
     */
    private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * URL of the last page whose load started, excluding about:blank; refresh, Retry and the
     * load-error check all read it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; showConnectionError only builds its dialog while this is
     * true.
     */
    private boolean resumed;

    WebView webView;

    int pendingState = -1;

    private static ActivityHelper parentChecker = new ActivityHelper();
    private int savedRequestCode = -1;

    /**
     * When true, handleUrl hands every non-local URL to another app, and sms/smsto links skip
     * their own branch and take that path instead.
     */
    private boolean externalOpenEnabled = false;
    private MenuItem refreshItem;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can restart the
     * spinner when the menu is built after a load began.
     */
    private boolean loading = false;
    /**
     * Read in onCreate to turn on WebView geolocation and in the chrome client to deny every
     * prompt when false.
     */
    private boolean geolocationEnabled = false;
    /**
     * Applied in onCreate to built-in zoom, zoom support, overview mode and wide viewport
     * together.
     */
    private boolean zoomEnabled = true;
    /**
     * With geoOrigin, holds a location prompt waiting for a runtime permission answer; null means
     * no prompt is pending.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection; missing-method, access
     * and invocation exceptions are caught and ignored, and nothing happens while webView is null.
     */
    private void invokeWebViewMethod(String name)
    {
        if (webView != null)
        {
            try
            {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            }
            catch(NoSuchMethodException nsme)
            {
            }
            catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected
    String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }

    @Override
    protected
    boolean isDetailActivity()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected
    boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String
    getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage891927_activity_title);
    }

    @Override
    protected
    boolean isParentReachable()
    {
        return parentChecker.isReachable(this, "material");
    }

    /**
     * Swaps the refresh item's view for the progress layout; does nothing until the menu exists,
     * and onPageFinished restores it by setting the action view to null.
     */
    protected final void startRefreshAnimation()
    {
        if (refreshItem != null)
        {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    /**
     * lastUrl starts empty and records the last URL handled or handed off, so an about:blank
     * navigation can replay an external link.
     */
    private final class CustomWebViewClient extends WebViewClient {

        String lastUrl = "";

        /**
         * Acts only when the failing URL equals currentUrl, so failed subresources leave the page
         * alone; it then loads about:blank to hide the error page, and Retry reloads whatever
         * currentUrl holds at click time.
         */
        private void showConnectionError(final WebView view, final String url)
        {
            if (currentUrl != null && currentUrl.equals(url))
            {
                view.loadUrl("about:blank");

                // onPageStarted skips about:blank, so currentUrl still names the failed page when
                // Retry or refresh uses it.
                if (resumed && ! isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891927.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (currentUrl != null)
                            {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

        /**
         * Builds the intent with IntentLauncher.createSmsIntent for the given scheme; any
         * exception from building or starting it shows a toast and returns false, while lastUrl is
         * already updated either way.
         */
        private boolean openExternalUri( Uri intentUri, String scheme )
        {
            lastUrl = intentUri.toString();
            try
            {
                Intent intent = IntentLauncher.createSmsIntent(intentUri, scheme);
                startActivity(intent);
                return true;
            }
            catch(Exception e)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true only if startActivity did not throw; a failedId of 0 suppresses the toast.
         * handleUrl ignores the result and consumes the URL regardless.
         */
        private boolean launchIntent( String action, Uri intentUri, int failedId )
        {
            // Store the URI we're attempting to open as the last URL.
            lastUrl = intentUri.toString();

            try
            {
                Intent intent = new Intent(action, intentUri);
                startActivity(intent);
                return true;
            }
            catch(Exception e)
            {
                if (failedId != 0)
                {
                    Toast.makeText(getApplicationContext(), failedId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Returns true when this method has dealt with the URL and the WebView must not load it,
         * false to let the WebView load it. The checks run in order: app URIs, then fixed schemes,
         * then external-open mode, then about:blank recovery. lastUrl is updated on nearly every
         * path because the about:blank branch may replay it.
         */
        private boolean handleUrl(WebView view, Uri url)
        {
            String scheme = url.getScheme();
            String rawUrl = url.toString();

            // App URIs are always consumed; a false return from openAppUri only adds a toast with
            // the URI's display text.
            if (UriUtils.isAppUri(url))
            {
                if (!IntentLauncher.openAppUri(Custompage891927.this, url))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(url)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url.toString();
                return true;
            }

            // Intercept supported but problematic URI schemes.
            if ("tel".equals(scheme))
            {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // the tel URI is normalised by UriUtils.toTelUri before rewriting.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.rewrite(UriUtils.toTelUri(url), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (! externalOpenEnabled && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                // The boolean from openExternalUri is ignored, so an sms link is consumed even
                // when no app could take it.
                openExternalUri(IntentFactory.rewrite( url, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                // This and the geo, market and vnd.youtube branches differ only in rewrite
                // argument and failure message; each returns true even when no app is found.
                launchIntent(Intent.ACTION_VIEW, IntentFactory.rewrite( url, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.rewrite( url, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.rewrite( url, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.rewrite( url, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (externalOpenEnabled)
            {
                Uri intentUri = null;
                try
                {
                    // Local URIs still load inside the WebView in external-open mode.
                    if (UriUtils.isLocalUri(url))
                    {
                        lastUrl = rawUrl;
                        return false;
                    }

                    intentUri = IntentFactory.toExternalUri(url);
                    // The string passed on is the whole converted URI, not just its scheme.
                    String uriScheme = intentUri.toString();

                    try
                    {
                        // A missing handler only shows a toast; the URL is still treated as
                        // handled.
                        IntentLauncher.openExternalUrl(view.getContext(), uriScheme);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = uriScheme;
                    return true;
                }
                catch(Exception e)
                {
                    // The toast shows the most specific form available: formatted local text, the
                    // converted URI if conversion succeeded, or the original URL.
                    if (UriUtils.isLocalUri(url))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(url))), Toast.LENGTH_SHORT).show();
                    }
                    else if (intentUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = intentUri.toString();
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(url)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = rawUrl;
                    return true;
                }
            }

            // The asset webkit directory loads as-is without touching lastUrl, so a pending
            // external link stays replayable.
            if ("file:///android_asset/webkit/".equals(rawUrl))
            {
                return false;
            }

            // If we are blank, hand the last cached URL back to the handler when it has an
            // external scheme, otherwise ignore it.
            if ("about:blank".equalsIgnoreCase(rawUrl))
            {
                // If lastUrl has one of the schemes handled above, it is dispatched again through
                // handleUrl; any other value is ignored and the current page stays.
                boolean isExternalUrl = false;
                // lastUrl is whatever the most recent handled or handed-off URL was, for example a
                // mailto link just passed to launchIntent.
                Uri uri = Uri.parse(lastUrl);
                if (uri != null)
                {
                    String lastScheme = uri.getScheme();
                    isExternalUrl |= "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }

                if (isExternalUrl)
                {
                    // The recursion ends because the replayed URI has a listed scheme and is
                    // handled before the about:blank check is reached again.
                    handleUrl(view, uri);
                    return true;
                }

                // about:blank is consumed in both cases, so this path never loads it into the
                // WebView.
                return true;
            }

            // Remember the URL, so a later about:blank no longer replays an earlier app link,
            // then let the WebView load it.
            lastUrl = rawUrl;
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, @NonNull WebResourceRequest request)
        {
            // Overload used on API 24 and up; it passes the request URI straight to handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are consumed without loading, and lastUrl takes that value.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            }

            return handleUrl(view, Uri.parse(url));
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Keeps the blank page loaded by showConnectionError from overwriting the URL that
            // Retry and refresh need.
            if (! url.equals("about:blank"))
            {
                currentUrl = url;
            }

            loading = true;
            // Starts the spinner now if the menu exists; otherwise onCreateOptionsMenu starts it
            // later because loading is already true.
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            loading = false;

            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }

            // force flush cookies to disk
            CookieSyncManager.getInstance().sync();

            // Clean up blank page history.
            if (url.equals("about:blank"))
            {
                // Clearing the WebView history here means Back cannot return to the blank
                // error-recovery page or pages before it.
                view.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads funnel into showConnectionError, which filters by currentUrl.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves SSL errors to the default WebViewClient handling.
            super.onReceivedSslError(view, handler, error);
        }
    }

    private final class CustomWebChromeClient extends WebChromeClient {
        // Asks for location permissions when geolocation is enabled.
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if ( !geolocationEnabled )
            {
                // Provide no permission for geolocation if disabled by developer.
                callback.invoke(origin, false, false);
            }
            else
            {
                boolean needsPermissionRequest = true;
                // Access is allowed at once only if both fine and coarse permissions are already
                // granted; the retain argument is false, so the WebView asks again on the next
                // prompt.
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(Custompage891927.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(Custompage891927.this, Manifest.permission.ACCESS_COARSE_LOCATION) )
                {
                    needsPermissionRequest = false;
                    callback.invoke(origin, true, false);
                }

                if (needsPermissionRequest)
                {
                    // Hang on to the callback and origin values on the off chance we use them later.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // Check if we need to present a rationale to the user.
                    boolean showInfo = ActivityCompat.shouldShowRequestPermissionRationale(Custompage891927.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage891927.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    // Without a rationale to show, the system request goes out directly and its
                    // answer arrives in onRequestPermissionsResult.
                    if (showInfo == false)
                    {
                        // We don't need rationale. Request the permission.
                        ActivityCompat.requestPermissions(Custompage891927.this, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE);
                    }
                    else
                    {
                        // We need rationale. Show our dialog. When the user interacts with the dialog,
                        // it's responsible for invoking the GeoLocation permissions callback.
                        String rationale = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                switch (which)
                                {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The user agreed. Request the permission.
                                    ActivityCompat.requestPermissions(Custompage891927.this, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // The user does not want to grant access.
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                default:
                                    break;
                                }
                            }
                        };

                        // Both buttons share one listener, and cancelling the dialog also denies
                        // access, so the page is not left waiting for an answer.
                        new AlertDialog.Builder(Custompage891927.this).setMessage(rationale)
                                .setPositiveButton(R.string.ok, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                        // The user does not want to grant access.
                                        geoCallback.invoke(geoOrigin, false, false);
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both clients are set before any loadUrl call below, so the first navigation already
        // passes through handleUrl and the page callbacks.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage891927_activity_title);

        // The CookieSyncManager instance has to exist before getInstance is called in
        // onPageFinished, onPause and onResume.
        CookieSyncManager.createInstance(this);

        webView = (WebView)findViewById(R.id.webView1);

        webView.setWebChromeClient(new CustomWebChromeClient());

        // geolocationEnabled is read only here at creation; changing it later does not affect this
        // WebView's setting.
        if (geolocationEnabled)
        {
            WebSettings webSettings = webView.getSettings();
            webSettings.setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustomWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database path is built from the package name under the app's data directory.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

        // Enable DOM storage for pages that use local storage.
        webView.getSettings().setDomStorageEnabled(true);
        // On Lollipop and up, mixed content uses compatibility mode and third-party cookies are
        // accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads first try an app that views the URL with its MIME type, then fall back to
        // IntentLauncher.openExternalUrl, and show a toast if neither finds a handler.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openExternalUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra may return null, which the next check treats like an empty extra.
        String pageInfo = "";
        Intent i = getIntent();
        if (i != null)
        {
            pageInfo = i.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (pageInfo != null && ! pageInfo.equals(""))
        {
            // Launch local asset page.
            String pagePath = "file:///android_asset/" + "Custompage891927" + pageInfo;
            webView.loadUrl(pagePath);
        }
        else if (savedInstanceState != null)
        {
            webView.restoreState(savedInstanceState);
        }
        else
        {
            // With no extra and no saved state, the start URL comes from a string resource.
            String url = getString(R.string.Custompage891927_webview_content);
            webView.loadUrl(url);
        }

        View contentAdLayout = findViewById(R.id.contentAdLayout);
        int adFlags = AdSettings.AdConfig.flags;
        // Same ad-loading call that onDelayedAdLoad repeats.
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // Refresh item is kept so the page callbacks can swap its view; if a load began before the
        // menu existed, the spinner is applied here.
        refreshItem = (MenuItem)menu.findItem(R.id.refresh);
        if (loading)
        {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        View contentAdLayout = findViewById(R.id.contentAdLayout);
        int adFlags = AdSettings.AdConfig.flags;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history when canGoBackToPage allows it; otherwise the key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {

            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
        case R.id.refresh:
            {
                if (webView != null)
                {
                    // Loading currentUrl instead of reload() brings back the failed page after an
                    // error has swapped in about:blank; reload() is used only when no page has
                    // started yet.
                    if (null != currentUrl)
                    {
                        webView.loadUrl(currentUrl);
                    }
                    else
                    {
                        webView.reload();
                    }
                }

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Order keeps the superclass pause first, then pauses WebView work and cookie syncing
        // before resumed goes false.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

        // Only a pending location prompt is answered here; for example, results [GRANTED, DENIED]
        // deny access, and an empty results array also denies.
        if (LOCATION_PERMISSION_REQUEST_CODE == requestCode && null != geoCallback && null != geoOrigin)
        {
            boolean granted = false;
            if (grantResults.length > 0)
            {
                granted = true;

                // Use all so one permission result failing will lead to denying access.
                for (int i : grantResults)
                {
                    if (PackageManager.PERMISSION_GRANTED != i)
                    {
                        granted = false;
                        break;
                    }
                }
            }

            // Either the permission failed or was granted. Either way, set the callback.
            geoCallback.invoke(geoOrigin, granted, false);

            // Clear our temp values.
            geoCallback = null;
            // Clearing both values stops a later result from invoking a callback that was already
            // answered.
            geoOrigin = null;
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Cookie syncing resumes and resumed goes true, which re-enables the connection-error
        // dialog.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saved WebView state is restored in onCreate only when no page extra is present.
        webView.saveState(bundle);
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
    protected
    void setContentView()
    {
        // The layout must provide R.id.webView1 and R.id.contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
