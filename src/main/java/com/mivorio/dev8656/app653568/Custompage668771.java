/*
 * Shows one web page in a WebView under a toolbar, loading a bundled asset subpage named by an
 * intent extra, restored WebView state, or a URL from string resources. For each navigation,
 * PageClient either lets the WebView load the link or sends it to another app based on its scheme,
 * and records lastUrl so that a later about:blank load can dispatch the last external link again.
 * onPageStarted records lastLoadedUrl and starts the refresh spinner, and onPageFinished stops it;
 * the refresh item and the offline dialog's Retry both reload that URL. ChromeClient holds
 * geolocation prompts in pendingGeoCallback and pendingGeoOrigin until the answer to the runtime
 * permission request or the rationale dialog arrives.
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

public class Custompage668771 extends MivorioActivity {

	/**
	 * Shared across instances; read only by isParentReachable.
	 */
	private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

	int unusedCounter = -1;
	WebView webView;
	MenuItem refreshItem;

	private int selectedIndex = -1;

	private boolean externalLinksEnabled = false;

	/**
	 * Null until the first onPageStarted and never set to about:blank, so after the offline dialog
	 * blanks the view it still holds the page that failed.
	 */
	private String lastLoadedUrl;

	/**
	 * Looks up a public no-argument WebView method by name and calls it, so a method that the
	 * running platform lacks is skipped. Every lookup or invocation failure is swallowed, and
	 * nothing happens before webView is set.
	 */
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Ignored, not available on this version
			} catch (IllegalAccessException e) {
				// Ignored
			} catch (InvocationTargetException e) {
				// Ignored
			}
		}
	}

	/**
	 * Set by onPageStarted and cleared by onPageFinished, so a menu created mid-load can start the
	 * spinner at once.
	 */
	private boolean pageLoading = false;
	/**
	 * Toggled by onResume and onPause; showOfflineDialog uses it to avoid showing a dialog while
	 * the activity is not in the foreground.
	 */
	private boolean resumed;

	/**
	 * Swaps the refresh item's view for a progress layout. Before the menu exists this does
	 * nothing, and onCreateOptionsMenu starts the spinner later if a load is still running.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage668771_activity_title);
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
		// Up navigation is offered only when the "material" theme is active.
		return helper.isThemeActive(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Custompage668771_activity_title);

		// The CookieSyncManager instance has to exist before onResume, onPause and onPageFinished
		// call getInstance on it.
		CookieSyncManager.createInstance(this);

		ChromeClient myWebChromeClient = new ChromeClient();

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(myWebChromeClient);
		// Field initializers run before onCreate, so with geolocationEnabled declared false this
		// stays off and ChromeClient denies every prompt.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookies are set only from Lollipop on, where these
		// settings exist.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(
					android.webkit.WebSettings.PluginState.ON);
		}

		// All four zoom-related settings follow zoomEnabled, and the on-screen zoom buttons stay
		// hidden even when pinch zoom is on.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		/*
		 * Hand downloads to an external app
		 */
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads go to a viewer for the URL and MIME type. If no app accepts the
				// intent, IntentLauncher.openUrl is tried next, and a toast appears only if that
				// fails too.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// Fall back to opening the URL
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// getStringExtra returns null when the extra is absent, which the check below treats the
		// same as an empty name.
		String pageName = "";

		Intent intent = getIntent();
		if (intent != null) {
			pageName = intent
					.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (pageName != null && (!pageName.equals(""))) {

			/*
			 * Load page from assets directory, for subpages
			 */
			final String url_to_Load = "file:///android_asset/Custompage668771"
					+ pageName;
			webView.loadUrl(url_to_Load);

		} else {

			// Saved state is used only when no subpage was requested; it is the Bundle written by
			// webView.saveState in onSaveInstanceState.
			if (savedInstanceState != null) {
				/*
				 * Restore WebView content from the saved state.
				 */
				webView.restoreState(savedInstanceState);
			} else {
				final String url_to_Load = getString(R.string.Custompage668771_webview_content);
				webView.loadUrl(url_to_Load);
			}
		}

		findViewById(R.id.contentAdLayout);
		int adPosition = AdSettings.AdConfig.value;
		AdLoader.initialize(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so that page callbacks can start and stop the spinner on this item.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshAnimation();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		int adPosition = AdSettings.AdConfig.value;
		AdLoader.initialize(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the Back button on the phone.

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves through the WebView history when canGoBackToPage allows it. Otherwise the
			// default key handling runs.
			if (canGoBackToPage(webView)) {
				webView.goBack();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		if (item.getItemId() == R.id.refresh) {

			// Prefer loading the last page that started loading.
			if (webView != null) {
				// After an offline error the view shows about:blank, so reload() would only reload
				// the blank page, while lastLoadedUrl still names the page that failed.
				if (lastLoadedUrl != null) {
					webView.loadUrl(lastLoadedUrl);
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
		// Pauses the WebView and stops cookie syncing; onResume reverses both.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// Only request code 1, the one used for location, is answered here, and only while a
		// geolocation prompt is waiting; every other result goes to the superclass.
		if (requestCode != 1 || pendingGeoCallback == null
				|| pendingGeoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			return;
		}

		// An empty result array, as when the request is cancelled, counts as denied. For example,
		// {GRANTED, DENIED} also gives false because one entry is not granted.
		boolean isAllGranted = grantResults.length > 0;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				isAllGranted = false;
				break;
			}
		}

		// The WebView gets its answer without retaining it, and the pending pair is then cleared
		// so that a later result cannot answer the same prompt twice.
		pendingGeoCallback.invoke(pendingGeoOrigin, isAllGranted, false);
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history in the same Bundle that onCreate restores from.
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
	 * Browser's chrome client.
	 */
	private final class ChromeClient extends WebChromeClient {

		/**
		 * Grants twice the page's estimate, so an estimate of 1000 bytes raises the quota to 2000.
		 */
		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grant twice the estimated size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {

			// When geolocation is disabled, every origin is refused at once, and nothing is
			// remembered.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// Both fine and coarse permissions must already be granted for the page to be allowed
			// without asking.
			if (ContextCompat.checkSelfPermission(
					Custompage668771.this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(
							Custompage668771.this,
							Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// The callback is stored before any request, because the answer arrives later in
			// onRequestPermissionsResult or in the dialog listeners.
			pendingGeoCallback = callback;
			pendingGeoOrigin = origin;

			// If the platform does not ask for a rationale for either permission, the system
			// request is shown directly; otherwise an explanation dialog comes first.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(
					Custompage668771.this,
					Manifest.permission.ACCESS_FINE_LOCATION)
					&& !ActivityCompat.shouldShowRequestPermissionRationale(
							Custompage668771.this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {

				ActivityCompat.requestPermissions(Custompage668771.this,
						locationPermissions, 1);
				return;
			}

			String message = getString(R.string.location_permission_request);

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Negative denies the waiting origin. Positive asks the system, and
					// onRequestPermissionsResult then delivers the answer.
					switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						pendingGeoCallback
								.invoke(pendingGeoOrigin, false, false);
						break;
					case DialogInterface.BUTTON_POSITIVE:
						ActivityCompat.requestPermissions(
								Custompage668771.this, locationPermissions, 1);
						break;
					default:
						break;
					}
				}
			};

			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Dismissing the dialog without a button counts as denial.
					pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Custompage668771.this);
			builder.setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener)
					.setOnCancelListener(cancelListener);
			builder.create().show();
		}

	}

	private final class PageClient extends WebViewClient {

		/**
		 * Last URL this client routed or let through; the about:blank branch reads it to decide
		 * whether to dispatch again.
		 */
		String lastUrl = "";

		/**
		 * Opens the URI in an external app, showing a toast on failure.
		 */
		private boolean startActivityForUri(Uri uri, String string) {

			// lastUrl is recorded before the attempt, so it changes even when no app can open the
			// link. Any exception counts as failure and ends in a toast and false.
			lastUrl = uri.toString();
			try {
				final Intent intent = IntentLauncher.createIntent(uri, string);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
			}

			Toast.makeText(getApplicationContext(),
					R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
					.show();

			return false;
		}

		/**
		 * Returns true when the link was handled here and false to let the WebView load it. The
		 * branches are checked in order: app URIs, tel, sms, mailto, geo, market, vnd.youtube,
		 * then external links, the webkit asset page, about:blank, and finally a normal load.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {

			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentLauncher
						.openInternalUri(Custompage668771.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.toDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}

				// The URI counts as routed even if opening it failed, and the WebView never loads
				// it.
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				startActivityOrToast(
						Intent.ACTION_DIAL,
						IntentFactory.decorateUri(
								UriUtils.normalizePhoneUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}

			// sms links are sent out here only when external links are off; with them on, they
			// reach the external-link branch below.
			if ((!externalLinksEnabled)
					&& ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startActivityForUri(IntentFactory.decorateUri(
						uri, 5432), scheme);
				return true;
			}

			// Allow the platform to handle mailto
			if ("mailto".equals(scheme)) {
				startActivityOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.decorateUri(uri,
								5418),
						R.string.no_email_clients_configured);
				return true;
			}

			// Allow the platform to handle geo:37.899,-118.823
			if ("geo".equals(scheme)) {
				startActivityOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.decorateUri(uri,
								5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}

			// Allow the platform to handle market
			if ("market".equals(scheme)) {
				startActivityOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.decorateUri(uri,
								5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}

			// Allow the platform to handle youtube
			if ("vnd.youtube".equals(scheme)) {
				startActivityOrToast(
						Intent.ACTION_VIEW,
						IntentFactory.decorateUri(
								uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}

			// Links that UriUtils keeps in the WebView load normally; every other link is
			// converted and opened outside. Every path through this branch after that point
			// returns true.
			if (externalLinksEnabled) {
				Uri smartUri = null;
				String smartUrl = null;
				try {

					if (UriUtils.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					}

					smartUri = IntentFactory.toSmartUri(uri);
					smartUrl = smartUri.toString();

					try {
						IntentLauncher.openUrl(view.getContext(), smartUrl);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}

					lastUrl = smartUrl;
					return true;

				} catch (Exception e2) {

					if (UriUtils.shouldLoadInWebView(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))),
								Toast.LENGTH_SHORT).show();

						lastUrl = url;
						return true;
					}

					if (smartUri != null) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.toDisplayString(smartUri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = smartUrl;
						return true;
					}

					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.toDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
					lastUrl = url;
					return true;
				}
			}

			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// Loading "about:blank" is never passed through. If the last routed link used an
			// external scheme, that link is dispatched again. Otherwise lastUrl is ignored and the
			// current page stays.
			if ("about:blank".equalsIgnoreCase(url)) {
				// Re-handle the last special link, otherwise ignore the last URL.
				Uri lastUri = Uri.parse(lastUrl);
				String lastUriScheme = lastUri != null ? lastUri.getScheme()
						: null;
				// The list matches the schemes routed above, plus "mivorio". For example, if
				// lastUrl is "tel:123", the dialer is started again.
				boolean lastLoadedAsExternalLink = "mivorio".equals(lastUriScheme)
						|| "tel".equals(lastUriScheme)
						|| "mailto".equals(lastUriScheme)
						|| "geo".equals(lastUriScheme)
						|| "market".equals(lastUriScheme)
						|| "vnd.youtube".equals(lastUriScheme)
						|| "sms".equals(lastUriScheme)
						|| "smsto".equals(lastUriScheme);
				if (lastLoadedAsExternalLink) {
					// The recursion cannot come back here, because lastUri's scheme is never
					// "about", so it runs at most one level deep.
					handleUrlOverride(view, lastUri);
					return true;
				}

				return true;
			}

			// Ordinary pages are recorded and left for the WebView to load.
			lastUrl = url;
			return false;
		}

		private boolean startActivityOrToast(String action, Uri uri,
				int errorMessage) {
			// As in startActivityForUri, lastUrl changes before the launch. Passing 0 as
			// errorMessage suppresses the toast.
			lastUrl = uri.toString();
			try {
				final Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
			}

			if (errorMessage != 0) {
				Toast.makeText(getApplicationContext(), errorMessage,
						Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		private void showOfflineDialog(final WebView view,
				String failingUrl) {

			// Only react to errors of the page being loaded.
			if (lastLoadedUrl == null || !lastLoadedUrl.equals(failingUrl)) {
				return;

			}

			// Blanks the built-in error page. This runs even when no dialog follows, and
			// onPageFinished then clears the history for the blank page.
			view.loadUrl("about:blank");

			if (!resumed) {
				return;
			}

			if (isFinishing()) {
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Custompage668771.this);

			builder.setTitle("No Internet connection");
			builder.setMessage("Please check your connection and try again.");
			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if (lastLoadedUrl != null) {
						// Retry reloads the page that failed, because the blank load did not
						// overwrite lastLoadedUrl.
						view.loadUrl(lastLoadedUrl);
					}
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			builder.create().show();

		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the spinner and syncs cookies after each finished load.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clearing history once about:blank finishes means Back cannot reach earlier pages
				// after an offline error.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// Remember the last real page for refresh and retry.
			if (!url.equals("about:blank")) {
				// pageLoading is set before the spinner starts, so a menu created during the load
				// can also pick it up.
				lastLoadedUrl = url;
			}

			pageLoading = true;
			startRefreshAnimation();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			showOfflineDialog(view, failingUrl);

		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {

			int errorCode = error.getErrorCode();
			// Both error callbacks pass only the failing URL on to showOfflineDialog.
			showOfflineDialog(view, request.getUrl().toString());

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {

			// Both shouldOverrideUrlLoading overloads route through handleUrlOverride.
			return handleUrlOverride(view, request.getUrl());
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String surl) {

			// A null or empty URL is treated as handled and is not loaded.
			if (surl != null && !surl.equals("")) {
				return handleUrlOverride(view, Uri.parse(surl));
			}

			lastUrl = surl;
			return true;
		}
	}
}
