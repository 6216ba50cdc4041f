/*
 * Hosts a WebView that shows one custom page, loading it from an asset path given in the launch
 * intent, from saved state, or from a URL string resource. The WebView client sends non-web
 * schemes such as tel, sms, mailto, geo, market and vnd.youtube to other apps through intents, and
 * records the last URL it handled so that a later about:blank navigation can replay an app link.
 * Load failures on the main page swap in about:blank and offer a Retry dialog. The chrome client
 * answers geolocation prompts, keeping the WebView callback in fields until the runtime permission
 * result arrives. Lifecycle methods pause and resume the WebView and cookie syncing, and the
 * refresh menu item shows a spinner while a page loads.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage460892 extends MivorioActivity {
	/**
	 * Both location permissions are requested together with request code 1, which
	 * onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	
	/**
	 * -1 means no theme has been read yet; onCreate fills it from ConfigLoader only in that case.
	 */
	int themeId = -1;
	/**
	 * Last non-blank URL whose load started; refresh, Retry and the error check in
	 * showNoConnectionDialog all rely on it.
	 */
	private String currentUrl;
	private int cachedIndex = -1;
	/**
	 * When true, SMS links skip their own branch and, like every other non-web link, go through
	 * LinkHandler.openUrl, while web links still load in place.
	 */
	private boolean externalHandling = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can show the
	 * spinner at once.
	 */
	private boolean pageLoading = false;
	MenuItem refreshItem;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Holds the WebView's geolocation callback and origin while a rationale dialog or permission
	 * request is outstanding.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * Last URL routed or let through; the about:blank branch of handleUrlScheme re-dispatches
		 * it when its scheme belongs to another app.
		 */
		String lastUrl = "";
		
		@Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		/**
		 * Records the URI as lastUrl before launching, so a following about:blank can replay it.
		 * Returns true once the activity starts; on any exception it shows the given message, or
		 * nothing when the id is 0, and returns false.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
	            startActivity(intent);
	            return true;
			} catch (Exception e) {
				if (fallbackMessageId != 0) {
					Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
				}
			}
			
			return false;
		}
		
		/**
		 * Like startIntentWithFallback, but the intent comes from LinkHandler.createSmsIntent with
		 * the original scheme, and a generic message is always shown on failure.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = LinkHandler.createSmsIntent(uri, scheme);
	            startActivity(intent);
	            return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			
			return false;
		}
		
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		private boolean handleUrlScheme(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			
			//Custom app URLs
			if (UriHelper.isMivorioUri(uri)) {					
				// Even when the app link fails, true is returned so the WebView never tries to
				// load the custom scheme.
				if (!LinkHandler.handleMivorioUri(Custompage460892.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				
				lastUrl = uri.toString();
				return true;
			}
			
			//TEL
			if ("tel".equals(scheme)) {
				// ACTION_DIAL only fills in the dialer; it does not place the call.
				Uri dialUri = UriFixer.fixForScheme(UriHelper.normalizeTelUri(uri), 5432);
				startIntentWithFallback(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
				return true;
			}
			
			//SMS
			if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = UriFixer.fixForScheme(uri, 5432);
				launchExternalIntent(smsUri, scheme);
				return true;
			}
			
			//Mail
			if ("mailto".equals(scheme)) {
				uri = UriFixer.fixForScheme(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
				return true;
			}
			
			//Maps
			if ("geo".equals(scheme)) {
				uri = UriFixer.fixForScheme(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
				return true;
			}
			
			//Google Play
			if ("market".equals(scheme)) {
				uri = UriFixer.fixForScheme(uri, 5432);
				startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
				return true;
			}
			
			//YouTube
			if ("vnd.youtube".equals(scheme)) {
				uri = UriFixer.fixForScheme(uri, 5383);
				startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
				return true;
			}
			
			//Other links are opened outside the WebView
			if (externalHandling) {		
				Uri fixedUri = null;
				
				try {
					// Web links stay inside the WebView even in external mode.
					if (UriHelper.isWebUri(uri)) {
						lastUrl = urlString;
						return false;
					}
					
					fixedUri = UriFixer.fix(uri);
					urlString = fixedUri.toString();

					try {
						LinkHandler.openUrl(view.getContext(), urlString);
					} catch (android.content.ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					
					lastUrl = urlString;
					return true;
				} catch (Exception e) {
					if (UriHelper.isWebUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatForDisplay(UriHelper.getDisplayString(uri))), Toast.LENGTH_SHORT).show();
					} else if (fixedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayString(fixedUri)), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}
					
					lastUrl = urlString;
					return true;
				}
			}
			
			// This exact asset URL loads without being recorded as lastUrl.
			if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			}
			
			// Any URL other than about:blank loads in the WebView and becomes lastUrl, so a later
			// about:blank navigation no longer replays an earlier app link.
			if (! "about:blank".equalsIgnoreCase(urlString)) {
				lastUrl = urlString;
				return false;
			}
			
			// A navigation to about:blank checks the last recorded URL. If that URL used a scheme
			// handled outside the WebView, it is dispatched again; anything else is ignored: the
			// blank navigation is cancelled and the current page stays.
			Uri lastUri = Uri.parse(lastUrl);
			
			// The recursive call cannot reach this branch again, because lastUri has one of the
			// listed schemes and so is never about:blank.
			if (lastUri != null) {
				String lastUriScheme = lastUri.getScheme();
				boolean appScheme = (
						"mivorio".equals(lastUriScheme)
						|| "tel".equals(lastUriScheme)
						|| "mailto".equals(lastUriScheme)
						|| "geo".equals(lastUriScheme)
						|| "market".equals(lastUriScheme)
						|| "vnd.youtube".equals(lastUriScheme)
						|| "sms".equals(lastUriScheme)
						|| "smsto".equals(lastUriScheme)
				);
				
				if (appScheme) {
					handleUrlScheme(view, lastUri);
					return true;
				}
			}
			
			return true;
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlScheme(view, request.getUrl());
		}
		
		@Override public boolean shouldOverrideUrlLoading(WebView view,String url) {
			// A null or empty URL is cancelled outright and still recorded as lastUrl.
			if ((url == null) || (url.equals(""))) {
				lastUrl = url;
				return true;
			}

			Uri uri = Uri.parse(url);
			return handleUrlScheme(view, uri);
		}
		
		@Override public void onPageFinished(WebView view, String urlString) {
			pageLoading = false;
			
			if (refreshItem != null) {
				// Clearing the action view puts the plain refresh icon back in place of the
				// progress layout set by startRefreshing.
				MenuItemCompat.setActionView(refreshItem, null);
			}
 
    		// Flushes cookies to storage after each completed page.
    		CookieSyncManager.getInstance().sync();
    		
    		// The blank page follows a failed load, so clearing history here means the back key
    		// cannot step into earlier pages afterwards.
    		if (urlString.equals("about:blank")) {
    			view.clearHistory();
    		}
    	}
		
		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the failed page, which Retry and refresh
			// then reload.
			if (! url.equals("about:blank")) {
				currentUrl = url;
			}
			
			pageLoading = true;
			startRefreshing();
		}
		
		@SuppressLint({ "NewApi", "ShowToast" })
		private void showNoConnectionDialog(final WebView view, String url) {				
			// Acts only when the failing URL is the page being shown, so a failed subresource with
			// its own URL is ignored. The dialog is built only while the activity is resumed and
			// not finishing.
			if ((currentUrl != null) && (currentUrl.equals(url))) {
				view.loadUrl("about:blank");
				
				if (resumed && ! isFinishing()) {						
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage460892.this);
					dialogBuilder.setTitle("No Internet connection");
					dialogBuilder.setMessage("Please check your connection and try again.");
					
					dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reloads the page that failed, because the about:blank load left
							// currentUrl unchanged.
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					
					dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					dialogBuilder.create().show();
				}
			}
		}
		
		@SuppressLint("ShowToast")
		@SuppressWarnings("deprecation")
		@Override public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Both error callbacks, the older one and the API 24 variant, lead to the same check.
			showNoConnectionDialog(view, failingUrl);
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			showNoConnectionDialog(view, request.getUrl().toString());
		}
		
		@Override public void onLoadResource(WebView view, String url) {
		}
		
		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are left to the default handling, which cancels the load
            super.onReceivedSslError(view, handler, error);
        }
	}
	
    private final class CustomWebChromeClient extends WebChromeClient
    {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota( estimatedSize * 2);
		}	  
		  
		/**
		 * Denies when geolocation is off. Allows without remembering the choice when both
		 * permissions are held, so the WebView asks again next time. Otherwise it stores the
		 * callback and either shows a rationale dialog or requests the permissions directly.
		 */
		@Override public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			
			if ((ContextCompat.checkSelfPermission(Custompage460892.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(Custompage460892.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
				callback.invoke(origin, true, false);
				return;
			}
			
			pendingGeoCallback = callback;
			pendingGeoOrigin = origin;
			
			if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage460892.this, Manifest.permission.ACCESS_FINE_LOCATION)
					|| ActivityCompat.shouldShowRequestPermissionRationale(Custompage460892.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				String message = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener okCancelListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// The grant or denial then reaches the WebView through
							// onRequestPermissionsResult.
							ActivityCompat.requestPermissions(Custompage460892.this, locationPermissions, 1);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// Cancel and back-dismissal both deny the origin right away.
							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							break;
						}
					}
				};
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					}
				};
				new AlertDialog.Builder(Custompage460892.this).setMessage(message).setPositiveButton(R.string.ok, okCancelListener).setNegativeButton(R.string.cancel, okCancelListener).setOnCancelListener(cancelListener).create().show();
			} else {
				ActivityCompat.requestPermissions(Custompage460892.this, locationPermissions, 1);
			}
		}
    }

	@Override
	protected boolean isDetailActivity() {
		return false;		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		if (themeId == -1) {
			themeId = ConfigLoader.getThemeId(com.mivorio.dev8656.app653568.Custompage460892.this);
		}

	    setToolbarTitle(R.string.Custompage460892_activity_title);
	    
	    // Creates the sync manager before getInstance is used in onPageFinished, onPause and
	    // onResume.
	    CookieSyncManager.createInstance(this);
	    
	    webView = (WebView) findViewById(R.id.webView1);
	    webView.setWebChromeClient(new CustomWebChromeClient());
	    
	    // The WebView geolocation setting is turned on only when the flag is set, matching the
	    // check in onGeolocationPermissionsShowPrompt.
	    if (geolocationEnabled) {
	 		webView.getSettings().setGeolocationEnabled(true);
	    }
	    
	    webView.setWebViewClient(new CustomWebViewClient());
	    webView.getSettings().setJavaScriptEnabled(true);
	    
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    
		webView.getSettings().setLightTouchEnabled(true);
		
		webView.getSettings().setDatabaseEnabled(true);
		// The database path is built from the package name under the app's data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		
		// Mixed-content mode and third-party cookie settings exist only from Lollipop on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		
		if (android.os.Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// One flag drives zoom support, overview mode and wide viewport together; on-screen zoom
		// buttons stay hidden, leaving pinch zoom.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Downloads are handed to an app that can view the MIME type, then to LinkHandler.openUrl,
		// and only then to a message.
		webView.setDownloadListener(new DownloadListener() {
		    @Override
		    public void onDownloadStart(String url, String userAgent,
		                                String contentDisposition, String mimetype,
		                                long contentLength) {
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        Uri uri = Uri.parse(url);
		        intent.setDataAndType(uri, mimetype);
		        
		        try {
			        startActivity(intent);
		        } catch (android.content.ActivityNotFoundException e) {
		        	try {
			        	LinkHandler.openUrl(webView.getContext(), url);
		        	} catch (android.content.ActivityNotFoundException e2) {
		        		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		        	}
		        }
		    }
		});
		
	    String navigationPage = "";
	    Intent intent = getIntent();

	    if (intent != null) {
	    	navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
	    }
	    
	    if ((navigationPage != null) && (! navigationPage.equals(""))) {
	    	String url = "file:///android_asset/Custompage460892" + navigationPage;
	    	webView.loadUrl(url);
	    } else {
		    if (savedInstanceState != null) {
		    	webView.restoreState(savedInstanceState);
		    } else {
		    	webView.loadUrl(getString(R.string.Custompage460892_webview_content));
		    }	    	
	    }
	    
	    findViewById(R.id.contentAdLayout);
		int desiredAdUnit = AdConfig.value;
		// onDelayedAdLoad makes the same call.
		AdLoader.loadAds(false);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// The item is kept for startRefreshing; if a load began before the menu existed, the
		// spinner is shown at once.
		refreshItem = menu.findItem(R.id.refresh);
				
		if (pageLoading) {
			startRefreshing();
		}
		
		return super.onCreateOptionsMenu(menu);
    }
	
	private static ThemeChecker themeChecker = new ThemeChecker();
	
	@Override
	protected boolean isParentReachable() {
		// The parent counts as reachable only when the theme check for "material" passes.
		return themeChecker.checkTheme(this, "material");
	};
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

	    findViewById(R.id.contentAdLayout);
		int desiredAdUnit = AdConfig.value;
		AdLoader.loadAds(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// The back key first walks the WebView history whenever canGoBackToPage allows it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	// Calls a no-argument WebView method by name, ignoring any failure
	private void callWebViewMethod(String name){
		if (webView == null) {
			return;
		}
		
		try{
			Method method = WebView.class.getMethod(name);
			method.invoke(webView);
		} catch (NoSuchMethodException e){
		} catch (IllegalAccessException e){
		} catch (InvocationTargetException e){
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuItemId = item.getItemId();
		
	    switch (menuItemId) {
	    // loadUrl of currentUrl brings back the failed page after an error has replaced it with
	    // about:blank; reload is used only before any page has started.
	    case R.id.refresh:
	    	if (webView != null) {
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
	    	}
	    	
			return true;
	    }
	    
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * True between onResume and onPause; the no-connection dialog is shown only while it is set.
	 */
	private boolean resumed;
	
	@Override
    protected void onPause() {
		super.onPause();
		
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}  
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes, or with no pending callback, go to the superclass.
		if ((requestCode != 1) || (pendingGeoCallback == null) || (pendingGeoOrigin == null)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        	return;
		}
		
		boolean granted = true;
		
		// Granted only when the array is non-empty and every entry is granted; an empty array, as
		// for an interrupted request, counts as denied.
		if (grantResults.length > 0) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		} else {
			granted = false;
		}
		
		pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
		// Clearing both fields means a later result cannot call a callback that has already been
		// answered.
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
	}
	
	protected final void startRefreshing() {
		if (this.refreshItem != null) {
			MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
		}
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		
		callWebViewMethod("onResume");
		// Cookie syncing runs only while the activity is in the foreground, mirroring stopSync in
		// onPause.
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved WebView state is what onCreate passes to restoreState when no navigation extra
		// is present.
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
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage460892_activity_title);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	
	@Override
	protected boolean isToolbarEnabled() { 
		return true;
	}
	
	WebView webView;

	@Override
	public String[] getParentClassNamesArray() {
		// Parent class names come from a string array resource.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
}
