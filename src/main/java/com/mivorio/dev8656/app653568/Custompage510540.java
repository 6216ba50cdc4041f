/*
 * Shows one web page inside a WebView and decides where each tapped link goes. Internal links open
 * other app screens, and tel, mailto, geo, market and vnd.youtube addresses are sent to other apps
 * through intents. Other addresses either load in the view or, while openExternally is set, go to
 * an outside browser unless UriUtils keeps them in the view. PageWebViewClient drives the loading
 * spinner and turns a failed main-page load into a blank page with a Retry dialog.
 * PageChromeClient grants geolocation after a runtime permission check, and pendingGeoCallback and
 * pendingGeoOrigin carry that request until onRequestPermissionsResult answers it. The lifecycle
 * methods pause and resume the WebView and cookie sync, and resumed decides whether an error
 * dialog may appear.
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

public class Custompage510540 extends MivorioActivity {
    int pendingState = -1;
	private int pendingIndex = -1;
	
	/**
	 * Static, so every instance of this screen shares it; isParentReachable is its only user here.
	 */
	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
	
    /**
     * When true, any address not caught by a scheme branch goes through the external-browser
     * branch of handleUrl. When false, sms and smsto go through openUriWithScheme, and other
     * addresses load in the view.
     */
    private boolean openExternally = true;
    
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Set by onPageStarted and onPageFinished. onCreateOptionsMenu reads it so that a menu built
	 * in the middle of a load still shows the spinner.
	 */
	private boolean loading = false;
	/**
	 * The last page that started loading, never about:blank. Refresh, the Retry button and
	 * handleLoadError's main-page test all rely on it.
	 */
	private String currentUrl;
    /**
     * While false, onCreate does not switch on WebView geolocation, and the prompt handler denies
     * every origin at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
	/**
	 * True between onResume and onPause. handleLoadError shows its dialog only while this is true.
	 */
	private boolean resumed;
    /**
     * Both permissions are requested together under request code 1, which
     * onRequestPermissionsResult checks.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Holds the geolocation request while the rationale dialog or the system permission prompt is
     * open. onRequestPermissionsResult clears it once it has answered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage510540_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    // Calls a no-argument WebView method by reflection, ignoring failures
    private void invokeWebViewMethod(String method) {
        if(webView != null) {
            try {
                // The method is looked up by name at runtime. A missing or failing method leaves
                // the WebView as it was, and the lifecycle caller carries on.
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Every navigation goes through handleUrl. A return of true means the WebView will not load
     * the address, and false lets it load.
     */
    private final class PageWebViewClient extends WebViewClient {
		/**
		 * lastUrl is the last address handleUrl dealt with. The about:blank branch replays it
		 * when it is an app link.
		 */
		String lastUrl = "";
		
		private boolean openUriWithScheme(Uri uri, String scheme) {
			// lastUrl is recorded before the launch attempt, so the about:blank replay sees this
			// address even when no app could open it. Callers ignore the boolean result.
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
			return true;
		}
		
		/**
		 * An errorMessage of 0 suppresses the toast when no activity can handle the intent.
		 */
		private boolean startActivityForUri(String action, Uri uri, int errorMessage) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch(Exception e) {
				if(errorMessage != 0) {
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

        /**
         * The checks run in a fixed order: internal links, then the fixed schemes, then the
         * openExternally split. For example, "tel:123" is normalized, tagged, sent to ACTION_DIAL,
         * and returns true so the page itself never navigates.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();

            String url = uri.toString();

            // Returns true whether or not the internal link opened, so the WebView never tries to
            // load it.
            if(UriUtils.isInternalLink(uri)) {
                if(!IntentLauncher.openInternalLink(Custompage510540.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            // The tel, mailto, geo, market and vnd.youtube checks come before the openExternally
            // test, so these schemes always go through intents whatever the flag says.
            if ("tel".equals(scheme))
            {
                startActivityForUri(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.normalize(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if(!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                openUriWithScheme(IntentFactory.tagUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if("vnd.youtube".equals(scheme))
            {
                startActivityForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if(openExternally)
            {
                Uri intentUri = null;
                String externalUrl = null;
                try
                {
                    if(UriUtils.shouldLoadInWebView(uri))
                    {
                        lastUrl = url;
                        return false;
                    }
                    intentUri = IntentFactory.toExternalUri(uri);
                    externalUrl = intentUri.toString();
                    try
                    {
                        // A missing browser is caught here, so it only shows a toast. Exceptions
                        // from the checks or the conversion fall through to the outer catch.
                        IntentLauncher.openInBrowser(view.getContext(), externalUrl);
                    }
                    catch(ActivityNotFoundException anfe)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = externalUrl;
                    return true;
                }
                catch(Exception e)
                {
                    // The message depends on how far the try got. If the address belongs in the
                    // view, the message shows the shortened original. If the conversion finished,
                    // it shows the converted address; otherwise it shows the original. Every path
                    // returns true, so the view loads nothing.
                    if(UriUtils.shouldLoadInWebView(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    } else if(intentUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = externalUrl;
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    }
                }
            }
            else
            {
                // This asset address loads in the view without changing lastUrl.
                if("file:///android_asset/webkit/".equals(url))
                {
                    return false;
                }
                else if("about:blank".equalsIgnoreCase(url))
                {
                    Uri lu = Uri.parse(lastUrl);
                    if(lu != null)
                    {
                        String lastScheme = lu.getScheme();

                        boolean custom = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) ||
                                "mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
                                "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                                "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                        if(custom)
                        {
                            handleUrl(view, lu);
                        }
                        return true;
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    // Any other address loads in the view and becomes lastUrl.
                    lastUrl = url;
                    return false;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty address is blocked and stored as lastUrl.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            } else {
                lastUrl = url;
                return true;
            }
        }

        /**
         * On API 24 and later, the request's Uri goes straight to handleUrl, so no empty check is
         * made on this path.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

		@Override
		public void onLoadResource(WebView view, String url) {
		}

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap icon) {
            // about:blank is skipped so that, after handleLoadError loads a blank page, currentUrl
            // still names the page that failed. Retry and refresh depend on that.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            loading = false;
            // refreshItem stays null until onCreateOptionsMenu runs, so a page can finish before
            // any spinner exists.
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Cookies are pushed to storage after every finished page.
            CookieSyncManager.getInstance().sync();
            // Clearing history once the blank page is up stops the back key from stepping into the
            // blank page or the failed history before it.
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            handleLoadError(webView, failingUrl);
        }

        private void handleLoadError(WebView webView, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                webView.loadUrl("about:blank");
                // No dialog is raised while the screen is paused or closing; the view still
                // switches to the blank page.
                if (resumed && !isFinishing()) {
                    final WebView theView = webView;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510540.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl still names the failed page here because onPageStarted
                            // ignores about:blank.
                            if (currentUrl != null) {
                                theView.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            handleLoadError(webView, request.getUrl().toString());
        }
    }

    private final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(java.lang.String url, java.lang.String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Each time the quota is exceeded, it grows to twice the estimated size. An estimate
            // of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // The last argument is false, so the WebView does not remember this denial; the
                // prompt comes back on the next request.
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions must already be granted for an immediate allow. Granting only one
            // of them still leads to a request.
            if (ContextCompat.checkSelfPermission(Custompage510540.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage510540.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // These are stored before any dialog or request because the answer arrives later, in
            // the dialog listeners or in onRequestPermissionsResult.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;

            // The explanation dialog appears when the system asks for a rationale for either
            // permission. Otherwise the system prompt is requested straight away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage510540.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage510540.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch(which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Request code 1 matches the check in onRequestPermissionsResult,
                                // which then answers the stored callback.
                                ActivityCompat.requestPermissions(Custompage510540.this, locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // On Cancel or dismiss the origin is denied, but the fields are
                                // left set; the next prompt overwrites them.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                break;
                        }
                    }
                };
                DialogInterface.OnCancelListener oncancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                    }
                };
                new AlertDialog.Builder(Custompage510540.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .setOnCancelListener(oncancelListener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(Custompage510540.this, locationPermissions, 1);
            }
        }
    };

	/**
	 * Swaps the refresh icon for a progress layout. onPageFinished puts the icon back by clearing
	 * the action view.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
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
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage510540_activity_title);

        // Make sure we catch cookies
        CookieSyncManager.createInstance(Custompage510540.this);

        webView = (WebView) findViewById(R.id.webView1);

        // Using the PageChromeClient
        webView.setWebChromeClient(new PageChromeClient());

        // The WebView setting and the prompt handler both read this flag, so it must be true for
        // any page to get a location.
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        // The client is set before any loadUrl below, so the first page also gets the spinner,
        // cookie sync and error handling.
        webView.setWebViewClient(new PageWebViewClient());
        // Enable Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are stored under this app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On Lollipop and later, this view allows mixed content in compatibility mode and accepts
        // third-party cookies.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Zoom gestures follow zoomEnabled, and the on-screen zoom buttons are always hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is first offered to any app that views its MIME type. If none exists, it goes
        // to a browser, and if that also fails, only a toast appears.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(i);
                }
                catch(ActivityNotFoundException anfe)
                {
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The start page comes from one of three sources in order: the intent extra, saved state,
        // or a string resource.
        String url = "";
        Intent intent = getIntent();
        if(intent != null) {
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // Use the intent string instead of resources string if possible
        if(url != null && !url.equals("")) {
            url = "file:///android_asset/Custompage510540" + url;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            url = getString(R.string.Custompage510540_webview_content);
            webView.loadUrl(url);
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // onPageStarted may have run before the menu existed, so a load already in progress starts
        // its spinner here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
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
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // currentUrl is loaded instead of calling reload because, after an error, the view is
        // showing about:blank, and reload would only reload the blank page. reload is the fallback
        // before any page has started.
        if(id == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and cookie sync and clears resumed, so load errors raise no dialog
        // while the screen is hidden.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a stored request is handled here; anything else goes to the
        // superclass.
        if(requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            if(grantResults.length > 0) {
                // A single denied entry denies the origin, and all entries granted allows it. For
                // example, [GRANTED, DENIED] denies. An empty result array, as when the request
                // was interrupted, also denies.
                for(int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        pendingGeoCallback = null;
                        pendingGeoOrigin = null;
                        return;
                    }
                }
                pendingGeoCallback.invoke(pendingGeoOrigin, true, false);
            } else {
                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
            }
            pendingGeoCallback = null;
            pendingGeoOrigin = null;

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie sync, and allows error dialogs again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView writes its history into the same bundle that onCreate passes to restoreState
        // when no extra is given.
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
		// This layout must provide webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}
}
