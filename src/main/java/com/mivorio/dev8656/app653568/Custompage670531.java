/*
 * Shows a single page in a WebView. The page comes from an asset path passed in the launching
 * intent, from saved state after recreation, or from a URL in string resources. UrlWebViewClient
 * routes each navigation: special schemes are handed to other apps through intents, and other URLs
 * load in-page unless openExternally sends them to a browser. lastUrl keeps the last routed link
 * so that an about:blank navigation can replay it. ChromeClient answers geolocation prompts by
 * parking the callback and origin in fields until onRequestPermissionsResult resolves them under
 * request code 1. A load error for currentUrl blanks the page and offers a retry dialog, but only
 * while the resumed flag set by onResume and cleared by onPause is true.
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

import com.mivorio.dev8656.app653568.AdSettings;

import java.lang.reflect.InvocationTargetException;

public class Custompage670531 extends MivorioActivity
{
	/**
	 * Assigned in onCreate; onSaveInstanceState and onKeyDown dereference it without a null check,
	 * so they rely on onCreate having run.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs; refreshMenuIcon and onPageFinished both check for null
	 * before touching it.
	 */
	MenuItem refreshItem;
	int pendingRequestCode = -1;
	private int pendingId = -1;
	/**
	 * When true, web URLs that UriUtils.opensInWebView rejects go to an external browser, and
	 * sms/smsto links fall into that same branch instead of the SMS app.
	 */
	private boolean openExternally = false;
	/**
	 * Last non-blank URL whose load started; the error handler matches failures against it, and
	 * retry and refresh reload it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; gates the error dialog so it is not shown while the
	 * activity is in the background.
	 */
	private boolean resumed;
	/**
	 * True from onPageStarted until onPageFinished, so a menu built mid-load can show the progress
	 * spinner straight away.
	 */
	private boolean loading = false;

	/**
	 * Checked both when configuring the WebView in onCreate and on every geolocation prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives four settings in onCreate: built-in zoom, zoom support, overview mode and wide
	 * viewport.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Holds a geolocation prompt that is waiting for a permission decision; it is cleared once
	 * onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Shared by every instance of the activity; isParentReachable asks it whether the activity
	 * matches the "material" theme.
	 */
	private static MivorioActivity.ThemeChecker navigationChecker = new MivorioActivity.ThemeChecker();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage670531_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

/*** React to custom load error ***/

   private void handleLoadError(final WebView webView, String url) {
        // Only a failure of the main page URL triggers handling, so failed images or scripts at
        // other URLs leave the page as it is.
        if (currentUrl != null && currentUrl.equals(url)) {
            // onPageStarted ignores about:blank, so currentUrl still names the failed page for
            // Retry and refresh; onPageFinished then clears history so Back cannot land on the
            // blank page.
            webView.loadUrl("about:blank");
            // Showing a dialog from a paused or finishing activity can fail, so in that case the
            // page is just blanked with no prompt.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("No Internet connection");
                b.setMessage("Please check your connection and try again.");
                b.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reloads whatever currentUrl holds when the button is pressed, not
                        // necessarily the URL that failed.
                        if (currentUrl != null) {
                            webView.loadUrl(currentUrl);
                        }
                    }
                });
                b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
            }
        }
    }

