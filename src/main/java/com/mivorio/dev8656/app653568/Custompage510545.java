/*
 * Shows one page in a WebView inside a toolbar activity, starting from a bundled asset page named
 * by an intent extra, from the saved WebView state, or from a configured start URL.
 * PageWebViewClient tracks the current and last URLs and routes each navigation by scheme: some
 * links go to other activities or the browser, the rest load in the WebView. If the current page
 * fails to load, the view is blanked and a retry dialog is offered. ChromeWebViewClient answers
 * geolocation prompts, keeping the callback in fields until onRequestPermissionsResult delivers
 * the runtime permission outcome, while pageLoading drives the refresh item's progress view.
 */
package com.mivorio.dev8656.app653568;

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

public class Custompage510545 extends MivorioActivity {
	WebView webView;
	/**
	 * Last non-blank URL a page load started for; error handling compares failures against it, and
	 * retry and refresh reload it.
	 */
	private String currentUrl;
	MenuItem refreshMenuItem;
	int lastErrorCode = -1;
	private boolean isResumed;
	private int savedIndex = -1;
	/**
	 * When true, links that no scheme branch handles are checked by UriHelper.shouldLoadInWebView;
	 * when false, sms links use a messaging intent and other links reach the about:blank logic.
	 */
	private boolean useNativeIntents = true;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can restart
	 * the progress view.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and the prompt handler; while false
	 * every origin is denied without asking.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Requested together under request code 1, the only code onRequestPermissionsResult handles
	 * itself.
	 */
	private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
	/**
	 * Together with geoOrigin, holds a pending geolocation prompt between requestPermissions and
	 * its result; both are cleared once answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

	/**
	 * Decides which navigations the WebView loads itself and turns load failures of the current
	 * page into a retry dialog.
	 */
	private final class PageWebViewClient extends WebViewClient {
		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Last URL this client dispatched or allowed; a later about:blank navigation reads it to
		 * decide whether to re-dispatch.
		 */
		String lastUrl = "";

