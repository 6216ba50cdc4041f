/*
 * Shows a web page inside this activity's WebView. The page is a bundled asset page named by an
 * intent extra, a restored saved state, or a default address from resources. onCreate configures
 * the WebView and attaches two inner clients. PageWebViewClient either lets a clicked link load in
 * place or sends it to another app by its scheme, tracks the loading page and offers a retry
 * dialog when the main page fails. PageChromeClient answers geolocation prompts and storage quota
 * requests. The fields currentUrl, pageLoading, resumed, geoCallback and geoOrigin carry state
 * between these callbacks, the refresh menu and the permission result handler.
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

public class Custompage891926 extends MivorioActivity
{
    /**
     * Shared by every instance of this activity; only isParentReachable uses it here.
     */
    private static ActivityHelper appHelper = new ActivityHelper();
	int lastRequestCode = -1;

    private int savedOrientation = -1;
    /**
     * Starts false. While false, handleUrlOverride sends sms and smsto links to
     * launchExternalIntent and loads other unmatched links in place. While true, sms links skip
     * that branch, and any non-web link is converted and handed to another app.
     */
    private boolean externalHandlingEnabled = false;
    /**reference to the webview **/
    WebView webView;
    /**Reference to the refresh item in webview actionbar**/
    MenuItem refreshMenuItem;
    /**Flag used to track if page is loading (used for showing shaking refresh)**/
    private boolean pageLoading = false;

    /**
     * Read both in onCreate and by PageChromeClient; while false, every page geolocation prompt is
     * answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * Applied in onCreate to built-in zoom, zoom support, overview mode and wide viewport
     * together.
     */
    private boolean zoomEnabled = true;
    /**
     * Requested as one batch under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds a page's pending location prompt while the runtime permission request is open;
     * onRequestPermissionsResult answers it and then clears it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /** The currently rendered url in the browser**/
    private String currentUrl;
    /** Track state of the activity in order to determine if alerts can be shown **/
    private boolean resumed;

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
        return getString(R.string.Custompage891926_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable()
    {
        return appHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
	 * On create fetch the url to show from the intent as a parameter
	 * It also triggers the ad loading
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage891926_activity_title);
	    // Creates the CookieSyncManager instance before onPause, onResume and onPageFinished call
	    // getInstance on it.
	    CookieSyncManager.createInstance(this);
	    webView=(WebView)findViewById(R.id.webView1);
	    webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled == true) {
            webView.getSettings().setGeolocationEnabled(true);
        }

	    webView.setWebViewClient(new PageWebViewClient());
	    //set basic properties for the webview
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setLightTouchEnabled(true);
	    //configure webview to support offline apps/storage
	    webView.getSettings().setDatabaseEnabled(true);
	    // Web SQL databases are kept under the app's own data directory, built from the package
	    // name.
	    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	    webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and the per-WebView third-party cookie setting exist only from API
        // 21, so older devices keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
	    if (Build.VERSION.SDK_INT>7)
	    {
		    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }
	    //See if zoom should be enabled
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons, while pinch zoom still follows zoomEnabled.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // The WebView never downloads files itself. The URL and MIME type go to any app that can
        // view them. If no app matches, IntentLauncher.openUrl is tried, and if that also finds no
        // activity, a short toast is shown.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(i);
                }
                catch (ActivityNotFoundException anfe1)
                {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String url = "";
        Intent intent = getIntent();
        if (intent != null)
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

        if (url != null && !url.equals("")) {
            url = "file:///android_asset/Custompage891926" + url;
            webView.loadUrl(url);
        } else {
            // The saved WebView state is used only when no page extra is present; a non-empty
            // extra always takes precedence over restoring.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage891926_webview_content));
            }
        }
        //load ads
        findViewById(R.id.contentAdLayout);
        int adProvider = AdSettings.AdConfig.provider;
        AdLoader.load(false);
	}

	/**
	 * Initialize web view options menu 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
		 getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		 //capture reference to the refresh menu item
		 refreshMenuItem=menu.findItem(R.id.refresh);
        // The menu can be created after a page already started loading, when onPageStarted found
        // refreshMenuItem still null, so the spinner is applied here as well.
        if (pageLoading) {
            showRefreshProgress();
        }
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Load ads once the delayed ad load is triggered
	 */
	@Override
	public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adProvider = AdSettings.AdConfig.provider;
        AdLoader.load(false);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history when canGoBackToPage allows it; otherwise the
        // activity handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView))
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (webView != null) {
            // currentUrl is reloaded instead of calling reload. After a load error the WebView
            // shows about:blank, while currentUrl still holds the failed page, because
            // onPageStarted never records about:blank.
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }
        return true;
	}

    /**
     * Calls a public no-argument WebView method by name through reflection. Lookup, access or
     * invocation failures are all swallowed, so a missing method makes the call do nothing.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
        }
    }

	@Override
	protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // Cookie syncing pauses with the activity and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
        //prevent display of error alerts
        resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one PageChromeClient uses for the location permissions.
            case 1: {
                if (this.geoCallback != null && this.geoOrigin != null) {
                    // An empty result array, as when the request is interrupted, counts as a
                    // denial. Otherwise every entry must be 0 (PERMISSION_GRANTED); for example
                    // fine granted and coarse denied gives [0, -1], which denies.
                    boolean hasPermission = grantResults.length > 0;
                    if (hasPermission) {
                        for (int result : grantResults) {
                            if (result != 0) {
                                hasPermission = false;
                                break;
                            }
                        }
                    }
                    // The last argument false asks the WebView not to remember this decision, so
                    // the page is asked again next time.
                    this.geoCallback.invoke(this.geoOrigin, hasPermission, false);
                    // Clearing the pending prompt keeps a later result from answering a prompt
                    // that was already settled.
                    this.geoCallback = null;
                    this.geoOrigin = null;
                    return;
                }
                // With no pending prompt, the result goes to the base class unchanged.
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	@Override
	protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        //allow display of error alerts
        resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saved state is what onCreate restores when the activity is recreated without a page
        // extra.
        webView.saveState(outState);

	}
	@Override
	protected void onStart()
    {
        super.onStart();
	}

	@Override
	protected void onStop() {
        super.onStop();
	}
	
	private final class PageWebViewClient extends WebViewClient
    {
        /**
         * Last URL that the override logic handled. When a later navigation goes to about:blank,
         * it decides whether that link is dispatched again.
         */
        String lastUrl = "";

        PageWebViewClient()
        {
        }

        /**
         * Returns true when the navigation is consumed, because it was launched in another app or
         * dropped, and false to let the WebView load it. Checks run in order: app URIs, then fixed
         * schemes, then external handling, then the webkit asset, then about:blank.
         */
        private boolean handleUrlOverride(WebView view, Uri url)
        {
            String scheme = url.getScheme();
            String u = url.toString();
            Toast toastMsg = null;
            // Manage internal links
            if(UriUtils.isAppUri(url))
            {
                if(!IntentLauncher.openUri(Custompage891926.this, url))
                    toastMsg = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT);
                if(toastMsg != null)
                    toastMsg.show();
                // App URIs are always consumed; a failed open only produces a toast with the
                // readable form of the link.
                lastUrl = url.toString();
                return true;
            }

            // tel link detected
            if("tel".equals(scheme))
            {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.adjustUri(UriUtils.normalize(url), 0x1538), R.string.dialer_not_available);
                return true;
            }
            // attempt to launch SMS app
            if(!externalHandlingEnabled && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                launchExternalIntent(IntentFactory.adjustUri(url, 0x1538), scheme);
                return true;
            }
            // open mail app
            if("mailto".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.adjustUri(url, 0x152a), R.string.no_email_clients_configured);
                return true;
            }

            // attempt to launch a map app
            if("geo".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.adjustUri(url, 0x152a), R.string.no_app_found_to_open_map_location);
                return true;
            }
            // attempt to launch market app
            if("market".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.adjustUri(url, 0x1538), R.string.no_app_found_to_open_market_link);
                return true;
            }
            // open vnd.youtube links in an external app
            if("vnd.youtube".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.adjustUri(url, 0x1507), R.string.no_app_found_to_open_url);
                return true;
            }

            // Only reached for schemes not matched above.
            if(externalHandlingEnabled)
            {
                Uri target = null;
                String targetUrl = null;
                try {
                    // Even in this mode, web links still load inside the WebView and are not sent
                    // out.
                    if (UriUtils.isWebUri(url)) {
                        lastUrl = u;
                        return false;
                    }

                    // Conversion and launch run inside one try block, so a throw from either one
                    // lands in the catch below. A non-null target there means conversion succeeded
                    // and a later step failed.
                    target = IntentFactory.toExternalUri(url);
                    targetUrl = target.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), targetUrl);
                    } catch(ActivityNotFoundException exception1) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = targetUrl;
                    return true;
                } catch (Exception e2) {
                    // report the failure below
                }

                // Failure toasts differ by case. Web URIs show a formatted display string, a
                // converted target shows its own text, and other links show the original link.
                if (UriUtils.isWebUri(url)) {
                    toastMsg = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(url))), Toast.LENGTH_SHORT);
                } else {
                    if (target != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(target)), Toast.LENGTH_SHORT).show();
                        lastUrl = targetUrl;
                        return true;
                    }
                    toastMsg = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT);
                }
                toastMsg.show();
                lastUrl = url.toString();
                return true;
            }

            // load url normally when found
            if("file:///android_asset/webkit/".equals(u))
                return false;

            // Navigating to about:blank is never kept. The last URL is either handled again as an
            // external scheme or ignored. This cannot recurse here, because lastUrl's scheme is
            // then never about:blank.
            if("about:blank".equalsIgnoreCase(u))
            {
                boolean hasLastUrl = false;
                // Only a lastUrl with one of the listed external schemes is dispatched again; any
                // other about:blank navigation is simply dropped.
                Uri uu = Uri.parse(lastUrl);
                if(uu != null)
                {
                    String lastUrlScheme = uu.getScheme();
                    hasLastUrl  = "mivorio".equals(lastUrlScheme) || "tel".equals(lastUrlScheme) || "mailto".equals(lastUrlScheme) || "geo".equals(lastUrlScheme) || "market".equals(lastUrlScheme) || "vnd.youtube".equals(lastUrlScheme) || "sms".equals(lastUrlScheme) || "smsto".equals(lastUrlScheme);
                }
                // this blocks the webView from going back to a non-http url
                if(hasLastUrl)
                    handleUrlOverride(view, uu);
                return true;
            }

            lastUrl = url.toString();
            return false;
        }

        private boolean launchIntentWithFallback(String action, Uri url, int toastResourceId)
        {
            // lastUrl is recorded before launching, so a following about:blank navigation can
            // retry the link even if this launch fails.
            lastUrl = url.toString();
            try
            {
                Intent i = new Intent(action, url);
                startActivity(i);
                return true;
            }
            catch(Exception exception)
            {
                // A zero resource id suppresses the failure toast; the method returns true only
                // when startActivity did not throw.
                if(toastResourceId != 0)
                {
                    Toast toastMsg = Toast.makeText(getApplicationContext(), toastResourceId, Toast.LENGTH_SHORT);
                    toastMsg.show();
                }
            }
            return false;
        }

        private boolean launchExternalIntent(Uri uri, String scheme)
        {
            // Records lastUrl like launchIntentWithFallback; any failure while building or
            // starting the intent shows the generic no-app toast.
            lastUrl = uri.toString();
            try
            {
                Intent i = IntentLauncher.buildIntent(uri, scheme);
                startActivity(i);
                return true;
            }
            catch(Exception e1)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        private void showNoConnectionDialog(final WebView view, String url) {
            // Reacts only when the failing URL is the page onPageStarted recorded, so failures of
            // other resources on the page are ignored.
            if (currentUrl != null && currentUrl.equals(url)) {
                //This page fails to load because of e.g no internet. Should show a "no internet" dialog with retry option
                view.loadUrl("about:blank");
                // The dialog is built only while the activity is resumed and not finishing, so a
                // paused or closing activity loads the blank page silently.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage891926.this);
                    alertBuilder.setTitle("No Internet connection");
                    alertBuilder.setMessage("Please check your connection and try again.");
                    alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Retry reloads the failed page held in currentUrl; if that load fails
                            // again, this method runs once more and shows a new dialog.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
                        }
                    });
                    alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.create().show();
                }
            }
        }


        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is consumed and not loaded, and lastUrl is set to it.
            if (url != null && !url.equals("")) {
                return handleUrlOverride(view, Uri.parse(url) );
            }
            lastUrl = url;
            return true;
        }

        /**
         * From API 24 the request form is used; it feeds the same override logic as the string
         * form.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return handleUrlOverride(webView, request.getUrl());
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showNoConnectionDialog(view, request.getUrl().toString());
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showNoConnectionDialog(view, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // certificate errors are never bypassed, untrusted certificates included
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Clears the loading flag and removes the spinner, whether the page loaded or failed.
            pageLoading = false;
            if (refreshMenuItem != null)
            {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }
            //force cookie sync
            CookieSyncManager.getInstance().sync();
            // A finished about:blank also wipes back history, so Back cannot reach the error
            // placeholder or earlier pages.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is never stored as currentUrl, so Refresh and Retry always aim at the
            // last real page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            // Set even when the menu is not created yet, so onCreateOptionsMenu can show the
            // spinner later.
            pageLoading = true;
            showRefreshProgress();
        }

    }

    /**
     * Swaps the refresh icon for a progress layout; before the menu exists this does nothing.
     */
    protected final void showRefreshProgress() {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    private final class PageChromeClient extends WebChromeClient
    {

        PageChromeClient()
        {
        }

        /**
         * Disabled geolocation denies at once, and with both permissions already granted the
         * request is allowed at once. Otherwise the callback is stored, a rationale dialog is
         * shown if the system suggests one, and the permissions are requested.
         * onRequestPermissionsResult gives the final answer.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage891926.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage891926.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage891926.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                geoCallback = callback;
                geoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891926.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage891926.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String prompt = Custompage891926.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE:
                            // Cancel denies, OK opens the system permission request.
                            switch (which) {
                                case -2:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    return;
                                case -1:
                                    ActivityCompat.requestPermissions(Custompage891926.this, locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    new AlertDialog.Builder(Custompage891926.this).setMessage(prompt).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the rationale dialog with Back or by touching outside
                            // also denies the pending prompt.
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    }).create().show();
                    return;
                }
                ActivityCompat.requestPermissions(Custompage891926.this, locationPermissions, 1);
                return;
            }
            callback.invoke(origin, false, false);
        }


        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the page's estimate; for example an estimated 5 MB gives a 10 MB
            // quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

    }



		
}
