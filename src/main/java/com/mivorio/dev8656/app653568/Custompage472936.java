/*
 * Shows one web page inside the app's activity framework. onCreate configures a WebView and picks
 * the start page: first an asset named by the launching intent's navigation extra, then saved
 * state, then a string resource. It also attaches a chrome client for geolocation and storage
 * quota and a view client for navigation. The view client sends app links and the tel, sms,
 * mailto, geo, market and vnd.youtube schemes to other apps through handleUrl, and lets the
 * WebView load everything else. The fields loading, pageUrl and resumed are shared between
 * lifecycle callbacks and the clients, driving the refresh spinner, refresh, retry and error
 * dialogs. A location prompt is completed later in onRequestPermissionsResult through the pending
 * callback and origin fields.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class Custompage472936 extends MivorioActivity {
	/**
	 * Requested together under request code 1, the same code onRequestPermissionsResult checks
	 * for.
	 */
	private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
	/**
	 * Shared by all instances; isParentReachable asks it whether this activity supports
	 * "material".
	 */
	private static ThemeChecker helper = new ThemeChecker();
	WebView webView;
	MenuItem refreshItem;
	int unusedValue = -1;
	/**
	 * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it so a menu built
	 * mid-load still shows the spinner.
	 */
	private boolean loading;
	private boolean openExternally;
	/**
	 * True only between onResume and onPause; handleLoadError shows its retry dialog only while
	 * this holds.
	 */
	private boolean resumed;
	/**
	 * Set by the constructor and read once in onCreate, so changing it later has no effect on the
	 * settings already applied.
	 */
	private boolean zoomEnabled;
	private boolean geolocationEnabled;
	private int unusedIndex;
	/**
	 * Holds the WebView's geolocation callback and origin while a permission request is open; both
	 * are nulled once the result is delivered.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback;
	private String pendingLocationOrigin;
	/**
	 * Last URL whose load started, other than about:blank; refresh and the retry dialog reload it.
	 */
	private String pageUrl;
	public Custompage472936() {
		unusedIndex = -1;
		loading = false;
		openExternally = false;
		geolocationEnabled = false;
		zoomEnabled = true;
		pendingLocationCallback = null;
		pendingLocationOrigin = null;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage472936_activity_title);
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
	protected boolean isParentReachable() {
		return helper.supports(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}


	private static boolean isInsideAssets(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null || !path.startsWith("/android_asset/")) {
			return false;
		}
		// Splits on both slash and backslash so that a ".." written next to either separator is
		// still found.
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection, and ignores any lookup
	 * or invocation failure; onPause and onResume pass "onPause" and "onResume".
	 */
	private void invokeWebViewMethod(String webViewMethod) {
		if (webView != null) {
			try {
				WebView.class.getMethod(webViewMethod).invoke(webView);
			}
			catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			}
		}
	}

	/**
	 * Replaces the refresh item with a progress layout; onPageFinished puts it back. It does
	 * nothing until onCreateOptionsMenu has stored the item.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setToolbarTitle(R.string.Custompage472936_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
		// onPageFinished, which require an existing instance.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomChromeClient());
		// Location access is enabled in the WebView only when the flag is set; the chrome client
		// checks the same flag.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Mixed content mode and third-party cookie acceptance exist only from API 21.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives zoom support, overview mode and the wide viewport together, while the
		// on-screen zoom buttons are always hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are not saved here. The URL is offered to another app by a VIEW intent with
		// its MIME type, then through IntentLauncher.openUrl, and a toast appears if neither finds
		// an app.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String stringExtra = "";
		Intent intent = getIntent();
		if (intent != null) {
			stringExtra = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		String str = null;
		if (stringExtra != null && !stringExtra.equals("")) {
			String assetUrl = "file:///android_asset/" + "Custompage472936" + stringExtra;
			if (isInsideAssets(assetUrl)) {
				str = assetUrl;
			}
		}
		if (str != null) {
			webView.loadUrl(str);
		} else if (bundle != null) {
			webView.restoreState(bundle);
		} else {
			webView.loadUrl(getString(R.string.Custompage472936_webview_content));
		}
		findViewById(R.id.contentAdLayout);
		// The same ad steps run again in onDelayedAdLoad.
		int adValue = AdSettings.AdConfig.type;

		AdLoader.load(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Stored so the page callbacks can start and stop the spinner on it.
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
		int adValue = AdSettings.AdConfig.type;
		AdLoader.load(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back moves through the WebView's history when canGoBackToPage allows it; otherwise the
		// key goes to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK || !canGoBackToPage(webView)) {
			return super.onKeyDown(keyCode, keyEvent);
		}
		webView.goBack();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Refresh reloads pageUrl rather than the current page. After an error has switched the
		// view to about:blank, refresh reloads the failed page, not the blank one.
		if (menuItem.getItemId() != R.id.refresh) {
			return super.onOptionsItemSelected(menuItem);
		}
		if (webView != null) {
			if (pageUrl != null) {
				webView.loadUrl(pageUrl);
			} else {
				webView.reload();
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie syncing; clearing resumed keeps error dialogs from
		// appearing while the activity is in the background.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only request code 1 while a geolocation callback is pending; any other result
		// goes to the superclass.
		if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
			// Granted only when every requested permission was granted
			boolean b = false;
			if (grantResults.length > 0) {
				b = true;
				for (int result : grantResults) {
					// Any value other than 0 (PERMISSION_GRANTED) counts as a denial, so an empty
					// result array also denies.
					if (result != 0) {
						b = false;
						break;
					}
				}
			}
			// The last argument asks the WebView not to remember the decision, so a later page
			// prompts again; the pending fields are cleared so the callback fires once.
			pendingLocationCallback.invoke(pendingLocationOrigin, b, false);
			pendingLocationCallback = null;
			pendingLocationOrigin = null;
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		return;
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Restored in onCreate only when no asset page is requested by the intent.
		webView.saveState(bundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	private final class CustomChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; for example, an estimate of 5 MB is granted a 10 MB
			// quota.
			quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Denies at once when geolocation is off, and allows at once when both permissions are
			// already held. Otherwise it keeps the callback and either explains the request first
			// or asks directly.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage472936.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Custompage472936.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
					pendingLocationCallback = callback;
					pendingLocationOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage472936.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Custompage472936.this, "android.permission.ACCESS_COARSE_LOCATION")) {
						String string = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialogInterface, int which) {
								// -2 and -1 are the dialog's negative and positive buttons. Cancel
								// denies the origin, and OK starts the permission request, whose
								// result reaches onRequestPermissionsResult.
								switch (which) {
									case -2:
										pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
										return;
									case -1:
										ActivityCompat.requestPermissions(Custompage472936.this, locationPermissions, 1);
										return;
									default:
										return;
								}
							}
						};
						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public final void onCancel(DialogInterface dialogInterface) {
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage472936.this).setMessage(string).setPositiveButton(R.string.ok, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
						return;
					}
					ActivityCompat.requestPermissions(Custompage472936.this, locationPermissions, 1);
					return;
				}
				callback.invoke(origin, true, false);
				return;
			}
			callback.invoke(origin, false, false);
		}
	}
	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * Target of the last URL passed through handleUrl or its helpers; the about:blank branch
		 * uses its scheme to decide whether to dispatch it again.
		 */
		String lastUrl = "";
		@Override
		public final void onLoadResource(WebView webView, String url) {
		}

		@Override
		public final void onPageFinished(WebView webView, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			// Clearing history on the blank page means back navigation cannot return to it, or to
			// the page that failed before it.
			if (url.equals("about:blank")) {
				webView.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			// about:blank is skipped so that refresh and retry still target the real page after an
			// error.
			if (!url.equals("about:blank")) {
				pageUrl = url;
			}
			loading = true;
			startRefreshAnimation();
		}

		@Override
		public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			handleLoadError(webView, failingUrl);
		}

		@Override
		@TargetApi(24)
		public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
			// Only the request URL is passed on, as in the older overload, so both error callbacks
			// behave the same.
			String uri = webResourceRequest.getUrl().toString();
			webResourceError.getErrorCode();
			handleLoadError(webView, uri);
		}
		private void handleLoadError(final WebView webView, String failingUrl) {
			// Acts only when the failing URL is the main page; a failed image or script with
			// another URL is ignored.
			if (pageUrl != null && pageUrl.equals(failingUrl)) {
				webView.loadUrl("about:blank");
				// No dialog is built for an activity that is in the background or finishing.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage472936.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialogInterface, int which) {
							// pageUrl still holds the failed page, because onPageStarted ignored
							// the about:blank load.
							if (pageUrl != null) {
								webView.loadUrl(pageUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
		@Override
		public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// The default handling is kept, so the WebView cancels the load on a certificate
			// error.
			super.onReceivedSslError(webView, sslErrorHandler, sslError);
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			return super.shouldInterceptRequest(webView, url);
		}

		@Override
		@TargetApi(24)
		public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
			return handleUrl(webView, webResourceRequest.getUrl());
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// A null or empty URL is consumed without loading anything.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrl(webView, Uri.parse(url));
		}

		/**
		 * Returns true when the URL was dispatched or refused. Returns false when the WebView
		 * should load it itself. The order of the checks matters. App links and tel are handled
		 * before openExternally is considered, and sms stays here only when openExternally is
		 * false. lastUrl records each target for the about:blank check below.
		 */
		private boolean handleUrl(WebView webView, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			if (UriUtils.isAppLink(uri)) {
				if (!IntentLauncher.launch(Custompage472936.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.displayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The tel link is converted to a dial URI and opened with DIAL, so the number is
				// shown but not called.
				startActionWithFallback("android.intent.action.DIAL", IntentFactory.prepare(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else {
				if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
					openIntentForUri(IntentFactory.prepare(uri, 5432), scheme);
					return true;
				} else if ("mailto".equals(scheme)) {
					startActionWithFallback("android.intent.action.VIEW", IntentFactory.prepare(uri, 5418), R.string.no_email_clients_configured);
					return true;
				} else if ("geo".equals(scheme)) {
					startActionWithFallback("android.intent.action.VIEW", IntentFactory.prepare(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				} else if ("market".equals(scheme)) {
					startActionWithFallback("android.intent.action.VIEW", IntentFactory.prepare(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				} else if ("vnd.youtube".equals(scheme)) {
					startActionWithFallback("android.intent.action.VIEW", IntentFactory.prepare(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				}

				// With openExternally set, local URLs still load in the WebView and any other URL
				// is converted and opened outside. If an exception occurs, a toast names the best
				// URL available and the WebView is told not to load it.
				if (openExternally) {
					Uri externalUri = null;
					String externalUrl = null;
					try {
						if (!UriUtils.isLocal(uri)) {
							externalUri = IntentFactory.toExternal(uri);
							externalUrl = externalUri.toString();
						} else {
							lastUrl = url;
							return false;
						}

						try {
							IntentLauncher.openUrl(webView.getContext(), externalUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						lastUrl = externalUrl;
						return true;
					} catch (Exception e) {
						if (UriUtils.isLocal(uri)) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[]{UriUtils.formatDisplay(UriUtils.displayString(uri))}), Toast.LENGTH_SHORT).show();
						} else if (externalUri != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[]{UriUtils.displayString(externalUri)}), Toast.LENGTH_SHORT).show();
							lastUrl = externalUrl;
							return true;
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[]{UriUtils.displayString(uri)}), Toast.LENGTH_SHORT).show();
						}
						lastUrl = url;
						return true;
					}
				} else if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(url)) {
					// On the blank page, hand the last URL back to its app or keep the current page
					Uri lastUri = Uri.parse(lastUrl);
					// The list matches the schemes dispatched above, plus "mivorio". A match is
					// sent through handleUrl again, which records it again in lastUrl; either way
					// the blank page itself is not loaded.
					Boolean isExternalScheme = Boolean.valueOf(false);
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						isExternalScheme = Boolean.valueOf(("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) ? true : false);
					}
					if (isExternalScheme.booleanValue()) {
						handleUrl(webView, lastUri);
						return true;
					} else {
						return true;
					}
				} else {
					// Every other URL is recorded and left for the WebView to load.
					lastUrl = url;
					return false;
				}
			}
		}

		/**
		 * lastUrl is set before the attempt, so it is recorded even if no app is found. Passing 0
		 * as errorMessage suppresses the toast. Callers return true whatever this returns, so a
		 * failed launch still keeps the URL out of the WebView.
		 */
		private boolean startActionWithFallback(String action, Uri uri, int errorMessage) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				Custompage472936.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessage != 0) {
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Used for sms and smsto links; the intent comes from IntentLauncher.buildIntent with the
		 * scheme, and a failure shows the generic no-app toast.
		 */
		private boolean openIntentForUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(uri, scheme);
				Custompage472936.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}
}