/*** WebChromeClient ***/

	private final class ChromeClient extends WebChromeClient {

		/**
		 * Example: an estimated size of 3,000,000 bytes requests a new quota of 6,000,000; the
		 * offered quota and the total quota are ignored.
		 */
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
											long estimatedDatabaseSize,
											long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {

			// Grant twice the estimated database size
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
			if(geolocationEnabled) {
				// Both fine and coarse location must already be granted to answer at once;
				// otherwise the prompt is parked until the user decides.
				if (ContextCompat.checkSelfPermission(Custompage670531.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage670531.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// We already have permission - allow geolocation
					callback.invoke(origin, true, false);
					return;
				}
				// A second prompt that arrives before the first is resolved replaces this pending
				// callback and origin.
				geoCallback = callback;
				geoOrigin = origin;

				// When neither permission needs a rationale, as on a first request or after "don't
				// ask again", the system request goes out directly; otherwise an explanation
				// dialog comes first.
				if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Custompage670531.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage670531.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					// Request permission
					android.support.v4.app.ActivityCompat.requestPermissions(Custompage670531.this, locationPermissions, 1);
				} else {
					// Show the request and once accepted or rejected request permission or respond
					String eula = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which){
								case DialogInterface.BUTTON_POSITIVE:

									// Request code 1 is the only code onRequestPermissionsResult
									// treats as a location answer.
									android.support.v4.app.ActivityCompat.requestPermissions(Custompage670531.this, locationPermissions, 1);

									break;
								case DialogInterface.BUTTON_NEGATIVE:

									// User rejected the request
									geoCallback.invoke(geoOrigin, false, false);

									break;
							}
						}
					};
					DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// User rejected the request
							geoCallback.invoke(geoOrigin, false, false);
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage670531.this);
					// OK and Cancel share one listener that switches on the button, and dismissing
					// the dialog by back or an outside tap counts as a refusal.
					builder.setMessage(eula).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener);

					// Display the request
					builder.create().show();

				}
			} else {
				// Not enabled in options
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Fine and coarse location, requested together; the result counts as granted only if every
	 * entry is granted.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes, or with no parked prompt, go to the superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			// Working out if location permission granted
			boolean locationPermissionGranted = false;
			// An empty result array, as when the request is interrupted, counts as denied.
			// Example: [GRANTED, DENIED] gives false at the second entry.
			if(grantResults.length > 0) {
				locationPermissionGranted=true;
				for(int grantResult : grantResults){
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						locationPermissionGranted = false;
						break;
					}
				}
			}

			// The third argument, false, tells the WebView not to remember the decision. Clearing
			// the fields afterwards means a later code-1 result with nothing pending falls through
			// to super.
			geoCallback.invoke(geoOrigin, locationPermissionGranted, false);
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/*** WebViewClient ***/

	private final class UrlWebViewClient extends WebViewClient {

		/**
		 * The link most recently routed by this client, recorded even when opening it failed, so
		 * that an about:blank navigation can replay it.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {

		}

		@TargetApi(24)
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer WebViews call this overload; it funnels into the same Uri-based routing as the
			// String overload.
			return shouldOverrideUrlLoading(view, request.getUrl());
		}

		/**
		 * Returns true when the link was handled here and the WebView must not load it, and false
		 * to let the WebView load it.
		 */
		private boolean shouldOverrideUrlLoading(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			// Mivorio links and the tel, mailto, geo, market and vnd.youtube schemes are tested
			// before openExternally, so they always go to other apps. sms and smsto do so only
			// when openExternally is false; otherwise they reach the external-browser branch.
			if (UriUtils.isMivorioUri(uri)) {
				// Launch Mivorio link internally
				if (!IntentLauncher.openMivorioUri(Custompage670531.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
				}
				// Recorded even when opening fails, so an about:blank replay retries the same
				// link.
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// Open the dialer with the number
				Uri telUri = IntentFactory.applyProperties(UriUtils.toTelUri(uri), 5432);
				// ACTION_DIAL only fills in the dialer, so no call permission is needed; the
				// branch returns true whether or not a dialer exists.
				startIntentWithFallback(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
				return true;
			} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				// Open sms app
				openUriInApp(IntentFactory.applyProperties(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				Uri emailUri = IntentFactory.applyProperties(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				Uri geoUri = IntentFactory.applyProperties(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				Uri marketUri = IntentFactory.applyProperties(uri, 5432);
				startIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				Uri youTubeUri = IntentFactory.applyProperties(uri, 5383);
				startIntentWithFallback(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
				return true;
			} else if (openExternally) {
				// Open site in external browser
				String externalUrl = null;
				Uri externalUri = null;
				try {
					// Even in external mode, URLs that opensInWebView accepts still load in-page.
					if (UriUtils.opensInWebView(uri)) {
						// Let the WebView load it
						lastUrl = url;
						return false;
					}
					// The URL is converted for the browser before launching; a missing browser
					// only shows a toast and the link still counts as handled.
					externalUri = IntentFactory.toExternalUri(uri);
					externalUrl = externalUri.toString();
					try {
						IntentLauncher.openInBrowser(view.getContext(), externalUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = externalUrl;
					return true;
				} catch (Exception e) {
					// Fall through and report the failure
				}
				if (UriUtils.opensInWebView(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
				} else {
					// A non-null externalUri means the conversion succeeded and the launch itself
					// threw, so the converted URL is the one shown and recorded.
					if (externalUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(externalUri)), Toast.LENGTH_SHORT).show();
						lastUrl = externalUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
					}
				}
				lastUrl = url;
				return true;
			} else if ("file:///android_asset/webkit/".equals(url)) {
				// Return false and let WebView handle this
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Handle as URL we should have handed off to OS
				Uri lastUri = Uri.parse(lastUrl);
				// Example: if lastUrl is "tel:123", an about:blank navigation opens the dialer
				// again; for other schemes it is swallowed. Both paths return true, so about:blank
				// never loads through this route.
				String lastScheme = (lastUri == null) ? "" : lastUri.getScheme();
				// Keep this list in step with the scheme branches above, or replays of those links
				// will be ignored instead.
				boolean shouldHandleFromCache = ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme));
				if (shouldHandleFromCache) {
					// Re-runs the full routing on the cached link; its return value is ignored
					// because this navigation is always consumed.
					shouldOverrideUrlLoading(view, lastUri);
					return true;
				} else {
					return true;
				}
			} else {
				// Loads into WebView
				lastUrl = url;
				return false;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading, and lastUrl takes that value.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			} else {
				return shouldOverrideUrlLoading(view, Uri.parse(url));
			}
		}

		/**
		 * Opens an Intent with the supplied properties, displaying a toast notification if there is no available activity
		 * and returning false to indicate that the caller should handle this some other way
		 *
		 * @param action     The action of the Intent
		 * @param uri        The data of the Intent
		 * @param toastResId The resource ID for a String that should be used as a toast message if the Intent is not available. Pass 0 for no toast to display.
		 * @return Whether or not the Intent was successfully opened
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int toastResId) {
			Intent intent;
			// Set before the attempt, so a failed launch still leaves the link available for
			// replay.
			lastUrl = uri.toString();
			try {
				intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				// Zero suppresses the toast; every caller in this class passes a real string
				// resource.
				if (toastResId != 0)
					Toast.makeText(getApplicationContext(), toastResId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * The intent comes from IntentLauncher.createIntent for this uri and scheme; any exception
		 * while building or starting it gives the generic toast and false.
		 */
		private boolean openUriInApp(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so that after an error blank, currentUrl keeps the real page
			// for retry.
			if (!url.equals("about:blank"))
				currentUrl = url;
			loading = true;
			refreshMenuIcon();
		}

		@Override
		@TargetApi(24)
		@SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int code = error.getErrorCode();
			// Forwards the failing request URL; handleLoadError ignores it unless it equals
			// currentUrl.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Setting the action view to null removes the progress layout and restores the plain
			// refresh icon.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			// Pushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
			// clearHistory empties the whole back list. Example: after A to B, if B fails, Back
			// leaves the activity instead of returning to A.
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default implementation cancels the load, so pages with certificate errors are
			// not shown.
			super.onReceivedSslError(view, handler, error);
		}

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

	/*** Others ***/

	private void invokeWebViewMethod(String methodName) {
		if (webView == null)
			return;

		// Reflectively invoke api
		try {
			// Looks up a public no-argument method by name and calls it; lookup or invocation
			// failures are swallowed, so the call is best effort.
			WebView.class
					.getMethod(methodName)
					.invoke(webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the back/forward list; onCreate restores it only when no page extra was supplied.
		webView.saveState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// onPageStarted may already have run before the menu existed, so the spinner is applied
		// here if a load is in progress.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			refreshMenuIcon();
		}
		return super.onCreateOptionsMenu(menu);
	}

	protected final void refreshMenuIcon() {
		if (refreshItem != null) {
			// The progress layout stays until onPageFinished clears the action view.
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Honour the back button on webpages
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			// Back steps through page history first, and only reaches the default handling when
			// canGoBackToPage says there is nothing to go back to.
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				// Reload current page
				if (webView != null) {
					// Loading currentUrl rather than reloading matters after an error, when the
					// WebView is showing about:blank; reload is used only before any page has
					// started.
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

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie syncing while the activity is hidden; onResume
		// reverses both.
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
        // The layout must contain webView1, which onCreate looks up right after this.
        setContentView(R.layout.webview_main);
    }

	protected boolean isParentReachable() {
		// Parent navigation is offered only when the shared checker matches the "material" theme.
		return navigationChecker.matches(this, "material");
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	public String[] getParentClassNamesArray() {
		// The candidate parent activities come from a string-array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @SuppressLint("SetJavaScriptEnabled")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage670531_activity_title);

		// Must exist before onPageFinished, onPause or onResume call getInstance.
		CookieSyncManager.createInstance(this);

		// Every client, setting and listener is attached before any URL is loaded below.
		webView = (WebView) findViewById(R.id.webView1);

		// Set WebChromeClient
		webView.setWebChromeClient(new ChromeClient());

		// Enable geolocation if allowed
		if (geolocationEnabled) {
			// Without this setting, pages cannot use geolocation even though ChromeClient would
			// still answer prompts.
			webView.getSettings().setGeolocationEnabled(true);
		}

		// Set WebViewClient
		webView.setWebViewClient(new UrlWebViewClient());

		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		// Enable local storage
		webView.getSettings().setDatabaseEnabled(true);
		// Path built under the app's private data directory from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode allows some http subresources on https pages, and third-party
			// cookies are accepted for this WebView.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

        // Enable plugins
        if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// Enable zoom
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Hides the on-screen zoom buttons; pinch zoom still works when zoomEnabled is true.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		// With zoom on, pages start zoomed out to fit the width and honour a viewport meta tag.
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Set DownloadListener
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
				// Downloads are offered to an app that views this MIME type, then to a browser; if
				// neither exists, only a toast is shown.
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openInBrowser(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Get the URL to load
		String url = "";
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		// The intent extra wins over saved state, so with an extra the page is loaded again from
		// scratch after rotation.
		if (url != null && !url.equals("")) {
			// Load the requested page from the assets
			webView.loadUrl("file:///android_asset/Custompage670531" + url);
		} else {
			// See if we are starting from device rotation and if so restore WebView state
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				// Use url from strings.xml
				webView.loadUrl(getString(R.string.Custompage670531_webview_content));
			}
		}

		findViewById(R.id.contentAdLayout);
		int contentAdId = AdSettings.CONTENT_AD_ID;
		AdLoader.load(false);

	}

	@Override
	public void onDelayedAdLoad() {
		// Repeats the ad lookup done at the end of onCreate after the superclass's delayed-load
		// hook.
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int contentAdId = AdSettings.CONTENT_AD_ID;
		AdLoader.load(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
