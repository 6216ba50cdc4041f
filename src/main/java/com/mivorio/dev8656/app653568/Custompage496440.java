/*
 * Shows a page in a WebView inside a toolbar activity and decides, for each non-empty navigation,
 * whether the WebView loads it or another app gets an intent. CustomWebViewClient sends URLs
 * through handleUrl. handleUrl records the last dispatched URL in lastUrl, so a later about:blank
 * load can dispatch it again. Page start and finish events keep currentUrl, isLoading and the
 * refresh item's spinner in step. CustomWebChromeClient answers geolocation prompts by parking the
 * WebView callback and origin in pending fields until a dialog or onRequestPermissionsResult
 * settles them. onCreate must run before the menu and lifecycle hooks, since they use webView and
 * the cookie sync instance it creates.
 */
package com.mivorio.dev8656.app653568;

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

/**
 * Activity hosting the WebView; its fields hold the state shared between the activity and its two
 * inner clients.
 */
public class Custompage496440 extends MivorioActivity
{
    /**
     * Chrome client for storage quota and geolocation prompts; it reads and writes the enclosing
     * activity's geolocationEnabled and pending-callback fields.
     */
    private final class CustomWebChromeClient extends WebChromeClient
    {

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaupdater)
        {
            // Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota,
            // independent of the quota and totalQuota arguments.
            quotaupdater.updateQuota(estimatedDatabaseSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // With geolocation off the origin is denied at once; geolocationEnabled is false from
            // the constructor.
            if (geolocationEnabled)
            {
                // Both fine and coarse location must already be granted to answer immediately; the
                // final false means the WebView does not retain the grant for later prompts.
                if (ContextCompat.checkSelfPermission(Custompage496440.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage496440.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                {
                    callback.invoke(origin, true, false);
                    return;
                }
                // Kept so the dialog listeners and onRequestPermissionsResult can answer the page
                // later; a newer prompt overwrites an older pending one.
                pendingLocationCallback = callback;
                pendingLocationOrigin = origin;
                // If the system asks for a rationale for either permission, a dialog explains the
                // request first; otherwise the system request is made directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage496440.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Custompage496440.this, "android.permission.ACCESS_COARSE_LOCATION"))
                {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialoginterface, int which)
                        {
                            // which is -1 for the positive button and -2 for the negative one
                            // (DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE); any other
                            // value does nothing.
                            switch (which)
                            {
                            default:
                                return;

                            case -1:
                                // Request code 1 is the one onRequestPermissionsResult checks
                                // before answering the stored callback.
                                ActivityCompat.requestPermissions(Custompage496440.this, locationPermissions, 1);
                                break;

                            case -2:
                                // Cancel denies the page without asking the system; the pending
                                // fields stay set here and are cleared only in
                                // onRequestPermissionsResult.
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                break;
                            }
                        }
                    };
                    // Dismissing the dialog by back or outside touch also denies, so the WebView
                    // callback gets an answer on every exit from the dialog.
                    DialogInterface.OnCancelListener oncancellistener = new DialogInterface.OnCancelListener() {

                        @Override
                        public final void onCancel(DialogInterface dialoginterface)
                        {
                            pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                        }
                    };
                    (new AlertDialog.Builder(Custompage496440.this)).setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(oncancellistener).create().show();
                    return;
                } else
                {
                    // Same request code 1 as the dialog path, so both routes end in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Custompage496440.this, Custompage496440.locationPermissions, 1);
                    return;
                }
            } else
            {
                callback.invoke(origin, false, false);
                return;
            }
        }

        private CustomWebChromeClient()
        {
        }

    }

    /**
     * Web view client that decides which navigations stay in the WebView and hands the rest to
     * other apps. It also drives the offline dialog and the refresh indicator.
     */
    private final class CustomWebViewClient extends WebViewClient
    {

        /**
         * URL most recently handed to another app or allowed to load; handleUrl reads it back when
         * the WebView navigates to about:blank.
         */
        String lastUrl = "";

