/*
 * Shows one WebView screen that loads a bundled asset page named by an intent extra, a saved
 * WebView state, or a default URL from resources, and it routes link taps either into the WebView
 * or out to other apps. CustomWebViewClient records the current URL and the last URL in shared
 * fields. It drives the toolbar refresh spinner through pageLoading and refreshItem, and it
 * replaces a failed main page with about:blank and a retry dialog. CustomWebChromeClient keeps a
 * geolocation callback and its origin in fields while runtime location permission is requested,
 * and onRequestPermissionsResult answers that callback and clears it. The lifecycle methods pause
 * and resume the WebView by reflection and start or stop cookie syncing.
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

public class Custompage473374 extends MivorioActivity {

	// Object references for refresh items.
	MenuItem refreshItem;
	/**
	 * Assigned in onCreate. Refresh and invokeWebViewMethod check it for null, but onKeyDown and
	 * onSaveInstanceState use it directly.
	 */
	WebView webView;
	
	int fallbackIndex = -1;
	private int lastIndex = -1;
	/**
	 * This is false here, so handleUrl sends sms and smsto links through startActivityForUri and
	 * never reaches the external-handler branch. If it were true, sms links would skip that
	 * branch, and every non-web scheme not matched earlier would be converted by IntentFactory.
	 */
	private boolean externalHandlersEnabled = false;
	/**
	 * Holds the last non-blank URL whose load started. The refresh item reloads it,
	 * handleLoadError compares failures against it, and the Retry button loads it again.
	 */
	private String currentUrl;
	/**
	 * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it so that a menu
	 * built in the middle of a load still shows the spinner.
	 */
	private boolean pageLoading = false;
	
	/**
	 * This is false here, so the WebView geolocation setting stays off and
	 * onGeolocationPermissionsShowPrompt denies every prompt.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Set true in onResume and false in onPause. handleLoadError shows its dialog only while this
	 * is true.
	 */
	private boolean resumed;

	/**
	 * Both permissions are requested together with request code 1, which is the code
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = {
		Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Together with geoOrigin, this holds a pending geolocation request across the asynchronous
	 * permission prompt. It is filled only when a location permission is missing, and
	 * onRequestPermissionsResult invokes it and then clears it.
	 */
	private android.webkit.GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	
	private static MivorioActivity.ThemeChecker activityHelper = new MivorioActivity.ThemeChecker();
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setToolbarTitle(R.string.Custompage473374_activity_title);
		// The sync manager must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);
		
		this.webView = (WebView) this.findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new CustomWebChromeClient());

		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}

		this.webView.setWebViewClient(new CustomWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);

		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);

		this.webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name, so for package com.example it becomes
		// /data/data/com.example/databases/.
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		
		this.webView.getSettings().setDomStorageEnabled(true);
		
		// On API 21 and later this allows mixed HTTP/HTTPS content in compatibility mode and
		// accepts third-party cookies for this WebView.
		if (Build.VERSION.SDK_INT >= 21) {
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}
		
		if (Build.VERSION.SDK_INT > 7) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives five zoom-related settings together. The on-screen zoom buttons stay
		// hidden either way, so pinch is the only zoom gesture.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		
		// A download is handed to another app as ACTION_VIEW with the server's MIME type. If no
		// app matches, IntentLauncher.openUrl is tried with the bare URL, and a toast appears only
		// if that also throws ActivityNotFoundException.
		this.webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
				long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException ex) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Check to see if we got a hard-coded page from our navigation bar
		String pageName = "";
		

		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null when the extra is absent, and the check below treats null
			// and empty the same way.
			pageName = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("")) {
			String strUrl = "file:///android_asset/Custompage473374" + pageName;
			this.webView.loadUrl(strUrl);
		}
		else if (savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		}
		else {
			// The string resource is used as the URL to load.
			this.webView.loadUrl(getString(R.string.Custompage473374_webview_content));
		}

                // Set up to load banner ad.
                this.findViewById(R.id.contentAdLayout);
                
                int provider = AdSettings.AdConfig.provider;
                boolean useTestAds = false;
                
               // Loads ads with test ads switched off. onDelayedAdLoad repeats the same steps.
               AdLoader.load(useTestAds);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		this.findViewById(R.id.contentAdLayout);

		int provider = AdSettings.AdConfig.provider;
		boolean useTestAds = false;
		
		AdLoader.load(useTestAds);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Keeps the item so that the page callbacks can swap its action view. If a load is already
		// running, the spinner is set at once.
		this.refreshItem = menu.findItem(R.id.refresh);

		if (this.pageLoading) {
			this.setRefreshAnimating();
		}
		return super.onCreateOptionsMenu(menu);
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
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView's timers and rendering by reflection; if the method is missing,
		// nothing happens. This call is paired with the onPause call below.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When canGoBackToPage allows it, Back steps through the WebView history and consumes the
		// event; otherwise the base class handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(this.webView)) {
			this.webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (this.webView != null) {
				// This reloads currentUrl rather than calling reload(). After a failed load, the
				// view shows about:blank but currentUrl still names the failed page, so refresh
				// retries that page instead of the blank one.
				if (currentUrl != null) {
					this.webView.loadUrl(currentUrl);
				}
				else {
					this.webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * Holds the most recent URL seen by handleUrl or its helpers. The about:blank branch reads
		 * it to replay app-scheme links.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView v, String url) {

		}

		@Override
		public void onPageFinished(WebView v, String url) {
			// Clearing the action view swaps the spinner back to the normal refresh icon.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			CookieSyncManager.getInstance().sync();
			
			// Clears history on about:blank, so Back cannot return to the blank page that replaced
			// a failed load or to the pages before it.
			if (url.equals("about:blank")) {
				v.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView v, String url, Bitmap favicon) {
			// Only record new sites
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			setRefreshAnimating();
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
			// This request-based overload takes the URL from the request and shares
			// handleLoadError with the older overload.
			int errorCode = error.getErrorCode();
			String url = request.getUrl().toString();
			handleLoadError(v, url);
		}
		
		@Override
		public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
			handleLoadError(v, failingUrl);
		}
		
		private void handleLoadError(final WebView v, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				// Replaces the WebView's error page with a blank one. onPageStarted skips
				// about:blank, so currentUrl keeps the failed URL for Retry and refresh.
				v.loadUrl("about:blank");

				// The dialog is skipped while the activity is paused or finishing, so it is never
				// attached to a window that is going away.
				if (resumed && !isFinishing()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage473374.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								v.loadUrl(currentUrl);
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
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedSslError(WebView v, SslErrorHandler handler, SslError error) {
			// Uses the default handling, which cancels the load when there is an SSL error.
			super.onReceivedSslError(v, handler, error);
		}
		
		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView v, String url) {
			return super.shouldInterceptRequest(v, url);
		}

		@TargetApi(24)
		@Override
		public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r) {
			// This newer overload turns the request into a Uri and shares handleUrl with the
			// string overload.
			Uri uri = r.getUrl();
			return handleUrl(v, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView v, String url) {
			// A null or empty URL is consumed (true), so the WebView does not navigate.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrl(v, uri);
		}
		
		/**
		 * Returns true when this code consumes the navigation by handing it to an app or dropping
		 * it, and false when the WebView should load it. Branch order decides the outcome: app
		 * links, tel, sms/smsto (only with external handlers off), mailto, geo, market,
		 * vnd.youtube, the external-handler catch-all, the asset page, about:blank, and then
		 * ordinary loading. For example, mailto:a@b opens an ACTION_VIEW intent and returns true.
		 */
		private boolean handleUrl(final WebView v, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			
			if (UriUtils.isAppLink(uri)) {
				if (!IntentLauncher.open(Custompage473374.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)),
						Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				startActivityWithFallback(Intent.ACTION_DIAL, IntentFactory.prepare(UriUtils.toDialUri(uri), 5432),
					R.string.dialer_not_available);
				return true;
			}
			else if (!externalHandlersEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startActivityForUri(IntentFactory.prepare(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				startActivityWithFallback(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5418),
					R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				startActivityWithFallback(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				startActivityWithFallback(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				startActivityWithFallback(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalHandlersEnabled) {
				Uri converted = null;
				try {
					if (UriUtils.isWebUri(uri)) {
						lastUrl = url;
						return false;
					}
					
					converted = IntentFactory.toExternalUri(uri);
					url = converted.toString();
					try {
						IntentLauncher.openUrl(v.getContext(), url);
					}
					catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
								.show();
					}
					lastUrl = url;
					return true;
				}
				catch (Exception exc) {
				}

				// The toast text is chosen after a failure. A web URI shows shortened display
				// text, a converted URI shows its own text and returns early, and any other URI
				// shows its original text. Every path consumes the navigation.
				String message;
				if (UriUtils.isWebUri(uri)) {
					message = getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.getDisplayText(uri)));
				}
				else if (converted != null) {
					message = getString(R.string.failed_to_open_url, UriUtils.getDisplayText(converted));
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					lastUrl = url;
					return true;
				}
				else {
					message = getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri));
				}

				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				lastUrl = url;
				return true;
			}
			else if ("file:///android_asset/webkit/".equals(url)) {
				// Let the WebView load its own asset page.
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url)) {
				// A navigation to about:blank checks the last recorded URL. App-handled schemes
				// go back through handleUrl, and anything else is ignored and the page stays. This
				// branch never sets lastUrl, so the replay cannot loop on about:blank itself.
				Uri lastUri = Uri.parse(lastUrl);
				// The scheme of the last recorded URL decides whether the about:blank navigation
				// replays an app link.
				String lastScheme = lastUri != null ? lastUri.getScheme() : null;
				boolean handle = "mivorio".equals(lastScheme) || "tel".equals(lastScheme)
					|| "mailto".equals(lastScheme) || "geo".equals(lastScheme)
					|| "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
					|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);
				if (handle) {
					handleUrl(v, lastUri);
					return true;
				}
				else {
					return true;
				}
			}
			else {
				lastUrl = url;
				return false;
			}
		}
		
		/**
		 * lastUrl is recorded before the attempt, so a later about:blank still sees the scheme
		 * even if the launch fails. The Intent is built by IntentLauncher from the URI and scheme.
		 */
		private boolean startActivityForUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			}
			catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		/**
		 * Records the URI as lastUrl, then fires a plain intent. Any exception, not only
		 * ActivityNotFoundException, shows the given toast unless the resource id is 0. handleUrl
		 * ignores the return value and consumes the navigation either way.
		 */
		private boolean startActivityWithFallback(String action, Uri uri, int failMessageResId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception ex) {
				if (failMessageResId != 0) {
					Toast.makeText(getApplicationContext(), failMessageResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
	}

	final private class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size and ignores currentQuota and totalUsedQuota. For
			// example, an estimate of 5,000,000 bytes yields a quota of 10,000,000 bytes.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {

			if (geolocationEnabled) {
				// Access is granted immediately only when both fine and coarse location are
				// already granted. If either is missing, the request waits on a runtime prompt.
				if (ContextCompat.checkSelfPermission(Custompage473374.this,
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(Custompage473374.this,
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					geoCallback = callback;
					geoOrigin = origin;

					// When the system asks for an explanation, a dialog is shown first. OK
					// requests the permissions, while Cancel or dismissing the dialog denies the
					// origin.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage473374.this,
							Manifest.permission.ACCESS_FINE_LOCATION) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Custompage473374.this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {

						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage473374.this, locationPermissions, 1);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						new AlertDialog.Builder(Custompage473374.this)
							.setMessage(message)
							.setPositiveButton(R.string.ok, clickListener)
							.setNegativeButton(R.string.cancel, clickListener)
							.setOnCancelListener(cancelListener)
							.create().show();
					}
					else {
						ActivityCompat.requestPermissions(Custompage473374.this, locationPermissions, 1);
					}
				}
				else {
					// The last argument, false, means WebView does not remember the decision, so
					// later requests for this origin prompt again.
					callback.invoke(origin, true, false);
				}
			}
			else {
				callback.invoke(origin, false, false);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a code-1 result with a pending callback is answered here; everything else goes to
		// the base class.
		if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
			boolean allGranted = false;
			// An empty result array, as from an interrupted request, counts as denied. A result of
			// [GRANTED, DENIED] also gives false.
			if (grantResults.length > 0) {
				allGranted = true;
				for (int result : grantResults) {
					allGranted = allGranted && (result == PackageManager.PERMISSION_GRANTED);
				}
			}
			this.geoCallback.invoke(this.geoOrigin, allGranted, false);
			// Clearing the fields stops a later permission result from invoking a callback that
			// was already answered.
			this.geoCallback = null;
			this.geoOrigin = null;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved state is what onCreate passes to restoreState when no navigation page was
		// given.
		this.webView.saveState(outState);
	}
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it. A missing method, an
	 * access failure, or an exception thrown inside the call are all silently ignored.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (this.webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(this.webView);
			}
			catch (NoSuchMethodException ex) {
				// Ignore
			}
			catch (IllegalAccessException ex) {
				// Ignore
			}
			catch (InvocationTargetException ex) {
				// Ignore
			}
		}
	}
	
	protected final void setRefreshAnimating() {
		if (this.refreshItem != null) {
			// The progress layout replaces the refresh icon until onPageFinished sets the action
			// view back to null.
			MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
		}
	}
	
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage473374_activity_title);
	}
	
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Parent navigation is reported as reachable only when ThemeChecker matches the "material"
	 * theme.
	 */
	protected boolean isParentReachable() {
		return activityHelper.isTheme(this, "material");
	}
	
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * The parent class names come from the activity_000_classes string array resource.
	 */
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isDetailActivity() {
		return false;
	}
}
