/*
 * Hosts a WebView screen that loads a bundled asset page, a restored session or a default URL from
 * resources, and sends links with special schemes to other apps. CustomWebViewClient picks, for
 * each navigation, whether to load it in place or launch an intent. It also tracks the main page
 * URL in lastLoadedUrl, which the refresh item and the connection-error dialog reuse. The
 * pageLoading flag and refreshItem together swap the refresh icon for a spinner.
 * CustomWebChromeClient parks location prompts in pendingGeoCallback/pendingGeoOrigin until
 * onRequestPermissionsResult answers them with request code 1. onResume/onPause toggle
 * pageResumed, which gates the error dialog.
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

public class Custompage508255 extends MivorioActivity {
	private static MivorioActivity.ActivityHelper parentHelper = new MivorioActivity.ActivityHelper();
	/**
	 * Both location permissions are always requested together under request code 1, the code
	 * onRequestPermissionsResult matches.
	 */
	private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * Decides per navigation whether the WebView loads a URL or an external app gets it, and
	 * drives the loading spinner and the error dialog.
	 */
	private final class CustomWebViewClient extends WebViewClient {
		
		/**
		 * Last URI dispatched or allowed by this client; the about:blank branch of
		 * handleUrlOverride parses it to decide whether to dispatch that URI again.
		 */
		String lastUrl = "";
		
		private void showConnectionErrorIfFailed(final WebView view, String url) {
			if (lastLoadedUrl == null || !lastLoadedUrl.equals(url)) {
				return;
			}
			
			// onPageStarted skips about:blank, so lastLoadedUrl keeps the failed URL for Retry and
			// refresh, and onPageFinished clears the history for this blank page.
			view.loadUrl("about:blank");
			
			// The dialog needs a live foreground window, so nothing is shown while paused or
			// finishing, though the blank page still replaces the failed one.
			if (!pageResumed || Custompage508255.this.isFinishing())
				return;
			AlertDialog.Builder builder = new AlertDialog.Builder(Custompage508255.this);
			builder.setTitle("No Internet connection");
			builder.setMessage("Please check your connection and try again.");
			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (lastLoadedUrl != null) {
						view.loadUrl(lastLoadedUrl);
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

		/**
		 * The URL-based and request-based error callbacks both route to the same main-page check.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showConnectionErrorIfFailed(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			showConnectionErrorIfFailed(view, request.getUrl().toString());
		}

		/**
		 * Request-based variant; it passes the same Uri into the shared handler as the string
		 * variant does.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clearing the action view puts the plain refresh icon back after the spinner set in
			// onPageStarted.
			pageLoading = false;
			if (refreshItem != null)
				MenuItemCompat.setActionView(refreshItem, null);
			// Writes in-memory cookies to persistent storage after each finished page.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps refresh and Retry aimed at the real page rather than the
			// blank error page.
			if (!url.equals("about:blank"))
				lastLoadedUrl = url;
			pageLoading = true;
			updateRefreshIcon();
		}

		/**
		 * lastUrl is set before the attempt, so a later about:blank can dispatch again even if
		 * this launch fails; any exception gives a toast only when a message id is nonzero.
		 */
		private boolean launchIntentForUri(String action, Uri uri, int descriptionResId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (descriptionResId != 0)
					Toast.makeText(getApplicationContext(), descriptionResId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Like launchIntentForUri, but IntentLauncher builds the intent from the scheme, and every
		 * failure shows the generic no-app toast.
		 */
		private boolean startExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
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
		 * Order matters: internal links first, then the fixed schemes, then the externalHandling
		 * branch, then the asset and blank cases, and finally a normal load. Returning true stops
		 * the WebView from loading the URL itself.
		 */
		private boolean handleUrlOverride(final WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String urlString = uri.toString();

			if (UriUtils.isInternalLink(uri)) {
				if (!IntentLauncher.openUri(Custompage508255.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			// ACTION_DIAL only opens the dialer with the number filled in; the callers return true
			// whether or not the launch worked.
			if ("tel".equals(scheme)) {
				launchIntentForUri(Intent.ACTION_DIAL, IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}

			// When externalHandling is true, sms links skip this branch and reach the
			// externalHandling branch below.
			if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startExternalIntent(IntentFactory.tagUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// Here only URLs that UriUtils.isWebUrl accepts load in place; any other URI is
			// converted with IntentFactory.toExternalUri and opened outside the app.
			if (externalHandling) {
				String redirectedUrl = null;
				Uri fallbackUri = null;

				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = urlString;
						return false;
					}

					fallbackUri = IntentFactory.toExternalUri(uri);
					redirectedUrl = fallbackUri.toString();

					// A missing handler here only shows a toast; the link still counts as handled
					// and lastUrl takes the converted URL.
					try {
						IntentLauncher.openUrl(view.getContext(), redirectedUrl);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = redirectedUrl;
					return true;
				} catch (Exception ignored) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatUrl(UriUtils.toDisplayString(uri))),
								Toast.LENGTH_SHORT).show();
						lastUrl = urlString;
						return true;
					} else if (fallbackUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(fallbackUri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = redirectedUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = urlString;
						return true;
					}
				}
			}

			// This exact asset directory URL is always left to the WebView.
			if ("file:///android_asset/webkit/".equals(urlString))
				return false;

			// A blank load after one of the schemes above, which the check in onPageStarted also
			// skips, re-dispatches that URI. Otherwise the blank load is cancelled and the current
			// page stays.
			if ("about:blank".equalsIgnoreCase(urlString)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean isRedirect = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					isRedirect = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) ||
							"mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
							"market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) || "smsto".equals(lastScheme);
				}
				if (isRedirect) {
					// Recursion stops because lastUri's scheme is one of the listed schemes, never
					// about, so it cannot reach this branch again.
					handleUrlOverride(view, lastUri);
					return true;
				}
				return true;
			}

			// Ordinary URLs are recorded and loaded by the WebView itself.
			lastUrl = urlString;
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is swallowed, so the WebView loads nothing.
			if (url == null || url.equals(""))
			{
				lastUrl = url;
				return true;
			}
			return handleUrlOverride(view, Uri.parse(url));
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * Grants storage quota and answers site location requests against the runtime permissions.
	 */
	private final class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
											long currentQuota, long estimatedSize, long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the site's estimate; an estimate of 5 MB gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// With geolocation off, every origin is refused and the third argument false means the
			// answer is not retained.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// If both permissions are already granted, the origin is allowed at once and no prompt
			// appears.
			if (ContextCompat.checkSelfPermission(Custompage508255.this, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Custompage508255.this, Manifest.permission.ACCESS_COARSE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Stored for the asynchronous answer; a second prompt before the first is answered
			// overwrites both fields.
			pendingGeoCallback = callback;
			pendingGeoOrigin = origin;

			// A rationale dialog comes first when the system says one is due. OK requests the
			// permissions, and Cancel or dismissing the dialog denies the origin.
			if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage508255.this,
					Manifest.permission.ACCESS_FINE_LOCATION) ||
			    ActivityCompat.shouldShowRequestPermissionRationale(Custompage508255.this,
			    		Manifest.permission.ACCESS_COARSE_LOCATION)) {
				String message = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Custompage508255.this, locationPermissions, 1);
						} else if (which == DialogInterface.BUTTON_NEGATIVE) {
							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
						}
					}
				};
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					}
				};
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage508255.this);
				alertBuilder.setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener);
				alertBuilder.create().show();
			} else {
				ActivityCompat.requestPermissions(Custompage508255.this, locationPermissions, 1);
			}

		}
	}
	
	WebView webView;
	/**
	 * fallbackState and unusedState start at -1 and are only declared here.
	 */
	int fallbackState = -1;
	MenuItem refreshItem;
	/**
	 * True only between onResume and onPause; showConnectionErrorIfFailed shows no dialog while
	 * false.
	 */
	private boolean pageResumed;
	/**
	 * Main-page URL set in onPageStarted, excluding about:blank; stays null until the first page
	 * starts loading.
	 */
	private String lastLoadedUrl;
	private int unusedState = -1;
	private boolean externalHandling = false;
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage508255_activity_title);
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
		// Shared static helper that checks whether the parent screen can be reached, passing the
		// "material" string.
		return parentHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage508255_activity_title);
		// The CookieSyncManager instance must exist before getInstance() runs in onPageFinished,
		// onResume and onPause.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomWebChromeClient());
		// The chrome client also checks geolocationEnabled, so sites are refused even though the
		// setting is left at its default.
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookie settings exist only from Lollipop, so older
		// versions skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Built-in zoom stays active while the on-screen buttons are hidden, leaving pinch zoom
		// only.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads go first to an app for the MIME type, then to IntentLauncher.openUrl, and last
		// to a toast if neither can handle them.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					try {
						IntentLauncher.openUrl(webView
								.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			String pagePath = "file:///android_asset/Custompage508255" + navigationPage;
			webView.loadUrl(pagePath);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage508255_webview_content));
		}
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.adType;

		AdLoader.loadAds(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The menu can be created after loading starts, so the spinner is applied here if a page
		// is already loading.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading)
			updateRefreshIcon();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.AdConfig.adType;

		AdLoader.loadAds(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key steps back through the WebView history when canGoBackToPage allows it, and
		// only then falls through to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Refresh loads lastLoadedUrl, not the current URL, so after a failure it retries the real
		// page instead of about:blank; reload() is used only before any page has started.
		case R.id.refresh:
			if (webView != null) {
				if (lastLoadedUrl != null)
					webView.loadUrl(lastLoadedUrl);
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
		// Calls the public no-argument WebView method by name through reflection; a missing or
		// failing method is silently ignored.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		pageResumed = false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Answers only a parked request with code 1. Empty results, as from an interrupted
		// request, or any single denial gives a refusal. Clearing the fields makes sure the prompt
		// is answered once.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean granted = true;
			if (grantResults.length > 0) {
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			} else {
				granted = false;
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		pageResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView history so onCreate can restore it when no navigation extra is given.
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
		// The layout must contain webView1, which onCreate looks up and assumes is present.
		setContentView(R.layout.webview_main);
	}
	
	/**
	 * WebView Helpers
	 */
	
	private void invokeWebViewMethod(String method) {
		// Before onCreate sets webView, the call does nothing.
		if (webView != null) {
			try {
				WebView.class.getMethod(method).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Before the menu exists refreshItem is null and this does nothing; onCreateOptionsMenu calls
	 * it again if a load is in progress.
	 */
	protected final void updateRefreshIcon() {
		if  (refreshItem != null)
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	}
	
}
