/*
 * Shows one web page in a toolbar activity and decides, link by link, whether the WebView loads a
 * URL or another app opens it through an intent. onCreate sets up the WebView and picks what to
 * load. First choice is an asset page named by an intent extra, then saved WebView state, then a
 * URL from resources. PageViewClient keeps currentUrl for refresh and retry, and replaces a failed
 * main page with about:blank and a retry dialog. PageChromeClient answers geolocation prompts,
 * parking the callback until onRequestPermissionsResult receives request code 1. Lifecycle methods
 * forward pause and resume to the WebView and to cookie syncing.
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

public class Custompage473804 extends MivorioActivity {
    WebView webView; 
    int requestCode = -1;
    /**
     * Last page URL started other than about:blank. The refresh item and the retry button reload
     * it, and error handling compares failing URLs with it to tell a main-page failure from a
     * resource failure.
     */
    private String currentUrl;
    /**
     * True from onResume until onPause; the connection dialog is only built while this is true.
     */
    private boolean resumed;
	private int lastIndex = -1;
	/**
	 * Only assigned here, so it stays false. While false, sms and smsto links get their own branch
	 * in handleUrl and the external-handler block is skipped.
	 */
	private boolean useExternalHandler = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished. It lets a menu created during a load
	 * still show the progress view.
	 */
	private boolean loading = false;
	MenuItem refreshItem;
	/**
	 * Read in onCreate and when a page asks for location; while false, every location prompt is
	 * denied at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the four zoom and viewport settings in onCreate together.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds the WebView's location callback and its origin while a permission request or rationale
	 * dialog is pending. onRequestPermissionsResult answers and clears them.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Both location permissions are requested together under request code 1, the code
	 * onRequestPermissionsResult checks for.
	 */
	private static String LOCATION_PERMISSIONS[] = { 
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION
	};
	
	/**
	 * Reads the string-array resource on each call; nothing is cached.
	 */
	public String[] getParentClassNamesArray() {
	    return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Static, so one checker serves every instance of this activity.
	 */
	private final static ThemeChecker parentChecker = new ThemeChecker();
	
	@Override
	protected boolean isParentReachable() {
		return parentChecker.checkTheme(this, "material");
	}
	@Override
	protected boolean isToolbarEnabled() {
	    return true;				  
	}	
	
	
	/**
	 * Calls a public no-argument WebView method by name through reflection, for onPause and
	 * onResume. If the method is missing or throws, the exception is swallowed and the call does
	 * nothing.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null)
			return;
		
		Method m;
		try {
			m = WebView.class.getMethod(methodName);
			m.invoke(webView);
		} catch (NoSuchMethodException e) {
			
		} catch (IllegalAccessException e) {
			
		} catch (InvocationTargetException e) {
			
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    setToolbarTitle(R.string.Custompage473804_activity_title);

        // The sync manager must exist before the getInstance calls in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

    	webView = (WebView)findViewById(R.id.webView1);
    	webView.setWebChromeClient(new PageChromeClient());
    	if (geolocationEnabled)
    		webView.getSettings().setGeolocationEnabled(true);
    	webView.setWebViewClient(new PageViewClient());
    	webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For this package the path is "/data/data/com.mivorio.dev8656.app653568/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and the third-party cookie switch are API 21 calls, so they are only
        // made from that level up.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7)
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // The WebView does not store downloads itself. It first tries an ACTION_VIEW intent with
        // the URL and MIME type, then IntentLauncher.openUrl with the URL alone, and shows a toast
        // if both find no app.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                	try {
	                	IntentLauncher.openUrl(webView.getContext(), url);
                	} catch (ActivityNotFoundException e2) {
                		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                	}
                }
            }
        });
        
		String contentPage = "";
		
		Intent intent = getIntent();
		
		if (intent != null) {
		    // getStringExtra returns null when the extra is absent, so the check below covers both
		    // null and empty.
		    contentPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		// An asset page from the intent wins over restored state, so restoreState only runs when
		// no page was named.
		if (contentPage != null && !contentPage.equals("")) {
			String url = "file:///android_asset/" + "Custompage473804" + contentPage;
			webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			// Restore the state
			webView.restoreState(savedInstanceState);	
		}
		else {
			String url = getString(R.string.Custompage473804_webview_content);
	    	webView.loadUrl(url);	
		}

		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.CONTENT_AD_TYPE;
	    AdLoader.loadAds(false);
		
    }    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// The item is kept so showLoading and onPageFinished can swap its action view. If a load
		// began before the menu existed, the progress view is applied now.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading)
			showLoading();
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.CONTENT_AD_TYPE;
        AdLoader.loadAds(false);
    }
    
	protected void onDestroy()
	{
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }	
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.refresh:
	    	// Loading currentUrl rather than calling reload matters after an error, because the
	    	// view then shows about:blank. Refresh goes back to the failed page instead of
	    	// reloading the blank one.
	    	if (webView != null)
	    		if (currentUrl != null)
	    	    	webView.loadUrl(currentUrl);
	    		else
	    			webView.reload();
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}	
    
	@Override
	protected void onPause() {
		super.onPause();
		
		// The WebView is paused along with the activity, and cookie syncing stops until onResume
		// starts it again.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only a code-1 result with a parked callback is handled here; every other result goes to
		// the superclass.
		if (requestCode == 1 && pendingGeoCallback != null 
				&& pendingGeoOrigin != null) {
			boolean allow = false;
			
			// Allow geolocation only if every requested permission was granted.
			if (grantResults.length > 0) {
				allow = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allow = false;
						break;
					}
				}
			}
			// The last argument false asks the WebView not to retain the decision, so the origin
			// is asked again next time.
			pendingGeoCallback.invoke(pendingGeoOrigin, allow, false);
			// Clearing both fields stops a later result from answering a prompt that is already
			// settled.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		}
		else
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		resumed = true;
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back-forward state goes into the same bundle that onCreate passes to
        // restoreState.
        webView.saveState(outState);
    }
   
	protected void onStart()
	{
		super.onStart();
	}
	
	protected void onStop()
	{
		super.onStop();
	}    
	
	@Override
	protected void setContentView() {
	    setContentView(R.layout.webview_main);		
	}
	
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage473804_activity_title);
	}

	/**
	 * Replaces the refresh icon with a progress layout; onPageFinished sets the action view back
	 * to null to restore it.
	 */
	protected final void showLoading() {
		if (refreshItem != null)
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	}	
	
	private final class PageViewClient extends WebViewClient {
	    /**
	     * Last URL this client routed or cancelled. The about:blank branch of handleUrl replays
	     * it.
	     */
	    String url = "";
	    
        @Override
	    @SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is cancelled and recorded as the last handled URL.
			if (url == null || url.equals("")) {
				this.url = url;
				return true;
			} else {
				Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			}
		}
        
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest wrr) {
            Uri uri = wrr.getUrl();
            return handleUrl(view, uri);
        }

		/**
		 * Returns true when the WebView must not load the URL itself. Checks run in order:
		 * internal links, then the fixed schemes, then the external handler, then the asset and
		 * about:blank special cases. Anything else loads in place. A mailto: link opens an
		 * ACTION_VIEW intent and returns true whether or not an app exists.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			
			if (UriUtils.isInternalLink(uri)) {
				if (!IntentLauncher.handleUri(Custompage473804.this, uri)) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), 
							Toast.LENGTH_SHORT).show();
				}
				// Recorded even when opening fails, so about:blank can replay it.
				this.url = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme)) {
				// The URI is turned into a phone URI before ACTION_DIAL, which opens the dialer
				// without placing the call.
				launchIntentOrToast(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toPhoneUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}
			else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}
			
			// When enabled, web links still load in the view; any other URI is converted with
			// IntentFactory.toExternalUri and handed to another app.
			if (useExternalHandler)
			{
				Uri externalUri = null;
				String externalUrl = null;
				try {
					if (UriUtils.isWebLink(uri)) {
						this.url = url;
						return false;
					}
					
					externalUri = IntentFactory.toExternalUri(uri);
					externalUrl = externalUri.toString();

					try {
						IntentLauncher.openUrl(view.getContext(), externalUrl);
					}
					catch (ActivityNotFoundException e) {
			    		Toast.makeText(getApplicationContext(), 
			    				R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					this.url = externalUrl;
					return true;
				}
				catch (Exception e) {
					if (UriUtils.isWebLink(uri)) {
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, 
									UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), 
								Toast.LENGTH_SHORT).show();
					}
					else if (externalUri != null) { 
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, UriUtils.getDisplayText(externalUri)), 
								Toast.LENGTH_SHORT).show();
						this.url = externalUrl;
						return true;
					}
					else {
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), 
								Toast.LENGTH_SHORT).show();
					}
					this.url = url;
					return true;
				}
			}

			// This exact asset URL loads in the view, ahead of the about:blank check.
			if ("file:///android_asset/webkit/".equals(url))
				return false;
			
			else if ("about:blank".equalsIgnoreCase(url)) {
				// this.url holds the last URL this client handled. When the view is sent to
				// about:blank, a URL with one of the schemes listed below is dispatched through
				// handleUrl again; any other URL is ignored: the blank navigation is cancelled and
				// the current page stays.
				Uri oldUri = Uri.parse(this.url);
				String scheme2;
				boolean launch = false;
				if (oldUri != null) {
					scheme2 = oldUri.getScheme();
					launch |= "mivorio".equals(scheme2);
					launch |= "tel".equals(scheme2);
					launch |= "mailto".equals(scheme2);
					launch |= "geo".equals(scheme2);
					launch |= "market".equals(scheme2);
					launch |= "vnd.youtube".equals(scheme2);
					launch |= "sms".equals(scheme2);
					launch |= "smsto".equals(scheme2);
				}
				if (launch) {
					// Replays the last handled link through the same routing, since each listed
					// scheme has a launch branch above.
					handleUrl(view, oldUri);
				}
				return true;
			}
			
			this.url = url;
			return false;
		}
		
		private boolean launchIntent(Uri uri, String scheme) {
			// Stored before launching so a later about:blank can replay this link.
			url = uri.toString();
	    	try {
	    		Intent intent = IntentLauncher.createIntent(uri, scheme);
	    		startActivity(intent);
	    		return true;
	    	}
	    	catch (Exception e) {
	    		Toast.makeText(getApplicationContext(), 
	    				R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
		}

		private boolean launchIntentOrToast(String action, Uri uri, int messageResource) {
			// Stored before launching, as in launchIntent.
			url = uri.toString();
			
	    	try {
	    		Intent intent = new Intent(action, uri);
	    		startActivity(intent);
	    		return true;
	    	}
	    	catch (Exception e) {
	    		// A message resource of 0 suppresses the toast.
	    		if (messageResource != 0) {
	        		Toast.makeText(getApplicationContext(), 
	        				messageResource, Toast.LENGTH_SHORT).show();
	    		}
	    		return false;
	    	}
		}		
		
		@Override 
		public void onLoadResource(WebView view, String url) {
			
		}
		
		@Override 
		public void onPageFinished(WebView view, String url) { 
			// Clears the loading flag, restores the refresh icon and flushes cookies to storage.
			loading = false;
			if (refreshItem != null)
				MenuItemCompat.setActionView(refreshItem, null);
			CookieSyncManager.getInstance().sync();
			// After the blank error page finishes, history is cleared, so Back no longer steps
			// through the pages before it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		} 
    
		@Override
		public void onPageStarted(WebView view, String aUrl, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the page that failed, which retry and
			// refresh reload.
			if (!aUrl.equals("about:blank"))
				currentUrl = aUrl;

			loading = true;
			showLoading();
		}
		
		@Override 
	    @SuppressWarnings("deprecation") 
	    public void onReceivedError(WebView view, int errorCode, 
	            String description, String failingUrl) {
			showConnectionError(view, failingUrl);
	    }

        @TargetApi(24)
		@Override 
	    public void onReceivedError(WebView view, WebResourceRequest wrr, 
	            WebResourceError wre) {
            wre.getErrorCode();
            String failingUrl = wrr.getUrl().toString();
			showConnectionError(view, failingUrl);
	    }
	    
		private void showConnectionError(final WebView view, String failingUrl) {
			// Only a failure of the main page acts. If currentUrl is the page's own URL and an
			// image on it fails, the URLs differ and nothing happens.
			if ((currentUrl != null) &&
				(currentUrl.equals(failingUrl))) {
				view.loadUrl("about:blank");

				// The blank page is always loaded, but the dialog is only shown while the activity
				// is resumed and not finishing.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage473804.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int id) {
							// Retries currentUrl, which still names the failed page because
							// about:blank never replaces it.
							if (currentUrl != null)
								view.loadUrl(currentUrl);
					    }
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int id) {
					    	dialog.dismiss();
					    }
					});
			
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}

		@Override 
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Certificate errors are never ignored; the default handling cancels the load.
			super.onReceivedSslError(view, handler, error);
		}

		
	    @SuppressWarnings("deprecation")
		@Override 
	    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		
		}

	}
	
	private final class PageChromeClient extends WebChromeClient {		
	    
	    @Override
	    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, 
	    										long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
	        // Grants twice the estimated size; an estimate of 1 MB gives a quota of 2 MB.
	        quotaUpdater.updateQuota(estimatedSize * 2);
	    }

            @Override
	    public void onGeolocationPermissionsShowPrompt(final String origin,
	    		final GeolocationPermissions.Callback callback) {
	    	// If both permissions are granted, the origin is allowed at once. Otherwise the
	    	// callback is parked: with no rationale needed, permission is requested directly; else
	    	// a rationale dialog is shown first.
	    	if (geolocationEnabled) {
	    		if ((ContextCompat.checkSelfPermission(Custompage473804.this,
	    				android.Manifest.permission.ACCESS_FINE_LOCATION) ==
		    					    PackageManager.PERMISSION_GRANTED) &&
	            	(ContextCompat.checkSelfPermission(Custompage473804.this,
	            				android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
		    					    PackageManager.PERMISSION_GRANTED))
	    			callback.invoke(origin, true, false);
	    		else {
	    			pendingGeoCallback = callback;
	    			pendingGeoOrigin = origin;
	    			if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage473804.this,
	    					android.Manifest.permission.ACCESS_FINE_LOCATION) &&
	    				!ActivityCompat.shouldShowRequestPermissionRationale(Custompage473804.this,
	    	    					android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
	    				ActivityCompat.requestPermissions(
					        Custompage473804.this,
					        LOCATION_PERMISSIONS,
					        1);
	    			}
	    			else {
	    				String rationale = getString(R.string.location_permission_request);

	    				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
	    					@Override
	    					public void onClick(DialogInterface dialog,
	    							int which) {

	    						switch (which) {
	    						// OK requests the permissions, and the answer arrives in
	    						// onRequestPermissionsResult with code 1.
	    						case DialogInterface.BUTTON_POSITIVE:
	    							ActivityCompat.requestPermissions(
	    									Custompage473804.this,
	    									LOCATION_PERMISSIONS,
	    									1);
	    							break;

	    						// Cancel denies the origin, as does dismissing the dialog through
	    						// the cancel listener below.
	    						case DialogInterface.BUTTON_NEGATIVE:
	    							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
	    							break;
	    						}
	    					}
	    				};

	    				DialogInterface.OnCancelListener cancelListener = 
	    					new DialogInterface.OnCancelListener() {
	    				
	    					@Override
	    					public void onCancel(DialogInterface dialog) {
	    						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
	    					}
	    				};

	    				AlertDialog dialog = 
	    		        		new AlertDialog.Builder(Custompage473804.this)
	    		        		.setMessage(rationale)
	    		        		.setPositiveButton(R.string.ok, clickListener)
	    		        		.setNegativeButton(R.string.cancel, clickListener)
	    		        		.setOnCancelListener(cancelListener)
	    		        		.create();
	    				dialog.show(); 
	    			}
	    		}
	    	}
	    	else {
    			// Location is turned off for this page, so the origin is denied without retaining
    			// the decision.
    			callback.invoke(origin, false, false);
	    	}
	    }
	}
}
