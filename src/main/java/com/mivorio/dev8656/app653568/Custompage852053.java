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

public class Custompage852053 extends MivorioActivity {

	// Embedded WebView instance
	WebView webView;

	// Refresh menu item
	MenuItem refreshItem;

	// ThemeChecker instance
	private static ThemeChecker parentChecker = new ThemeChecker();
	
	// last reported error code
	int lastErrorCode = -1;
	
	// pending error code
	private int pendingCode = -1;

	// last navigated URL
	private String lastUrl;

	// handleSchemesExternally property
	private boolean handleSchemesExternally = false;
	
	// is page loading
	private boolean loading = false;
	
	// page uses geolocation
	private boolean geolocationEnabled = false;
	
	// activity is resumed
	private boolean resumed;
	
	// zoom enabled
	private boolean zoomEnabled = true;
	
	// webView function support boolean methods
	private void invokeWebViewMethod(String methodName) {
		// invoke webView method if it exists
		if (webView != null)
		{
			try {
				// This looks up a public no-argument method by name. If it is missing, or if
				// calling it fails, it is skipped without error.
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			}
			catch (NoSuchMethodException e) { }
			catch (IllegalAccessException e) { }
			catch (InvocationTargetException e) { }
		}
	}
	
	
	// refresh spinner control
	final protected void startRefreshSpinner() {
		if (refreshItem != null)
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	}

