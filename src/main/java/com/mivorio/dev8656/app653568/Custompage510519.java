/*
 * Shows web content in a WebView and sets up JavaScript, DOM and database storage, cookies and
 * zoom before the first load. The first page comes from one of three places: an asset path named
 * in the start intent, the WebView state saved in the bundle, or a URL from a string resource. The
 * nested CustomWebViewClient decides for each navigation whether the WebView loads it or another
 * app is started for it, chosen by URI scheme. It also records lastUrl for Refresh and Retry and
 * shows or hides a spinner on the toolbar's refresh item. CustomWebChromeClient answers
 * geolocation prompts and keeps the pending callback and origin in fields that
 * onRequestPermissionsResult later completes. onPause and onResume pause and resume the WebView
 * and cookie syncing, and the resumed flag they set decides whether a connection-error dialog may
 * be shown.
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
import android.view.View;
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

/**
 * Extends MivorioActivity and overrides its hooks for layout, toolbar, analytics and delayed ads.
 */
public class Custompage510519 extends MivorioActivity {
	WebView webView;
	/** MenuItem that displays refresh spinner. Null if not created */
	MenuItem refreshItem;
	/** The last URL that started loading */
	private String lastUrl;
    /**
     * True between onResume and onPause; showNoConnectionDialog checks it so that no dialog is
     * built while the activity is in the background.
     */
    private boolean resumed;
    int spareIndex = -1;
    private int defaultIndex = -1;
    /**
     * While true, shouldHandleUrl sends links that UriUtils.shouldLoadInWebView rejects to an
     * outside app, and sms links skip their own branch and go down that same path.
     */
    private boolean openLinksExternally = true;
    /** Set to true when the page is being loaded */
	private boolean loading = false;
	/**
	 * Read in onCreate and in every geolocation prompt; while it is false, each prompt is denied
	 * without asking the user.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One switch for five zoom-related WebSettings; the on-screen zoom buttons stay hidden
	 * whatever its value.
	 */
	private boolean zoomEnabled = true;

	/**
	 * The geolocation request waiting for the runtime permission dialog;
	 * onRequestPermissionsResult answers it and then resets both fields to null.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Request code that onRequestPermissionsResult matches; results with any other code go to the
	 * superclass.
	 */
	final private static int LOCATION_PERMISSION_RESULT = 1;
	/**
	 * Fine and coarse location are always requested together, and the prompt is only granted at
	 * once when both are held.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return appHelper.isParentReachable(this, "material");
	}

    /**
     * One static helper shared by all instances, used only by isParentReachable.
     */
    private static MivorioActivity.ParentHelper appHelper = new MivorioActivity.ParentHelper();


