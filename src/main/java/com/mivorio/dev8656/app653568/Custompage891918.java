/*
 * Shows one configurable page in a WebView and decides, link by link, whether a URL loads in place
 * or goes to another app through an intent. PageWebViewClient keeps the shared fields loading and
 * currentUrl up to date, which drive the refresh spinner, the refresh action and the error dialog.
 * PageChromeClient answers geolocation prompts; when a runtime permission request is needed, it
 * parks the callback and origin in fields that onRequestPermissionsResult resolves later. The
 * lifecycle methods pause and resume the WebView and cookie syncing, and toggle resumed, which
 * gates dialogs.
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

public class Custompage891918 extends MivorioActivity {

	
	/**
	 * Besides the outer activity's fields, this client keeps its own lastUrl: the most recent URL
	 * it handled, handed off or let load. A later about:blank request uses it to replay an
	 * external link.
	 */
	private final class PageWebViewClient extends WebViewClient {
		String lastUrl = "";
		@Override
		public void onPageFinished(WebView view, String url) {
			// The spinner stops by removing the progress action view. Cookies are synced so they
			// persist. When about:blank, which handleLoadError loads, finishes, the history is
			// cleared so it no longer holds the blank or failed pages.
			loading = false;
			if (refreshMenuItem != null) {
				MenuItemCompat.setActionView(refreshMenuItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) // Keep the last real URL rather than about:blank
			{
				currentUrl = url;
			}
			// The flag lets a menu created after this point still start the spinner in
			// onCreateOptionsMenu.
			loading = true;
			startRefreshAnimation();
		}

		/**
		 * Both error overloads send only the failing URL to handleLoadError, which ignores
		 * failures that are not for the current page.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			// The newer callback also fires for subresources, such as images. Their URLs differ
			// from currentUrl, so they are filtered out in handleLoadError.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Defers to WebViewClient's default handling, which cancels the load on a certificate
		 * error.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		@TargetApi(24)
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			// A null or empty URL is swallowed: returning true stops the WebView loading anything.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}

			final Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}
		/**
		 * Returns true when the URL was dealt with here or handed to another app, so the WebView
		 * does not load it; false lets the WebView load it. Most branches record lastUrl so a
		 * later about:blank can replay an app link.
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentUtils.handleUri(Custompage891918.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				final String cleanedPhoneNumber = UriUtils.getPhoneNumber(uri);
				final Uri callIntentUri = UriMapper.tagPhoneNumber(cleanedPhoneNumber, 5432);
				launchIntentWithFallback(Intent.ACTION_DIAL, callIntentUri, R.string.dialer_not_available);
				return true;
			} else if (!externalUrlMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalIntent(UriMapper.tagUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				final Uri mailToUri = UriMapper.tagUri(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, mailToUri, R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, UriMapper.tagUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, UriMapper.tagUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, UriMapper.tagUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (externalUrlMode) {
				Uri mappedUri = null;
				String mappedUrl = null;

				try {
					if (UriUtils.isLoadableInWebView(uri)) {
						lastUrl = url;
						return false;
					}

					mappedUri = UriMapper.mapUri(uri);
					mappedUrl = mappedUri.toString();

					try {
						IntentUtils.viewUrl(view.getContext(), mappedUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = mappedUrl;
					return true;
				} catch (Exception ex) {
					// Ignore
				}

				// Opening failed, report which URL could not be opened
				if (UriUtils.isLoadableInWebView(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayName(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
				} else if (mappedUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(mappedUri)), Toast.LENGTH_SHORT).show();
					lastUrl = mappedUrl;
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = url;
				return true;
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Instead of about:blank, handle again or ignore the last known URL

				final Uri lastUri = Uri.parse(lastUrl);
				// Only these schemes are replayed. For example, after a tel: link lastUrl holds
				// the tagged tel URI, so a following about:blank request reopens the dialer
				// instead of loading a blank page.
				boolean isSupportedUri = false;
				if (lastUri != null) {
					final String lastUriScheme = lastUri.getScheme();
					isSupportedUri =
						"mivorio".equals(lastUriScheme) ||
							"tel".equals(lastUriScheme) ||
							"mailto".equals(lastUriScheme) ||
							"geo".equals(lastUriScheme) ||
							"market".equals(lastUriScheme) ||
							"vnd.youtube".equals(lastUriScheme) ||
							"sms".equals(lastUriScheme) ||
							"smsto".equals(lastUriScheme);
				}

				// The replay's own result is ignored, and it overwrites lastUrl. Both paths return
				// true, so about:blank never loads through this route.
				if (isSupportedUri) {
					handleUrl(view, lastUri);
					return true;
				}

				return true;
			} else {
				// Any other scheme, such as http or https, loads in the WebView.
				lastUrl = url;
				return false; // leave the webview to load the url
			}
		}

		/**
		 * lastUrl is recorded before the attempt, so even a failed launch can be replayed. Any
		 * exception becomes a toast and a false result. The caller ignores the result and returns
		 * true regardless.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();

			try {
				final Intent smsIntent = IntentUtils.buildSchemeIntent(uri, scheme);
				startActivity(smsIntent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Builds a plain intent from action and uri. A noAppTextId of 0 suppresses the toast,
		 * though each caller here passes a real string. As with launchExternalIntent, callers
		 * ignore the boolean.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int noAppTextId) {
			lastUrl = uri.toString();
			try {
				final Intent mailIntent = new Intent(action, uri);
				startActivity(mailIntent);
				return true;
			} catch (Exception ex) {
				if (noAppTextId != 0) {
					Toast.makeText(getApplicationContext(), noAppTextId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		/**
		 * currentUrl is set in onPageStarted, so only a failure of the page actually being shown
		 * reaches the dialog.
		 */
		private void handleLoadError(final WebView view, String failedUrl) {

			// Only alert if the failed URL is the current one so that users won't get spammed with alerts

			if (currentUrl == null || !currentUrl.equals(failedUrl)) {
				return;
			}

			// The blank page replaces the WebView's own error page. Because onPageStarted skips
			// about:blank, currentUrl still holds the failed URL for Retry.
			view.loadUrl("about:blank");

			// resumed is true only between onResume and onPause. Outside that window, or while
			// finishing, the page just goes blank with no prompt.
			if (resumed && !isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891918.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");
				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// currentUrl is read when the button is clicked, not when the dialog was
						// built.
						if (currentUrl != null) {
							view.loadUrl(currentUrl);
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

		@Override
		public void onLoadResource(WebView view, String url) {
		}

	}

	private final class PageChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
							WebStorage.QuotaUpdater updater) {

			// Always grants double the estimate. For example, an estimated 5 MB request gets a 10
			// MB quota.
			updater.updateQuota(estimatedSize * 2L);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

			// The third argument false means the decision is not retained, so the origin is asked
			// again next time.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// Both fine and coarse location must already be granted to allow at once.
			boolean hasLocationPermission =
				ContextCompat.checkSelfPermission(Custompage891918.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(Custompage891918.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

			if (hasLocationPermission) {
				callback.invoke(origin, true, false);
				return;
			}

			// Otherwise, need to check to see whether we need to request it.

			geoCallback = callback;
			// Parked for the dialog listeners or onRequestPermissionsResult to answer. A second
			// prompt before the first is answered overwrites them.
			geoOrigin = origin;

			// A rationale is shown first when Android says one is needed. OK sends the request
			// with code 1, which onRequestPermissionsResult matches. Cancel or dismissing the
			// dialog denies the origin.
			if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891918.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
				ActivityCompat.shouldShowRequestPermissionRationale(Custompage891918.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

				String message = getString(R.string.location_permission_request);

				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Custompage891918.this, locationPermissions, 1);
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								geoCallback.invoke(geoOrigin, false, false);
								break;
						}
					}
				};

				DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						geoCallback.invoke(geoOrigin, false, false);
					}
				};

				new AlertDialog.Builder(Custompage891918.this)
					.setMessage(message)
					.setPositiveButton(R.string.ok, onClickListener)
					.setNegativeButton(R.string.cancel, onClickListener)
					.setOnCancelListener(onCancelListener)
					.create()
					.show();
			} else {
				// No rationale needed, request the permissions directly
				ActivityCompat.requestPermissions(Custompage891918.this, locationPermissions, 1);
			}
		}
	}

	/**
	 * Shared by both clients, the menu actions and the lifecycle methods.
	 */
	WebView wv;
	/**
	 * Static, so one instance serves every activity instance. It is used only by
	 * isParentReachable.
	 */
	private static ThemeChecker reachability = new ThemeChecker();
	/**
	 * Stays null until onCreateOptionsMenu runs, which is why every spinner change checks it
	 * first.
	 */
	MenuItem refreshMenuItem;
	/**
	 * The last non-blank URL whose load started. It drives the refresh action, Retry and the error
	 * filter.
	 */
	private String currentUrl;
	/**
	 * Gates dialogs so none are shown while the activity is paused.
	 */
	private boolean resumed;

	int unusedCounter = -1;
	private int pendingCode = -1;
	/**
	 * Switches handleUrl to opening every URL the WebView can't load through mapped intents.
	 */
	private boolean externalUrlMode = false;
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Requested together. onRequestPermissionsResult grants only if every entry comes back
	 * granted.
	 */
	private static String[] locationPermissions = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history when canGoBackToPage allows it. Otherwise the key
		// gets default activity handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(wv)) {
			wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage891918_activity_title);

		// The instance must exist before getInstance is called in onPageFinished, onResume and
		// onPause, or those calls throw.
		CookieSyncManager.createInstance(this);
		
		wv = (WebView) findViewById(R.id.webView1);
		wv.setWebChromeClient(new PageChromeClient());

		// The WebView geolocation setting is applied only when the flag is on. With it off, the
		// chrome client also denies every prompt.
		if (geolocationEnabled) {
			wv.getSettings().setGeolocationEnabled(true);
		}

		wv.setWebViewClient(new PageWebViewClient());
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setLightTouchEnabled(true);
		wv.getSettings().setDatabaseEnabled(true);
		wv.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		wv.getSettings().setDomStorageEnabled(true);

		// From Lollipop on, mixed HTTP content on HTTPS pages is allowed in compatibility mode,
		// and third-party cookies are accepted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives pinch zoom, overview mode and wide viewport together. The on-screen zoom
		// buttons stay hidden either way.
		wv.getSettings().setBuiltInZoomControls(zoomEnabled);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setSupportZoom(zoomEnabled);
		wv.getSettings().setLoadWithOverviewMode(zoomEnabled);
		wv.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are first offered to an app for the URL and its MIME type. If none exists, the
		// bare URL goes to viewUrl. Only if that also fails is a toast shown.
		wv.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					try {
						IntentUtils.viewUrl(wv.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Page selected through navigation, if any
		final Intent startIntent = getIntent();
		String page = "";
		if (startIntent != null) {
			page = startIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (null != page && !page.equals("")) {
			String showUrl = "file:///android_asset/Custompage891918" + page;
			wv.loadUrl(showUrl);
		} else if (null == savedInstanceState) {
			wv.loadUrl(getString(R.string.Custompage891918_webview_content));
		} else {
			wv.restoreState(savedInstanceState);
		}

		findViewById(R.id.contentAdLayout);
		final int showAds = AdSettings.AdConfig.value;
		// The same ad steps repeat in onDelayedAdLoad.
		AdLoader.load(false);
	}

	/**
	 * Swaps the refresh icon for a progress layout. onPageFinished swaps it back by clearing the
	 * action view.
	 */
	protected final void startRefreshAnimation() {
		if (refreshMenuItem != null) {
			MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The menu can be built after a load has started, so the spinner is restored here.
		if (loading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.refresh:
			if (wv != null) {
				// Prefers currentUrl over reload() because, after an error, the WebView shows
				// about:blank, and reload() would only reload that.
				if (currentUrl != null)
					wv.loadUrl(currentUrl);
				else
					wv.reload();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Calls WebView.onPause and onResume by name through reflection. A missing method or a
		// failed call is silently ignored.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1 with a parked callback is handled here. Anything else goes to the
		// superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		boolean granted = false;

		// Granted only if every requested permission was granted
		if (grantResults.length > 0) {
			granted = true;
			for (final int permissionResult : grantResults) {
				if (permissionResult != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}

		geoCallback.invoke(geoOrigin, granted, false);
		// Cleared so a later result can't answer an origin twice.
		geoCallback = null;
		geoOrigin = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
		resumed = true; // don't create any dialogs until OK to do
	}

	private void invokeWebViewMethod(String name) {
		if (wv != null) {

			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(wv);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written into the same bundle that onCreate later passes to restoreState.
		wv.saveState(outState);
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
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage891918_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	/**
	 * Repeats the ad steps from the end of onCreate.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		final int showAds = AdSettings.AdConfig.value;
		AdLoader.load(false);
	}

	@Override
	public String[] getParentClassNamesArray() {
		// The parent class names come from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Reachability is delegated to the shared ThemeChecker with the theme name "material".
		return reachability.isThemeEnabled(this, "material");
	}



	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