	/**
	 * get string of activity title in Google Analytics
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		 return getString(R.string.Custompage852053_activity_title);
	};
	
	/**
	 * get string of activity type in Google Analytics
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		 return "Custom Page";
	};
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	};
	
	/**
	 * The list of classes of parent activities for this activity 
	 */
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}
	
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.matches(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Intent intent = null;
		String navigationPage = null;

		setToolbarTitle(R.string.Custompage852053_activity_title);

		// get synchronized cookie manager
		CookieSyncManager.createInstance(this);

		// create WebView
		this.webView = (WebView) findViewById(R.id.webView1);
		
		// provide user feedback for web page loading
		webView.setWebChromeClient( new ChromeClient() );
		
		// enable geolocation api for the webview app if necessary
		if (geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new NavigationClient());

		// prevent false zooming by double tapping and turn on Javascript
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name, giving "/data/data/<package>/databases/".
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Mixed content mode and third-party cookie acceptance only exist from API 21.
		if(Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// The plugin state setting only exists from API 8.
		if (Build.VERSION.SDK_INT > 7) {

			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		}

		// zoomEnabled drives all four zoom and viewport settings together. The on-screen zoom
		// buttons stay hidden while pinch zoom follows the flag.
		webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(this.zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		// handle files downloaded in WebView such as PDF files
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download is handed to an app that can view its MIME type. If none exists,
				// the URL goes to a general launcher instead.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// show generic chooser as last resort
					try {
						IntentLauncher.launchUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// get intent
		intent = getIntent();
		String intentURI = null;
		if (intent != null) {
			navigationPage = intent
					.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		// navigate to custom page if set
		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/" + "Custompage852053" + navigationPage;
			webView.loadUrl(url);

			// otherwise navigate back to URL
		} else if (savedInstanceState != null) {
			// The order of sources is: an explicit navigation page, then saved state, then the
			// configured start URL. A navigation extra always wins over restored state.
			webView.restoreState(savedInstanceState);
		} else {
			// This app hard-codes the webview url
			intentURI = getString(R.string.Custompage852053_webview_content);
			webView.loadUrl(intentURI);
		}
		
		// set banner ad layout
		findViewById(R.id.contentAdLayout);
		
		int adType = AdSettings.AdConfig.type;
		
		AdLoader.load(false);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // The menu can be created after a page has already started loading, so the spinner state
        // is applied again here.
        refreshItem = menu.findItem(R.id.refresh);
		// start the refresh
		if (loading) {
			startRefreshSpinner();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressWarnings("unused")
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		// set banner ad layout
		findViewById(R.id.contentAdLayout);
		
		int adType = AdSettings.AdConfig.type;
		
		AdLoader.load(false);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first, and only leaves the activity when there is
		// nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				if (lastUrl != null) {
					// The current page may be the about:blank placeholder after an error. Loading
					// lastUrl retries the real page, and reload is used only before any page has
					// started.
					webView.loadUrl(lastUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Clearing the resumed flag here stops connection-error dialogs from appearing while the
	 * activity is paused.
	 */
	@Override
	protected void onPause() {

		// call parent onPause method
		super.onPause();
		
		// pause WebView
		invokeWebViewMethod("onPause");
		
		// pause cookie sync if necessary
		CookieSyncManager.getInstance().stopSync();
		
		// set resumed flag
		resumed = false;
	}

	// added callback for geolocation request in case it must be delayed
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	private static String []locationPermissions = new String[]{
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Process callbacks from webview geolocation requests
		if ((requestCode == 1) && (geoCallback != null) && (geoOrigin != null))
		{
			// Access is granted only if every requested permission was granted. An empty result,
			// as from an interrupted request, counts as a denial.
			boolean granted = false;
			if (grantResults.length > 0)
			{
				granted = true;
				for (int ik = 0; ik < grantResults.length; ik++)
				{
					if (grantResults[ik] != PackageManager.PERMISSION_GRANTED)
					{
						granted = false;
						break;
					}
				}
			}
			// The last argument is false, so the decision is not remembered and each later request
			// asks again.
			geoCallback.invoke(geoOrigin, granted, false);
			// The callback is cleared so later results with code 1 go to the superclass.
			geoCallback = null;
			geoOrigin = null;
		}
		else
		    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}	
	
	/**
	 * Setting the resumed flag here allows connection-error dialogs again.
	 */
	@Override
	protected void onResume() {

		// call parent onResume method
		super.onResume();
		
		// resume WebView
		invokeWebViewMethod("onResume");
		
		// start cookie sync if necessary
		CookieSyncManager.getInstance().startSync();
		
		// set resumed flag
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// save the state of the WebView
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
		setContentView(R.layout.webview_main);
	}
	
	private final class ChromeClient extends WebChromeClient
	{
		/**
		 * Callback web page for JavaScript geolocation calls
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback)
		{
			// geolocationEnabled starts false and this class never changes it, so every prompt is
			// denied here.
			if (!geolocationEnabled)
			{
				callback.invoke(origin, false, false);
				return;
			}

			if ((ContextCompat.checkSelfPermission(Custompage852053.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
					(ContextCompat.checkSelfPermission(Custompage852053.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
				callback.invoke(origin, true, false);
			else
			{
				// The permission request is asynchronous, so the callback and origin are kept
				// until onRequestPermissionsResult or the dialog answers them.
				geoCallback = callback;
				geoOrigin = origin;

				// Check if user has denied the permission before
				if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage852053.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Custompage852053.this, Manifest.permission.ACCESS_COARSE_LOCATION))
				{
					String dialogMessage = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which){
								// Request code 1 must match the check in
								// onRequestPermissionsResult, or the stored callback is never
								// answered.
								case DialogInterface.BUTTON_POSITIVE:
									//Yes button clicked
									ActivityCompat.requestPermissions(Custompage852053.this, locationPermissions, 1);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									//No button clicked
									geoCallback.invoke(geoOrigin, false, false);
									break;
							}
						}
					};
					AlertDialog.Builder dialog = new AlertDialog.Builder(Custompage852053.this);
					dialog.setMessage(dialogMessage).setPositiveButton(R.string.ok, dialogClickListener).setNegativeButton(R.string.cancel, dialogClickListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					});
					dialog.create().show();
				}
				else
				{
					// Request runtime permission for android 6+
					ActivityCompat.requestPermissions(Custompage852053.this, locationPermissions, 1);
				}
			}
		}

		/**
		 * Callback web page database size quota
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, 
													long estimatedDatabaseSize, long totalQuota, 
													WebStorage.QuotaUpdater quotaUpdater )
		{
			// allocate double the space currently needed
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}
	}
	
	/**
	 * Implementation of the @link WebViewClient class, used for changing and
	 * reacting to page navigation
	 */
	private final class NavigationClient extends WebViewClient {
		
		// keep track of last loaded url
		String lastLoadedUrl = "";
		
		/**
		 * show connection error and prompt with retry option
		 * @param view
		 * @param url
		 */
		private void showConnectionError(final WebView view, String url) {
			
			// only handle errors for the current page
			if (lastUrl != null && lastUrl.equals(url)) {
				
				// load blank url to absorb messages
				view.loadUrl("about:blank");
					
				// Show error dialog to user
				if (resumed && !Custompage852053.this.isFinishing()) {
					
					// The dialog is shown only while the activity is resumed and not finishing, so
					// it is never attached to a paused or closing window. The blank page is loaded
					// either way.
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage852053.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					
					builder.setPositiveButton("Retry",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

									// retry URL
									if (lastUrl != null) {
										// lastUrl still holds the failed page here, because
										// onPageStarted skips about:blank.
										view.loadUrl(lastUrl);
									}
								}
							});

					builder.setNegativeButton("Cancel",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});

					builder.create().show();
				}
			}
		}

		/*
		 * Launch intent for the passed in scheme and URI and show an error
		 * toast if it fails
		 */
		private boolean launchIntentForUri(Uri uri, String scheme) {

			// This is recorded before the launch, even if the launch then fails, so that a
			// following about:blank can replay this URI.
			this.lastLoadedUrl = uri.toString();

			// Try to start the activity
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				// notify success
				return true;
			} catch (Exception e) {
				// Show a toast as to "why" it didn't work
				Toast.makeText(
						getApplicationContext(),
						R.string.no_app_found_to_open_url,
						Toast.LENGTH_SHORT).show();
			}

			return false;
			
		}

		/*
		 * Launch intent for the passed in scheme and URI and return an error
		 * toast if it fails
		 */
		private boolean launchActivityWithFallback(String action, Uri uri,
				int errorToast) {

			// This is recorded before the launch for the same reason as in launchIntentForUri: the
			// about:blank replay depends on it.
			this.lastLoadedUrl = uri.toString();

			// Try to start the activity
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				// notify success
				return true;
			} catch (Exception e) {
				// An errorToast of 0 means the failure is silent.
				if (errorToast != 0) {
					// Show a toast as to "why" it didn't work
					Toast.makeText(getApplicationContext(), errorToast,
							Toast.LENGTH_SHORT).show();
				}
			}

			return false;
		}

		/*
		 * return boolean value to webview indicating whether this handler has handled the url passed in
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
			
			// The constant-first equals calls below still work when the URI has no scheme and this
			// is null.
			String scheme = uri.getScheme();
			String url = uri.toString();

			// Check if url should be opened in a viewer
			if ( UriUtils.isViewableUri(uri) ) {

				// Start viewer intent
				if (!IntentLauncher.viewUri(Custompage852053.this, uri)) {
					// Show a toast as to "why" it didn't work
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url, 
									UriUtils.getDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
							}

				// Viewable URIs are always consumed, even when no viewer opens. Only a toast
				// reports the failure.
				this.lastLoadedUrl = uri.toString();
				return true;
					}
					
			// intercept tel URIs and launch dialer
			if ("tel".equals(scheme)) 
			{
                // The tel URL is consumed whether or not the dialer starts, so the WebView never
                // tries to load it itself.
                Uri code = IntentFactory.applyOptions(UriUtils.getTelUri(uri), 5432);
				launchActivityWithFallback(
                        Intent.ACTION_DIAL,
                        code,
                        R.string.dialer_not_available);
				return true;
			} 

			// intercept sms URIs and launch messenger
			if (!handleSchemesExternally && ("sms".equals(scheme) || 
											 "smsto".equals(scheme))) {
				// sms and smsto are handled here only when handleSchemesExternally is false.
				// Otherwise they fall to the external branch below.
				Uri code = IntentFactory.applyOptions(uri, 5432);
				launchIntentForUri(code, scheme);
				return true;
			}
			
			// directly intercept mailto URLs and start activity for email
			if ("mailto".equals(scheme)) {
				launchActivityWithFallback(
						Intent.ACTION_VIEW,
						IntentFactory.applyOptions(uri, 5418), 
						R.string.no_email_clients_configured);
				return true;
			} 
			
			// directly handle geo: URLs and launch maps activity
			if ("geo".equals(scheme)) {
				launchActivityWithFallback(
						Intent.ACTION_VIEW,
						IntentFactory.applyOptions(uri, 5418), 
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			
			// directly handle market: URLs and launch market activity
			if ("market".equals(scheme)) {
				launchActivityWithFallback(
						Intent.ACTION_VIEW,
                        IntentFactory.applyOptions(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			
			// directly handle vnd.youtube: URLs
			if ("vnd.youtube".equals(scheme)) 
			{
                launchActivityWithFallback(
                        Intent.ACTION_VIEW,
                        IntentFactory.applyOptions(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
			}

			// hand the remaining URLs to external apps when the
			// handleSchemesExternally property is set
			if (handleSchemesExternally) {
				// These are declared outside the try so the catch can show whichever URI was being
				// handled when the failure happened.
				Uri externalUri = null;
				String targetUrl = null;
				try {
					
					// leave these URIs to the WebView
					if (UriUtils.shouldLoadInternally(uri)) {
                        // URIs that should load internally stay in the WebView even when external
                        // handling is on.
                        lastLoadedUrl = url;
                        return false;
					}
					
					// Create external URI
					externalUri = IntentFactory.prepareExternal(uri);
					
					// Create URL 
					targetUrl = externalUri.toString();

					// Launch activity with exceptions displaying error
					try {
						IntentLauncher.launchUrl(view.getContext(), targetUrl);
					} catch (ActivityNotFoundException e) {
						// Show a toast as to "why" it didn't work
						Toast.makeText(getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}

					// notify success
					lastLoadedUrl = targetUrl;
					// The URL is consumed even after a failed launch and toast, so the WebView
					// does not load it.
					return true;
					
				} catch (Exception e) {
					
					// Show the (intended) URL which caused the problem
					if (UriUtils.shouldLoadInternally(uri)) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.formatForDisplay(UriUtils.getDisplayString(uri))),
								Toast.LENGTH_SHORT).show();
						lastLoadedUrl = url;
					} else if (externalUri != null) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.getDisplayString(externalUri)),
								Toast.LENGTH_SHORT).show();
						lastLoadedUrl = targetUrl;
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.getDisplayString(uri)),
								Toast.LENGTH_SHORT).show();
						lastLoadedUrl = url;
					}
					// Every failure in the external branch still consumes the URL. Only the toast
					// text and the recorded URL differ.
					return true;
					
				}
			}
			
			// The asset webkit URL passes through before the about:blank check, and it does not
			// update lastLoadedUrl.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}
			
			// Check to see if the URL is about:blank
			if ("about:blank".equalsIgnoreCase(url)) {
				// A URL handler that starts another app can be followed by about:blank. This
				// rebuilds the URL recorded by the launch helpers so it can be replayed rather
				// than showing a blank page.
				uri = Uri.parse(lastLoadedUrl);
				
				// Do NOT block about:blank if the last loaded URL leads to
				// another app via a custom scheme.
				boolean allOfTheAbove = false;
				if (uri != null) {
					String lastLoadedUrlScheme = uri.getScheme();
					allOfTheAbove = 
							"mivorio".equals(lastLoadedUrlScheme) ||
							"tel".equals(lastLoadedUrlScheme) ||
							"mailto".equals(lastLoadedUrlScheme) ||
							"geo".equals(lastLoadedUrlScheme) ||
							"market".equals(lastLoadedUrlScheme) ||
							"vnd.youtube".equals(lastLoadedUrlScheme)	|| 
							"sms".equals(lastLoadedUrlScheme) ||
							"smsto".equals(lastLoadedUrlScheme);
				}
				
				// Custom-scheme URLs go back through handleUrl so the external app is launched
				// again. This cannot recurse further, because none of these schemes is
				// about:blank.
				if (allOfTheAbove) {
					// repeat the last loaded URL as if it was tapped
					handleUrl(view, uri);
					return true;
				}
				else {
					// anything else is ignored and the current page stays
					return true;
				}
			}
			
			// initialize last loaded URL
			lastLoadedUrl = url;
			
			// let the WebView handle the URL
			return false;
			
		}

		@Override
		public void onLoadResource(WebView view, String url) {
        }
		
		/**
		 * WebViewClient override called when the page load finishes.
		 */
		@Override
		public final void onPageFinished(WebView view, String url) {

			// end the refresh in menu bar
			loading = false;
			// refreshItem is null until the options menu has been created.
			if (refreshItem != null)
				MenuItemCompat.setActionView(refreshItem, null);

			CookieSyncManager.getInstance().sync();
            // clear webview history on redirect
            if (url.equals("about:blank")) {
                // about:blank is only a placeholder that absorbs error output. Clearing history
                // here stops Back from returning to the blank page.
                view.clearHistory();
            }
		}

		/**
		 * WebViewClient override called from WebView when the page load starts.
		 */
		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {

			// about:blank is left out so lastUrl keeps the real page. The error path loads
			// about:blank, and refresh and Retry must still reach the page that failed.
			if (!url.equals("about:blank")) {
				lastUrl = url;
			}
			
			// start the refresh spinner
			loading = true;
			startRefreshSpinner();
		}

		/**
		 * WebViewClient override called when an error occurs.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Both error overloads go to showConnectionError. It only acts when the failing URL
			// equals lastUrl, so failed subresources such as images never raise the dialog.
			showConnectionError(view, failingUrl);
		}

		/**
		 * WebViewClient override called when an error occurs on newer
		 * Android versions.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
			final int errorCode = error.getErrorCode();
			final String url = request.getUrl().toString();
			showConnectionError(view, url);
		}

		/**
		 * Reject pages whose certificate cannot be verified
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
  	        // This keeps the default WebViewClient behaviour, which cancels loads with certificate
  	        // errors.
  	        super.onReceivedSslError(view, handler, error);
		}

		/**
		 * handle urls for webview before native fallback
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {

			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * WebViewClient override called to filter and intercept the standard
		 * browser URLs to handle starting applications such as Dialer or SMS
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			// Both overrides share handleUrl, so API levels that call the request-based overload
			// behave the same as older ones.
			return handleUrl(view, request.getUrl());
		}

		/**
		 * Constructor
		 */
		private NavigationClient() {

		}

		/**
		 * WebViewClient override called to filter and intercept the standard
		 * browser URLs to handle starting applications such as Dialer or SMS
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {

			// A null or empty URL is consumed and never loaded.
			if (url == null || url.equals("")) {
				lastLoadedUrl = url;
				return true;
			}
			return handleUrl(view, Uri.parse(url));
		}
	}

}
