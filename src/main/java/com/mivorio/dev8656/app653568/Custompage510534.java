/*
 * Shows an HTML page in a WebView on a toolbar screen, loading a bundled asset named by an intent
 * extra, restoring saved WebView state, or falling back to a URL from a string resource.
 * PageWebViewClient tracks the current top-level URL and the loading state. It routes non-web
 * schemes such as tel, mailto, geo, market and intent links to other apps, and shows a retry
 * dialog when the top-level page fails. PageChromeClient answers geolocation prompts, keeping the
 * WebView callback in fields until the runtime permission result arrives in
 * onRequestPermissionsResult. Lifecycle methods pause and resume the WebView and cookie syncing,
 * and keep a resumed flag that decides whether error dialogs may appear.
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

/**
 * Webview enabled Activity.
 * Features: 
 * Provides a WebView to show custom HTML content.
 * 
 */
public class Custompage510534 extends MivorioActivity {

	WebView webView;

	int pendingId = -1;
	private int lastError = -1;
	/**
	 * When true, unmatched non-web schemes are tried as deep links. When false, sms and smsto
	 * links go through startExternalIntent and other schemes fall through to the final checks in
	 * handleUrl.
	 */
	private boolean handleOutsideUrls = true;
	/**
	 * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it so a menu built
	 * mid-load still shows the progress view.
	 */
	private boolean pageLoading = false;
	/**
	 * Read in onCreate to turn on WebView geolocation and on every prompt; while false, every
	 * origin is denied without asking the user.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Applied to five zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Null until onCreateOptionsMenu runs, so every use checks it first.
	 */
	MenuItem refreshItem;
	/**
	 * Last top-level URL that started loading, skipping about:blank so the error placeholder never
	 * replaces it; used by refresh, by Retry, and to tell page errors from resource errors.
	 */
	private String currentUrl;
	/**
	 * True only between onResume and onPause; connection error dialogs are shown only while it is
	 * set.
	 */
	private boolean resumed;
	/**
	 * Holds the WebView's answer callback while a permission request or rationale dialog is
	 * outstanding; onRequestPermissionsResult invokes it and clears both pending fields.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;

	/**
	 * Both permissions are requested together with request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

	private final class PageChromeClient extends WebChromeClient {
		/**
		 * For example, an estimated size of 1 MB yields a quota of 2 MB, whatever the current or
		 * total quota.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Force upto 2x the Estimated Quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * The site is denied when the feature is off and allowed when both permissions are already
		 * held. Otherwise the callback is parked and a permission request follows, sometimes after
		 * an explanation dialog.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			} else {
				// Geolocation is enabled.
				if (ActivityCompat.checkSelfPermission(Custompage510534.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ActivityCompat.checkSelfPermission(Custompage510534.this,
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// The final false asks the WebView not to remember the answer, so the next
					// prompt is checked again.
					callback.invoke(origin,  true, false);
				} else {
					pendingLocationCallback = callback;
					pendingLocationOrigin = origin;

					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage510534.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Custompage510534.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// The answer arrives later in onRequestPermissionsResult, which invokes
						// the parked callback.
						ActivityCompat.requestPermissions(Custompage510534.this, locationPermissions, 1);
					} else {
						// Either FINE or COARSE location permission was previously denied, or 'Don't Ask Again' is checked
						// So, we'll tell the user we need them and then show the permissions dialog anyway.
						String explanation = getString(R.string.location_permission_request);

						// OK repeats the system permission request; Cancel denies the page at
						// once.
						DialogInterface.OnClickListener okCancelClick = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage510534.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
										break;
								}
							}
						};

						// Dismissing the dialog by back or an outside touch counts as a denial, so
						// the page still receives an answer.
						DialogInterface.OnCancelListener dialogCancelled = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};

						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage510534.this)
								.setMessage(explanation)
								.setPositiveButton(R.string.ok, okCancelClick)
								.setNegativeButton(R.string.cancel, okCancelClick)
								.setOnCancelListener(dialogCancelled);
						dialogBuilder.create().show();
					}
				}
			}
		}
	}

	private final class PageWebViewClient extends WebViewClient {
		/**
		 * Last link handed to another app or loaded in the WebView; read when about:blank appears,
		 * to decide whether to replay an app link.
		 */
		String lastUrl = "";
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			// Flushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();

