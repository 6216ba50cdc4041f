/*
 * Shows a screen built around one WebView that opens a bundled asset page, a restored state or a
 * configured start page, and hands links it should not load itself to other apps. PageViewClient's
 * handleUrl decides for each link whether the WebView loads it or an Intent is launched. It
 * records the last dispatched link in lastUrl so a following about:blank can dispatch it again,
 * and it tracks currentUrl and pageLoading, which drive the refresh spinner and the offline retry
 * dialog. PageChromeClient answers geolocation prompts, parking the WebView callback in
 * geoCallback and geoOrigin until onRequestPermissionsResult answers request code 1. The pause and
 * resume callbacks forward to the WebView and stop or start cookie syncing.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage510514 extends MivorioActivity {
	/**
	 * Static, so every instance shares it; the shown code only consults it in isParentReachable.
	 */
	private static ActivityHelper activityHelper = new ActivityHelper();
	WebView webView;
	MenuItem refreshItem;
	/**
	 * The last non-blank URL whose load started; refresh reloads it, and showOfflineError uses it
	 * to tell a failing main page from a failing subresource.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the offline dialog is only shown while this holds.
	 */
	private boolean resumed;
	int savedIndex = -1;
	private int pendingIndex = -1;
	/**
	 * When true, sms and smsto links skip their own branch in handleUrl and take the generic
	 * external-link path instead.
	 */
	private boolean handleExternalUrls = true;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can restart the
	 * spinner if the menu is built while a page is still loading.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting and the prompt handling; while false, every
	 * origin that asks is refused.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Feeds the five zoom and viewport settings in onCreate.
	 */
	private final boolean zoomEnabled = true;

	/**
	 * Calls a public no-argument WebView method by name through reflection; if the method is
	 * missing, inaccessible or throws, the failure is swallowed and nothing happens.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException ignored) {
			} catch (IllegalAccessException ignored) {
			} catch (InvocationTargetException ignored) {
			}
		}
	}

	/**
	 * Swaps the refresh item's view for a progress layout; before the menu exists refreshItem is
	 * null and the call does nothing.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage510514_activity_title);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	@Deprecated
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@TargetApi(20)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setToolbarTitle(R.string.Custompage510514_activity_title);


		// Creates the CookieSyncManager singleton, which onResume, onPause and onPageFinished
		// later fetch with getInstance.
		CookieSyncManager.createInstance(this);
		// Every other method reads this field, so it must be set before any of them runs.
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
		// Points WebView databases at the app's own databases directory, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
			}
		}
		// Plugins are switched on only for API levels above 7.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom stays available through the built-in controls, but the on-screen zoom buttons
		// are hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// The WebView never downloads anything itself; it first offers the URL and MIME type to
		// any ACTION_VIEW handler. If none exists, it falls back to IntentLauncher.openUrl, and if
		// that also fails it shows a toast.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {

				final Intent handleDownloadIntent = new Intent(Intent.ACTION_VIEW);
				handleDownloadIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(handleDownloadIntent);
				} catch (ActivityNotFoundException activityNotFound) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		String navigationPage = "";
		final Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			String uri = "file:///android_asset/Custompage510514" + navigationPage;
			webView.loadUrl(uri);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage510514_webview_content));
		}


		final View adLayout = findViewById(R.id.contentAdLayout);
		final int adsConfig = AdConfig.adType;
		AdLoader.load(false);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so the page callbacks can start and stop the spinner on this item.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final View adLayout = findViewById(R.id.contentAdLayout);
		final int adsConfig = AdConfig.adType;
		AdLoader.load(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				// Back steps through the WebView history while canGoBackToPage allows it;
				// otherwise the key goes to the default handling.
				if (canGoBackToPage(webView)) {
					webView.goBack();
					return true;
				}
				break;

		}
		return super.onKeyDown(keyCode, keyEvent);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh: {
				WebView view = webView;
				if (view != null) {
					// Loading currentUrl rather than calling reload means that after
					// showOfflineError has replaced the page with about:blank, refresh goes back
					// to the page that failed. reload is used only when no page has started yet.
					if (currentUrl != null) {
						view.loadUrl(currentUrl);
					} else {
						view.reload();
					}
				}
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		// Cookie syncing stops while the screen is paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;

	}

	/**
	 * Index 0 is the fine permission and index 1 the coarse one; the rationale check reads both by
	 * index.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	/**
	 * Pending geolocation answer, set when permissions had to be requested and cleared once
	 * onRequestPermissionsResult replies.
	 */
	private android.webkit.GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
		// Only request code 1 with a pending callback and origin is handled here; any other result
		// goes to the superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// Access is granted only if every result is granted; an empty result array, as for an
			// interrupted request, denies. For example, [GRANTED, DENIED] gives false.
			boolean allGranted = false;
			if (grantResults.length > 0) {
				allGranted = true;
				for (int r : grantResults) {
					if (r != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}
			// The third argument false asks the WebView not to remember the decision, so the
			// origin is asked again next time.
			geoCallback.invoke(geoOrigin, allGranted, false);
			geoCallback = null;
			geoOrigin = null;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in onCreate, which uses this bundle when no navigation extra is
		// present.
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

	private final class PageViewClient extends WebViewClient {
		/**
		 * The most recent link that handleUrl or a launch helper dealt with; an about:blank load
		 * reads its scheme to decide whether to dispatch it again.
		 */
		String lastUrl = "";

		@TargetApi(11)
		@SuppressWarnings({"UnnecessaryLocalVariable", "ManualArrayToCollectionCopy"})
		private boolean handleUrl(WebView view, Uri uri) {
			final String urlPrefix = uri.getScheme();
			final String url = uri.toString();
			if (UriUtils.isAppUri(uri)) {
				final boolean handled = IntentLauncher.openUri(Custompage510514.this, uri);
				if (!handled) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;

			} else if ("tel".equals(urlPrefix)) {

				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				final Uri dialUri = IntentFactory.encode(UriUtils.toDialUri(uri), 5432);
				launchIntentOrToast(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
				return true;


			} else if (!handleExternalUrls && ("sms".equals(urlPrefix) || "smsto".equals(urlPrefix))) {

				final Uri smsUri = IntentFactory.encode(uri, 5432);
				launchUriIntent(smsUri, urlPrefix);
				return true;


			} else if ("mailto".equals(urlPrefix)) {

				final Uri mailtoUri = IntentFactory.encode(uri, 5418);
				launchIntentOrToast(Intent.ACTION_VIEW, mailtoUri, R.string.no_email_clients_configured);
				return true;


			} else if ("geo".equals(urlPrefix)) {

				final Uri geoUri = IntentFactory.encode(uri, 5418);
				launchIntentOrToast(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;


			} else if ("market".equals(urlPrefix)) {

				final Uri marketUri = IntentFactory.encode(uri, 5432);
				launchIntentOrToast(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;


			} else if ("vnd.youtube".equals(urlPrefix)) {

				final Uri youtubeUri = IntentFactory.encode(uri, 5383);
				launchIntentOrToast(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
				return true;

			}
			// With external handling on, URIs that UriUtils.isWebUri accepts load in the WebView.
			// Any other URI is normalized and opened outside, and returns true.
			if (handleExternalUrls) {
				String failedUrl = null;
				Uri iriuri = null;
				try {
					if (UriUtils.isWebUri(uri)) {
						lastUrl = url;
						return false;
					} else {
						iriuri = IntentFactory.normalize(uri);
						failedUrl = iriuri.toString();
						try {
							IntentLauncher.openUrl(view.getContext(), failedUrl);
						} catch (ActivityNotFoundException activityNotFound) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						lastUrl = failedUrl;
						return true;
					}
				} catch (Exception e) {
					// The toast text depends on how far the handling got. Every branch returns
					// true, so a link that threw is never loaded by the WebView.
					if (UriUtils.isWebUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
					} else if (iriuri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(iriuri)), Toast.LENGTH_SHORT).show();
						lastUrl = failedUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				}
			}
			// This point is reached only when handleExternalUrls is false: the webkit asset base
			// loads normally, about:blank is handled below, and anything else loads.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// A blank page after a handled link: dispatch that link again or keep the current page
				final Uri lastUri = Uri.parse(lastUrl);
				// Only these schemes are dispatched again; about:blank is never stored in lastUrl
				// by this method, so the re-dispatch does not loop back here.
				final boolean lastUrlHandlerType;
				if (lastUri != null) {
					final String lastUrlType = lastUri.getScheme();
					lastUrlHandlerType =
							"mivorio".equals(lastUrlType) ||
									"tel".equals(lastUrlType) ||
									"mailto".equals(lastUrlType) ||
									"geo".equals(lastUrlType) ||
									"market".equals(lastUrlType) ||
									"vnd.youtube".equals(lastUrlType) ||
									"sms".equals(lastUrlType) ||
									"smsto".equals(lastUrlType);
				} else {
					lastUrlHandlerType = false;
				}
				if (lastUrlHandlerType) {
					handleUrl(view, lastUri);
				}
				return true;
			}
			lastUrl = url;
			return false;
		}

		private boolean launchIntentOrToast(String action, Uri uri, int toastResourceId) {
			// lastUrl is recorded before the launch, so a later about:blank dispatches the link
			// again even if this launch failed.
			lastUrl = uri.toString();
			try {
				final Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				// Any exception counts as a failure; a resource id of 0 suppresses the toast.
				if (toastResourceId != 0) {
					Toast.makeText(getApplicationContext(), toastResourceId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		private boolean launchUriIntent(Uri uri, String uriType) {
			lastUrl = uri.toString();
			try {
				// The Intent is built by IntentLauncher from the URI and its scheme, not from a
				// fixed action.
				final Intent intent = IntentLauncher.createIntent(uri, uriType);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		@Override
		@TargetApi(11)
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		private void showOfflineError(final WebView view, String failingUrl) {
			// Only a failure of the page currently being loaded reacts, so failing images or
			// scripts are ignored. The page is replaced with about:blank, which onPageStarted does
			// not record, so Retry and refresh still target the failed URL.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				// The dialog is skipped while the activity is paused or finishing; the blank page
				// still replaces the failed one.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510514.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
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
					AlertDialog alertDlg = builder.create();
					alertDlg.show();
				}
			}
		}

		@Override
		public void onLoadResource(WebView view, final String url) {
		}

		@Override
		public void onPageFinished(WebView view, final String url) {
			// Stops the spinner and flushes cookies once a page finishes.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clears the whole back history once the blank error page finishes, so Back cannot
				// return to the blank page or to pages before it.
				view.clearHistory();
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is kept out of currentUrl so refresh and Retry keep pointing at the real
			// page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshAnimation();


		}

		@Override
		@SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The older error callback passes the failing URL directly.
			showOfflineError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			// The newer callback carries the URL inside the request, and it goes through the same
			// check as the older callback.
			String failingUrl = request.getUrl().toString();
			showOfflineError(view, failingUrl);
		}

		@Override
		@TargetApi(8)
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Certificate errors are never ignored; the default handling cancels the load
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		@TargetApi(24)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			final Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is stored as lastUrl and swallowed instead of being loaded.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			} else {
				return handleUrl(view, Uri.parse(url));
			}
		}
	}

	private final class PageChromeClient extends WebChromeClient {

		@Override
		@SuppressWarnings("deprecation")
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
											final WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page estimates: an estimate of 5 MB allows a quota of 10
			// MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// When both location permissions are already granted, the origin is allowed at
				// once without storing anything.
				if (ContextCompat.checkSelfPermission(Custompage510514.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage510514.this,
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
					return;
				}
				// Stored so onRequestPermissionsResult or the dialog below can answer the WebView
				// later.
				geoCallback = callback;
				geoOrigin = origin;

				// If neither permission needs a rationale, permission is requested straight away.
				// Otherwise a dialog explains why first: OK requests permission, while Cancel or
				// dismissing the dialog denies the origin.
				boolean needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(Custompage510514.this, locationPermissions[0]) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Custompage510514.this, locationPermissions[1]);
				if (!needsRationale) {
					ActivityCompat.requestPermissions(Custompage510514.this, locationPermissions, 1);
					return;
				}

				String prompt = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int clicked) {
						switch (clicked) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Custompage510514.this, locationPermissions, 1);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								geoCallback.invoke(geoOrigin, false, false);
								break;
						}
					}
				};
				DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						geoCallback.invoke(geoOrigin, false, false);
					}
				};

				new AlertDialog.Builder(Custompage510514.this)
						.setMessage(prompt)
						.setPositiveButton(R.string.ok, onClick)
						.setNegativeButton(R.string.cancel, onClick)
						.setOnCancelListener(onCancel)
						.create()
						.show();
			} else {
				// With geolocation disabled, every origin is refused without being remembered.
				callback.invoke(origin, false, false);
			}
		}
	}
}