        /**
         * Acts only when the failing URL is the page currently shown, so errors on subresources
         * with other URLs do not blank the page.
         */
        private void showOfflineDialog(final WebView webView, String url)
        {
            if (currentUrl != null && currentUrl.equals(url))
            {
                // Blanking replaces the WebView's own error page; onPageStarted skips about:blank,
                // so currentUrl still holds the failed page for Retry.
                webView.loadUrl("about:blank");
                // The dialog appears only while the activity is resumed and not finishing, since a
                // backgrounded or closing activity's window may no longer accept it.
                if (resumed && !isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage496440.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialoginterface, int which)
                        {
                            // Retry reads currentUrl at click time, not the url passed in, so a
                            // page start after the dialog opened changes what is retried.
                            if (currentUrl != null)
                            {
                                webView.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialoginterface, int which)
                        {
                            dialoginterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Builds the intent through IntentLauncher.createIntent and starts it. Any exception, not
         * only a missing activity, shows a toast and yields false. lastUrl is set before the
         * attempt, so it changes even on failure.
         */
        private boolean startActivityForUrl(Uri uri, String scheme)
        {
            lastUrl = uri.toString();
            try
            {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception exception)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URL itself because it was handed off,
         * reported or ignored, and false to let the WebView load it. Tests run in a fixed order:
         * external launch, then the tel, sms, mailto, geo, market and vnd.youtube schemes, then
         * the external-handler branch, then the asset and about:blank cases.
         */
        private boolean handleUrl(WebView webview, Uri uri)
        {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // Set only in the about:blank branch below.
            boolean redispatchLastUrl = false;
            // URIs marked for external launch win over every scheme test below; a failed launch
            // still returns true, so the WebView never loads them and the user sees only a toast.
            if (UriUtils.shouldLaunchExternally(uri))
            {
                if (!IntentLauncher.launchUri(Custompage496440.this, uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme))
            {
                // Phone links open the dialer with ACTION_DIAL, which shows the number for the
                // user to confirm instead of placing the call.
                launchIntent("android.intent.action.DIAL", IntentFactory.buildUri(UriUtils.normalizeTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // SMS links are handled here only while useExternalHandler is false; with it true they
            // fall through to the external-handler branch.
            if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                startActivityForUrl(IntentFactory.buildUri(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme))
            {
                launchIntent("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme))
            {
                launchIntent("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme))
            {
                launchIntent("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme))
            {
                launchIntent("android.intent.action.VIEW", IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // With useExternalHandler set, every URL reaching this point ends here. URLs the
            // WebView can load return false. Other URLs are resolved and opened in a browser, and
            // failures are reported.
            if (useExternalHandler)
            {
                String resolvedUrl = null;
                Uri resolvedUri = null;
                // The labelled block lets a failure while checking or resolving jump straight to
                // the error report below, skipping the browser launch.
                openExternally:
                {
                    try
                    {
                        // This is the only return of false inside the external-handler branch.
                        if (UriUtils.isLoadableInWebView(uri))
                        {
                            lastUrl = url;
                            return false;
                        }
                        resolvedUri = IntentFactory.resolveUri(uri);
                        resolvedUrl = resolvedUri.toString();
                    }
                    catch (Exception exception)
                    {
                        break openExternally;
                    }
                    try
                    {
                        try
                        {
                            // A missing browser only shows a toast; the URL still counts as
                            // handled and is recorded in lastUrl.
                            IntentLauncher.openInBrowser(webview.getContext(), resolvedUrl);
                        }
                        catch (ActivityNotFoundException activitynotfoundexception)
                        {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = resolvedUrl;
                        return true;
                    }
                    catch (Exception exception) { }
                }
                // Opening the URL externally failed: report it
                Context applicationContext = getApplicationContext();
                Object displayText;
                // A loadable URI is named in formatted form. Otherwise, if resolution succeeded
                // but opening failed, the toast names the resolved URI instead of the original.
                if (UriUtils.isLoadableInWebView(uri))
                {
                    displayText = UriUtils.formatDisplayText(UriUtils.getDisplayText(uri));
                } else
                {
                    if (resolvedUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(resolvedUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = resolvedUrl;
                        return true;
                    }
                    displayText = UriUtils.getDisplayText(uri);
                }
                Toast.makeText(applicationContext, getString(R.string.failed_to_open_url, displayText), Toast.LENGTH_SHORT).show();
                lastUrl = url;
                return true;
            }
            // The asset directory root is left for the WebView to load, and lastUrl is not
            // touched.
            if ("file:///android_asset/webkit/".equals(url))
            {
                return false;
            }
            // about:blank is what showOfflineDialog loads. If lastUrl had a scheme that is sent to
            // another app, handleUrl runs again on it so that app is asked again. Any other
            // lastUrl is ignored: the blank navigation is cancelled and the current page stays.
            if ("about:blank".equalsIgnoreCase(url))
            {
                // Re-dispatch the last URL if it was one handled by another app, else ignore it
                Uri previousUri = Uri.parse(lastUrl);
                if (previousUri != null)
                {
                    String previousScheme = previousUri.getScheme();
                    if ("mivorio".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) || "sms".equals(previousScheme) || "smsto".equals(previousScheme))
                    {
                        redispatchLastUrl = true;
                    }
                }
                if (redispatchLastUrl)
                {
                    // The nested call's result is discarded; the blank navigation is cancelled
                    // either way.
                    handleUrl(webview, previousUri);
                    return true;
                } else
                {
                    return true;
                }
            }
            // Every other URL loads in the WebView and becomes the new lastUrl.
            lastUrl = url;
            return false;
        }

        /**
         * Fires a plain action intent. An errorMessageId of 0 suppresses the toast. lastUrl is
         * recorded before the attempt, so even a failed launch is what a later about:blank
         * dispatches again.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessageId)
        {
            lastUrl = uri.toString();
            try
            {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception exception)
            {
                if (errorMessageId != 0)
                {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView webview, String url)
        {
        }

        @Override
        public final void onPageFinished(WebView webview, String url)
        {
            isLoading = false;
            if (refreshItem != null)
            {
                // Removing the action view takes away the spinner that updateRefreshItem put on
                // the refresh item.
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Pushes in-memory cookies to storage after every finished page.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank"))
            {
                // After the offline blank page the back/forward list is emptied, so Back in
                // onKeyDown cannot step into the failed page or the blank one.
                webview.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
        {
            // about:blank is skipped so currentUrl keeps the real page that Retry and the refresh
            // item reload.
            if (!url.equals("about:blank"))
            {
                currentUrl = url;
            }
            isLoading = true;
            // If the menu does not exist yet, onCreateOptionsMenu applies the spinner later by
            // checking isLoading.
            updateRefreshItem();
        }

        @Override
        public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
        {
            // Both error overloads funnel into showOfflineDialog, which filters by the main page
            // URL.
            showOfflineDialog(webview, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror)
        {
            webresourceerror.getErrorCode();
            showOfflineDialog(webview, webresourcerequest.getUrl().toString());
        }

        @Override
        public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
        {
            super.onReceivedSslError(webview, sslerrorhandler, sslerror);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webview, String url)
        {
            return super.shouldInterceptRequest(webview, url);
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webresourcerequest)
        {
            // Reads the URI from the request; both overloads share handleUrl's true/false meaning.
            return handleUrl(webview, webresourcerequest.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webview, String url)
        {
            // A null or empty URL is blocked without parsing and stored as lastUrl.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            } else
            {
                return handleUrl(webview, Uri.parse(url));
            }
        }

        private CustomWebViewClient()
        {
        }

    }


    /**
     * Fine and coarse location, asked for together in one request with code 1.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared helper that isParentReachable uses to test the active theme.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
    /**
     * URL of the last non-blank page start; null until the first load begins.
     */
    private String currentUrl;
    private int currentWebViewClientIndex = -1;
    private boolean geolocationEnabled;
    private boolean isLoading;
    int itemIndex = -1;
    /**
     * Set while a geolocation prompt waits for the user or the system dialog; cleared only after
     * onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback pendingLocationCallback;
    private String pendingLocationOrigin;
    /**
     * True between onResume and onPause; showOfflineDialog checks it before showing a dialog.
     */
    private boolean resumed;
    MenuItem refreshItem;
    /**
     * False from the constructor; when true, handleUrl opens non-WebView URLs in a browser instead
     * of dispatching sms links itself.
     */
    private boolean useExternalHandler;
    WebView webView;
    /**
     * True from the constructor; drives the zoom, overview and wide-viewport settings in onCreate,
     * while the on-screen zoom buttons stay hidden.
     */
    private boolean zoomEnabled;

    public Custompage496440()
    {
        useExternalHandler = false;
        isLoading = false;
        geolocationEnabled = false;
        zoomEnabled = true;
        pendingLocationCallback = null;
        pendingLocationOrigin = null;
    }

    // Calls a no-argument WebView method by reflection, ignoring failures
    private void invokeWebViewMethod(String methodName)
    {
        if (webView != null)
        {
            try
            {
                // The method is looked up by name at run time, so if it is missing, inaccessible
                // or throws, the call is just skipped.
                WebView.class.getMethod(methodName).invoke(webView);
            }
            catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) { }
        }
    }

    /**
     * Puts the progress layout in the refresh item's place while a page loads; onPageFinished
     * removes it.
     */
    protected final void updateRefreshItem()
    {
        if (refreshItem != null)
        {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage496440_activity_title);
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
        return helper.hasTheme(this, "material");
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
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Custompage496440_activity_title);
        // The cookie sync instance must exist before onResume and onPause call getInstance on it.
        CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl below, so the first navigation already
        // passes through them.
        webView.setWebChromeClient(new CustomWebChromeClient());
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // From API 21, mixed content is allowed in compatibility mode and third-party cookies are
        // accepted for this WebView, neither of which is on by default at that level.
        if (Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is first offered to any app that views the URL with its MIME type. If none
        // exists, the URL goes to a browser, and only if that also fails does a toast appear.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);
                try
                {
                    startActivity(intent);
                    return;
                }
                catch (ActivityNotFoundException activitynotfoundexception)
                {
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
        });
        // Start page order: an asset page from the launching intent wins, then saved WebView
        // state, then the default content URL from resources.
        String page = "";
        Intent intent = getIntent();
        if (intent != null)
        {
            page = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals(""))
        {
            String s = "file:///android_asset/Custompage496440" + page;
            webView.loadUrl(s);
        } else if (bundle != null)
        {
            webView.restoreState(bundle);
        } else
        {
            webView.loadUrl(getString(R.string.Custompage496440_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        int i = AdSettings.AdConfig.value;
        AdLoader.loadAd(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Captured so the clients can swap in the spinner; if a load started before the menu
        // existed, the spinner is applied now.
        refreshItem = menu.findItem(R.id.refresh);
        if (isLoading)
        {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int i = AdSettings.AdConfig.value;
        AdLoader.loadAd(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // Back steps through WebView history when canGoBackToPage allows it; otherwise the
        // activity's default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView))
        {
            webView.goBack();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        if (menuitem.getItemId() == R.id.refresh)
        {
            if (webView != null)
            {
                // Reloading currentUrl rather than calling reload means that after the offline
                // blank page, refresh returns to the failed page instead of reloading about:blank.
                // reload runs only before any page has started.
                if (currentUrl != null)
                {
                    webView.loadUrl(currentUrl);
                } else
                {
                    webView.reload();
                }
            }
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the WebView and stops cookie syncing; resumed goes false so a load error while in
        // the background shows no dialog.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 1 with a pending prompt is handled here; any other result goes to the
        // superclass.
        if (requestCode != 1 || pendingLocationCallback == null || pendingLocationOrigin == null)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Granted only if every requested permission was granted
        boolean granted = grantResults.length > 0;
        // Starting from length > 0 makes an empty result array count as a denial; any result other
        // than 0 (PERMISSION_GRANTED) denies.
        for (int result : grantResults)
        {
            if (result != 0)
            {
                granted = false;
                break;
            }
        }
        // The page is answered once, and the pending fields are reset so the same callback is not
        // answered again.
        pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
        pendingLocationCallback = null;
        pendingLocationOrigin = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Mirror of onPause: the WebView resumes, cookie syncing restarts, and offline dialogs are
        // allowed again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The WebView's back/forward list is saved into the bundle that onCreate hands to
        // restoreState when no page extra is given.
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
    protected void setContentView()
    {
        // The layout must contain webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
