/*
 * Hosts one in-app web page in a WebView and keeps the page, the toolbar refresh item and Android
 * services working together. onCreate configures the WebView, attaches ContentWebViewClient and
 * ChromeWebClient, then loads either a bundled asset page chosen by the launching intent, a saved
 * back/forward state, or a default URL. ContentWebViewClient records page starts and finishes in
 * fields shared with the activity (loading, lastPageUrl, currentUrl), swaps the refresh item's
 * progress view, replaces a failed main page with about:blank plus a retry dialog, and sends
 * special-scheme links to other apps. ChromeWebClient and onRequestPermissionsResult share
 * geoCallback and geoOrigin to answer a page's location request after the asynchronous
 * runtime-permission flow.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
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
import java.lang.reflect.Method;

public class Custompage668787 extends MivorioActivity
{
	/**
	 * Builds the WebView. Fields such as geolocationEnabled and zoomEnabled are declared further
	 * down but are initialized when the object is constructed, so they already hold their values
	 * when this method reads them.
	 */
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

        setToolbarTitle(R.string.Custompage668787_activity_title);

        // The sync manager must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        WebChromeClient wvcc = new ChromeWebClient();
        webView.setWebChromeClient(wvcc);
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }
        WebViewClient wvc = new ContentWebViewClient();
        webView.setWebViewClient(wvc);

        // call the web.getSettings methods before calling the loadUrl method
        webView.getSettings().setJavaScriptEnabled(true);
        // Settings are applied before any loadUrl call below, so the first page already loads with
        // them.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Web databases are stored under the app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode and third-party cookies are only set from API 21 up, where these
        // calls exist.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT > 7)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All zoom-related settings follow zoomEnabled; on-screen zoom buttons stay hidden either
        // way, so zooming is by gesture only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength)
            {
                // A download is handed to any app that can view this URL and MIME type. If none
                // exists it falls back to a browser, and if that also fails only a toast is shown,
                // so the page itself never navigates.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(i);
                }
                catch (ActivityNotFoundException e)
                {
                    try {
                        IntentLauncher.openInBrowser(Custompage668787.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

		String loadPage = "";
		Intent intent = getIntent();
		if (intent != null)
			loadPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

		// A null extra (no extra, or no intent) and an empty extra are treated alike and fall
		// through to the else branch.
		if (loadPage != null && !loadPage.equals(""))
		{
            String url = "file:///android_asset/Custompage668787" + loadPage;
            webView.loadUrl(url);
		}
		else
		{
   			// Saved state is restored only when no page was requested; a requested page always
   			// wins over saved history.
   			if(icicle != null)
				webView.restoreState(icicle);
			else
			{
				webView.loadUrl(getString(R.string.Custompage668787_webview_content));
			}
		}

	    // Create an ad if there is one defined.
	    findViewById(R.id.contentAdLayout);
	    int adProvider = com.mivorio.dev8656.app653568.AdSettings.provider;
	    AdLoader.loadAds(false);
	}
	

	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	static private MivorioActivity.ActivityHelper navigationHelper = new MivorioActivity.ActivityHelper();

    /**
     * Both permissions are requested together under LOCATION_REQUEST, the code
     * onRequestPermissionsResult matches before answering the page.
     */
    private static String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int LOCATION_REQUEST = 1;

	WebView webView;
    MenuItem refreshItem;

    /**
     * Last main-frame URL that began loading, excluding about:blank. Refresh and the error dialog
     * reload it.
     */
    private String lastPageUrl;
    /**
     * True between onResume and onPause. The error dialog is shown only while this is true.
     */
    private boolean resumed;

    @Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
        return navigationHelper.isReachable(this, "material");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage668787_activity_title);
	}

    @Override
    protected boolean isDetailActivity() { return false; }

    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        // Parent class names come from a string-array resource, not from code.
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
    int pendingState = -1;
    private int unusedIndex = -1;
    /**
     * When true, ordinary links leave the WebView through the externalLinksMode branch of
     * handleUrlOverride, and sms/smsto links go there as well.
     */
    private boolean externalLinksMode = false;
    private boolean loading = false;
    /**
     * Location prompts from pages are refused at once unless this is true.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * Pending geolocation answer held while the permission request is outstanding; cleared once
     * onRequestPermissionsResult has answered it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    // Shows the loading state on the refresh item, if the menu exists yet
    protected final void setRefreshLoading()
    {
        // Pages can start loading before the options menu is inflated, so a null item is skipped
        // here and onCreateOptionsMenu applies the loading view later.
        if(refreshItem != null)
        {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

	@Override
	public void onDelayedAdLoad()
	{		
		super.onDelayedAdLoad();
		
	    // Create an ad if there is one defined.
	    findViewById(R.id.contentAdLayout);
	    int adProvider = com.mivorio.dev8656.app653568.AdSettings.provider;
	    AdLoader.loadAds(false);	
	}
	
	@Override   // This method is called once the menu is selected
	public boolean onOptionsItemSelected(MenuItem item)
	{  
		if(item.getItemId() == R.id.refresh)
		{
            if(webView!=null)
            {
                // lastPageUrl is preferred because after a load error the WebView shows
                // about:blank, and reload() would only reload that blank page.
                if(lastPageUrl != null)
                    webView.loadUrl(lastPageUrl);
                else
                    webView.reload();
            }

			// We have to return true so additional processing does not take place.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the currently selected menu XML resource.
		MenuInflater inflater = getMenuInflater();
		
		inflater.inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // Catches up with a page load that began before the menu existed.
        if(loading)
            setRefreshLoading();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps through the page history first when canGoBackToPage allows it; otherwise it
		// reaches the normal activity back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView))
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause()
	{
		super.onPause();
        // WebView timers and plugins are paused along with the activity, and cookie syncing stops
        // until onResume starts it again.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. If the method does not
     * exist or the call fails, the exception is swallowed and nothing happens.
     */
    private void callWebViewMethod(String name)
    {
        if(webView != null)
        {
            try
            {
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            }
            catch (NoSuchMethodException e) {
                // No-op
            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the WebView back/forward list in the bundle that onCreate passes to restoreState.
		webView.saveState(outState);
	}
	
	/*
	 * ContentWebViewClient tracks page loads, shows a dialog on load errors and
	 * hands links with special schemes to other apps.
	 */
	private final class ContentWebViewClient extends WebViewClient
	{
        /**
         * The URL of the last link this client handled or let through. The about:blank branch of
         * handleUrlOverride reads it to replay an external-app link.
         */
        String currentUrl = "";

		@Override
		public void onLoadResource(WebView view, String url)
		{
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url)
        {
            // Ends the loading state begun in onPageStarted and removes the progress view from the
            // refresh item.
            loading = false;
            if(refreshItem != null)
                MenuItemCompat.setActionView(refreshItem, null);
            CookieSyncManager.getInstance().sync();
            // History is cleared after the blank error page finishes, so Back does not return to
            // the blank page or the failed one.
            if (url.equals("about:blank"))
            {
                view.clearHistory();
            }
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// about:blank is never recorded, so lastPageUrl keeps the real page that Retry and
			// Refresh should load again.
			if (!url.equals("about:blank"))
                lastPageUrl = url;
            loading = true;
            setRefreshLoading();
		}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // The pre-API-23 callback reports only main-frame failures; the request-based overload
            // below can also fire for sub-resources, which showNoInternetDialog filters out by
            // URL.
            showNoInternetDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errCode = error.getErrorCode();
            showNoInternetDialog(view, request.getUrl().toString());
        }

        private void showNoInternetDialog(final WebView view, String errorUrl)
        {
            // Only a failure of the main page, whose URL equals lastPageUrl, triggers this. For
            // example, a failing image at another URL leaves the page as it is.
            if(lastPageUrl != null && lastPageUrl.equals(errorUrl)) {
                // The failed page is replaced with a blank one even when no dialog follows because
                // the activity is paused or finishing.
                view.loadUrl("about:blank");
                if(resumed) {
                    if(!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668787.this);
                        builder.setTitle("No Internet connection");
                        builder.setMessage("Please check your connection and try again.");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // lastPageUrl still names the failed page, because the blank page
                                // loaded above is not recorded.
                                if(lastPageUrl!=null)
                                    view.loadUrl(lastPageUrl);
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
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// API 24+ entry point; it shares the same scheme dispatch as the string overload
			// below.
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is recorded and swallowed, so the WebView does not navigate.
			if (url == null || url.equals(""))
			{
				currentUrl = url;
				return true;
			}

			Uri uri = Uri.parse(url);
            return handleUrlOverride(view, uri);
		}

        /**
         * Returning true means this method handled the link and the WebView will not load it;
         * returning false lets the WebView load it. Every branch records currentUrl first so the
         * about:blank branch below can replay an app link.
         */
        private boolean handleUrlOverride(final WebView view, final Uri uri)
		{
			String scheme = uri.getScheme();
			String fullUri = uri.toString();
			// Branches are checked in order: app URIs first, then tel, sms/smsto (only outside
			// external-links mode), mailto, geo, market, vnd.youtube, then external-links mode,
			// and last the WebView's own pages. A tel link is therefore dialled even in
			// external-links mode.
			if (UriUtils.isAppUri(uri))
			{
			    // We want to show the message if we fail to open the url
				boolean success = IntentLauncher.openUri(Custompage668787.this, uri);
				if (!success)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				}

                currentUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme))
			{
				// The dial intent gets the number form of the URI. The startIntentWithFallback
				// helper records currentUrl and shows a toast if no dialer exists.
				startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getNumberUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			else if (!externalLinksMode && ("sms".equals(scheme) ||
                            "smsto".equals(scheme)))
			{
				// Always returns true, even when no app opens the message, so the WebView never
				// tries to load an sms URL itself.
				openExternalIntent(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme))
			{
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme))
			{
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme))
			{
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme))
			{
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalLinksMode)
			{
                Uri fallback = null;
                String fallbackUri = null;
				try
				{
					// Blocked URIs are recorded and returned as false, which lets the WebView load
					// them itself.
					if (UriUtils.isBlockedUri(uri))
					{
						currentUrl = fullUri;
						return false;
					}
                    // A link that opens in a browser is consumed (true) whether or not a browser
                    // was found; only the toast differs.
                    fallback = IntentFactory.buildFallbackUri(uri);
                    fallbackUri = fallback.toString();
                    boolean success;
                    try {
                        IntentLauncher.openInBrowser(view.getContext(), fallbackUri);
                        success = true;
                    }
                    catch(ActivityNotFoundException e) {
                        success = false;
                    }
                    // We want to show the message if we fail to open the url
                    if (!success)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = fallbackUri;
                    return true;
				}
				catch (Exception ex)
				{

				}
    			
                // Reached only when an unexpected exception escaped the try above. The toast names
                // the sanitized original for a blocked URI, the fallback if one was built, or else
                // the original.
                if (UriUtils.isBlockedUri(uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.sanitize(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                }
                else if(fallback!=null)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(fallback)), Toast.LENGTH_SHORT).show();
                    currentUrl = fallbackUri;
                    return true;
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
				currentUrl = fullUri;
				return true;
			}
			else if ("file:///android_asset/webkit/".equals(fullUri))
			{
				// The WebView's internal asset page is always allowed to load in place.
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(fullUri))
			{
				// When about:blank is requested, the last handled URL is checked; if it used an
				// external scheme, that link is dispatched again through this method. Example:
				// after a "mailto:" link, a blank navigation reopens the mail intent. The blank
				// load itself is always suppressed.
				Uri u = Uri.parse(currentUrl);
				boolean isExternalScheme = false;
				if (u != null)
				{
					String scheme2 = u.getScheme();
					isExternalScheme = "mivorio".equals(scheme2) ||
											"tel".equals(scheme2) ||
											"mailto".equals(scheme2) ||
											"geo".equals(scheme2) ||
											"market".equals(scheme2) ||
											"vnd.youtube".equals(scheme2) ||
											"sms".equals(scheme2) ||
											"smsto".equals(scheme2);
				}
				if (isExternalScheme)
				{
					handleUrlOverride(view, u);
				}
				return true;
			}

            // Any other URL, including plain http/https when not in external-links mode, is
            // recorded and loaded inside the WebView.
            currentUrl = fullUri;
			return false;
		}

		private boolean openExternalIntent(Uri uri, String scheme)
		{
		    // Recorded before the attempt, so the about:blank replay sees this URL even if
		    // launching fails.
		    currentUrl = uri.toString();
		    try
		    {
			    Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
			    return true;
		    }
		    catch(Exception ex)
		    {

		    }

		    // We want to show the message if we fail to open the url
			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();

			return false;
		}

		private boolean startIntentWithFallback(String action, Uri uri, int errorMessageId)
		{
			// Recorded before starting, as in openExternalIntent. A zero errorMessageId means a
			// failure is silent.
			currentUrl = uri.toString();
			try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
				return true;
			}
			catch (Exception ex)
			{
				// We want to show the message if we fail to open the url
				if (errorMessageId != 0)
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}

    private final class ChromeWebClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater)
        {

            // Grants twice the estimated size. For example, an estimate of 5,000,000 bytes sets a
            // quota of 10,000,000, leaving room before the next quota request.
            long total = estimatedSize * 2;
            quotaUpdater.updateQuota(total);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            if (geolocationEnabled)
            {
                // If either location permission is missing, the request is deferred; the page gets
                // an immediate yes only when both are already granted.
                if(ContextCompat.checkSelfPermission(Custompage668787.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(Custompage668787.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    // The callback and origin are stored because the answer arrives later, from a
                    // dialog or from onRequestPermissionsResult.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // A rationale dialog comes first when the system says one should be shown. OK
                    // asks for the permissions; Cancel or dismissing the dialog denies the page at
                    // once.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(Custompage668787.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage668787.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch(which)
                                {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage668787.this, LOCATION_PERMISSIONS, LOCATION_REQUEST);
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
                        new AlertDialog.Builder(Custompage668787.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, clickListener)
                            .setNegativeButton(R.string.cancel, clickListener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                    }
                    else
                    {
                        // No rationale is needed, so the system permission dialog is requested
                        // directly.
                        ActivityCompat.requestPermissions(Custompage668787.this, LOCATION_PERMISSIONS, LOCATION_REQUEST);
                    }
                }
                else
                {
                    // The final false means the decision is not remembered, so the page's next
                    // request asks again.
                    callback.invoke(origin, true, false);
                }
            }
            else
            {
                callback.invoke(origin, false, false);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers a stored location request; any other request code, or a result arriving
        // with no pending callback, goes to the superclass.
        if(requestCode == LOCATION_REQUEST && geoCallback != null && geoOrigin != null) {
            boolean granted = false;
            // Access is granted only when every result is granted. An empty array (an interrupted
            // request) counts as denied, and [GRANTED, DENIED] also gives false.
            if(grantResults.length > 0) {
                granted = true;
                for(int r : grantResults) {
                    if(r != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, granted, false);
            // The pending request is cleared after answering, so a repeated result cannot invoke
            // the same callback twice.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
