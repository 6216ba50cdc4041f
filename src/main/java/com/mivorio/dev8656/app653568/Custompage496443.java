/*
 * Hosts one web page in a WebView inside a toolbar activity. The page is a bundled asset named by
 * an intent extra, a restored session, or a URL from string resources. PageViewClient decides for
 * each navigation whether the WebView loads it or another app gets it, and it tracks currentUrl
 * and lastUrl. It also drives the refresh spinner through the shared loading flag and refreshItem.
 * PageChromeClient answers geolocation prompts, parking the WebView callback in
 * geolocationCallback and geolocationOrigin until onRequestPermissionsResult finishes it under
 * request code 1. Lifecycle methods pause and resume the WebView and cookie syncing, and save its
 * state for recreation.
 */
package com.mivorio.dev8656.app653568;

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

/**
 * Suppresses the lint warning raised by the setJavaScriptEnabled(true) call in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Custompage496443 extends MivorioActivity {
	
	/** Activity Helper */
	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

	/** The current URL of our loaded WebPage */
	private String currentUrl;
	
	/** The loading state of our loaded WebPage */
	private boolean loading = false;
	
	/** The open external links attribute */
	private boolean externalLinkHandling = false;
		
	/** The WebView */
	WebView webView;
	
	/** The resumed flag */
	private boolean resumed;
	
	/** The geolocation enabled flag */
	private boolean geolocationEnabled = false;
	
	/** The location permissions */
	private static String[] locationPermissions = {
		android.Manifest.permission.ACCESS_FINE_LOCATION,
		android.Manifest.permission.ACCESS_COARSE_LOCATION
	};
	
	/** Whether or not mobile sites should have zoom enabled */
	private boolean zoomEnabled = true;
	
	/** Stateful request for permission to access location */
	private GeolocationPermissions.Callback geolocationCallback = null;
	
	/** Stateful request for permission to access location */
	private String geolocationOrigin = null;
	
	int index = -1;
	
	private int errorCode = -1;
	
	/**
	 * Call a no-argument WebView method by name through reflection
	 * @param methodName
	 */
	private void invokeWebViewMethod(String methodName) {
		// Does nothing before onCreate assigns webView. Reflection failures are swallowed (method
		// absent, not accessible, or throwing), so onPause and onResume go on either way.
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/** The refresh menu item */
	MenuItem refreshItem;
	
	/** 
	 * Start the refresh animation on the menu item.
	 */
	protected final void startRefreshAnimation() {
		// refreshItem stays null until onCreateOptionsMenu runs. A page that starts loading before
		// then gets its spinner later, when that method sees the loading flag set.
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage496443_activity_title);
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
        // The parent is reachable only when the helper reports the "material" theme for this
        // activity.
        return activityHelper.checkTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the title before the cookie sync manager is created below. onPause, onResume and
		// onPageFinished later fetch that manager through getInstance, so it must exist before any
		// of them run.
		setToolbarTitle(R.string.Custompage496443_activity_title);
		
        // Set up cookie syncing
        CookieSyncManager.createInstance(this);
                
    	// Set up the WebView
		webView = (WebView) findViewById(R.id.webView1);
    	// The chrome client answers database quota and geolocation prompts. The view client, set
    	// below, handles navigation, loading state and load errors.
    	webView.setWebChromeClient(new PageChromeClient());
    	
    	// Geolocation is switched on in the WebView settings only when the flag is set. With the
    	// flag off, PageChromeClient also denies every prompt.
    	if (geolocationEnabled) {
    		webView.getSettings().setGeolocationEnabled(true);
    	}
    	
    	webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Database files go under the app's private databases directory, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode and per-WebView third-party cookie control exist only from Lollipop
        // (API 21) on, so older devices keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		
		int sdk = Build.VERSION.SDK_INT;
		// Plugins are turned on for any SDK level above 7.
		if (sdk > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

        // The four zoom and viewport settings follow zoomEnabled together, while the on-screen
        // zoom buttons stay hidden in every case.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Each download is handed off as an ACTION_VIEW intent carrying the server's MIME type. If
        // no app matches that type, the bare URL is tried through IntentLauncher, and a toast
        // appears only if that also fails.
        webView.setDownloadListener(new DownloadListener() {
       		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
	        	Intent i = new Intent(Intent.ACTION_VIEW);
	   			i.setDataAndType(Uri.parse(url), mimetype);
	   			try {
	   				startActivity(i);
	   			} catch (ActivityNotFoundException e) {
	   				try {
		   				IntentLauncher.launchUrl(webView.getContext(), url);
	   				} catch (ActivityNotFoundException e2) {
	   					Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	   				}
	   			}
       		}
       	});
        
    	// Starts from an empty page name, so a missing intent behaves like an absent extra.
    	String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
    		navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Custompage496443" + navigationPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage496443_webview_content));
		}
		
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.value;
		AdLoader.loadAds(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
		// Keeps the refresh item for the view client, and starts the spinner at once if a page
		// began loading before the menu existed.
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
		int adType = AdSettings.AdConfig.value;
		AdLoader.loadAds(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history while canGoBackToPage allows it. Otherwise the key
		// falls through to the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
    		if (webView != null) {
    			// currentUrl holds the last started page other than about:blank. So after an error
    			// swapped in about:blank, refresh retries the failed page rather than the blank
    			// one. reload() is used only when no page has started yet.
    			if (currentUrl != null) {
    				webView.loadUrl(currentUrl);
    			} else {
    				webView.reload();
    			}
    		}
    		return true;
        default:
            return super.onOptionsItemSelected(item);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie syncing. Setting resumed to false stops
		// handleLoadError from showing its dialog while the activity is in the background.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				// Request code 1 is the code PageChromeClient uses for location. With a pending
				// callback, the origin is allowed only if at least one result came back and every
				// result is PERMISSION_GRANTED. The false retain flag means the WebView will ask
				// again next time, and clearing the pair lets a later prompt start fresh.
				if (geolocationCallback != null && geolocationOrigin != null) {
					boolean granted = false;
					if (grantResults.length > 0) {
						granted = true;
		            	for (int grantResult : grantResults) {
		            		// Stops at the first refusal, e.g. {GRANTED, DENIED} ends with granted
		            		// false at the second entry.
		            		granted = (grantResult == PackageManager.PERMISSION_GRANTED);
		                    if (!granted) break;
		                }
					}
					geolocationCallback.invoke(geolocationOrigin, granted, false);
	                geolocationCallback = null;
	                geolocationOrigin = null;
					break;
				}
				// no pending location request: fall through
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause: resumes the WebView, restarts cookie syncing, and marks the activity as
		// able to show error dialogs.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView back/forward list in the bundle that onCreate hands to restoreState
		// when no navigation extra is present.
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
	
	/**
	 * Navigation and page-state callbacks. lastUrl records the latest navigation target or
	 * hand-off, so a later about:blank navigation can decide whether to dispatch it again.
	 */
	private final class PageViewClient extends WebViewClient {
		
		/** Keep track of the last URL for error handling */
		String lastUrl = "";
		
		@Override
		public final void onLoadResource(WebView view, String url) {
		}
		
		@Override
		public final void onPageFinished(WebView view, String url) {
			// Clears loading and the spinner, and flushes cookies. History is wiped after
			// about:blank so Back cannot return to the blank page that handleLoadError loads.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
    			view.clearHistory();
    		}
		}
		
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is kept out of currentUrl so refresh and the Retry button keep pointing
			// at the real page after an error.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshAnimation();
		}
		
		/**
		 * Returns true when the navigation is consumed here (handed to another app or ignored) and
		 * false when the WebView should load it. App links come first, then dial, SMS, mail, map,
		 * market and video schemes in that order. SMS is intercepted here only while
		 * externalLinkHandling is off.
		 */
		private boolean handleUrl(WebView v, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			if (UriUtils.isAppLink(uri)) {
				if (!IntentLauncher.launchUri(Custompage496443.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// tel links open the dialer with the number filled in; they never place the call
				// directly.
				launchActivityIntent(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalLinkHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUriIntent(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			// With external handling on, internal URIs stay in the WebView and every other URI is
			// converted to a fallback URI and launched outside. A missing app only shows a toast;
			// any other exception picks its message from how far the conversion got.
			if (externalLinkHandling) {
				Uri launchUri = null;
				String launchUrl = null;
				try {
					if (UriUtils.isInternalUri(uri)) {
						lastUrl = url;
						return false;
					}
					launchUri = IntentFactory.toFallbackUri(uri);
					launchUrl = launchUri.toString();
					try {
						IntentLauncher.launchUrl(v.getContext(), launchUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = launchUrl;
					return true;
				} catch (Exception e2) {
					if (UriUtils.isInternalUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayName(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					} else if (launchUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(launchUri)), Toast.LENGTH_SHORT).show();
						lastUrl = launchUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					}
				}
			} else {
				// The WebKit asset directory URL always loads inside the WebView.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(url)) {
					// A navigation to about:blank checks lastUrl. Hand-off schemes are dispatched
					// again; anything else is ignored and the current page stays.
					uri = Uri.parse(lastUrl);
					// Example: after a mailto link, lastUrl holds the mailto URI, so a following
					// about:blank sends the mail intent again. After an ordinary https page it is
					// simply swallowed.
					boolean useFallback = false;
					if (uri != null) {
						scheme = uri.getScheme();
				    	useFallback = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
					}
					if (useFallback) {
						handleUrl(v, uri);
						return true;
					} else {
					        return true;
					}
				} else {
					// Every in-WebView navigation is recorded so an about:blank navigation no
					// longer replays an earlier app link.
					lastUrl = url;
					return false;
				}
			}
		}
		
		/**
		 * Records the URI in lastUrl before trying, so even a failed launch is what a later
		 * about:blank replays. A zero message id suppresses the toast.
		 */
		private boolean launchActivityIntent(String action, Uri uri, int errorMessageRes) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessageRes != 0) {
					Toast.makeText(getApplicationContext(), errorMessageRes, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		
		/**
		 * SMS hand-off: IntentLauncher builds the intent from the URI and its scheme, and any
		 * failure shows the generic no-app toast.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
				
		@Override
	    public final boolean shouldOverrideUrlLoading(WebView v, String url) {
			// Null or empty URLs are consumed without loading, and lastUrl takes that value.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
	    	return handleUrl(v, Uri.parse(url));
	    }
		
		/**
		 * The request-based variant used from API 24 funnels into the same handleUrl as the string
		 * variant.
		 */
		@Override
		@TargetApi(24)
		public final boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
	    	return handleUrl(v, request.getUrl());
		}
		
		/**
		 * Only a failure of the main page (URL equal to currentUrl) reacts; failed subresources
		 * are ignored. The page is replaced by about:blank, and a foreground, non-finishing
		 * activity offers Retry, which reloads currentUrl.
		 */
		private void handleLoadError(final WebView view, String errorUrl) {
			if (currentUrl != null && currentUrl.equals(errorUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(Custompage496443.this);
					dialog.setTitle("No Internet connection");
					dialog.setMessage("Please check your connection and try again.");
					dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface arg0, int arg1) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					dialog.create().show();
				}
			}			
		}
		
		@Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The older string-based error callback, routed through the same handler as the
				// request-based one.
				handleLoadError(view, failingUrl);
		}
		
		@Override
		@TargetApi(24)
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			handleLoadError(view, request.getUrl().toString());
		}

		/**
		 * Certificate errors are left to the default handling, which cancels the load
		 */
		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        super.onReceivedSslError(view, handler, error);
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest (WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
	    }
		
	}
	
	private final class PageChromeClient extends WebChromeClient {

		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants a new quota of twice the estimated size, e.g. an estimate of 5 MB yields 10
			// MB.
			quotaUpdater.updateQuota(estimatedSize*2);
		}
		
	    @Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    		// Both fine and coarse location must already be granted to allow at once. Otherwise
    		// the callback is parked. With no rationale needed, permissions are requested
    		// directly; otherwise a dialog explains first.
    		if (geolocationEnabled) {
    			if (ContextCompat.checkSelfPermission(Custompage496443.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
    				ContextCompat.checkSelfPermission(Custompage496443.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
    				 // we're good
    				callback.invoke(origin, true, false);
    			} else {
	    			// we're not currently good
	    			geolocationCallback = callback;
	    			geolocationOrigin = origin;
	    			
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage496443.this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
						!ActivityCompat.shouldShowRequestPermissionRationale(Custompage496443.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// ask immediately
						 ActivityCompat.requestPermissions(Custompage496443.this, locationPermissions, 1);
						 return;
					}
					String message = getString(R.string.location_permission_request);
					// OK requests the permissions, with the answer arriving in
					// onRequestPermissionsResult. Cancel, like dismissing the dialog, denies the
					// parked origin at once.
					DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
						@Override
				        public void onClick(DialogInterface dialog, int button) {
				               switch (button){
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage496443.this, locationPermissions, 1);
								return;
								case DialogInterface.BUTTON_NEGATIVE:
									geolocationCallback.invoke(geolocationOrigin, false, false);
								return;
				               }
				        }
				    };
				    DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
	    					geolocationCallback.invoke(geolocationOrigin, false, false);
						}
				    };
				    new AlertDialog.Builder(Custompage496443.this).setMessage(message).setPositiveButton(R.string.ok, dialogListener).setNegativeButton(R.string.cancel, dialogListener).setOnCancelListener(dialogCancelListener).create().show();
	    		}
    		} else {
    			// With geolocation disabled, every origin is denied without asking the user.
    			callback.invoke(origin, false, false);
    		}
	    }
	    
	}
		
}
