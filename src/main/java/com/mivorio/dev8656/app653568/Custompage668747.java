/*
 * Shows one page in a WebView. onCreate sets up scripting, storage, cookies, zoom and downloads,
 * then loads one of three things: a bundled asset page named by an intent extra, a saved WebView
 * state, or a URL taken from a string resource. PageWebViewClient sends each navigation through
 * handleUrl, which passes special schemes to other apps and lets the WebView load the rest. It
 * shares currentUrl, pageLoading and refreshItem with the activity to drive the refresh menu item
 * and the retry dialog after a failed load. PageChromeClient answers geolocation prompts and parks
 * the callback in geoCallback/geoOrigin until onRequestPermissionsResult answers it.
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

public class Custompage668747 extends MivorioActivity
{
    /**
     * Static, so all instances of this activity share one helper; only isParentReachable uses it.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    WebView webView;
    int pendingCode = -1;
    private int lastIndex = -1;
    /**
     * Last URL whose load started, excluding about:blank. Refresh and the retry dialog reload it,
     * and handleLoadError compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;
    /**
     * While false, handleUrl handles sms/smsto itself. When true, those schemes fall through to
     * the branch that hands web links to other apps.
     */
    private boolean openLinksExternally = false;
    /**
     * True from onPageStarted until onPageFinished, so a menu built mid-load can show the progress
     * view at once.
     */
    private boolean pageLoading = false;
    /**
     * Tracks whether the activity sits between onResume and onPause; handleLoadError shows its
     * dialog only while this is true.
     */
    private boolean resumed;
    /**
     * Private and not set elsewhere in this class, so WebView geolocation stays off and
     * PageChromeClient denies every prompt at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Requested together under request code 1, the code onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{ "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    /**
     * Holds the WebView's geolocation callback while a permission request or rationale dialog is
     * pending. It is cleared once the result arrives.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @SuppressWarnings("ToArrayCallWithZeroLengthArrayArgument")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage668747_activity_title);

        // The instance must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true);
        // For this package, the path is /data/data/com.mivorio.dev8656.app653568/databases/.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        // The storage path is built from the package name, so each installed package keeps its own
        // database directory.
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21. Compatibility
        // mode lets HTTPS pages load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // The four zoom-related settings all follow zoomEnabled. The on-screen zoom buttons are
        // hidden even when pinch zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // Downloads are not saved in the WebView; they are handed to another app as ACTION_VIEW
        // with the URL and MIME type. If none can take it, IntentLauncher.openUrl is tried, and a
        // toast shows if that also finds no app.
        webView.setDownloadListener(new DownloadListener(){
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) 
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(i);
                }
                catch (ActivityNotFoundException ex)
                {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        
        String page = "";
        
        Intent intent = getIntent();
        if (intent != null)
            page = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        if (page != null && !page.equals(""))
        {
            String path = "file:///android_asset/" + "Custompage668747" + page;
            webView.loadUrl(path);
        }
        else
        {
            // A saved state is restored only when no asset page was asked for; an explicit page
            // wins over the saved history.
            if (savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(getString(R.string.Custompage668747_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.AdConfig.adMode;
        // The same ad-loading steps run again from onDelayedAdLoad.
        AdLoader.load(false);
    }
    
    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
    private void invokeWebViewMethod(String methodName)
    {
        if (webView == null)
            return;

        try
        {
            Method m = WebView.class.getMethod(methodName);
            m.invoke(webView);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored)
        {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        // Writes the WebView's history into the same bundle that onCreate passes to restoreState
        // on recreation.
        webView.saveState(state);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the WebView and cookie syncing. Clearing resumed stops handleLoadError from
        // opening a dialog while in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie syncing and re-enables the error dialog.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() 
    {
        return false;
    }


    @Override
    protected void setContentView()
    {
        // The layout must contain R.id.webView1 and R.id.contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.AdConfig.adMode;
        AdLoader.load(false);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    private final class PageChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the page's estimate regardless of currentQuota; for example, an
            // estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // Three outcomes: deny when geolocation is off, grant when both location permissions
            // are held, otherwise ask the user and answer later. The last argument, false, tells
            // the WebView not to keep the decision.
            if (!geolocationEnabled)
            {
                callback.invoke(origin, false, false);
            }
            else if ((ContextCompat.checkSelfPermission(Custompage668747.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) &&
                            (ContextCompat.checkSelfPermission(Custompage668747.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))
            {
                callback.invoke(origin, true, false);
            }
            else
            {
                // Kept so the answer can be given asynchronously from the dialog or from
                // onRequestPermissionsResult.
                geoCallback = callback;
                geoOrigin = origin;

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668747.this, "android.permission.ACCESS_FINE_LOCATION") ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage668747.this, "android.permission.ACCESS_COARSE_LOCATION"))
                {
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.

                    String message = getString(R.string.location_permission_request);
                    // Positive starts the system permission request; negative denies the page
                    // straight away.
                    DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            switch (which)
                            {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage668747.this, locationPermissions, 1);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    // Dismissing the dialog with back or an outside tap still answers the page,
                    // with a denial.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668747.this);
                    builder.setMessage(message).setPositiveButton(R.string.ok, buttonListener).setNegativeButton(R.string.cancel, buttonListener).setOnCancelListener(cancelListener).create().show();
                }
                else
                {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(Custompage668747.this, locationPermissions, 1);
                }
            }
        }
    }

    private final class PageWebViewClient extends WebViewClient
    {
        /**
         * Last URL this client handled or let load. A later about:blank navigation reads it to
         * replay an externally handled scheme.
         */
        String lastLoadedUrl = "";
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is cancelled by returning true; it is stored so about:blank
            // handling sees it.
            if (url == null || url.equals(""))
            {
                lastLoadedUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }

        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // The API 24 overload goes through the same handleUrl, so both entry points behave
            // alike.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest (WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {

        }

        /**
         * Returning true cancels the WebView load; false lets it load. Checks run in order: app
         * links, tel, sms/smsto (only while openLinksExternally is false), mailto, geo, market,
         * vnd.youtube, external mode, then the asset root and about:blank. Any other URL loads in
         * the WebView.
         */
        private boolean handleUrl(WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            if (UriUtils.isAppLink(uri))
            {
                // A toast shows when IntentLauncher.openLink returns false. The load is cancelled
                // either way.
                if (!IntentLauncher.openLink(Custompage668747.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    
                lastLoadedUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme))
            {
                // The URI goes through UriUtils.toDialUri and opens the dialer with ACTION_DIAL,
                // which only fills in the number. launchIntent's result is ignored, so a failure
                // never falls back to loading the URI in the WebView.
                Uri dialUri = IntentFactory.adjustUri(UriUtils.toDialUri(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
                return true;
            }
            else if (!openLinksExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                Uri smsUri = IntentFactory.adjustUri(uri, 5432);
                launchUriIntent(smsUri, scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                Uri emailUri = IntentFactory.adjustUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                Uri geoUri = IntentFactory.adjustUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                Uri marketUri = IntentFactory.adjustUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                Uri youtubeUri = IntentFactory.adjustUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openLinksExternally)
            {
                Uri newUri = null;
                String newUrl = null;
                try
                {
                    if (UriUtils.shouldLoadInternally(uri))
                    {
                        lastLoadedUrl = uriString;
                        return false;
                    }

                    newUri = IntentFactory.toExternalUri(uri);
                    newUrl = newUri.toString();
                    
                    try
                    {
                        IntentLauncher.openUrl(view.getContext(), newUrl);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastLoadedUrl = newUrl;
                    return true;
                }
                catch (Exception ignored) {}

                Toast toast;
                if (UriUtils.shouldLoadInternally(uri))
                    toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT);
                else if (newUri != null)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(newUri)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = newUrl;
                    return true;
                }
                else
                    toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT);
                toast.show();
                lastLoadedUrl = uriString;
                return true;
            }
            else if ("file:///android_asset/webkit/".equals(uriString))
            {
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(uriString))
            {
                // If the previous URL used an externally handled scheme, handle it again instead of loading it.
                Uri possibleHandlerUri = Uri.parse(lastLoadedUrl);
                if (possibleHandlerUri != null)
                {
                    String possibleScheme = possibleHandlerUri.getScheme();
                    // Example: after a geo: link was handled, a page that moves to about:blank
                    // sends that geo URI back through handleUrl, and the blank page never loads.
                    boolean handlePossibleUri =
                            ("mivorio".equals(possibleScheme) || "tel".equals(possibleScheme) || "mailto".equals(possibleScheme) ||
                                    "geo".equals(possibleScheme) || "market".equals(possibleScheme) || "vnd.youtube".equals(possibleScheme) ||
                                    "sms".equals(possibleScheme) || "smsto".equals(possibleScheme));
                    if (handlePossibleUri)
                    {
                        handleUrl(view, possibleHandlerUri);
                        return true;
                    }
                }

                // For any other previous URL, keep the current page in place of the blank page.
                return true;
            }

            // Recorded before loading so a later about:blank can compare against it.
            lastLoadedUrl = uriString;
            return false;        
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Clears the progress view set by updateRefreshItem and syncs cookies.
            pageLoading = false;
            if (refreshItem != null)
                MenuItemCompat.setActionView(refreshItem, null);

            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank page loads means WebView back navigation no longer
            // reaches the failed page or the pages before it.
            if (url.equals("about:blank"))
                view.clearHistory();
        }

        /**
         * Stores the URI before launching so about:blank handling can replay it. Any exception,
         * such as no matching activity, shows the given toast unless the id is 0, then returns
         * false.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessageId)
        {
            lastLoadedUrl = uri.toString();
            try
            {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                if (errorMessageId != 0)
                {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchIntent, but the Intent comes from IntentLauncher.createIntent and the failure
         * message is fixed.
         */
        private boolean launchUriIntent(Uri uri, String scheme)
        {
            lastLoadedUrl = uri.toString();
            try
            {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) 
        {
            // about:blank is skipped so that, after handleLoadError swaps in the blank page,
            // refresh and retry still reload the real URL.
            if (!url.equals("about:blank"))
                currentUrl = url;
            pageLoading = true;
            // Shows the progress view in the menu if the menu already exists; otherwise
            // onCreateOptionsMenu applies it.
            updateRefreshItem();
        }
        
        private void handleLoadError(final WebView view, String url)
        {
            // Only failures of the main page matter; failed images or scripts with other URLs are
            // ignored.
            if ((currentUrl != null) && currentUrl.equals(url))
            {
                view.loadUrl("about:blank");
                // Avoids opening a dialog when the activity is in the background or finishing.
                if (resumed && !isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668747.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // currentUrl still holds the failed page, because onPageStarted did
                            // not overwrite it with about:blank.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
            
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String url) 
        {
            // Legacy overload; both onReceivedError forms end in handleLoadError with the failing
            // URL.
            handleLoadError(view, url);
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error)
        {
            error.getErrorCode();

            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
        {
            // SSL errors are left to the default WebViewClient handling.
            super.onReceivedSslError(view, handler, error);
        }
    }
    
    @Override
    protected boolean isToolbarEnabled() 
    {
        return true; 
    }


    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }
    
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage668747_activity_title);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Delegates the decision to the shared helper with the "material" argument.
        return activityHelper.isParentReachable(this, "material");
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // If a load began before the menu existed, onPageStarted found refreshItem null, so the
        // progress view is applied here instead.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading)
            updateRefreshItem();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Replaces the refresh icon with a progress layout; onPageFinished restores it by clearing the
     * action view.
     */
    protected final void updateRefreshItem()
    {
        if (refreshItem != null)
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Stays false when the result arrays are empty, so a cancelled request denies the page.
        boolean granted = false;

        switch (requestCode)
        {
            case 1:
                // Request code 1 with no parked callback is passed to the superclass unchanged.
                if ((geoCallback == null) || (geoOrigin == null))
                {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0)
                {
                    granted = true;
                    // Every result must be granted. For example, fine granted and coarse denied
                    // gives false.
                    for (int gr: grantResults)
                    {
                        if (gr != PackageManager.PERMISSION_GRANTED)
                        {
                            granted = false;
                            break;
                        }
                    }
                }

                // The callback is answered once and then cleared, so a later result cannot reuse a
                // stale origin.
                geoCallback.invoke(geoOrigin, granted, false);
                geoCallback = null;
                geoOrigin = null;
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.refresh:
                if (webView != null)
                {
                    // Reloads the last real page even when an error has replaced it with
                    // about:blank; falls back to reload() before any page has started.
                    if (currentUrl != null)
                        webView.loadUrl(currentUrl);
                    else
                        webView.reload();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through WebView history only when canGoBackToPage(webView) returns
                // true; otherwise the superclass's default key handling runs.
                if (canGoBackToPage(webView))
                {
                    webView.goBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
