/*
 * Shows one web page in a WebView and routes the links it opens either into the view itself or out
 * to other apps through intents. The page loaded comes from a bundled asset path named in the
 * launch intent, from restored WebView state, or else from a URL in the string resources.
 * CustomWebViewClient decides each navigation and drives the refresh spinner and the
 * connection-error dialog, while CustomChromeClient grants storage quota and runs the
 * location-permission prompt. These pieces share activity fields: currentUrl is written by
 * onPageStarted and read by refresh and retry, geoCallback and geoOrigin hold a pending location
 * request until it is answered, and resumed tells the client whether a dialog may be shown.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Custompage668780 extends MivorioActivity {

	/**
	 * Answers the page's storage-quota and geolocation requests on behalf of the WebView.
	 */
	private final class CustomChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the size the page estimates, so a page estimating 5 MB is given 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// With geolocation off, the origin is refused at once, and the final false keeps
			// WebView from remembering that answer.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			// Both the fine and the coarse permission must already be held before the origin is
			// allowed without asking the user.
			if (ContextCompat.checkSelfPermission(Custompage668780.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
					PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage668780.this,
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
			} else {
				// The callback and origin are kept so that the dialog handlers or
				// onRequestPermissionsResult can answer later; a newer prompt replaces an older
				// pending one.
				geoCallback = callback;
				geoOrigin = origin;
				// The rationale dialog is shown first when the system says either permission needs
				// an explanation.
				if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668780.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Custompage668780.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					String rationale = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case DialogInterface.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								case DialogInterface.BUTTON_POSITIVE:
									// Request code 1 must match the check in
									// onRequestPermissionsResult, or the pending callback is never
									// answered.
									ActivityCompat.requestPermissions(Custompage668780.this, LOCATION_PERMISSIONS, 1);
									break;
							}
						}
					};
					// Dismissing the dialog without a button counts as a refusal, so the page is
					// not left waiting for an answer.
					DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					};
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668780.this);
					builder.setMessage(rationale).setPositiveButton(R.string.ok, handler).setNegativeButton(R.string.cancel, handler).setOnCancelListener(cancelHandler);
					builder.create().show();
				} else {
					ActivityCompat.requestPermissions(Custompage668780.this, LOCATION_PERMISSIONS, 1);
				}
			}
		}
	}

	/**
	 * Decides which URLs the WebView loads, and tracks loading state for the spinner and the error
	 * dialog.
	 */
	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * Last URL handled or launched; when about:blank arrives, it decides whether an app link
		 * should be opened again.
		 */
		String lastUrl = "";

		/**
		 * Acts only when the failing URL is the current page, so a failure of some other request
		 * URL leaves the page alone. The page is then swapped for about:blank, and the dialog
		 * appears only while the activity is resumed and not finishing.
		 */
		private void showConnectionError(final WebView view, String url) {
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668780.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// currentUrl still names the failed page here, because onPageStarted
							// does not store about:blank.
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * Returns true when the URL was dealt with here and WebView must not load it, and false to
		 * let WebView load it. The checks run in order and the first match wins, so app URIs and
		 * tel links are taken before the openExternally branch, while sms links reach that branch
		 * only when openExternally is true.
		 */
		private boolean handleUrlOverride(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentLauncher.launchAppUri(Custompage668780.this, uri))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = uri.toString();
				return true;
			}

			// tel links go to the dialer whatever the openExternally setting is.
			if ("tel".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.convertUri(UriUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			if (!openExternally && ("sms".equals(scheme) ||
					"smsto".equals(scheme))) {
				launchIntentForUri(IntentFactory.convertUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.convertUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.convertUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.convertUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.convertUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// Links that are not local are handed to another app
			if (openExternally) {
				// Left null until resolveUri succeeds, so the catch block can tell a failure
				// before resolving from one after it.
				Uri processedUri = null;
				try {
					// Local URIs stay inside the WebView even when other links are sent out.
					if (UriUtils.isLocalUri(uri)) {
						lastUrl = url;
						return false;
					} else {
						processedUri = IntentFactory.resolveUri(uri);
						url = processedUri.toString();
					}
					try {
						IntentLauncher.openUrl(view.getContext(), url);
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				} catch (Exception ex) {
					// The URI named in the failure toast depends on how far the code got; only the
					// resolved-URI case records the resolved URL as lastUrl.
					if (UriUtils.isLocalUri(uri)) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.formatDisplayName(UriUtils.getDisplayName(uri))),
								Toast.LENGTH_SHORT).show();
					} else if (processedUri != null) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.getDisplayName(processedUri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)),
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = uri.toString();
					return true;
				}
			}

			// This asset directory URL is let through without updating lastUrl.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			if ("about:blank".equalsIgnoreCase(url)) {
				// Arriving at about:blank checks the last recorded URL. If it had an app-handled
				// scheme, it goes through the override again; otherwise it is ignored and the
				// current page stays.
				Uri lastUri = Uri.parse(lastUrl);
				boolean processLastUri = false;

				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					processLastUri = "mivorio".equals(lastScheme) ||
							"tel".equals(lastScheme) ||
							"mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) ||
							"market".equals(lastScheme) ||
							"vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) ||
							"smsto".equals(lastScheme);
				}

				// The replay cannot loop, because lastUri has one of the listed schemes and never
				// about:blank. For example, if lastUrl is "tel:123", a later about:blank opens the
				// dialer again.
				if (processLastUri) {
					handleUrlOverride(view, lastUri);
				}
				return true;
			}

			// Any other URL is recorded and loaded normally by the WebView.
			lastUrl = url;
			return false;
		}

		/**
		 * lastUrl is set before the launch, so an about:blank replay still sees this URL even if
		 * no app could open it.
		 */
		private boolean launchIntentForUri(Uri uri, String scheme) {
			lastUrl = uri.toString();

			try {
				Intent appIntent = IntentLauncher.createSmsIntent(uri, scheme);
				startActivity(appIntent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		/**
		 * A fallbackMessageId of 0 suppresses the toast when no activity accepts the intent.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
			lastUrl = uri.toString();

			try {
				Intent appIntent = new Intent(action, uri);
				startActivity(appIntent);
				return true;
			} catch (Exception e) {
				// No app found to handle the intent
				if (fallbackMessageId != 0) {
					Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
				}
			}

			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the spinner and syncs cookies to storage once a load ends, including the
			// about:blank error page.
			pageLoading = false;
			if (refreshMenuItem != null) {
				MenuItemCompat.setActionView(refreshMenuItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clearing history on the blank error page means a back press cannot land on it
				// again.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is left out so that refresh and Retry still target the real page after
			// an error.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshIndicator();
		}

		/**
		 * The older and newer error callbacks both lead to showConnectionError, which filters by
		 * URL.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showConnectionError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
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
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed, so WebView loads nothing.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrlOverride(view, Uri.parse(url));
		}
	}
	/**
	 * Asked for together under request code 1, and answered in onRequestPermissionsResult.
	 */
	private static String[] LOCATION_PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	WebView webView;
	MenuItem refreshMenuItem;
	int reservedInt = -1;

	/**
	 * True between onResume and onPause; showConnectionError reads it before showing its dialog.
	 */
	private boolean resumed;
	private int reservedValue = -1;
	private String currentUrl;
	/**
	 * While false, non-app links load inside the WebView; when true, non-local links are handed to
	 * other apps.
	 */
	private boolean openExternally = false;
	private boolean pageLoading = false;
	/**
	 * Read by onCreate to switch on WebView geolocation, and by the chrome client to refuse
	 * prompts.
	 */
	private boolean geolocationEnabled = false;
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	private boolean zoomEnabled = true;
	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage668780_activity_title);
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
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
	}

	/**
	 * CookieSyncManager is created here, before onResume and the client call its getInstance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage668780_activity_title);
		CookieSyncManager.createInstance(this);

		CustomWebViewClient cwc = new CustomWebViewClient();
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(cwc);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Web databases are stored under the app's own databases directory.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// From API 21, mixed HTTP and HTTPS content is allowed in compatibility mode and
		// third-party cookies are accepted.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Pinch zoom follows zoomEnabled, while the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is first offered to an app for its URL and MIME type, then opened through
		// IntentLauncher, and only then reported with a toast.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimeType, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String webUrl = "";
		final Intent launchIntent = this.getIntent();
		if (launchIntent != null) {
			webUrl = launchIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
        if (webUrl != null && !webUrl.equals("")) {
			String baseUrl = "file:///android_asset/Custompage668780";
			webUrl = baseUrl.concat(webUrl);
			webView.loadUrl(webUrl);
		} else {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage668780_webview_content));
			}
		}

		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.type;
		AdLoader.init(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// The menu can be created after a load has already started, so the spinner is started here
		// in that case.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshIndicator();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.type;
		AdLoader.init(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the WebView history while canGoBackToPage allows it, and otherwise
		// falls through to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}
		if (webView != null) {
			if (currentUrl != null) {
				// Loading currentUrl rather than calling reload brings back the real page when the
				// WebView is showing the about:blank error page.
				webView.loadUrl(currentUrl);
			} else {
				webView.reload();
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView through invokeWebViewMethod and stops cookie sync, mirroring
		// onResume.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean coarseLocationDenied = false;

		// Only the location request with code 1 that is still pending is handled; anything else
		// goes to the superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		if (grantResults.length > 0) {
			for (int grantResult : grantResults) {
				// The loop stops at the first refused permission, so [GRANTED, DENIED] gives
				// denied, and an empty result is also treated as denied.
				coarseLocationDenied = grantResult != PackageManager.PERMISSION_GRANTED;
				if (coarseLocationDenied) {
					break;
				}
			}
		} else {
			coarseLocationDenied = true;
		}

		geoCallback.invoke(geoOrigin, !coarseLocationDenied, false);
		// The pending request is cleared so a late or repeated result cannot answer it twice.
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
		// Saves the WebView state that onCreate restores when no navigation extra is given.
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

	// Calls a no-argument WebView method by name, ignoring failures
	private void invokeWebViewMethod(String methodName) {
		// Does nothing before the WebView exists; a missing method or a failed call is ignored, so
		// lifecycle handling carries on.
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Replaces the refresh item with a progress view; onPageFinished puts the normal item back.
	 */
	protected final void startRefreshIndicator() {
		if (refreshMenuItem != null) {
			MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
		}
	}
}
