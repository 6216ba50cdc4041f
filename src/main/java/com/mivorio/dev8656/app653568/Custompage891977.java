/*
 * Shows one web page in an embedded WebView inside a toolbar activity and decides, for each link
 * tapped, whether it loads in place or goes to another app. onCreate configures the view, installs
 * UrlWebViewClient for navigation and errors and WebChromeHandler for storage quota and location
 * prompts, then loads a bundled asset page, a restored state or the configured start URL. The
 * activity and its client share currentUrl, loading, resumed and lastRequestedUrl. The page-start
 * and page-finish callbacks drive the refresh spinner, and connection errors offer a retry of
 * currentUrl. A location prompt is parked in geoCallback and geoOrigin until a dialog or
 * onRequestPermissionsResult answers it.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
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

public class Custompage891977 extends MivorioActivity {

	/**
	 * For each navigation, returning false lets the WebView load it and returning true means the
	 * activity consumed it. Each branch records its target in lastRequestedUrl.
	 */
	private final class UrlWebViewClient extends WebViewClient {
		/**
		 * Holds the last link sent out or let through; handleUrl reads it back when about:blank
		 * arrives, to replay the special-scheme link that came before it.
		 */
		String lastRequestedUrl = "";

		/**
		 * Acts only when the failure is for the main page in currentUrl, so a failing subresource
		 * such as an image does not blank the page. The dialog appears only while resumed and not
		 * finishing, so none is raised on an activity in the background or going away.
		 */
		private void showConnectionError(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !Custompage891977.this.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891977.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");

					builder.setPositiveButton("Retry", new OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							// onPageStarted never stores about:blank, so currentUrl still names
							// the page that failed rather than the blank page shown after it.
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});

					builder.setNegativeButton("Cancel", new OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					});

					builder.create().show();
				}
			}
		}

		/**
		 * lastRequestedUrl is set before the attempt, so it records the link even if it fails. Any
		 * exception from building or starting the intent becomes a toast and a false result.
		 */
		private boolean launchIntentForUri(Uri uri, String scheme) {
			boolean failed = false;
			lastRequestedUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(uri, scheme);
				startActivity(intent);
			} catch (Exception e) {
				failed = true;
			}

			if (failed) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return !failed;
		}

		/**
		 * Branches are tried in order and the first match wins. App links and the tel, mailto,
		 * geo, market and vnd.youtube schemes always go out. sms/smsto use their own branch only
		 * when externalLinksEnabled is false; otherwise they reach the final branch like any other
		 * link. With external links off, other URLs load in place; with them on, only URIs that
		 * UriUtils.isInternalUri accepts load in place, and the rest go to IntentLauncher.openUrl.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String uriScheme = uri.getScheme();
			String requestUrl = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentLauncher.openAppLink(Custompage891977.this, uri)) {
					String url = UriUtils.getDisplayUrl(uri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
				}

				lastRequestedUrl = uri.toString();
				return true;
			} else if ("tel".equals(uriScheme)) {
				// tel links open the dialer with the number filled in rather than placing a call.
				startIntent(Intent.ACTION_DIAL, IntentFactory.adjustUri(UriUtils.getDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalLinksEnabled && ("sms".equals(uriScheme) || "smsto".equals(uriScheme))) {
				launchIntentForUri(IntentFactory.adjustUri(uri, 5432), uriScheme);
				return true;
			} else if ("mailto".equals(uriScheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.adjustUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(uriScheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.adjustUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(uriScheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.adjustUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(uriScheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.adjustUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (!externalLinksEnabled) {
				// The WebView's own asset base URL always loads in place.
				if ("file:///android_asset/webkit/".equals(requestUrl)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(requestUrl)) {
					boolean goBack = false;
					Uri linkUri = Uri.parse(lastRequestedUrl);
					if (linkUri != null) {
						String scheme = linkUri.getScheme();
						// True when the last recorded link used one of these special schemes.
						boolean isGeolocation = "mivorio".equals(scheme) ||
								"tel".equals(scheme) ||
								"mailto".equals(scheme) ||
								"geo".equals(scheme) ||
								"market".equals(scheme) ||
								"vnd.youtube".equals(scheme) ||
								"sms".equals(scheme) ||
								"smsto".equals(scheme);
						goBack = isGeolocation;
					}

					if (goBack) {
						// The replay cannot loop: linkUri is not about:blank, so it ends in one of
						// the scheme branches or in the plain load branch.
						handleUrl(view, linkUri);
						return true;
					} else {
						return true;
					}
				} else {
					// An ordinary link loads in place and becomes the link a later about:blank is
					// compared against.
					lastRequestedUrl = requestUrl;
					return false;
				}
			} else {
				String url = null;
				Uri updatedUri = null;
				// Any exception from isInternalUri, resolveUri or building the string skips to the
				// toasts below. A missing browser is caught separately and still counts as
				// handled.
				try {
					if (UriUtils.isInternalUri(uri)) {
						lastRequestedUrl = requestUrl;
						return false;
					}

					updatedUri = IntentFactory.resolveUri(uri);
					url = updatedUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastRequestedUrl = url;
					return true;
				} catch (Exception e) {
					// Opening failed; the message is shown below
				}

				// The toast names the best URL available: the formatted internal URI, the resolved
				// URI if resolution succeeded, or else the original URI. Every path consumes the
				// link.
				if (UriUtils.isInternalUri(uri)) {
					String hostName = UriUtils.getDisplayUrl(uri);
					hostName = UriUtils.formatUrl(hostName);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, hostName), Toast.LENGTH_SHORT).show();
					lastRequestedUrl = requestUrl;
				} else if (updatedUri != null) {
					String originalUrl = UriUtils.getDisplayUrl(updatedUri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, originalUrl), Toast.LENGTH_SHORT).show();
					lastRequestedUrl = url;
				} else {
					String hostName = UriUtils.getDisplayUrl(uri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, hostName), Toast.LENGTH_SHORT).show();
					lastRequestedUrl = requestUrl;
				}

				return true;
			}
		}

		/**
		 * Returns false when no activity accepts the intent. The toast is shown only for a
		 * non-zero message id, so passing 0 suppresses it.
		 */
		private boolean startIntent(String action, Uri uri, int noAppErrorMessage) {
			lastRequestedUrl = uri.toString();
			try {
				final Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (noAppErrorMessage != 0) {
					Toast.makeText(getApplicationContext(), noAppErrorMessage, Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the spinner started in onPageStarted. refreshItem may still be null before the
			// menu exists; onCreateOptionsMenu checks loading to catch up.
			loading = false;
			final MenuItem refreshItem = Custompage891977.this.refreshItem;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Flushes cookies to persistent storage after each page.
			CookieSyncManager.getInstance().sync();
			// After an error swaps the page for about:blank, all back history is dropped,
			// including the blank page itself.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Prevent about:blank from overwriting your intended current URL and screwing
			//   up reloading.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			// loading is set before the spinner starts, so a menu created while the page loads
			// also shows it.
			loading = true;
			showRefreshAnimation();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showConnectionError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			showConnectionError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		/**
		 * A null or empty URL is consumed without loading anything.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null || url.equals("")) {
				lastRequestedUrl = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}
	}

	private final class WebChromeHandler extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota,
		                                    WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated database size; for example, an estimate of 5 MB gives a
			// 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
			// Location is granted straight away only when both fine and coarse permissions are
			// already held. Otherwise the callback is stored and answered later from the rationale
			// dialog or from onRequestPermissionsResult.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage891977.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage891977.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Only one prompt is held at a time; a second request before the first is
					// answered replaces the stored callback and origin.
					geoCallback = callback;
					geoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891977.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage891977.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						OnClickListener buttonClickListener = new OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case Dialog.BUTTON_POSITIVE:
										// Request code 1 must match the check in
										// onRequestPermissionsResult, or the stored callback is
										// never answered.
										ActivityCompat.requestPermissions(Custompage891977.this, locationPermissions, 1);
										break;
									case Dialog.BUTTON_NEGATIVE:
										// retain is false, so the page's origin is asked again
										// next time rather than remembered as denied.
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						OnCancelListener cancelListener = new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage891977.this)
								.setMessage(message)
								.setPositiveButton(R.string.ok, buttonClickListener)
								.setNegativeButton(R.string.cancel, buttonClickListener)
								.setOnCancelListener(cancelListener)
								.create()
								.show();
					} else {
						ActivityCompat.requestPermissions(Custompage891977.this, locationPermissions, 1);
					}
				}
			} else {
				// With geolocation turned off, every origin is refused without asking.
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Main page URL, updated on every page start except about:blank. The error check, Retry and
	 * Refresh all read it.
	 */
	private String currentUrl;

	/**
	 * The refresh menu item; it stays null until onCreateOptionsMenu runs, so every user checks it
	 * first.
	 */
	MenuItem refreshItem;
	/**
	 * True between onResume and onPause; gates the connection error dialog.
	 */
	private boolean resumed;
	WebView webView;
	private static MivorioActivity.ActivityHelper parentChecker = new MivorioActivity.ActivityHelper();
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	public Custompage891977()
	{
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection. It does nothing if
	 * webView is null, the method is absent, or the call throws. onPause and onResume use it to
	 * pass WebView.onPause and onResume through.
	 */
	private void invokeWebViewMethod(String name)
	{
		WebView localWebView = this.webView;
		if (localWebView != null)
			try
			{
				WebView.class.getMethod(name).invoke(localWebView, new Object[0]);
				return;
			}
			catch (NoSuchMethodException localNoSuchMethodException)
			{
				return;
			}
			catch (IllegalAccessException localIllegalAccessException)
			{
				return;
			}
			catch (InvocationTargetException localInvocationTargetException)
			{
			}
	}

	/**
	 * Swaps the refresh item for the progress layout; onPageFinished restores it.
	 */
	protected final void showRefreshAnimation()
	{
		MenuItem localMenuItem = this.refreshItem;
		if (localMenuItem != null)
			MenuItemCompat.setActionView(localMenuItem, R.layout.actionbar_progress);
	}

	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage891977_activity_title);
	}

	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isDetailActivity()
	{
		return false;
	}

	protected boolean isParentReachable() {
		// Delegates to the shared static helper, passing "material" as the key.
		return parentChecker.isParentReachable(this, "material");
	}

	protected boolean isToolbarEnabled()
	{
		return true;
	}

	public void onBackPressed()
	{
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Custompage891977_activity_title);
		CookieSyncManager.createInstance(this);
		// onSaveInstanceState, onKeyDown and the download listener use webView without a null
		// check, so the layout must contain this id.
		this.webView = ((WebView)findViewById(R.id.webView1));
		this.webView.setWebChromeClient(new WebChromeHandler());
		// The WebView setting is enabled only with geolocationEnabled, and WebChromeHandler still
		// asks for runtime permission.
		if (this.geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}

		this.webView.setWebViewClient(new UrlWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// Stores WebView databases under the app's own databases directory.
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);

		// Mixed content mode and the third-party cookie setting exist only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoomEnabled drives all five zoom and viewport settings together. On-screen zoom buttons
		// stay hidden, so only pinch zoom remains.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		// A download is first offered to an app that can view its MIME type. Failing that, the URL
		// is opened through IntentLauncher, and only then is a toast shown.
		this.webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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

		String navigationPage = "";
		Intent currentIntent = getIntent();
		if (currentIntent != null) {
			navigationPage = currentIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Custompage891977" + navigationPage;
			this.webView.loadUrl(url);
		} else {
			// Saved state is restored only when no navigation page was requested, so an explicit
			// page takes precedence over it.
			if (savedInstanceState != null) {
				this.webView.restoreState(savedInstanceState);
			} else {
				String webviewContent = getString(R.string.Custompage891977_webview_content);
				this.webView.loadUrl(webviewContent);
			}
		}

		findViewById(R.id.contentAdLayout);
		int adConfig = AdConfig.mode;
		AdLoader.load(false);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		this.refreshItem = menu.findItem(R.id.refresh);
		// Starts the spinner if a page began loading before the menu existed.
		if (this.loading) {
			showRefreshAnimation();
		}

		return super.onCreateOptionsMenu(menu);
	}

	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		int adConfig = AdConfig.mode;
		AdLoader.load(false);
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first steps through the WebView's history when canGoBackToPage allows it; otherwise
		// the default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (canGoBackToPage(this.webView)))
		{
			this.webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == R.id.refresh) {
			if (webView != null) {
				// Loading currentUrl, rather than calling reload(), refetches a page that was
				// replaced by about:blank after an error. reload() is used only before any page
				// has started.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}

			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	protected void onPause()
	{
		super.onPause();

		invokeWebViewMethod("onPause");
		// Cookie syncing pauses here and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	int pendingState = -1;
	private int lastState = -1;
	/**
	 * Defaults to true, so any link that isInternalUri rejects opens outside the app.
	 */
	private boolean externalLinksEnabled = true;
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Both location permissions are requested together, and both must be granted.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any other request code, or a result with no pending prompt, goes to the superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			boolean allowed = false;
			// An empty grantResults array, as from an interrupted request, counts as denied, and
			// any single denial denies. For example, {GRANTED, DENIED} gives allowed = false.
			if (grantResults.length > 0) {
				allowed = true;
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			}

			geoCallback.invoke(geoOrigin, allowed, false);
			// Cleared so the same prompt is never answered twice.
			geoCallback = null;
			geoOrigin = null;
		}
	}

	protected void onResume()
	{
		super.onResume();

		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}


	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Writes the WebView's history into the same bundle that onCreate restores from.
		this.webView.saveState(outState);
	}

	protected void onStart()
	{
		super.onStart();
	}

	protected void onStop()
	{
		super.onStop();
	}

    /**
     * The layout must provide the webView1 and contentAdLayout ids that onCreate looks up.
     */
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
}