			// about:blank is the placeholder loaded on a connection error; clearing history stops
			// the back key from stepping onto it or behind it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshAnimation();
		}

		/**
		 * Older error callback; both overloads funnel into showConnectionError.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showConnectionError(view, failingUrl);
		}

		/**
		 * Newer error callback; only the request URL is passed on, so resource and page failures
		 * are filtered the same way as in the older overload.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			Uri failingUri = request.getUrl();
			showConnectionError(view, failingUri.toString());
		}

		private void showConnectionError(final WebView view, String failingUrl) {
			// Only show an error for the top-level page. We don't want to pop-up error dialogs for resources.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				// onPageStarted skips about:blank, so currentUrl still names the failed page and
				// Retry or refresh reloads it.
				view.loadUrl("about:blank");

				// Only show dialog if we haven't paused the activity.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage510534.this);
					dialogBuilder.setTitle("No Internet connection");
					dialogBuilder.setMessage("Please check your connection and try again.");
					dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog dialog = dialogBuilder.create();
					dialog.show();
				}
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Untrusted certificates are not accepted; the default handling cancels the load.
			super.onReceivedSslError(view, handler, error);
		}
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Both shouldOverrideUrlLoading overloads route through handleUrl: true means the WebView
		 * must not load the URL, false lets it load.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed and nothing loads.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}

			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		/**
		 * Checks run in a fixed order: intent URIs, tel, sms and smsto (only while
		 * handleOutsideUrls is false), mailto, geo, market, vnd.youtube, then web or deep-link
		 * handling while handleOutsideUrls is true, and last the asset and about:blank cases. For
		 * example, "mailto:x" is sent to startActionIntent with ACTION_VIEW, and the method
		 * returns true.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isIntentUri(uri)) {
				// Handle Intent URLs.
				if (!IntentLauncher.launchIntentUri(Custompage510534.this, uri)) {
					String title = UriUtils.getDisplayName(uri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, title), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else // Secondary handling for TEL
			if ("tel".equals(scheme)) {
				String telnum = UriUtils.getTelNumber(uri);
				Uri telUri = IntentFactory.buildTelUri(telnum, 5432);
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				startActionIntent(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
				return true;
			} else if (!handleOutsideUrls && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.buildUri(uri, 5432);
				startExternalIntent(smsUri, scheme);
				return true;
			} else //Secondary handling for mailto:
			if ("mailto".equals(scheme)) {
				Uri mailUri = IntentFactory.buildUri(uri, 5418);
				startActionIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
				return true;
			} else //Secondary handling for geo:
			if ("geo".equals(scheme)) {
				Uri geoUri = IntentFactory.buildUri(uri, 5418);
				startActionIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			} else //Secondary handling for market:
			if ("market".equals(scheme)) {
				Uri marketUri = IntentFactory.buildUri(uri, 5432);
				startActionIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			} else
			// Handle YouTube 'vnd.youtube:' URIs by intercepting and launching the YouTube app directly where possible.
				if ("vnd.youtube".equals(scheme)) {
					Uri youTubeUri = IntentFactory.buildUri(uri, 5383);
					startActionIntent(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
					return true;
				} else if (handleOutsideUrls) {
					Uri intentAttempt = null;
					try {
						// Web URLs will go to the Webview to be loaded.
						if (UriUtils.isWebUri(uri)) {
							lastUrl = url;
							return false;
						}
						// If this throws, intentAttempt stays null and the catch reports the
						// original URI.
						intentAttempt = IntentFactory.resolveDeepLink(uri);
						url = intentAttempt.toString();

						try {
							//Last of all, try and launch it as a deep link
							IntentLauncher.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException nfe) {
							int msg = R.string.no_app_found_to_open_url;
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}

						lastUrl = url;
						return true;
					} catch (Exception e) {
						//Doesnt look like a Deep Link, report the issue and treat as a Web link.
						String title;
						if (UriUtils.isWebUri(uri)) {
							String link = UriUtils.getDisplayName(uri);
							// It looked like a Web URL, but we couldn't parse it properly.
							title = getString(R.string.failed_to_open_url, UriUtils.formatLink(link));
							Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
						} else if (intentAttempt != null) {
							title = getString(R.string.failed_to_open_url, UriUtils.getDisplayName(intentAttempt));
							Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
							lastUrl = url;
							return true;
						} else {
							title = getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri));
							Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
						}
						lastUrl = url;
						return true;
					}
				}

			// This asset URL is allowed to load without updating lastUrl.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// If the handleOutside option is off, all links get ignored and an exception happens and we get an about:blank
			// So if we pick this up block it, replay the last visted link if it was an app link,
			// and otherwise stay on the current page.
			if ("about:blank".equalsIgnoreCase(url)) {
				Uri lastLinkUri = Uri.parse(lastUrl);
				boolean validLink = false;
				// The scheme list is fixed; any other scheme, or none, blocks the blank load
				// without a replay.
				if (lastLinkUri != null) {
					String lastLinkScheme = lastLinkUri.getScheme();
					if ("mivorio".equals(lastLinkScheme) || "tel".equals(lastLinkScheme) ||"mailto".equals(lastLinkScheme) || "geo".equals(lastLinkScheme) ||
							"market".equals(lastLinkScheme) || "vnd.youtube".equals(lastLinkScheme) || "sms".equals(lastLinkScheme) || "smsto".equals(lastLinkScheme)) {
						validLink = true;
					}
				}

				if (validLink) {
					// The replayed link passes through the scheme checks again, so it is
					// dispatched as it was the first time and lastUrl is set again.
					handleUrl(view, lastLinkUri);
				}
				return true;
			}
			// Every remaining URL loads in the WebView and becomes lastUrl, so a later about:blank
			// no longer replays an earlier app link.
			lastUrl = url;
			return false;
		}


		/**
		 * lastUrl is set before the launch, so a later about:blank can replay this link even when
		 * no app handled it; returns false and shows a toast when launching throws.
		 */
		private boolean startExternalIntent(Uri intentUri, String outsideScheme) {
			lastUrl = intentUri.toString();
			try {
				Intent intent = IntentLauncher.createExternalIntent(intentUri, outsideScheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}	


		/**
		 * An errorMessageResource of 0 suppresses the toast; any exception from startActivity
		 * yields false.
		 */
		private boolean startActionIntent(String action, Uri data, int errorMessageResource) {
			lastUrl = data.toString();
			try {
				Intent sendIntent = new Intent(action, data);
				startActivity(sendIntent);
				return true;
			} catch (Exception e) {
				if (errorMessageResource != 0) {
					Toast.makeText(getApplicationContext(), errorMessageResource, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage510534_activity_title);
		// CookieSyncManager must exist before getInstance is called in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1);

		// The clients are attached before any URL is loaded below, so the first page already gets
		// routing and error handling.
		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Database storage is placed under the app's private data directory, built from the
		// package name.
		String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);

		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources on API 21 and
			// later.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			// Enable Third party cookies
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is first offered to any app that views its MIME type; failing that, the URL
		// is opened through IntentLauncher, and a toast appears only if both fail.
		webView.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri intentUri = Uri.parse(url);
				intent.setDataAndType(intentUri, mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException nfe) {
					// No viewer for this type was found, so pass it to the system to open.
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Get Extras passed in from other Activity.
		String page = "";
		Intent intent = getIntent();
		if (intent != null) {
			page = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		// Precedence: a non-empty page extra wins, then saved WebView state, then the default URL,
		// so saved state is ignored whenever an extra is present.
		if (page != null && page.equals("") == false) {
			String url = "file:///android_asset/Custompage510534" + page;
			webView.loadUrl(url);
		} 

		else if (savedInstanceState != null) {
			// If there is a savedInstanceState then the activity is being re-created, most likely after previously being destroyed for memory or other reasons.
			// So, instead of blindly loading the html again, lets restore the state which avoids re-loading and means we end up back on the html page user was on.
			webView.restoreState(savedInstanceState);
		} else {
			// The default content URL comes from a string resource, not a bundled asset path.
			int defaultResourceId = R.string.Custompage510534_webview_content;
			String url = getString(defaultResourceId);
			webView.loadUrl(url);
		}


		// Banner Ad Support.
		findViewById(R.id.contentAdLayout);

		int theAdConfig;
		theAdConfig = AdSettings.AdConfig.type;
		AdLoader.loadBanner(false);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Banner Ad Support.
		findViewById(R.id.contentAdLayout);

		int theAdConfig;
		theAdConfig = AdSettings.AdConfig.type;
		AdLoader.loadBanner(false);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage510534_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a string-array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept for startRefreshAnimation and onPageFinished; if a page is already loading when the
		// menu is built, the progress view is shown at once.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	 @Override
	protected void setContentView() {
		 setContentView(R.layout.webview_main);
	 }

	@Override
	public boolean onKeyDown (int keyCode, android.view.KeyEvent event) {
		// The back key first steps back through WebView history when canGoBackToPage allows it;
		// otherwise the default handling, which may close the screen, runs.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(canGoBackToPage(webView))
			{
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.refresh) {
			if (webView != null) {
				// Loading currentUrl rather than calling reload means that after an error, when
				// the WebView shows about:blank, refresh returns to the failed page; reload runs
				// only when no page has started yet.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			// The progress layout replaces the refresh icon until onPageFinished sets the action
			// view back to null.
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it; a
	 * missing method or a failed call is ignored, so the call then does nothing.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	protected void onPause() {
		// The WebView is paused and cookie syncing stopped, and resumed is cleared so errors
		// arriving in the background show no dialog.
		super.onPause();

		// Pause Web Pages
		invokeWebViewMethod("onPause");
		// Tell the Cookie Manager to save any modified cookies.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only when the theme helper reports support for the
		// material theme.
		return themeHelper.supportsTheme(this, "material");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1 with a parked callback is handled here; any other result goes to the
		// superclass.
		if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
			boolean permGranted = true;
			// Access is granted only if every entry is granted: [GRANTED, DENIED] gives false, and
			// an empty array, as from an interrupted request, also gives false.
			if (grantResults.length > 0) {
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						permGranted = false;
						break;
					}
				}
			} else {
				permGranted = false;
			}

			pendingLocationCallback.invoke(pendingLocationOrigin, permGranted, false);
			// Clearing both fields ensures a later result is not delivered to an old callback.
			pendingLocationCallback = null;
			pendingLocationOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		// Mirrors onPause: the WebView resumes, cookie syncing restarts, and error dialogs are
		// allowed again.
		super.onResume();

		// Resume Web Pages.
		invokeWebViewMethod("onResume");
		// Tell the Cookie Manager to re-sync.
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView's back and forward list into the bundle; onCreate restores it only
		// when no page extra is given.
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
	protected void onDestroy() {
		super.onDestroy();
	}
}
