/*
 * Shows a WebView screen that loads one of three things: a bundled asset page named by an intent
 * extra, a saved state, or a URL from a string resource. Two nested clients route its work.
 * PageClient decides for each URL whether the WebView loads it or an external activity handles it,
 * tracking currentUrl (the page being shown) and its own lastUrl (the last URL it handled).
 * ChromeClient answers geolocation prompts by keeping the pending callback and origin in fields
 * that onRequestPermissionsResult later answers and clears. The refresh item shows a progress view
 * while pageLoading is true, and the lifecycle methods pause, resume and save the WebView
 * alongside cookie syncing.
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

public class Custompage849441 extends MivorioActivity {

	/**
	 * Static, so every instance of this activity shares one helper; only isParentReachable uses
	 * it.
	 */
	private static MivorioActivity.ParentReachability helper = new MivorioActivity.ParentReachability();

	/**
	 * Set true in onResume and false in onPause; handleNoInternet only shows its dialog while this
	 * is true.
	 */
	private boolean resumed;
	int defaultCode = -1;
	private int lastCode = -1;
	
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Holds a geolocation request while it waits for the permission result or the rationale
	 * dialog; both fields are null when nothing is pending.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Both location permissions are requested together under request code 1, the code
	 * onRequestPermissionsResult matches on.
	 */
	private static String[] locationPermissions =
			{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION
			};

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage849441_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	private class ChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate, so an estimate of 5 MB yields a quota of 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(
				final String origin, final GeolocationPermissions.Callback callback) {
			// geolocationEnabled keeps its initial false in the code shown, so with that value
			// every prompt is denied at once by the else branch.
			if (geolocationEnabled) {
				// If either permission is missing, the request path runs; only when both are
				// granted is the origin allowed directly.
				if (ContextCompat.checkSelfPermission(Custompage849441.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(Custompage849441.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// We don't have the permission yet.
					geoCallback = callback;
					geoOrigin = origin;
					// The explanation dialog appears only when the system reports a rationale
					// should be shown; otherwise the system request is made right away.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage849441.this, Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(Custompage849441.this, Manifest.permission.ACCESS_COARSE_LOCATION)){
						// We're showing a dialog explaining the reason.
						String msg = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// The answer arrives later in onRequestPermissionsResult,
										// which invokes the stored callback.
										ActivityCompat.requestPermissions(Custompage849441.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Permission rejected.
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						// Dismissing the dialog without a button still answers the WebView, so the
						// pending request is not left unanswered.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Permission rejected.
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage849441.this)
								.setMessage(msg)
								.setPositiveButton(R.string.ok, listener)
								.setNegativeButton(R.string.cancel, listener)
								.setOnCancelListener(cancelListener)
								.create().show();
					} else {
						ActivityCompat.requestPermissions(Custompage849441.this, locationPermissions, 1);
					}
				} else {
					// We have the permission, no need to ask for it.
					callback.invoke(origin, true, false);
				}
			} else {
				// The third argument false means the denial is not remembered, so the page can
				// prompt again.
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Answers a pending geolocation request. Access is granted only if the result array is
	 * non-empty and every entry is granted: fine granted plus coarse denied gives false, and an
	 * empty array gives false. Other request codes, or results with nothing pending, go to super.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean granted = false;
			if (grantResults.length > 0) {
				granted = true;
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}
			geoCallback.invoke(geoOrigin, granted, false);
			// Clearing both fields means a later result cannot invoke the same callback twice.
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private final class PageClient extends WebViewClient {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is loaded after an error, so skipping it keeps currentUrl on the failed
			// page that Retry and refresh load again.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			animateRefreshItem();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshMenuItem != null) {
				// Passing null removes the progress view that animateRefreshItem set, restoring
				// the plain refresh icon.
				MenuItemCompat.setActionView(refreshMenuItem, null);
			}
			// Flushes cookies to storage after each page finishes.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clears the whole back history once the blank error page finishes, so the back
				// key cannot land on it.
				view.clearHistory();
			}
		}
		
		@Override
		public void onLoadResource (WebView view, String url) {
		}
		
		/**
		 * Starts empty and is updated by the launch helpers and handleUrlOverride; only the
		 * about:blank branch reads it.
		 */
		private String lastUrl = "";
		
		/**
		 * Returns false when starting the activity throws, showing a toast only if errorResId is
		 * non-zero. lastUrl is recorded before the attempt, so it is set even when the launch
		 * fails.
		 */
		private boolean startActivityForAction(String action, Uri uri, int errorResId) {
			boolean launched = true;
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			} catch (Exception e) {
				launched = false;
				if (errorResId != 0) {
					Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
				}
			}
			return launched;
		}
		
		/**
		 * Like startActivityForAction, but the intent comes from IntentLauncher.buildIntent with
		 * the scheme, and the failure toast is always shown.
		 */
		private boolean startIntentForUri(Uri uri, String scheme) {
			boolean launched = true;
			this.lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(uri, scheme);
				startActivity(intent);
			} catch (Exception e) {
				launched = false;
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return launched;
		}

		/**
		 * Returns true when the WebView must not load the URI. Branches are tested in order and
		 * the first match wins, so sms and smsto are handled here only while
		 * externalSchemeHandling is off; with it on they fall to the external branch.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			boolean override = false;
			String url;
			String scheme = uri.getScheme();
			url = uri.toString();
			// App URIs are always kept out of the WebView, even when launching fails and only a
			// toast is shown.
			if (UriUtils.isAppUri(uri)) {
				if (!IntentLauncher.launchUri(Custompage849441.this, uri)) {
					Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT);
					toast.show();
				}
				override = true;
				lastUrl = uri.toString();
			} else if ("tel".equals(scheme)) {
				// The number is taken out of the URI and rebuilt, then opened with DIAL, which
				// fills in the dialer rather than placing the call.
				uri = IntentFactory.buildTelUri(UriUtils.getNumber(uri), 5432);
				startActivityForAction("android.intent.action.DIAL", uri, R.string.dialer_not_available);
				override = true;
			} else if ((!externalSchemeHandling && ("sms".equals(scheme) || "smsto".equals(scheme)))) {
				uri = IntentFactory.buildUri(uri, 5432);
				startIntentForUri(uri, scheme);
				override = true;
			} else if ("mailto".equals(scheme)) {
				// mailto, geo, market and vnd.youtube all open with VIEW; they differ only in the
				// buildUri argument and the error message.
				uri = IntentFactory.buildUri(uri, 5418);
				startActivityForAction("android.intent.action.VIEW", uri, R.string.no_email_clients_configured);
				override = true;
			} else if ("geo".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5418);
				startActivityForAction("android.intent.action.VIEW", uri, R.string.no_app_found_to_open_map_location);
				override = true;
			} else if ("market".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5432);
				startActivityForAction("android.intent.action.VIEW", uri, R.string.no_app_found_to_open_market_link);
				override = true;
			} else if ("vnd.youtube".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5383);
				startActivityForAction("android.intent.action.VIEW", uri, R.string.no_app_found_to_open_url);
				override = true;
			} else if (externalSchemeHandling) {
				// We're launching external URIs that aren't on the blocked list, and we're not supposed to load them in the WebView.
				Uri openUri = null;
				String openUrl = null;
				try {
					override = true;
					// A blocked URI is not overridden, so the WebView loads it itself; any other
					// URI is normalized and handed to an external app.
					if (UriUtils.isBlockedUri(uri)) {
						override = false;
						openUrl = url;
					} else {
						openUri = IntentFactory.normalizeUri(uri);
						openUrl = openUri.toString();
						try {
							IntentLauncher.openLink(view.getContext(), openUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
					}
					// lastUrl becomes the normalized URL when one was built, or the raw url for a
					// blocked URI.
					this.lastUrl = openUrl;
				} catch (Exception e) {
					// After any exception the URI is kept out of the WebView. The toast names the
					// most specific URI known, with extra display encoding only in the blocked
					// case.
					override = true;
					if (UriUtils.isBlockedUri(uri)) {
						Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.encodeForDisplay(UriUtils.getDisplayString(uri))), Toast.LENGTH_SHORT);
						toast.show();
						openUrl = url;
					} else if (openUri != null) {
						Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(openUri)), Toast.LENGTH_SHORT);
						toast.show();
					} else {
						Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT);
						toast.show();
						openUrl = url;
					}
					this.lastUrl = openUrl;
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				// The asset webkit root loads normally and leaves lastUrl unchanged.
				override = false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				override = true;
				// Navigating to about:blank replays the last URL this client recorded if it had
				// one of the special schemes, routing it back through this method. Those branches
				// never reach this one again, so there is no loop. Any other URL is ignored and
				// the current page stays. Either way the blank load itself is cancelled. If
				// lastUrl is still its initial empty string, it parses to no scheme and is ignored.
				uri = Uri.parse(this.lastUrl);
				if (uri != null) {
					scheme = uri.getScheme();
					// The list matches the special branches above (app URIs through the other
					// schemes), which are the URIs worth replaying.
					if ("mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)) {
						override = true;
					} else {
						override = false;
					}
				} else {
					override = false;
				}
				if (override) {
					// The result of the replay is ignored; override stays true, so the blank load
					// is cancelled.
					handleUrlOverride(view, uri);
				} else {
					override = true;
				}
			} else {
				// Any other URL loads in the WebView and becomes lastUrl, so a later about:blank
				// no longer replays an earlier app link.
				this.lastUrl = url;
			}
			return override;
		}
		
		/**
		 * Entry point for older platforms: a null or empty URL is cancelled and stored as lastUrl,
		 * and anything else is parsed and routed through handleUrlOverride.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			boolean override = false;
			Uri uri;
			if (url == null || url.equals("")) {
				override = true;
				this.lastUrl = url;
			} else {
				uri = Uri.parse(url);
				return handleUrlOverride(view, uri);
			}
			return override;

		}
		
		/**
		 * On API 24 and above the request already carries a parsed Uri, which goes straight to
		 * handleUrlOverride.
		 */
		@TargetApi(24)
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrlOverride(view, uri);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			handleNoInternet(view, failingUrl);
		}

		@TargetApi(24)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			// Both error callbacks pass only the failing URL to handleNoInternet, whatever the
			// error code.
			handleNoInternet(view, request.getUrl().toString());
		}

		/**
		 * Reacts only when the failing URL equals currentUrl, so errors for any other URL are
		 * ignored. Loading about:blank replaces the error page, and onPageStarted leaves
		 * currentUrl unchanged, so Retry can load the page again.
		 */
		private void handleNoInternet(final WebView view, String url) {
			// Display no internet message.
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				// The dialog is built only while the activity is resumed and not finishing;
				// otherwise the blank page stays with no prompt.
				if (resumed && !Custompage849441.this.isFinishing()) {
					AlertDialog.Builder builder =
							new AlertDialog.Builder(Custompage849441.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (currentUrl != null) {
										view.loadUrl(currentUrl);
									}
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		}

		@Override
		public void onReceivedSslError (
				WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

	}

	/**
	 * Selects how sms and smsto links are handled and enables the catch-all external branch in
	 * handleUrlOverride.
	 */
	private boolean externalSchemeHandling = false;
	/**
	 * True from onPageStarted to onPageFinished, which lets onCreateOptionsMenu restore the
	 * spinner if the menu is built during a load.
	 */
	private boolean pageLoading = false;
	MenuItem refreshMenuItem;

	/**
	 * Both flags are read only in onCreate and the geolocation prompt, so changing them later has
	 * no effect on settings already applied.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The menu can be created after a load has already started, so the spinner is applied here
		// as well.
		if (pageLoading) {
			animateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
	        if (webView != null) {
	            // Loading currentUrl brings back the real page after an error has swapped in
	            // about:blank; reload is used only when no URL has been recorded yet.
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

	/**
	 * Assigned in onCreate; onSaveInstanceState and onKeyDown use it without a null check.
	 */
	WebView webView;
	private String currentUrl;

	// Calls a no-argument WebView method by name, ignoring it when unavailable.
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Replaces the refresh icon with a progress layout; onPageFinished puts the icon back.
	 */
	protected final void animateRefreshItem() {
		if (refreshMenuItem != null) {
			MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
		}
	}

	@Override
    public void onBackPressed()  {
        super.onBackPressed();
	}

    @Override
    protected void onPause() {
    	super.onPause();
		// Pauses the WebView and cookie syncing together, and clearing resumed stops the
		// no-internet dialog from appearing while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
    	resumed = false;
    }
	
    @Override
    protected void onResume() {
    	super.onResume();
		invokeWebViewMethod("onResume");
		// startSync pairs with stopSync in onPause; it relies on the instance created in onCreate.
		CookieSyncManager.getInstance().startSync();
		resumed = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saves the WebView's history into the bundle; onCreate restores it only when no
    	// navigation extra is present.
    	webView.saveState(outState);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, using the inherited canGoBackToPage check,
        // before falling back to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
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


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage849441_activity_title);

		// The cookie sync instance must exist before PageClient and the lifecycle methods call
		// getInstance.
		CookieSyncManager.createInstance(this);
    	webView = (WebView) findViewById(R.id.webView1);
    	
    	webView.setWebChromeClient(new ChromeClient());
    	
    	if (geolocationEnabled) {
    		webView.getSettings().setGeolocationEnabled(true);    
    	}
    	
    	webView.setWebViewClient(new PageClient());
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	webView.getSettings().setLightTouchEnabled(true);
    	webView.getSettings().setDatabaseEnabled(true);
    	// Web databases are stored under the app's own data directory, built from the package
    	// name.
    	webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
    	webView.getSettings().setDomStorageEnabled(true);

        // Mixed content mode and third-party cookie settings exist only on API 21 and above, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives all four zoom settings; the on-screen zoom buttons stay hidden, so zoom
        // is by pinch only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is first offered to any app that views its URL with the server's MIME type.
        // If none exists, the plain link is opened instead, and a toast appears only if that fails
        // too.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openLink(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
            }
        });

		String targetUrl = "";
		Intent intent = getIntent();
		if (intent != null) {
			targetUrl = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		if (targetUrl != null && !targetUrl.equals("")) {

			targetUrl = "file:///android_asset/Custompage849441" + targetUrl;

			webView.loadUrl(targetUrl);
		} else {
	    	// Saved state is used only when no navigation extra was given; a fresh start loads the
	    	// URL from the string resource.
	    	if (savedInstanceState != null) {
	    		webView.restoreState(savedInstanceState);
	    	} else {
	    		webView.loadUrl(getString(R.string.Custompage849441_webview_content));
	    	}
		}
		
        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        // The same ad loading runs again in onDelayedAdLoad with the same argument.
        AdLoader.loadAds(false);
    }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adConfig = AdSettings.AdConfig.value;
		AdLoader.loadAds(false);
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    

}