		/**
		 * Acts only when the failing URL equals currentUrl, so failed images or scripts are
		 * ignored. Retry works because onPageStarted never stores about:blank, leaving currentUrl
		 * on the failed page; the dialog is built only while the activity is resumed and not
		 * finishing.
		 */
		private void handleLoadError(final WebView view, final String url) {
			if (currentUrl!=null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				if (isResumed && !isFinishing()){
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510545.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl!=null)
								view.loadUrl(currentUrl);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog. dismiss();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			String failingUrl = request.getUrl().toString();
			handleLoadError(view, failingUrl);
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Resets the refresh item to its icon, flushes cookies, and drops history at
			// about:blank so back navigation does not return through the blanked error page.
			pageLoading = false;
			if (refreshMenuItem != null)
				MenuItemCompat.setActionView(refreshMenuItem, null);
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page for retry and refresh.
			if (!url.equals("about:blank"))
				currentUrl = url;
			pageLoading = true;
			startRefreshAnimation();
		}

		/**
		 * Records lastUrl before trying; any exception while starting becomes false, and errId 0
		 * suppresses the toast. Callers here return true either way, so the WebView never loads
		 * these links.
		 */
		private boolean startIntentWithFallback (String action, Uri url, int errId) {
			lastUrl = url.toString();
			try {
				Intent itn = new Intent(action, url);
				startActivity(itn);
				return true;
			} catch (Exception e) {
				if (errId!=0)
					Toast.makeText(getApplicationContext(), errId, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Same pattern with an intent built by LinkHelper.createMessagingIntent for the given
		 * scheme; failures always toast.
		 */
		private boolean launchIntentForUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent itn = LinkHelper.createMessagingIntent(uri, scheme);
				startActivity(itn);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Returns true when the WebView must not load the URL. Order matters: internal links and
		 * tel come before the useNativeIntents checks, so they are always sent out.
		 */
		private boolean shouldHandleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();

			// Consumed even when opening fails; the toast reports the failure.
			if (UriHelper.isInternalLink(uri)) {
				if (!LinkHelper.openInternalLink(Custompage510545.this, uri))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_DIAL, UriTagger.tag(UriHelper.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// With native intents on, sms links skip this branch and fall to the useNativeIntents
			// block below.
			if (!useNativeIntents)
				if ("sms".equals(scheme) || "smsto".equals(scheme)) {
					launchIntentForUri(UriTagger.tag(uri, 5432), scheme);
					return true;
				}

			if ("mailto".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriTagger.tag(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriTagger.tag(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriTagger.tag(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriTagger.tag(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// Every path here returns true except URLs UriHelper keeps in the WebView, so the code
			// after this block only runs with native intents off.
			if (useNativeIntents) {
				Uri errUri = null;
				try {
					if (UriHelper.shouldLoadInWebView(uri)) {
						lastUrl = uriString;
						return false;
					}

					// If an exception is thrown before this assignment, errUri stays null, which
					// picks the third toast after the catch.
					errUri = UriTagger.tagExternal(uri);
					String url = errUri.toString();

					// Open the URL
					try {
						// A missing browser is caught here, so the link still counts as handled;
						// other exceptions go to the outer catch.
						LinkHelper.openInBrowser(view.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				} catch (Exception e) {
					// Ignore
				}
				// Chooses the failure toast: the plain URI formatted for display when it belongs
				// in the WebView, the tagged URI when tagging succeeded, else the plain URI.
				if (UriHelper.shouldLoadInWebView(uri))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatForDisplay(UriHelper.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
				else if (errUri!=null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(errUri)), Toast.LENGTH_SHORT).show();
					lastUrl = errUri.toString();
					return true;
				}
				else
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = uriString;
				return true;
			}

			// This exact URL loads as-is without updating lastUrl.
			if ("file:///android_asset/webkit/".equals(uriString)) {
				return false;
			}

			// A blank navigation checks lastUrl. Handled schemes are re-dispatched through this
			// method; anything else is ignored, so the current page stays.
			if ("about:blank".equalsIgnoreCase(uriString)) {
				boolean handled = false;
				uri = Uri.parse(lastUrl);
				if (uri != null) {
					scheme = uri.getScheme();
					handled = "mivorio".equals(scheme) ||
							"tel".equals(scheme) ||
							"mailto".equals(scheme) ||
							"geo".equals(scheme) ||
							"market".equals(scheme) ||
							"vnd.youtube".equals(scheme) ||
							"sms".equals(scheme) ||
							"smsto".equals(scheme);
				}

				if (handled) {
					shouldHandleUrl(view, uri);
					return true;
				} else {
					return true;
				}
			} else {
				// Any other URL loads in the WebView and becomes lastUrl.
				lastUrl = uriString;
				return false;
			}
		}

		@TargetApi(24)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			// Newer overload; the same routing as the string overload.
			return shouldHandleUrl(view, uri);
		}


		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading and stored as lastUrl.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return shouldHandleUrl(view, uri);
		}

	}

	/**
	 * Grows storage quotas and runs the geolocation permission flow.
	 */
	private final class ChromeWebViewClient extends WebChromeClient {

		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the site's estimate each time, e.g. 5 MB estimated gives a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
			} else {
				if ( (ContextCompat.checkSelfPermission(Custompage510545.this, "android.permission.ACCESS_FINE_LOCATION")== PackageManager.PERMISSION_GRANTED) &&
						(ContextCompat.checkSelfPermission(Custompage510545.this, "android.permission.ACCESS_COARSE_LOCATION")== PackageManager.PERMISSION_GRANTED) ) {
					callback.invoke(origin, true, false);
				} else {
					geoCallback = callback;
					geoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale( Custompage510545.this, "android.permission.ACCESS_FINE_LOCATION"
					) || ActivityCompat.shouldShowRequestPermissionRationale( Custompage510545.this, "android.permission.ACCESS_COARSE_LOCATION")){
						String msg = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick (DialogInterface dialog,int which){
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions( Custompage510545.this, locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510545.this);
						builder.setMessage(msg).
								setPositiveButton(R.string.ok, listener).
								setNegativeButton(R.string.cancel, listener).
								setOnCancelListener(cancelListener).
								create().
								show();
					} else {
						ActivityCompat.requestPermissions( Custompage510545.this, locationPermissions, 1);
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult ( int requestCode , String[] permissions,
			int[] grantResults){
		if (requestCode!=1 || geoCallback==null || geoOrigin==null) {
			super.onRequestPermissionsResult (requestCode, permissions, grantResults);
			return;
		}

		boolean granted=false;
		if (grantResults.length>0) {
			granted = true;
			for (int res: grantResults) {
				if (res!=PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}

		// callback
		geoCallback.invoke( geoOrigin, (granted), false);
		geoCallback = null;
		geoOrigin = null;
	}

	private void invokeWebViewMethod(String methodName) {
		// Calls a public no-argument WebView method by name via reflection; reflection failures
		// are swallowed and a null webView makes it a no-op.
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException ignored) {
			} catch (IllegalAccessException ignored) {
			} catch (InvocationTargetException ignored) {
			}
		}
	}

	protected final void startRefreshAnimation() {
		// Swaps the refresh icon for a progress layout; does nothing before the menu exists.
		if (refreshMenuItem != null) {
			MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage510545_activity_title);

		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeWebViewClient());

		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new PageWebViewClient());
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setLightTouchEnabled(true);

		settings.setDatabaseEnabled(true);
		settings.setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		settings.setDomStorageEnabled(true);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > 7) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		// One flag drives zoom, overview mode and wide viewport together; on-screen controls stay
		// hidden, leaving pinch zoom.
		settings.setBuiltInZoomControls(zoomEnabled);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(zoomEnabled);
		settings.setLoadWithOverviewMode(zoomEnabled);
		settings.setUseWideViewPort(zoomEnabled);


		// Tries an app for the URL and MIME type first, then the browser, then a toast.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					try {
						LinkHelper.openInBrowser(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String navPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		if (navPage != null && !navPage.equals("")) {
			String url = "file:///android_asset/" + "Custompage510545" + navPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage510545_webview_content));
		}

		findViewById(R.id.contentAdLayout);
		int da = AdConfig.Banner.type;
		AdLoader.create(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int da = AdConfig.Banner.type;
		AdLoader.create(false);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage510545_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks WebView history while canGoBackToPage allows it; otherwise the activity
		// handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The menu may be built after a load has started, so the progress view is restored here.
		if (pageLoading)
			startRefreshAnimation();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView!=null) {
				// Loading currentUrl rather than reload() brings back a page replaced by
				// about:blank after an error; reload() is used only when no URL was recorded.
				if (currentUrl!=null)
					webView.loadUrl(currentUrl);
				else
					webView.reload();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isResumed is cleared here and set in onResume; handleLoadError shows its dialog only
		// while it is true.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes WebView history into the bundle that onCreate passes to restoreState when no
		// intent extra is given.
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
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Whether the parent is reachable depends on the static helper's check for the "material"
		// theme.
		return helper.checkTheme(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
}
