/*
 * Hosts a single WebView screen that loads either a bundled asset page named by an intent extra or
 * a URL from a string resource, and restores the WebView's saved state when the activity is
 * recreated. The page client records the current URL in pageUrl, drives a refresh spinner through
 * the shared loading flag and refreshItem, and on a load error for that URL blanks the view and
 * offers a retry. Link clicks pass through handleUrlLoading, which hands app links and tel, sms,
 * mailto, geo, market and vnd.youtube URLs to other apps and records the last handled URL in
 * lastUrl so that a following about:blank can replay it. Geolocation prompts keep the WebView
 * callback in fields until the permission result with request code 1 arrives. Lifecycle callbacks
 * pause and resume the WebView by reflection and start or stop cookie syncing.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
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

public class Custompage670562 extends MivorioActivity {

	WebView webView;
	int statusIndex=-1;
	private int pendingIndex=-1;
	private boolean intentFallback=false;

	/**
	 * Last non-blank URL that started loading; the retry dialog and the refresh menu item reload
	 * it, so it must not be overwritten by the about:blank placeholder.
	 */
	private String pageUrl;
	/**
	 * True between onResume and onPause; the retry dialog is shown only while this is true.
	 */
	private boolean resumed;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can restart the
	 * spinner if the menu is built mid-load.
	 */
	private boolean loading=false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and the permission flow in
	 * ChromeClient; at its initial false, every prompt is denied at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Applied to four of the WebView zoom and viewport settings in onCreate, while the on-screen
	 * zoom buttons stay hidden either way.
	 */
	private boolean zoomEnabled=true;
	
	/**
	 * Both location permissions are requested together with request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private final static String[] locationPermissions = {
		android.Manifest.permission.ACCESS_FINE_LOCATION,
		android.Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Pending WebView geolocation callback and its origin, held only while a permission request or
	 * rationale dialog is open, then cleared after being answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	private final static ThemeChecker activityHelper = new ThemeChecker();

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage670562_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.hasTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * Answers a held geolocation callback: access is granted only if the result array is non-empty
	 * and every entry is granted, e.g. {GRANTED, DENIED} gives false and an empty array from a
	 * cancelled request gives false. Results for other codes, or with no pending callback, go to
	 * the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode,
		final String permissions[], final int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (geoCallback != null && geoOrigin != null) {
				boolean granted = grantResults.length > 0;
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
				
				geoCallback.invoke(geoOrigin, granted, false);
				// Clearing the pair makes a later result with the same code fall through to super
				// instead of invoking a callback that was already answered.
				geoCallback = null;
				geoOrigin = null;
				return;
			}
		}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setToolbarTitle(R.string.Custompage670562_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
		// onPageFinished.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
				
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
				
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Stores WebView database files in the app's own databases directory.
		webView.getSettings().setDatabasePath(
			"/data/data/" + this.getPackageName() + "/databases/");
					
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookies are set only from Lollipop on, where these
		// settings exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are not fetched in the app: a VIEW intent with the server's MIME type is tried
		// first, then IntentLauncher.openUrl, and a toast appears only when both find no handler.
		webView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				
				Intent n = new Intent("android.intent.action.VIEW");
				Uri uri = Uri.parse(url);
				n.setDataAndType(uri, mimetype);
				try {
					Custompage670562.this.startActivity(n);
				} catch (android.content.ActivityNotFoundException exc) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (android.content.ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		// getStringExtra returns null when the extra is absent, so the check below tests for null
		// as well as empty.
		String bundle="";
		Intent intent = getIntent();
		
		if (intent != null) {
			bundle = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (bundle!=null && !bundle.equals("")) {
			String urlFile="file:///android_asset/"+"Custompage670562"+bundle;
			webView.loadUrl(urlFile);
		} else {
            // Saved state is restored only when no asset page was requested; an explicit page
            // always wins over the previous history.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                String url = getString(R.string.Custompage670562_webview_content);
                webView.loadUrl(url);
            }
		}

		findViewById(R.id.contentAdLayout);
		int adsLoadDelayed = AdSettings.AdConfig.ADS_LOAD_DELAYED;
		AdLoader.loadAds(false);

	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Pairs with restoreState in onCreate so the WebView history survives recreation.
		webView.saveState(bundle);
	}

	/**
	 * Swaps the refresh item for a progress view; does nothing until the options menu exists, and
	 * onPageFinished sets the action view back to null.
	 */
	protected final void startRefreshAnim() {
		MenuItem refreshItem = this.refreshItem;
		if (refreshItem != null)
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	}
	
	private final class ChromeClient extends WebChromeClient {

		/**
		 * Grants at once if both location permissions are already held; otherwise keeps the
		 * callback and either requests the permissions directly or, when the system says a
		 * rationale should be shown, first explains with a dialog whose OK requests them and whose
		 * Cancel or dismissal denies.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			
			if (ContextCompat.checkSelfPermission(
					Custompage670562.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED
					&&
					ContextCompat.checkSelfPermission(
					Custompage670562.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}
			
			geoCallback = callback;
			geoOrigin = origin;
			
			boolean requestNow = false;
			
			if (!ActivityCompat.shouldShowRequestPermissionRationale(
					Custompage670562.this,
					android.Manifest.permission.ACCESS_FINE_LOCATION)
					&&
					!ActivityCompat.shouldShowRequestPermissionRationale(
					Custompage670562.this,
					android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
				requestNow = true;
			}
			
			if (requestNow) {
				ActivityCompat.requestPermissions(Custompage670562.this, Custompage670562
						.locationPermissions, 1);
				
				return;
			}
			
			String message = getString(R.string.location_permission_request);
			DialogInterface.OnClickListener listener =
				new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						geoCallback.invoke(geoOrigin, false, false);
						break;
					case DialogInterface.BUTTON_POSITIVE:
						ActivityCompat.requestPermissions(Custompage670562.this,
								Custompage670562.locationPermissions, 1);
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
			
			(new AlertDialog.Builder(Custompage670562.this))
				.setMessage(message)
				.setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, listener)
				.setOnCancelListener(cancelListener)
				.create().show();
		}
		
		/**
		 * Grants twice the size the page estimated, e.g. an estimate of 5 MB raises the quota to
		 * 10 MB.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater updater) {
			updater.updateQuota(2 * estimatedSize);
		}
	}
	
    private final class PageWebViewClient extends WebViewClient {

        /**
         * URL most recently handled or allowed by handleUrlLoading; the about:blank branch reads
         * it to decide whether to replay an external link.
         */
        String lastUrl="";
        
        /**
         * Reacts only when the failed URL is the page itself, not a sub-resource; loading
         * about:blank hides the error page, and since onPageStarted skips about:blank, pageUrl
         * still holds the failed URL that Retry reloads.
         */
        private void showRetryDialog(final WebView webView, String url) {
            if (pageUrl != null && pageUrl.equals(url)) {
                webView.loadUrl("about:blank");

                // Skips the dialog when the activity is paused or finishing, as there is no
                // foreground window to show it on.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Custompage670562.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                webView.loadUrl(pageUrl);
                            }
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
        
		@Override
		public WebResourceResponse shouldInterceptRequest (final WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}
		
        @Override
		public void onLoadResource (WebView view, String url) {

        }
        
		@Override
		public void onPageFinished(WebView view, String url) {

			// Stops the spinner started in onPageStarted and flushes cookies to storage after
			// every page.
			loading = false;
			
            MenuItem refreshItem = Custompage670562.this.refreshItem;
            if (refreshItem != null)
                MenuItemCompat.setActionView(refreshItem, null);

			
			CookieSyncManager.getInstance().sync();
			
			// Clearing history here keeps the blank placeholder shown after an error out of back
			// navigation.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap bitmap) {
			if (!url.equals("about:blank")) {
				pageUrl = url;
			}
			
			loading = true;
			
			startRefreshAnim();
		}

		/**
		 * Newer error callback; it converts the request URL to a string and applies the same
		 * pageUrl check as the older overload.
		 */
		@TargetApi(24)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            error.getErrorCode();

            String url = request.getUrl().toString();

            showRetryDialog(view, url);
        }

		@Override
		public void onReceivedError(final WebView view, int errorCode, String description,
				String url) {
			
			showRetryDialog(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			// Untrusted certificates are not accepted; the default handling cancels the load.
			super.onReceivedSslError(view, handler, error);
			
		}

		/**
		 * Records lastUrl before launching so a later about:blank can replay the link; returns
		 * true if an activity started. Any exception is caught, and a zero message id suppresses
		 * the toast.
		 */
		private boolean openIntentOrToast(String intentAction, Uri uri,
				int stringOnError) {
			lastUrl = uri.toString();
			try {
		        Intent intent = new Intent(intentAction, uri);
		        startActivity(intent);
		        return true;
			} catch (Exception e) {
				if (stringOnError != 0) {
					Toast.makeText(getApplicationContext(),
						stringOnError,
						Toast.LENGTH_SHORT).show();
				}
			}
			
			return false;
		}
		
		/**
		 * Same pattern as openIntentOrToast, but builds the intent through
		 * IntentLauncher.createIntent and always shows the generic no-app toast on failure.
		 */
		private boolean openUriInApp(final Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
					R.string.no_app_found_to_open_url,
					Toast.LENGTH_SHORT).show();
			}
			
			return false;
		}
		
		/**
		 * Returns true when the WebView must not load the URL because it was handed off or
		 * ignored, and false to let the WebView load it. App links are checked before any scheme,
		 * and the sms branch applies only when intentFallback is off; otherwise sms URLs reach the
		 * fallback branch.
		 */
		private boolean handleUrlLoading(final WebView view, Uri uri) {

			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentLauncher.openAppLink(Custompage670562.this, uri)) {
					String errorMessage = getString(
						R.string.failed_to_open_url,
						UriUtils.getDisplayText(uri));
					Toast.makeText(getApplicationContext(),
						errorMessage,
						Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				openIntentOrToast("android.intent.action.DIAL",
					IntentFactory.prepareUri(UriUtils.getDialUri(uri),
					5432),
					R.string.dialer_not_available);
				return true;
			} else if (!intentFallback && ("sms".equals(scheme)
				|| "smsto".equals(scheme))) {
				openUriInApp(IntentFactory
					.prepareUri(uri, 5432),
					scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				openIntentOrToast("android.intent.action.VIEW",
					IntentFactory
					.prepareUri(uri, 5418), R
					.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				openIntentOrToast("android.intent.action.VIEW",
					IntentFactory
					.prepareUri(uri, 5418), R
					.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				openIntentOrToast("android.intent.action.VIEW",
					IntentFactory
					.prepareUri(uri, 5432),
					R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				openIntentOrToast("android.intent.action.VIEW",
					IntentFactory
					.prepareUri(uri, 5383), R
					.string.no_app_found_to_open_url);
				return true;
			} else if (intentFallback) {
				Uri targetUri = null;
				String intentUriString = null;
				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = url;
						return false;
					}
					
					targetUri = IntentFactory.toExternalUri(uri);
					intentUriString = targetUri.toString();
					try {
						IntentLauncher
							.openUrl(view.getContext(), intentUriString);
					} catch (android.content.ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
							R.string.no_app_found_to_open_url,
							Toast.LENGTH_SHORT).show();
					}
					lastUrl = intentUriString;
					return true;
				} catch (Exception e) {
					String errorMessage = null;
		
					if (UriUtils.isWebUrl(uri)) {
						errorMessage = getString(
							R.string.failed_to_open_url,
							UriUtils.formatDisplayText(UriUtils.getDisplayText(uri)));
					} else if (targetUri != null) {
						errorMessage = getString(
							R.string.failed_to_open_url,
							UriUtils.getDisplayText(targetUri));
						Toast.makeText(getApplicationContext(),
							errorMessage,
							Toast.LENGTH_SHORT).show();
						lastUrl = intentUriString;
						
						return true;
					} else {
						errorMessage = getString(R.string.failed_to_open_url,
							UriUtils.getDisplayText(uri));
					}
					Toast.makeText(getApplicationContext(),
						errorMessage,
						Toast.LENGTH_SHORT).show();
					lastUrl = uri.toString();
	
					return true;
				}
			} else {
				// This asset URL is always allowed to load.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(url)) {
	
					// A navigation to about:blank replays the last recorded URL only if it has an
					// external scheme; anything else is ignored and the current page stays.
					Uri remembered = Uri.parse(lastUrl);
	
					// True only when lastUrl has one of the external schemes listed, e.g. a tel:
					// link followed by about:blank dials again, while an https page followed by
					// about:blank does nothing.
					boolean loop = false;
					if (remembered != null) {
						String s = remembered.getScheme();
						if ("mivorio".equals(s) ||
								"tel".equals(s) ||
								"mailto".equals(s) ||
								"geo".equals(s) ||
								"market".equals(s) ||
								"vnd.youtube".equals(s) ||
								"sms".equals(s) || "smsto".equals(s)) {
							loop = true;
						}
					}
	
					if (loop) {
						handleUrlLoading(view, remembered);
					}
	
					// about:blank is always consumed, whether or not anything was replayed.
					return true;
				} else {
					lastUrl = url;
					return false;
				}
			}
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Uri uri = request.getUrl();
			
			return handleUrlLoading(view, uri);
        }
		
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			
			// Null or empty URLs are swallowed and recorded as lastUrl, so a later about:blank
			// replays nothing.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			
			Uri uri = Uri.parse(url);
			return handleUrlLoading(view, uri);
		}
    }

	/**
	 * Repeats the ad loading done at the end of onCreate when the superclass fires its
	 * delayed-load callback.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adsLoadDelayed = AdSettings.AdConfig.ADS_LOAD_DELAYED;
		AdLoader.loadAds(false);
	}
	
	/**
	 * super runs first, then the WebView is paused and cookie syncing stops; resumed turns false
	 * so that error dialogs are not shown while in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it; a null webView, a missing
	 * method or an invocation failure returns quietly, leaving the WebView unpaused or unresumed.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null)
			return;

		//Invoke WebView method via Reflection
		final Method method;
		try {
			method = WebView.class.getMethod(methodName);
		} catch (NoSuchMethodException e) {
			// Fail silently
			return;
		}

		try {
			method.invoke(webView);
		} catch (IllegalAccessException e) {
			return;
		} catch (InvocationTargetException e) {
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Back steps through the WebView history when canGoBackToPage allows it; otherwise default key
	 * handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
		
	/**
	 * Null until onCreateOptionsMenu runs; startRefreshAnim and onPageFinished check for null
	 * before using it.
	 */
	MenuItem refreshItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
        super.getMenuInflater().inflate(
		    R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);
		
		if (loading) {
			startRefreshAnim();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
		
		// Reloads pageUrl rather than calling reload, so after an error the failed page loads
		// again instead of the blank placeholder; reload is used only before any page has started.
		case R.id.refresh:
			if (webView != null) {
				if (pageUrl != null) {
                    webView.loadUrl(pageUrl);
				} else {
					webView.reload();
				}
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
}
