/*
 * Shows a WebView whose page comes from the launching intent, from saved state or from a string
 * resource, and routes page events through the ViewClient and ChromeClient inner classes.
 * ViewClient decides for each URL whether the WebView loads it or an external intent is launched.
 * It also tracks currentUrl and lastUrl, drives the toolbar refresh spinner through pageLoading,
 * and shows a retry dialog when the main page fails to load. ChromeClient answers geolocation
 * prompts, parking the callback and origin in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers request code 1. The lifecycle methods pause and resume the
 * WebView and cookie syncing, and save its state.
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
import java.lang.reflect.Method;

public class Custompage598732 extends MivorioActivity {
	private final class ChromeClient extends WebChromeClient {
		@Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimate, whatever the current quota: an estimatedSize of 5
            // MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // geolocationEnabled starts false, so by default every prompt is denied. Passing
            // retain=false means the WebView asks again on the next request.
            if (!geolocationEnabled) {
            	callback.invoke(origin, false, false);
                return;
            }
	        
            // Check if permission has been granted
			if (ContextCompat.checkSelfPermission(Custompage598732.this, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(Custompage598732.this, Manifest.permission.ACCESS_COARSE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				// Both location permissions are already held, so the origin is allowed at once
				// without retaining the decision.
				callback.invoke(origin, true, false);
				return;
			}

			// Kept so that the dialog buttons or onRequestPermissionsResult can answer later. Only
			// one prompt is held, and a newer prompt replaces an older unanswered one.
			geoCallback = callback;
            geoOrigin = origin;
			
			// Show rationale if needed
			if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage598732.this, Manifest.permission.ACCESS_FINE_LOCATION)
					|| ActivityCompat.shouldShowRequestPermissionRationale(Custompage598732.this, Manifest.permission.ACCESS_COARSE_LOCATION))
            {
				final String permissionMessage = getString(R.string.location_permission_request);
				
				final DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// Request code 1 must match the check in
								// onRequestPermissionsResult, or the stored callback is never
								// answered there.
								ActivityCompat.requestPermissions(Custompage598732.this, locationPermissions, 1);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								geoCallback.invoke(geoOrigin, false, false);
								break;
						}
					}
				};

				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing the rationale dialog with back or an outside touch counts as
						// a denial, so the page is not left waiting for an answer.
						geoCallback.invoke(geoOrigin, false, false);
					}
				};

				new AlertDialog.Builder(Custompage598732.this)
					.setMessage(permissionMessage)
					.setPositiveButton(R.string.ok, dialogListener)
					.setNegativeButton(R.string.cancel, dialogListener)
					.setOnCancelListener(cancelListener)
					.create()
					.show();
				
				return;
			}
			
			// No rationale is needed, so the system dialog is requested directly. Its result
			// arrives in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(Custompage598732.this, locationPermissions, 1);
        }
	}
	private final class ViewClient extends WebViewClient {
		/**
		 * Acts only when the failing URL equals currentUrl, so failures of sub-resources with
		 * other URLs are ignored. The error page is replaced by about:blank, which onPageStarted
		 * does not record, so Retry reloads the real page. The dialog is shown only while the
		 * activity is resumed and not finishing.
		 */
		private void showConnectionErrorDialog(final WebView view, String url) {
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");

				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage598732.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * Last URL that a navigation decision handled. When an about:blank navigation follows an
		 * external-scheme link, handleUrlLoading uses it to dispatch that link again.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

        @Override
        public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			// Flushes cookies set during the page load to storage.
			CookieSyncManager.getInstance().sync();
			
			if (url.equals("about:blank")) {
				// Clears the back history when the blank replacement page finishes, so the back
				// key does not return to the page that failed.
				view.clearHistory();
			}
			
            super.onPageFinished(view, url);
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so that refresh and Retry keep targeting the last real page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			
			pageLoading = true;
			startRefreshAnimation();
            super.onPageStarted(view, url, favicon);
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Older error callback. The request-based overload below covers newer systems, and
			// both reach the same dialog.
			showConnectionErrorDialog(view, failingUrl);
			
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

		@TargetApi(24)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			
			// This overload can also fire for sub-resources, and showConnectionErrorDialog filters
			// those out by comparing the URL with currentUrl.
			showConnectionErrorDialog(view, request.getUrl().toString());
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default WebViewClient handling cancels the load on certificate errors.
			super.onReceivedSslError(view, handler, error);
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view,url);
		}
		
		@TargetApi(24)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {	
			// Both overloads funnel into handleUrlLoading. Returning true means the WebView does
			// not load the URL itself.
			return handleUrlLoading(view, request.getUrl());
		}

		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded in lastUrl and the navigation is cancelled.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return handleUrlLoading(view, uri);
			} else {
				lastUrl = url;
				return true;
			}
	    }
		
		/**
		 * Branches are tested in order and the first match wins. The order is app links, tel,
		 * sms/smsto (only when intent handling is off), mailto, geo, market, vnd.youtube, generic
		 * intent handling (when enabled), the asset root and about:blank, and anything else loads
		 * in the WebView.
		 */
		private boolean handleUrlLoading(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();
			
			
			// App links always open outside the WebView. A toast names the link only when
			// launching fails.
			if (UriUtils.isAppLink(uri)) {
				boolean success = IntentLauncher.launchUri(Custompage598732.this, uri);
				if (!success)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				//handle dialer link
				launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getDialTarget(uri), 5432),
						R.string.dialer_not_available);
				// A tel link is never loaded by the WebView, whether or not a dialer was found.
				return true;
			} else if (!intentHandlingEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				//handle SMS link
				startUriIntent(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				//handle e-mail link
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				//handle map link
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				//open Google Play link directly in the Google Play app
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				//handle YouTube link
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			} else if (intentHandlingEnabled) {				
				// newUri stays null if resolveUri throws, which selects the last fallback toast
				// below.
				Uri newUri = null;
				try {
					// URIs meant for the WebView are loaded normally, and lastUrl records them.
					if (UriUtils.shouldLoadInWebView(uri)) {
						lastUrl = uriString;
						return false;
					}

					newUri = IntentFactory.resolveUri(uri);
					uriString = newUri.toString();
					
					try {
						// A missing handler is reported here and the method still returns true.
						// Any other exception from resolveUri or openUrl jumps to the outer catch.
						IntentLauncher.openUrl(view.getContext(), uriString);
					} catch (android.content.ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
								.show();
					}
					
					lastUrl = uriString;
					return true;
				} catch (Exception e) {
					// ignore
				}
				
				// Reached only after the try block threw. The toast names the resolved URI when
				// resolution succeeded, otherwise the original one.
				if (UriUtils.shouldLoadInWebView(uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.getDisplayString(uri))),
							Toast.LENGTH_SHORT).show();
				} else if (newUri != null) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayString(newUri)),
							Toast.LENGTH_SHORT).show();
					lastUrl = uriString;
					return true;
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				
				lastUrl = uri.toString();
				return true;
			} else if ("file:///android_asset/webkit/".equals(uriString)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(uriString)) {
				// An about:blank navigation straight after an external-scheme link replays that
				// link: a lastUrl of "tel:123" relaunches the dialer, while the blank page itself
				// is never loaded.
				Uri lastUri = Uri.parse(lastUrl);
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();

					boolean isExternalScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme) || "geo".equals(lastScheme)
							|| "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);

					// This is an external scheme. Find the url and load it.
					if (isExternalScheme) {
						// The recursion ends because none of the listed schemes is about:blank, so
						// lastUri takes another branch.
						handleUrlLoading(view, lastUri);
						return true;
					}
				}

				// Anything else is ignored: the blank navigation is cancelled and the page stays.
				return true;
			} else {
				// Any other URL, such as http or https when intent handling is off, loads in the
				// WebView and is remembered.
				lastUrl = uriString;
				return false;
			}
		}

		private boolean launchIntentWithFallback(String action, Uri uri, int errorId) {
			// lastUrl is recorded before launching so that a following about:blank can replay this
			// link. Any exception gives a toast unless errorId is 0, and the callers ignore the
			// return value.
			lastUrl = uri.toString();
			
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (errorId != 0) {
					Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		private boolean startUriIntent(Uri uri, String scheme) {
			// Same pattern for SMS links, with the intent built by IntentLauncher.createIntent and
			// a fixed error message.
			lastUrl = uri.toString();
			
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				int errorId = R.string.no_app_found_to_open_url;
				
				Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}
	
	/**
	 * Null until onCreateOptionsMenu runs, so every use checks for null first.
	 */
	MenuItem refreshItem;
	WebView webView;
	/**
	 * Last non-blank page that started loading. Refresh, Retry and the error filter depend on it.
	 */
	private String currentUrl;
	/**
	 * Set in onResume and cleared in onPause. It stops the error dialog from showing on an
	 * activity that is not in front.
	 */
	private boolean resumed;

	int lastRequestCode = -1;
	private int pendingIndex = -1;
	/**
	 * The flags are fixed at construction: intent handling and geolocation evaluate to false, and
	 * zoom evaluates to true.
	 */
	private boolean intentHandlingEnabled = ((Integer)0 != 0);
	private boolean pageLoading = false;
	private boolean geolocationEnabled = ((Integer)0 != 0);
	private boolean zoomEnabled = ((Integer)1 != 0);
	
	/**
	 * Replaces the refresh icon with a progress layout. onPageFinished restores the icon.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}
	
	private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
	
	/**
	 * Requested together, and geolocation is granted only if every entry is granted.
	 */
	private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
	};
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage598732_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return (Boolean)false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return (Boolean)false;
	}

	/**
	 * Static, so all instances share one helper.
	 */
	private static MivorioActivity.ActivityHelper parentChecker = new MivorioActivity.ActivityHelper();
	
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return (Boolean)true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setToolbarTitle(R.string.Custompage598732_activity_title);
		
		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView)findViewById(R.id.webView1);
        
        webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
        webView.setWebViewClient(new ViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some mixed content load on HTTPS pages. Third-party cookies
            // are turned on for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }

        if (Build.VERSION.SDK_INT > 7) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // Every zoom setting follows zoomEnabled. The on-screen zoom buttons are hidden, so
        // zooming is by gesture only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // A download is first offered to an app for its MIME type, then opened as a plain URL, and
        // only then reported as unsupported.
        webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		String navString = "";
		Intent startIntent = getIntent();
		if (startIntent != null) {
			navString = startIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		
		if (navString != null && !navString.equals("")) {
			String targetUrl = "file:///android_asset/Custompage598732" + navString;
			webView.loadUrl(targetUrl);
		} else if (icicle != null) {
			webView.restoreState(icicle);
		} else {
			webView.loadUrl(getString(R.string.Custompage598732_webview_content));
		}
		
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.adType;
		AdLoader.load(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// A page may start loading before the menu exists, so the spinner is started here in that
		// case.
		if (pageLoading) {
			startRefreshAnimation();
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.adType;
		AdLoader.load(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history when canGoBackToPage allows it, and otherwise
		// gets the default behaviour.
		if ( keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView) ) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loads currentUrl rather than calling reload(), so after an error has
					// replaced the page with about:blank the real page comes back.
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
	 * Calls a public no-argument WebView method by name through reflection. Lookup, access and
	 * invocation exceptions are swallowed, so the call just does nothing if it fails.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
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
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		
		CookieSyncManager.getInstance().stopSync();
		resumed = false;

	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
										   final int[] grantResults) {
		// Other request codes, or a result that arrives with no pending prompt, go to the
		// superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		boolean granted = false;
		// An empty result array counts as a denial. Every result must be granted, so fine granted
		// with coarse denied gives false.
		if (grantResults.length > 0) {
			granted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
		}

		geoCallback.invoke(geoOrigin, granted, false);
		// Cleared so that a later result with no pending prompt falls through to the superclass.
		geoCallback = null;
		geoOrigin = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate restores this state only when no navigation extra was supplied.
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
}
