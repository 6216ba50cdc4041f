/*
 * Hosts a single WebView screen that loads a bundled asset page named by an intent extra, a saved
 * history, or a URL from resources, and decides for each link whether it opens in another app or
 * loads in place. The inner WebViewClient records currentUrl when a page starts and lastUrl when a
 * link is dispatched. currentUrl drives the refresh item, the retry dialog and reloads, while
 * lastUrl lets a later about:blank navigation re-send the previous app link. The WebChromeClient
 * turns WebView geolocation prompts into runtime permission requests, parking the callback in
 * fields that onRequestPermissionsResult later answers. Lifecycle methods pause and resume the
 * WebView and cookie syncing, and keep a resumed flag so the error dialog only appears while the
 * screen is in the foreground.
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

public class Custompage541407 extends MivorioActivity {

	WebView webView;
    MenuItem refreshItem;
	int unusedState = -1;
	
	private boolean resumed;
	private int savedIndex = -1;
	/**
	 * Last non-blank URL whose load started, or null before any page starts. Refresh and Retry
	 * reload it, and showConnectionError only reacts to failures whose URL equals it.
	 */
	private String currentUrl;

	/**
	 * When true, SMS links skip their own branch and every link not matched by an earlier branch
	 * of handleUrl is handed to another app instead of loading in the WebView.
	 */
	private boolean externalHandling = false;
	/**
	 * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it so a menu built
	 * in the middle of a load still shows the spinner.
	 */
	private boolean loading = false;
	/**
	 * Read in onCreate and in the geolocation prompt; while false, every site's location request
	 * is denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Feeds four WebView settings at once (built-in zoom, zoom support, overview mode, wide
	 * viewport); on-screen zoom buttons stay hidden either way.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds one geolocation prompt awaiting a permission outcome, set together with
	 * pendingLocationOrigin; a new prompt overwrites both, and onRequestPermissionsResult clears
	 * them after answering.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;

	/**
	 * Requested with request code 1; the grant only counts when every returned result is granted.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	private static ThemeChecker themeChecker = new ThemeChecker();

	@SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Custompage541407_activity_title);

		// The sync manager must exist before the getInstance() calls in onPageFinished, onPause
		// and onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomWebChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new CustomWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// From API 21, mixed HTTP content is allowed in compatibility mode and this WebView
		// accepts third-party cookies.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is offered to any app that can view the URL with its reported MIME type; if
		// none exists, IntentLauncher.openUrl is tried, and a toast appears only when that also
		// finds no app.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try{
					startActivity(i);
				}catch(ActivityNotFoundException e)
				{
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

        String pageId = "";

        Intent intent = getIntent();
        if (intent != null) {
            pageId = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // With no page extra, a saved instance state restores the WebView's history instead of
        // reloading the start URL from resources.
        if (pageId == null || pageId.equals(""))
        {
            if(savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(getString(R.string.Custompage541407_webview_content));
        }
        else{
            String pageUrl = "file:///android_asset/" + "Custompage541407" + pageId;
            webView.loadUrl(pageUrl);
        }

        // Ads
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.type;
		// The same ad steps run again from onDelayedAdLoad.
		AdLoader.load(false);
	}

	/**
	 * Custom WebViewClient to catch page errors etc.
	 */
	private final class CustomWebViewClient extends WebViewClient 
	{	
		/**
		 * Last URL this client dispatched or let load; starts empty and is read only when an
		 * about:blank navigation arrives.
		 */
		private String lastUrl = "";
		
		@SuppressLint("InlinedApi")
		@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) 
	    {	
	    	//Ignore "about:blank" for currentUrl
			if(!url.equals("about:blank"))
				currentUrl = url;

			// startRefreshing does nothing before the menu exists; the loading flag covers that
			// case when the menu is created later.
			loading = true;
			startRefreshing();
	    }
	    
	    @Override
	    public void onPageFinished(WebView view, String url) 
	    {
			//Reset loading
			loading = false;
	    	// Stop spinning refresh icon
			if (refreshItem != null) {
				// Removing the action view puts the plain refresh icon back after the progress
				// view set by startRefreshing.
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Flushes cookies to storage once per finished page.
			CookieSyncManager.getInstance().sync();

			//Clear history after the blank page has loaded
	    	if(url.equals("about:blank"))
	    		view.clearHistory();
	    }

	    @Override 
	    public void onLoadResource (WebView view, String url)
	    {
	    }
	    
	    /**
	     * Newer request-based callback; both overloads go through handleUrl so links behave the
	     * same on every API level.
	     */
	    @TargetApi(Build.VERSION_CODES.N)
		@Override 
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
	    {
	    	Uri uri = request.getUrl();
	    	return handleUrl(view, uri);
	    }

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is cancelled by returning true, and that value is stored in
			// lastUrl.
			if(url == null || url.equals(""))
			{
				lastUrl = url;
				//The WebView is about to load a null URL - instead quietly ignore this
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		/**
		 * Returns true to cancel the WebView load and false to let it load. Branches are checked
		 * in order, so app schemes and phone, mail, map, market and video links are always taken
		 * by other apps before externalHandling is considered; for example "mailto:x" starts a
		 * view intent and the WebView stays on its page.
		 */
		private boolean handleUrl(WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String url = uri.toString();
			// App-scheme links cancel the load whether or not another app could open them; a
			// failure only shows a toast.
			if(UriUtils.isAppScheme(uri))
			{
				//Custom Mivorio scheme - open with other native apps
				if(!IntentLauncher.openWithApp(Custompage541407.this, uri))
					//Failed to launch other app
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getUrlText(uri)), Toast.LENGTH_SHORT)
							.show();
				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme))
			{
				//Phone call:
				launchIntent(Intent.ACTION_DIAL, IntentFactory.withFlags(UriUtils.getSchemeSpecificPart(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}
			else if(!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme)))
			{
				//Default handling for sending SMS messages if not handling externally
				launchUriIntent(IntentFactory.withFlags(uri, 5432), scheme);
				return true;
			}
			else if("mailto".equals(scheme))
			{
				//Email:
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme))
			{
				//Map location:
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if("market".equals(scheme))
			{
				//Android Market link
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if("vnd.youtube".equals(scheme))
			{
				//YouTube link
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalHandling)
			{
				//External handling for other schemes
				String decodedUrl = null;
				Uri embeddedUri = null;
				try
				{
					if (UriUtils.isBlockedUri(uri))
					{
						//Don't launch intent for blocked URI
						lastUrl = url;
						return false;
					}
					//Get the URI to launch
					embeddedUri = IntentFactory.toLaunchUri(uri);
					decodedUrl = embeddedUri.toString();
					try
					{
						IntentLauncher.openUrl(view.getContext(), decodedUrl);
					} catch (ActivityNotFoundException e)
					{
						//let the user know
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = decodedUrl;
					return true;
				} catch (Exception e)
				{
					// Show an error message in a toast instead of displaying a web error page
					if (UriUtils.isBlockedUri(uri))
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.escapeText(UriUtils.getUrlText(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					} else if (embeddedUri != null)
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getUrlText(embeddedUri)), Toast.LENGTH_SHORT).show();
						lastUrl = decodedUrl;
						return true;
					}
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getUrlText(uri)), Toast.LENGTH_SHORT).show();
					lastUrl = url;
					return true;
				}
			}
			else if ("file:///android_asset/webkit/".equals(url))
			{
				//Continue loading the standard way
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url))
			{
				//Blank page loaded - handle the last custom URL again, or ignore the last URL
				Uri lastUri = Uri.parse(lastUrl);
				// When a blank page is requested after a custom-scheme link, that link is
				// dispatched again instead of loading the blank page. Any other last URL is simply
				// ignored: the blank navigation is cancelled and the current page stays.
				if (lastUri != null)
				{
					//Only handle the custom schemes again
					String lastScheme = lastUri.getScheme();
					// This list must match the schemes that handleUrl sends to other apps. A
					// scheme missing here would be ignored instead.
					boolean handle = ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
					|| "sms".equals(lastScheme) || "smsto".equals(lastScheme));
					if (handle)
					{
						handleUrl(view, lastUri);
						return true;
					}
				}
				return true;
			}
			else
			{
				// Ordinary URLs load in place and are remembered, so a following about:blank is
				// ignored rather than re-dispatched.
				lastUrl = url;
				return false;
			}
		}

		/**
		 * lastUrl is set before the intent starts, so the link is remembered even if no app
		 * handles it. Callers in handleUrl ignore the returned boolean and cancel the load either
		 * way; an errorMessageId of 0 suppresses the toast.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessageId)
		{
			String url = uri.toString();
			lastUrl = url;
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				if (errorMessageId != 0)
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * The intent comes from IntentLauncher.createIntent using the link and its scheme; any
		 * failure shows the generic no-app toast.
		 */
		private boolean launchUriIntent(Uri uri, String scheme)
		{
			String url = uri.toString();
			lastUrl = url;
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
	    
	    /**
	     * Older error callback; both overloads share showConnectionError so the retry dialog
	     * behaves the same on every API level.
	     */
	    @Override 
	    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) 
	    {
	    	showConnectionError(view, failingUrl);
	    }

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
	    	String failingUrl = request.getUrl().toString();
			showConnectionError(view, failingUrl);
		}

	    @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        // Certificate errors are not ignored
	        super.onReceivedSslError(view, handler, error);
	    }

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			WebResourceResponse response = super.shouldInterceptRequest(view, url);

			return response;
		}

	    /**
	     * Loading about:blank replaces the error page; onPageStarted skips about:blank, so
	     * currentUrl still holds the failed URL for Retry, and onPageFinished clears history so
	     * Back cannot return to the failed page.
	     */
	    private void showConnectionError(final WebView view, String failingUrl)
	    {
            if(currentUrl != null && currentUrl.equals(failingUrl))
            {
                //Trying to load a url that has failed to load - display a dialog
                //to let the user enable wireless and retry
                view.loadUrl("about:blank");
                // Showing a dialog needs a visible, live activity; in the background the blank
                // page stays and no prompt appears.
                if(resumed && !isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541407.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                        	if (currentUrl != null)
								view.loadUrl(currentUrl);
                        }
                    });
                    builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
	    }
	}
	
	private final class CustomWebChromeClient extends WebChromeClient 
	{
		@Override
	    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
	    {
	        // Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
	        quotaUpdater.updateQuota(estimatedSize * 2);
	    }

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Geolocation is granted only when enabled and the location permissions are held
			if (geolocationEnabled) {
				// Both fine and coarse location must be granted; either one alone sends the
				// request through the permission flow.
				boolean hasPermission = ContextCompat.checkSelfPermission(Custompage541407.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage541407.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				if (hasPermission) {
					callback.invoke(origin, true, false);
				}
				else
				{
					// We don't have the location permissions - ask for them
					pendingLocationCallback = callback;
					pendingLocationOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage541407.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage541407.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						String title = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Request the permission
										ActivityCompat.requestPermissions(Custompage541407.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Reject the permission
										pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
										break;
								}
							}
						};

						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog) {
								// Dismissing the dialog without a button also denies the site, so
								// the page is not left waiting.
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541407.this);
						builder.setMessage(title);
						builder.setPositiveButton(R.string.ok, listener);
						builder.setNegativeButton(R.string.cancel, listener);
						builder.setOnCancelListener(onCancelListener);

						builder.create().show();
					}
					else
					{
						// Ask for the location permission
						ActivityCompat.requestPermissions(Custompage541407.this, locationPermissions, 1);
					}
				}
			}
			else
			{
				// disable geolocation permissions
				callback.invoke(origin, false, false);
			}
		}
	}

    @Override
	protected void onPause()
	{
	    super.onPause();
	    invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
    
    @Override
	protected void onResume()
	{
	    super.onResume();
	    invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
    
    /**
     * Finds a public no-argument WebView method by name through reflection and calls it; a missing
     * method or a failed call is swallowed, so nothing happens where the method is unavailable.
     */
    private void invokeWebViewMethod(String methodName){
    	if(webView != null)
    	{
        	try {
        		Method method = WebView.class.getMethod(methodName);
        		method.invoke(webView);
        	} catch (NoSuchMethodException e) {
        	} catch (IllegalAccessException e) {
        	} catch (InvocationTargetException e) {
        	}
    	}
    }
	
	@Override 
	 public void onSaveInstanceState (Bundle outState)
	 {
	    super.onSaveInstanceState(outState);
	    // Saves the WebView's back/forward list; onCreate restores it only when no page extra is
	    // present.
	    webView.saveState(outState);
	 }
	
	/**
	 * Swaps the refresh icon for the progress layout; onPageFinished swaps it back.
	 */
	protected final void startRefreshing()
    {
        if (refreshItem != null) {
        	MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.type;
		AdLoader.load(false);
	}

	    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// refreshItem stays null until this runs, which is why the page callbacks check it before
		// use.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			startRefreshing();
		}
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
	         case R.id.refresh:
                 if(webView != null)
                 {
                	 // Loading currentUrl rather than reloading means that after an error replaced
                	 // the page with about:blank, refresh retries the failed URL; reload() is used
                	 // only before any page has started.
                	 if(currentUrl != null)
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
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		//Hard back button - if there is a page to go back to, go back!
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView))
		{
            webView.goBack();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected void setContentView() {
		// The layout must supply webView1 and contentAdLayout, which onCreate and onDelayedAdLoad
		// look up.
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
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

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only when ThemeChecker reports "material" support
		// for this activity.
		return themeChecker.isSupported(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage541407_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1 with a parked prompt is handled here; every other result goes to the
		// superclass.
		if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
			// This result is for the geolocation permissions requested by this Activity's WebViews
			boolean hasPermission = false;
			// An empty results array, as when the request is interrupted, counts as denied.
			if (grantResults.length > 0) {
				hasPermission = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						hasPermission = false;
						break;
					}
				}
			}
			pendingLocationCallback.invoke(pendingLocationOrigin, hasPermission, false);
			// Clearing both fields ensures a later result for code 1 cannot answer the same prompt
			// twice.
			pendingLocationCallback = null;
			pendingLocationOrigin = null;
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
