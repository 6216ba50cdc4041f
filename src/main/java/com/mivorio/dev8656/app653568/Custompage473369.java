/*
 * Hosts one web page screen. It loads either a bundled asset page named by an intent extra, a
 * restored WebView state, or a URL taken from string resources. PageWebViewClient sends each
 * navigation through handleUrl: tel, sms, mailto, geo, market, YouTube and app-link URLs go to
 * other apps as intents, and ordinary URLs load in place, with the last handled URL kept in
 * lastUrl. The shared fields loading, currentUrl and refreshItem drive the toolbar refresh
 * spinner, the refresh action and the retry dialog. PageChromeClient answers geolocation prompts
 * by parking the WebView callback in pendingGeoCallback and pendingGeoOrigin until
 * onRequestPermissionsResult settles it under request code 1.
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage473369 extends MivorioActivity {

	WebView webView;
	MenuItem refreshItem;
	int pageIndex = -1;
	private int lastErrorCode = -1;
	/**
	 * Last URL whose load started, never about:blank. Refresh and the retry dialog reload it, and
	 * handleFailedLoad compares failures against it.
	 */
	private String currentUrl;
	/**
	 * True only between onResume and onPause; handleFailedLoad shows its dialog only while this
	 * holds.
	 */
	private boolean resumed;
	/**
	 * When false, sms and smsto links go to launchUriIntent. When true, any non-web URL is
	 * converted by IntentFactory.toBrowserUri and opened in a browser.
	 */
	private boolean handleIntentSchemes = false;
	private boolean loading = false;
	/**
	 * Left false here, so onCreate never enables WebView geolocation and every prompt is answered
	 * with a denial.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the zoom and viewport settings together in onCreate, so one flag turns pinch zoom and
	 * wide viewport on or off.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds a geolocation prompt while the permission dialog is open; onRequestPermissionsResult
	 * answers it and then clears both fields.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Requested together under request code 1, which is the code onRequestPermissionsResult
	 * matches.
	 */
	private static String[] LOCATION_PERMISSIONS = new String[]{
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION
	};

	private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();
	@Override
	protected boolean isParentReachable() {
		return helper.isAvailable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection. If the method is
	 * missing, inaccessible or throws, the call is skipped silently, and nothing happens while
	 * webView is still null.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {}
		}
	}

	/**
	 * Swaps the refresh menu item for a progress layout. This does nothing until the options menu
	 * exists, which is why onCreateOptionsMenu checks loading again.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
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
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setToolbarTitle(R.string.Custompage473369_activity_title);
		// The cookie sync manager must be created here, because onResume, onPause and
		// onPageFinished call CookieSyncManager.getInstance, which needs a prior createInstance.
		CookieSyncManager.createInstance(this);
		webView = ((WebView)findViewById(R.id.webView1));
		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Keeps WebView databases under this package's private data folder.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Mixed-content mode and third-party cookie control exist only from API 21, so older
		// devices keep their defaults.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if( android.os.Build.VERSION.SDK_INT > 7 ) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		/* Enable zoom without zoom controls (not continuously visible) */
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);

		/* Enable us to use <meta name="viewport" ... /> tag */
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

	    // A download first tries an ACTION_VIEW intent with the URL and MIME type. If no activity
	    // handles it, the URL is opened in a browser, and if that also fails, a short toast is
	    // shown.
	    webView.setDownloadListener(new DownloadListener() {
	        @Override
	        public void onDownloadStart(String url, String userAgent,
	                                    String contentDisposition, String mimetype,
	                                    long contentLength) {
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setDataAndType(Uri.parse(url), mimetype);
	            try {
	                startActivity(intent);
	            } catch (ActivityNotFoundException ex) {
	                try {
		                IntentLauncher.openInBrowser(webView.getContext(), url);
	                } catch (ActivityNotFoundException e2) {
	                	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	                }
	            }
	        }
	    });
		
		String page = "";
		final Intent intent = getIntent();
		if (intent != null) {
			page = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		if ((page != null) && (!page.equals(""))) {
			final String url = "file:///android_asset/Custompage473369" + page;
			webView.loadUrl(url);
		} else {
			if (bundle != null) {
				webView.restoreState(bundle);
			} else {
				webView.loadUrl(getString(R.string.Custompage473369_webview_content));
			}
		}

		View contentAdLayout = findViewById(R.id.contentAdLayout);
		int adConfig = AdSettings.AdConfig.value;
		// Ads load here with the argument false, and the same call repeats in onDelayedAdLoad.
		AdLoader.load(false);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.webview_options_menu, menu);
    	// Kept so startRefreshAnimation and onPageFinished can change its action view. If a page
    	// began loading before the menu was built, the spinner is shown at once.
    	refreshItem = menu.findItem(R.id.refresh);
    	if (loading) {
    		startRefreshAnimation();
    	}
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		View contentAdLayout = findViewById(R.id.contentAdLayout);
		int adConfig = AdSettings.AdConfig.value;
		AdLoader.load(false);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent)
	{
		// Back steps through WebView history while canGoBackToPage allows it; otherwise the
		// activity's default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (canGoBackToPage(webView)))
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, paramKeyEvent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:		
			if (webView != null) {
				// currentUrl is preferred over reload() because, after a failed load, the view
				// shows about:blank, which onPageStarted does not record. So this reloads the page
				// that failed.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Pauses WebView timers and JavaScript; cookie syncing stops and resumed is cleared, so no
		// error dialog appears while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Acts only for request code 1 with a prompt pending. An empty result array counts as a
		// denial, and one denial denies all; for example, {GRANTED, DENIED} gives false.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean allGranted = true;
			if (grantResults.length > 0) {
				final int N = grantResults.length;
				for (int r = 0; r < N; r++) {
					if (grantResults[r] != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			} else {
				allGranted = false;
			}
			// The retain argument false means the WebView will prompt again on the next request
			// from this origin.
			pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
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
        resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle paramBundle)
	{
		super.onSaveInstanceState(paramBundle);
		// The history is saved into the same bundle that onCreate restores when no page extra is
		// given.
		webView.saveState(paramBundle);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() { 
		return getString(R.string.Custompage473369_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() { 
		return "Custom Page"; 
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Handles browser-chrome callbacks: database quota growth and geolocation permission prompts.
	 */
	private final class PageChromeClient extends WebChromeClient {
		private PageChromeClient() {}

		/**
		 * The quota is set to twice the estimate; an estimated size of 5,000,000 bytes yields a
		 * quota of 10,000,000.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// request twice the estimated size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * If geolocation is off, the prompt is denied. If both location permissions are held, it
		 * is allowed. Otherwise the callback is parked and the runtime permissions are requested,
		 * with an explanation dialog first when the system asks for a rationale.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if ((ContextCompat.checkSelfPermission(Custompage473369.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
					(ContextCompat.checkSelfPermission(Custompage473369.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage473369.this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Custompage473369.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Custompage473369.this, LOCATION_PERMISSIONS, 1);
					} else {
						final String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// OK starts the runtime request, whose answer reaches
								// onRequestPermissionsResult. Cancel, like dismissing the dialog,
								// denies the parked prompt directly.
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage473369.this, LOCATION_PERMISSIONS, 1);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage473369.this)
						.setMessage(message)
						.setPositiveButton(R.string.ok, listener)
						.setNegativeButton(R.string.cancel, listener)
						.setOnCancelListener(cancelListener)
						.create().show();
					}
				} else {
					callback.invoke(origin, true, false);
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}

	}

	private final class PageWebViewClient extends WebViewClient {

		/**
		 * Returns true when the WebView must not load the URL itself. The checks run in order: app
		 * links first, then the fixed schemes, then the handleIntentSchemes branch, then the asset
		 * and about:blank special cases, and finally ordinary loading.
		 */
		private boolean handleUrl(WebView browser, Uri uri) {
			Uri newUri = null;
			String scheme = uri.getScheme();
			String urlMivorio = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentLauncher.launchExternal(Custompage473369.this, uri))
					Toast.makeText(Custompage473369.this.getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				// Recorded even when launching failed, so a later about:blank navigation can route
				// this link again.
				lastUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme)) {
				String number = UriUtils.getPhoneNumber(uri);
				// A dial intent is opened rather than a call, so the user still confirms the
				// number.
				openIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(number, 5432), R.string.dialer_not_available);
				return true;
			}
			// This applies only when intent schemes are not converted; otherwise sms links fall
			// through to the conversion branch below.
			if (!handleIntentSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}
			if ("mailto".equals(scheme)) {
				openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			if ("geo".equals(scheme)) {
				openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			if ("market".equals(scheme)) {
				openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			if ("vnd.youtube".equals(scheme)) {
				openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}
			// Web URLs load in place. Other URLs are turned into a browser URL, and a null result
			// is thrown on purpose so the catch block shows the failure toast.
			if (handleIntentSchemes) {
				String newUrlMivorio = null;
				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = urlMivorio;
						return false;
					}
					newUri = IntentFactory.toBrowserUri(uri);
					if (!(newUri != null)) {
						throw new Exception("No intent open me!");
					}
					newUrlMivorio = newUri.toString();
					try {
						IntentLauncher.openInBrowser(browser.getContext(), newUrlMivorio);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Custompage473369.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = newUrlMivorio;
					return true;
				} catch (Exception e) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(Custompage473369.this.getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.formatDisplayUrl(UriUtils.toDisplayUrl(uri))),
								Toast.LENGTH_SHORT).show();
					} else if (newUri != null) {
						Toast.makeText(Custompage473369.this.getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.toDisplayUrl(newUri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = newUrlMivorio;
						return true;
					} else {
						Toast.makeText(Custompage473369.this.getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.toDisplayUrl(uri)),
								Toast.LENGTH_SHORT).show();
					}

					lastUrl = urlMivorio;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(urlMivorio)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(urlMivorio)) {
				// A navigation to about:blank checks lastUrl. External schemes go back through
				// handleUrl, and anything else is ignored, so the current page stays. It always
				// returns true, so the blank page itself is never loaded this way.
				Uri retUri = Uri.parse(lastUrl);
				if (retUri != null) {
					String retScheme = retUri.getScheme();
					if (    ("mivorio".equals(retScheme)) ||
							("tel".equals(retScheme)) || ("mailto".equals(retScheme)) || ("geo".equals(retScheme)) ||
							("market".equals(retScheme)) || ("vnd.youtube".equals(retScheme))) {
						handleUrl(browser, retUri);
					} else if (("sms".equals(retScheme)) || ("smsto".equals(retScheme))) {
						handleUrl(browser, retUri);
					}
				}
				return true;
			} else {
				// Every other URL loads normally and becomes the about:blank fallback target.
				lastUrl = urlMivorio;
				return false;
			}
		}

		/**
		 * lastUrl is set before launching, so a failed launch is still remembered. It returns
		 * false when the intent cannot be built or started.
		 */
		private boolean launchUriIntent(Uri url, String scheme) {
			lastUrl = url.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(url, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * A toastId of 0 suppresses the failure toast. It returns whether an activity was started.
		 */
		private boolean openIntent(String action, Uri data, int toastId) {
			lastUrl = data.toString();
			try {
				Intent intent = new Intent(action, data);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (toastId != 0) 
					Toast.makeText(getApplicationContext(), toastId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		String lastUrl = "";

		@Override
		public void onLoadResource(WebView browser, String url) {

		}

		/**
		 * Stops the spinner and flushes cookies. History is cleared after about:blank so back
		 * cannot return past the blank page shown after a failed load.
		 */
		@Override
		public void onPageFinished(WebView browser, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				browser.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the page that failed, for retry and
			// refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshAnimation();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			handleFailedLoad(view, failingUrl);
		}

		/**
		 * Failures of URLs other than currentUrl, such as subresources, are ignored. A main-page
		 * failure is replaced by about:blank, and the retry dialog appears only while the activity
		 * is resumed and not finishing.
		 */
		private void handleFailedLoad(final WebView view, final String failingUrl) {
			if ((currentUrl == null) || (!currentUrl.equals(failingUrl))) {
				return;
			}
			view.loadUrl("about:blank");

			if (!resumed || isFinishing()) {
				return;
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(Custompage473369.this);
			alert.setTitle("No Internet connection");
			alert.setMessage("Please check your connection and try again.");
			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					if (currentUrl != null) {
						view.loadUrl(currentUrl);
					}
				}
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			alert.create().show();
		}

		@Override
		@TargetApi(24)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			handleFailedLoad(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// certificate errors are not overridden; the default handling cancels the load
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView browser, String url) {
			return super.shouldInterceptRequest(browser, url);
		}

		@Override
		@TargetApi(24)
		public boolean shouldOverrideUrlLoading(WebView browser, WebResourceRequest request) {
			// The request-based override sends the URL straight to handleUrl.
			Uri url = request.getUrl();
			return handleUrl(browser, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView browser, String url) {
			// A null or empty URL is blocked from loading and stored as lastUrl; any other URL is
			// parsed and routed through handleUrl.
			if ((url != null) && (!url.equals(""))) {
				return handleUrl(browser, Uri.parse(url));
			}
			lastUrl = url;
			return true;
		}
	}
}