    @Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage510519_activity_title);
		// The instance must exist before CookieSyncManager.getInstance() is called in onPause,
		// onResume and onPageFinished.
		CookieSyncManager.createInstance(this); // Necessary to save cookies

		webView = (WebView) findViewById(R.id.webView1);
		// Geolocation prompts and database quota requests go through this client.
		webView.setWebChromeClient(new CustomWebChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name, for example /data/data/<package>/databases/.
		webView.getSettings().setDatabasePath("/data/data/"
				+ getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Mixed-content mode and third-party cookies are API 21 settings, so older devices skip
		// them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}


		// SDK_INT above 7 means API 8 or later, where setPluginState is available.
		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download is first offered as ACTION_VIEW with its URL and MIME type. If no activity
		// can take it, IntentLauncher.openUrl is tried, and if that also throws, a toast is shown.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException ex) {					
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String displayPage = null;
		Intent startIntent = getIntent();
		if (startIntent != null) {
			// The extra names a path under the asset folder; it is appended as is, with no
			// separator added.
			displayPage = startIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (displayPage != null && !displayPage.equals("")) {
			String url = "file:///android_asset/Custompage510519" + displayPage;
			webView.loadUrl(url);
		} else {
            if (savedInstanceState != null) {
                // Restore the state when restoring activity instance
                webView.restoreState(savedInstanceState);
            } else {
				// Fresh start with no extra and no saved state.
				webView.loadUrl(getString(R.string.Custompage510519_webview_content));
			}
        }

		View adView = findViewById(R.id.contentAdLayout);
		int adDelay = AdSettings.AdConfig.defaultDelay;
		AdLoader.load(false);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		View adView = findViewById(R.id.contentAdLayout);
		int adDelay = AdSettings.AdConfig.defaultDelay;
		AdLoader.load(false);
	}

	/**
	 * Calls the specified WebView method using reflection if supported. Otherwise, a no-op.
	 */
	private void invokeWebViewMethod(final String methodName) {
		if (webView != null) {
			try {
				final Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				// do nothing
			} catch (InvocationTargetException e) {
				// do nothing
			} catch (IllegalAccessException e) {
				// do nothing
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is paused and cookie syncing stopped, and clearing resumed stops error
		// dialogs from appearing while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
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
	protected void onResume() {
		super.onResume();
		// Mirror of onPause: the WebView and cookie syncing resume, and error dialogs may be shown
		// again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        resumed = true;
	}

	/** Shows a "loading" spinner in the action bar */
	protected final void showLoadingIndicator() {
		// refreshItem is null until the menu exists; onCreateOptionsMenu calls this again if a
		// load is already running by then.
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage510519_activity_title);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // Back first steps through the WebView history, and only when canGoBackToPage reports
	    // true; otherwise the key gets default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Kept so the page callbacks can set and clear the spinner action view on this item.
		refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showLoadingIndicator();
        }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the refresh item is handled here; every other item goes to the superclass.
		if (item.getItemId() != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}
		if (webView != null) {
			// Reload the last started URL, or the current page if none
			if (lastUrl != null) {
				webView.loadUrl(lastUrl);
			} else {
				webView.reload();
			}
		}
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the bundle; onCreate restores it only when no navigation
        // extra is present.
        webView.saveState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A result is applied only when a geolocation callback is still waiting; otherwise it goes
		// to the superclass.
		if (requestCode == LOCATION_PERMISSION_RESULT && geoCallback != null && geoOrigin != null) {
			boolean allGranted = true;
			// An empty result array, for example when the request was interrupted, counts as a
			// denial. Any entry that is not granted also denies, so [GRANTED, DENIED] gives false.
			if (grantResults.length > 0) {
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			} else {
				allGranted = false;
			}
			// retain false means the WebView does not remember the decision; clearing both fields
			// stops a later result from reusing a callback that has already been answered.
			geoCallback.invoke(geoOrigin, allGranted, false /* retain */);
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private final class CustomWebViewClient extends WebViewClient {

		/**
		 * Last target that shouldHandleUrl or its helpers recorded; it is read only when an
		 * about:blank navigation arrives, to replay a special-scheme link.
		 */
		String currentUrl = "";

        /**
         * Acts only when the failing URL is lastUrl, so errors from other URLs, such as
         * subresources, are ignored. The page is replaced with about:blank, whose onPageFinished
         * clears history, and the dialog appears only if the activity is resumed and not
         * finishing. Retry loads lastUrl again.
         */
        private void showNoConnectionDialog(final WebView webView, final String failingUrl) {
            if (lastUrl != null && lastUrl.equals(failingUrl)) {
                // Replace the error page with a blank one
                webView.loadUrl("about:blank");

                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510519.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            if (lastUrl != null) {
                                webView.loadUrl(lastUrl);
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return shouldHandleUrl(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is cancelled and recorded as currentUrl.
			if (url != null && !url.equals("")) {
				return shouldHandleUrl(view, Uri.parse(url));
			}

			currentUrl = url;
			return true;
		}

		/**
		 * The order of checks matters: app-specific URIs and external schemes first, then the
		 * openLinksExternally path, then the webkit asset, about:blank, and finally plain loading.
		 * Returning true means the WebView does not load the URI itself.
		 */
		private boolean shouldHandleUrl(WebView view, Uri uri) {
			String uriScheme = uri.getScheme();
			String uriUrlString = uri.toString();

			// Mivorio URIs
			if (UriUtils.isMivorioUri(uri)) {
				// A failed launch only shows a toast; the navigation is still cancelled.
				if (!IntentLauncher.openMivorioUri(Custompage510519.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				currentUrl = uri.toString();
				return true;
			}

			// Telephone (leave to Dialer)
			if ("tel".equals(uriScheme)) {
	   			String telNum = UriUtils.getPhoneNumber(uri);
	   			Uri telUri = IntentFactory.createUriFromText(telNum, 5432);
	   			startIntentWithFallback(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
	   			return true;
   			}

   			// SMS
   			if (!openLinksExternally && ("sms".equals(uriScheme) || "smsto".equals(uriScheme))) {
   				Uri smsUri = IntentFactory.createUri(uri, 5432);
   				startActivityForUri(smsUri, uriScheme);
   				return true;
   			}

			// Email
			if ("mailto".equals(uriScheme)) {
				Uri emailUri = IntentFactory.createUri(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(uriScheme)) {
				Uri geoUri = IntentFactory.createUri(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(uriScheme)) {
				Uri marketUri = IntentFactory.createUri(uri, 5432);
				startIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(uriScheme)) {
				Uri youTubeUri = IntentFactory.createUri(uri, 5383);
				startIntentWithFallback(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
				return true;
			}

			if (openLinksExternally) {
				Uri intentUri = null;
				String targetUrlString = null;
				try {
					// URIs that UriUtils accepts stay in the WebView, and currentUrl follows them.
					if (UriUtils.shouldLoadInWebView(uri)) {
						currentUrl = uriUrlString;
                        return false;
					}
					// Open browser outside
					intentUri = IntentFactory.createBrowserUri(uri);
					targetUrlString = intentUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), targetUrlString);
					} catch (ActivityNotFoundException browserEx) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					currentUrl = targetUrlString;
					return true;
				} catch (Exception ignored) {
				}

				String failedUrl;
				// The failure message is chosen by case: a formatted display URL if the WebView
				// could have loaded it, the built browser URI if one was made, and otherwise the
				// original URI.
				if (UriUtils.shouldLoadInWebView(uri)) {
					failedUrl = getString(R.string.failed_to_open_url, UriUtils.formatDisplayUrl(UriUtils.getDisplayUrl(uri)));
				} else if (intentUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
					currentUrl = targetUrlString;
					return true;
				} else {
					failedUrl = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri));
				}

				Toast.makeText(getApplicationContext(), failedUrl, Toast.LENGTH_SHORT).show();

                currentUrl = uriUrlString;
				return true;
			}

			// This webkit asset URL is always loaded by the WebView.
			if ("file:///android_asset/webkit/".equals(uriUrlString)) {
				return false;
			}

            // A blank page reached after a special-scheme link replays that link through this
            // method; any other blank navigation is cancelled and the current page stays.
            if ("about:blank".equalsIgnoreCase(uriUrlString)) {
				// On a first blank navigation currentUrl is still "", which parses to a URI with
				// no scheme, so nothing is replayed.
				Uri specialUri = Uri.parse(currentUrl);
				boolean specialRedirect = false;
				if (specialUri != null) {
					String scheme = specialUri.getScheme();
					if ("mivorio".equals(scheme) ||
							"tel".equals(scheme) ||
							"mailto".equals(scheme) ||
							"geo".equals(scheme) ||
							"market".equals(scheme) ||
							"vnd.youtube".equals(scheme) ||
							"sms".equals(scheme) ||
							"smsto".equals(scheme)) {
						specialRedirect = true;
					}
				}

				if (specialRedirect) {
					// Reload special redirects
					shouldHandleUrl(view, specialUri);
					return true;
				} else {
					// Keep the page that was shown before the blank navigation
					return true;
				}
			}

			// Any remaining URI loads in the WebView when openLinksExternally is false.
			currentUrl = uriUrlString;
			return false;
		}

		/**
		 * currentUrl is set before the launch is tried, so an about:blank replay repeats the link
		 * even if the launch failed.
		 */
		private boolean startActivityForUri(Uri uri, String scheme) {
			currentUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * currentUrl is set first, as in startActivityForUri; an errorMessage of 0 turns off the
		 * toast on failure.
		 */
		private boolean startIntentWithFallback(String action, Uri fallbackUri, int errorMessage) {
			currentUrl = fallbackUri.toString();
			try {
				Intent fallbackIntent = new Intent(action, fallbackUri);
				startActivity(fallbackIntent);
				return true;
			} catch (Exception ex) {
				if (errorMessage != 0) {
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}


        @Override
		public void onLoadResource(WebView view, String url) {
            // Ignore
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// The error code is read but not used; every error reaches the same dialog check.
			error.getErrorCode();
			showNoConnectionDialog(view, request.getUrl().toString());
		}

    	@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// Pre-API 23 callback with the same handling as the request-based overload.
			showNoConnectionDialog(view, failingUrl);
    	}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears loading and removes the spinner, undoing what onPageStarted set.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Writes cookies to storage after every finished page.
			CookieSyncManager.getInstance().sync();

			// When the error path swaps in about:blank, the WebView history is cleared, so it
			// holds nothing from before the blank page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}

        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Every start, blank or not, sets loading and shows the spinner; only non-blank URLs
			// replace lastUrl.
			if (!url.equals("about:blank")) {
				lastUrl = url;
			}
			loading = true;
			showLoadingIndicator();

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
										SslError error) {
			// Uses the default handling of WebViewClient for certificate errors.
			super.onReceivedSslError(view, handler, error);
		}

	}

	/**
	 * Answers storage quota requests and geolocation prompts for pages in the WebView.
	 */
	private final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {

			// Double the estimated size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// The geolocation setting is checked before any runtime permission check.
			if (!geolocationEnabled) {
				// Immediately deny
				callback.invoke(origin, false, false /* retain */);
				return;
			}

			// Check if we have permissions
			if (ContextCompat.checkSelfPermission(Custompage510519.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(Custompage510519.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// All permissions already granted
				callback.invoke(origin, true, false /* retain */);
			} else {
				// Saved so that onRequestPermissionsResult or the rationale dialog can answer the
				// prompt later.
				geoCallback = callback;
				geoOrigin = origin;

				// If neither permission needs a rationale, the system request is made directly;
				// otherwise an explanation dialog comes first.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage510519.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
						!ActivityCompat.shouldShowRequestPermissionRationale(Custompage510519.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					// Trigger permission request on app level
					ActivityCompat.requestPermissions(Custompage510519.this, locationPermissions, LOCATION_PERMISSION_RESULT);
				} else {
					// Display permission rationale
					String message = getString(R.string.location_permission_request);

					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OK starts the system permission request; Cancel denies the pending
							// prompt.
							switch (which){
								case DialogInterface.BUTTON_POSITIVE:
									// Trigger permission request on app level
									ActivityCompat.requestPermissions(Custompage510519.this, locationPermissions, LOCATION_PERMISSION_RESULT);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									// Deny permissions
									geoCallback.invoke(geoOrigin, false /* allow */, false /* retain */);
									break;
							}
						}
					};

					new AlertDialog.Builder(Custompage510519.this)
							.setMessage(message)
							.setPositiveButton(R.string.ok, dialogClickListener)
							.setNegativeButton(R.string.cancel, dialogClickListener)
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								// Dismissing the dialog with back or an outside tap also denies
								// the prompt.
								@Override
								public void onCancel(DialogInterface dialog) {
									// Deny permissions
									geoCallback.invoke(geoOrigin, false /* allow */, false /* retain */);
								}
							})
							.create()
							.show();
				}
			}
		}

	}
}
