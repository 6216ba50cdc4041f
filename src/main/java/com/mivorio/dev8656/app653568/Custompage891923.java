/*
 * Hosts one web page inside the app's activity framework: onCreate sets up JavaScript, storage,
 * cookies, zoom and downloads, then loads a bundled asset page, saved state or a configured URL.
 * PageViewClient routes each navigation, sending app links and the tel, mailto, geo, market and
 * YouTube schemes to other apps through intents, and loading other URLs inline or, when
 * externalHandlerEnabled is set, handing them to an outside handler. The page start and finish
 * callbacks share loading, lastUrl and refreshItem with the options menu, so the refresh spinner
 * and the Refresh action follow the current page. PageChromeClient holds a geolocation callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult delivers the runtime
 * permission result.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest.permission;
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

public class Custompage891923 extends MivorioActivity {

	/**
	 * Static, so every instance shares one checker; only isParentReachable reads it.
	 */
	private static ThemeChecker parentChecker = new ThemeChecker();
	/**
	 * Both location permissions are requested together under request code 1, and
	 * onRequestPermissionsResult allows access only when every returned result is granted.
	 */
	private static String[] locationPermissions = { permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION };
	WebView webView;
	MenuItem refreshItem;
	int lastStatus = -1;
	/**
	 * Last URL whose load started, excluding about:blank; handleLoadError, the Retry button and
	 * the Refresh item all read it.
	 */
	private String lastUrl;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
	 */
	private boolean resumed;
	private int savedIndex = -1;

	/**
	 * Decides which links stay in the WebView and which go to other apps, and records the last
	 * requested URL so a later about:blank navigation can replay an app link.
	 */
	private final class PageViewClient extends WebViewClient {

		/**
		 * Written by every routing path before it returns, and read only when an about:blank
		 * navigation decides whether to route that link again.
		 */
		String lastRequestedUrl = "";
		
		/**
		 * Reacts only when the failing URL equals lastUrl, the main page, so failed subresources
		 * with other URLs change nothing. The page is replaced with about:blank, and
		 * onPageFinished then clears history so Back cannot return to the broken page.
		 */
		private void handleLoadError(final WebView view, final String url) {

			if (lastUrl != null && lastUrl.equals(url)) {
				view.loadUrl("about:blank");

				// The dialog is skipped while the activity is in the background or finishing, so
				// it is never attached to a window that is going away.
				if (resumed && ! isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891923.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// about:blank never updates lastUrl, so Retry reloads the page that
							// actually failed.
							if (lastUrl != null)
								view.loadUrl(lastUrl);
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

		/**
		 * Records the URI before launching so a later about:blank navigation can route it again;
		 * returns true only if startActivity did not throw, and any failure is reported with a
		 * toast.
		 */
		private boolean openUriWithAction(final Uri uri, final String actionName) {
			lastRequestedUrl = uri.toString();
			
			try {
				Intent intent = IntentLauncher.createIntent(uri, actionName);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		/**
		 * Returns true when the WebView must not load the URL itself because it was handed to
		 * another app or swallowed, and false to let it load. Example: tel:123 opens the dialer
		 * and returns true; an https page with external handling off is recorded in
		 * lastRequestedUrl and returns false.
		 */
		private boolean handleUrlOverride(final WebView view, final Uri uri) {
			String schemeStr = uri.getScheme();
			
			String url = uri.toString();
			
			// Order matters: Mivorio links and the tel, mailto, geo, market and youtube schemes
			// are checked before externalHandlerEnabled, so they always go to their own apps.
			if (UriUtils.isMivorioLink(uri)) {
				// A failed launch only shows a toast; the method still returns true, so the
				// WebView never tries to render the link.
				if (! IntentLauncher.openUri(Custompage891923.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				
				lastRequestedUrl = uri.toString();
				return true;
			} else if ("tel".equals(schemeStr)) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				startIntentForAction(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (! externalHandlerEnabled && ("sms".equals(schemeStr) || "smsto".equals(schemeStr))) {
				openUriWithAction(IntentFactory.buildUri(uri, 5432), schemeStr);
				return true;
			} else if ("mailto".equals(schemeStr)) {
				startIntentForAction(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(schemeStr)) {
				startIntentForAction(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(schemeStr)) {
				startIntentForAction(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(schemeStr)) {
				startIntentForAction(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (externalHandlerEnabled) {
				// Declared outside the try so the catch can tell whether resolution succeeded
				// before the failure.
				Uri resolvedUri = null;
				String resolvedUrl = null;
				try {
					// Internal URLs stay in the WebView even when external handling is on.
					if (UriUtils.isInternalUrl(uri)) {
						lastRequestedUrl = url;
						
						return false;
					}
					
					resolvedUri = IntentFactory.resolveUri(uri);
					resolvedUrl = resolvedUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), resolvedUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastRequestedUrl = resolvedUrl;
					return true;
				} catch (Exception e) {
					String urlStr;
					if (UriUtils.isInternalUrl(uri)) {
						urlStr = UriUtils.formatDisplayUrl(UriUtils.toDisplayString(uri));
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, urlStr), Toast.LENGTH_SHORT).show();
					} else if (resolvedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(resolvedUri)), Toast.LENGTH_SHORT).show();
						lastRequestedUrl = resolvedUrl;
						return true;
					} else {
						urlStr = UriUtils.toDisplayString(uri);
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, urlStr), Toast.LENGTH_SHORT).show();
					}

					lastRequestedUrl = url;
				}

				return true;
			} else {
				if ("file:///android_asset/webkit/".equals(url)) {
					// Let the WebView load its own asset directory
					return false;
				} else if ("about:blank".equalsIgnoreCase(url)) {
					Uri lastRequestedUri = Uri.parse(lastRequestedUrl);
					boolean detected = false;
					
					if (lastRequestedUri != null) {
						String scheme = lastRequestedUri.getScheme();
						if ("mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)) {
							detected = true;
						}
					}
					
					if (detected) {
						// The call records lastRequestedUrl again, and the recursion stops because
						// the replayed scheme is not about:blank.
						handleUrlOverride(view, lastRequestedUri);
						return true;
					} else {
						return true;
					}
				}

				// Ordinary URLs load inline and are remembered, so a later about:blank does not
				// replay an older app link.
				lastRequestedUrl = url;
				return false;
			}
		}

		/**
		 * Same flow as openUriWithAction, but builds a plain Intent from the given action; passing
		 * 0 as errorMessageId suppresses the failure toast.
		 */
		private boolean startIntentForAction(String action, Uri uri, int errorMessageId) {
			lastRequestedUrl = uri.toString();
			
			try {
				Intent intent = new Intent(action, uri);
				
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessageId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
			}
			
			return false;
		}

		/**
		 * Newer API levels call this overload, older ones the String overload below; both end in
		 * handleUrlOverride.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlOverride(view, request.getUrl());
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is swallowed and recorded, so a following about:blank finds no
			// app scheme to replay.
			if (url != null && ! url.equals("")) {
				return handleUrlOverride(view, Uri.parse(url));
			} else {
				lastRequestedUrl = url;
				return true;
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the flag and removes the spinner that onPageStarted set, then writes cookies
			// to persistent storage through CookieSyncManager.
			loading = false;

			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			CookieSyncManager.getInstance().sync();

			// about:blank is the page loaded by handleLoadError; clearing history here makes Back
			// leave the activity instead of revisiting the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps Retry and Refresh pointed at the real page.
			if (! url.equals("about:blank"))
				lastUrl = url;

			loading = true;
			// If the menu does not exist yet, refreshItem is null and nothing happens;
			// onCreateOptionsMenu checks loading to start the spinner later.
			startRefreshAnimation();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();

			// handleLoadError ignores this error unless the request URL equals lastUrl.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Defers to the default handling, which cancels the load on certificate errors.
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * Selects the routing mode in handleUrlOverride; while false, ordinary URLs load inline and
	 * sms or smsto links go straight to messaging apps.
	 */
	private boolean externalHandlerEnabled = false;

	/**
	 * Calls a public no-argument WebView method by name through reflection; lookup and invocation
	 * failures are ignored, so the call does nothing where the method is not available.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null) {
			return;
		}

		try {
			WebView.class.getMethod(methodName).invoke(webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	private boolean loading = false;

	/**
	 * Replaces the refresh icon with a progress layout; onPageFinished restores the icon by
	 * setting the action view back to null.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage891923_activity_title);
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
		// The parent screen counts as reachable only when ThemeChecker reports the material theme
		// as active.
		return parentChecker.isThemeActive(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Custompage891923_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
		// onPageFinished.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		final String dbPath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(dbPath);

		webView.getSettings().setDomStorageEnabled(true);

		// Mixed content mode and third-party cookie settings are applied only on API 21 and above.
		if (Build.VERSION.SDK_INT >= 21 /* Build.VERSION_CODES.LOLLIPOP */) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7 /* Build.VERSION_CODES.ECLAIR_MR1 */) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// zoomEnabled drives built-in zoom, zoom support, overview mode and wide viewport
		// together; the on-screen zoom buttons stay hidden either way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		
		webView.getSettings().setDisplayZoomControls(false);
		
		webView.getSettings().setSupportZoom(zoomEnabled);
		
		// Handle multiple touch viewport option
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Offers the file to an app that views its MIME type, falls back to opening the
				// URL through IntentLauncher, and shows a toast if neither finds an app.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				
				try {
					startActivity(intent);
					return;
				} catch (ActivityNotFoundException notFound) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					return;
				}
			}
		});
		
		String navigationPage = "";

		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

        if (navigationPage != null && ! navigationPage.equals("")) {
			String url = "file:///android_asset/" + "Custompage891923" + navigationPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// Saved state is restored only when no navigation extra was given, so an explicit page
			// request takes priority over a configuration change.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage891923_webview_content));
		}

		findViewById(R.id.contentAdLayout);

		int _adPackage = AdSettings.AdConfig.adPackage;

		AdLoader.load(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so the page callbacks can toggle the spinner; the loading check below covers a page
		// that started before the menu existed.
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

		int _adPackage = AdSettings.AdConfig.adPackage;

		AdLoader.load(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history while canGoBackToPage allows it, and otherwise
		// falls through to normal activity handling.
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
				// Loading lastUrl instead of calling reload means that after an error the blank
				// page is replaced by the page that failed.
				if (lastUrl != null)
					webView.loadUrl(lastUrl);
				else
					webView.reload();
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The WebView and cookie sync are paused here and resumed in onResume, and resumed is
		// cleared so no dialog appears while the activity is in the background.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean handled = false;

		// Request code 1 matches the one used by PageChromeClient. Access is allowed only if at
		// least one result came back and every result is granted, so an empty result array denies.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			handled = true;

			boolean allowed = false;

			if (grantResults.length > 0) {
				allowed = true;
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			}

			pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
			// Cleared after use, so a repeated result cannot invoke the same callback twice.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		}

		if (! handled) {
			// Any other request code goes to the superclass.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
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
		// Stores the WebView's back and forward list, which onCreate restores when no navigation
		// extra was given.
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

	private final class PageChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page estimated; for example, an estimate of 5 MB raises
			// the quota to 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// While geolocation is disabled, every origin is denied; the final false in each
			// invoke means the decision is not remembered.
			if (geolocationEnabled) {
				boolean hasLocationPermission = ContextCompat.checkSelfPermission(Custompage891923.this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Custompage891923.this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				
				if (hasLocationPermission) {
					callback.invoke(origin, true, false);
				} else {
					// Parameters must be stored locally until confirmation
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// The rationale dialog appears only when the system says an explanation should
					// be shown; otherwise the permissions are requested directly.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891923.this, permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage891923.this, permission.ACCESS_COARSE_LOCATION)) {
						// Prompt with rationale
						String message = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage891923.this, locationPermissions, 1);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									// Declining or cancelling the dialog denies the origin without
									// making a permission request.
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								}
							}
						};
						
						DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						
						new AlertDialog.Builder(Custompage891923.this).setMessage(message).setPositiveButton(R.string.ok, buttonListener).setNegativeButton(R.string.cancel, buttonListener).setOnCancelListener(onCancel).create().show();

					} else {
						// Prompt without rationale
						ActivityCompat.requestPermissions(Custompage891923.this, locationPermissions, 1);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}
}
