/*
 * An activity that shows one page in a WebView, loaded from a bundled asset named by an intent
 * extra, from saved state, or from a string resource. A WebViewClient subclass screens each
 * navigation: tel, mailto, geo, market, YouTube and intent links, and sms links when external
 * intents are off, are handed to other apps. With external intents on, most other URLs also leave
 * the app, while ordinary pages load in place. A failed main-page load is replaced by about:blank
 * and a retry dialog, and a later about:blank navigation replays the last app link. A
 * WebChromeClient subclass answers geolocation prompts, parking the WebView callback in fields
 * until runtime location permissions are resolved in onRequestPermissionsResult.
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

public class Custompage541322 extends MivorioActivity {
	WebView webView;
	int unusedCount = -1;
	private int unusedIndex = -1;
	private boolean useExternalIntents = false;
	MenuItem refreshMenuItem;
	private boolean pageLoading = false;
	private String currentUrl;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	private boolean resumed;
	/**
	 * Both location permissions are requested together, and a prompt is answered yes only when
	 * every requested permission is granted.
	 */
	private static String[] locationPermissions = { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * onRequestPermissionsResult matches on this code; any other code goes to the base class.
	 */
	private static final int LOCATION_REQUEST_CODE = 1;
	/**
	 * Filled while a permission request or rationale dialog is outstanding, and cleared once the
	 * permission result has been delivered to the page.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it by reflection. If the
	 * method is missing or the call fails, the exception is swallowed and the call does nothing,
	 * as it does while webView is still null.
	 */
	private void invokeWebViewMethod(String method) {
		if(webView != null) {
			try {
				WebView.class.getMethod(method).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	

	/**
	 * Replaces the refresh item with a progress layout. If the menu is not inflated yet,
	 * onCreateOptionsMenu calls this again when pageLoading is still set.
	 */
	protected final void startRefreshAnimation() {
		if(refreshMenuItem != null) {
			MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
		}
	}

	
	private final class AppWebViewClient extends WebViewClient {

		/**
		 * Last URL this client intercepted or let through, read by an about:blank load to decide
		 * on a replay. It starts empty, so an about:blank before any link replays nothing.
		 */
		String lastOverrideUrl = "";
		
		/**
		 * Returns true when the WebView must not load the URI itself. Scheme checks run in a fixed
		 * order and the first match wins, so a tel link goes to the dialer even when external
		 * intents are on.
		 */
		private boolean shouldOverrideUri(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();

			if(UriUtils.isIntentUri(uri)) {
				if(!IntentLauncher.tryLaunchUri(Custompage541322.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.describeUri(uri)), Toast.LENGTH_SHORT).show();
				}
				lastOverrideUrl = uri.toString();
				return true;
			} else if("tel".equals(scheme)) {
				// Launch dialer
				Uri telUri = IntentFactory.buildUri(UriUtils.toTelUri(uri), 5432);
				launchIntentOrToast(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
				return true;
			} else if(!useExternalIntents 
						&& ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.buildUri(uri, 5432);
				launchIntentForUri(smsUri, scheme);
				return true;
			} else if("mailto".equals(scheme)) {
				Uri mailtoUri = IntentFactory.buildUri(uri, 5418);
				launchIntentOrToast(Intent.ACTION_VIEW, mailtoUri, R.string.no_email_clients_configured);
				return true;
			} else if("geo".equals(scheme)) {
				Uri geoUri = IntentFactory.buildUri(uri, 5418);
				launchIntentOrToast(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			} else if("market".equals(scheme)) {
				Uri marketUri = IntentFactory.buildUri(uri, 5432);
				launchIntentOrToast(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			} else if("vnd.youtube".equals(scheme)) {
				Uri youtubeUri = IntentFactory.buildUri(uri, 5383);
				launchIntentOrToast(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
				return true;
			}

			// Generic external path: URIs that UriUtils reports as unhandled stay in the WebView,
			// and any other URI is converted and opened outside the app.
			if(useExternalIntents) {
				String intentUrl = null;
				Uri intentUri = null;
				try {
					if(UriUtils.isUnhandledUri(uri)) {
						lastOverrideUrl = uriString;
						return false;
					} else {
						intentUri = IntentFactory.toIntentUri(uri);
					}
					intentUrl = intentUri.toString();
					try {
						IntentLauncher.openUrlExternally(view.getContext(), intentUrl);
					} catch(ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastOverrideUrl = intentUrl;
					return true;
				} catch (Exception e) {
					if(UriUtils.isUnhandledUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatScheme(UriUtils.describeUri(uri))), Toast.LENGTH_SHORT).show();
						lastOverrideUrl = uriString;
					} else if(intentUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.describeUri(intentUri)), Toast.LENGTH_SHORT).show();
						lastOverrideUrl = intentUrl;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.describeUri(uri)), Toast.LENGTH_SHORT).show();
						lastOverrideUrl = uriString;
					}
					return true;
				}
			}

			// an 'about:blank' load replays the last overridden URL if it is an app link
			if("file:///android_asset/webkit/".equals(uriString)) {
				return false;
			} else if("about:blank".equalsIgnoreCase(uriString)) {
				Uri lastUri = Uri.parse(lastOverrideUrl);
				if(lastUri != null) {
					String lastScheme = lastUri.getScheme();
					if( "mivorio".equals(lastScheme) 
							|| "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme)
							|| "smsto".equals(lastScheme)
					) {
						// The recursive call runs the whole scheme dispatch again and sets
						// lastOverrideUrl once more; its return value is ignored.
						shouldOverrideUri(view, lastUri);						
					}
				}
				return true;
			} else {
				// Every normal page is recorded so an about:blank that follows no longer replays an
				// earlier app link.
				lastOverrideUrl = uriString;
				return false;
			}
		}

		/**
		 * Records the URI before launching so a later about:blank can replay it. Any exception
		 * from startActivity shows the toast, and a resource id of 0 suppresses it.
		 */
		private boolean launchIntentOrToast(String action, Uri intentUri, int failToastResId) {
			lastOverrideUrl = intentUri.toString();
			try {
				Intent i = new Intent(action, intentUri);
				startActivity(i);
				return true;
			} catch (Exception e) {
				if(failToastResId != 0) {
					Toast.makeText(getApplicationContext(), failToastResId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		/**
		 * Works like launchIntentOrToast, but IntentLauncher.createIntent builds the Intent from
		 * the URI and scheme, and the failure toast is fixed.
		 */
		private boolean launchIntentForUri(Uri intentUri, String scheme) {
			lastOverrideUrl = intentUri.toString();
			try {
				Intent i = IntentLauncher.createIntent(intentUri, scheme);
				startActivity(i);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		/**
		 * Acts only when the failure is on the page held in currentUrl, so failed subresources
		 * leave the page alone. The dialog is skipped while the activity is paused or finishing.
		 */
		private void handleLoadError(final WebView view, final String failingUrl) {
			if(currentUrl != null && currentUrl.equals(failingUrl)) {	
				view.loadUrl("about:blank");
				if(resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541322.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry loads currentUrl, which still names the failed page because
							// onPageStarted never stores about:blank.
							if(currentUrl != null) {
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
		}
		
		/**
		 * Newer overload: like the older one, it passes the failing URL to handleLoadError.
		 */
		@Override
		@TargetApi(24)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank serves as the error placeholder and is excluded here, so refresh and
			// retry still target the real page.
			if(!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshAnimation();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if(refreshMenuItem != null) {
				MenuItemCompat.setActionView(refreshMenuItem, null);
			}
			// Flushes cookies to storage once each page finishes.
			CookieSyncManager.getInstance().sync();
			// Once the placeholder is shown, all back history is dropped, so Back cannot return to
			// the failed page.
			if(url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String uriString) {
			// A null or empty URL is recorded and cancelled, and never reaches Uri.parse.
			if (uriString == null || uriString.equals("")) {
				lastOverrideUrl = uriString;
				return true;
			} else {
				Uri uri = Uri.parse(uriString);
				return shouldOverrideUri(view, uri);
			}
		}

		
		@Override
		@TargetApi(24)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return shouldOverrideUri(view, uri);
		}
		
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,	String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}

	
	private final class AppChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url,	String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each time the quota is exceeded, twice the estimated size is granted; an estimate of
			// 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,	final GeolocationPermissions.Callback callback) {
			// When geolocation is off, the outer else answers the page with false.
			if(geolocationEnabled) {
				if(ContextCompat.checkSelfPermission(Custompage541322.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Custompage541322.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// The third argument is false, so the grant is not retained and the page is
					// asked again next time.
					callback.invoke(origin, true, false);
				} else {
					// Kept so the permission result or the dialog listeners can answer the page
					// later.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// When no rationale is needed, permissions are requested at once; otherwise a
					// dialog explains first.
					if(!ActivityCompat.shouldShowRequestPermissionRationale(Custompage541322.this, android.Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage541322.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Custompage541322.this, locationPermissions, LOCATION_REQUEST_CODE);
					} else {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both buttons share this listener: positive requests the
								// permissions and negative denies the page.
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage541322.this, locationPermissions, LOCATION_REQUEST_CODE);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								}
							}
						};
						// Dismissing the dialog with Back or an outside tap denies the page as
						// well.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage541322.this)
							.setMessage(message)
							.setPositiveButton(R.string.ok, okListener)
							.setNegativeButton(R.string.cancel, okListener)
							.setOnCancelListener(cancelListener)
							.create()
							.show();
					}
				}
			} else {
				callback.invoke(origin, geolocationEnabled, false);
			}
		}

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
		case LOCATION_REQUEST_CODE:
			boolean hasPermission = false;
			// hasPermission is true only if results exist and all are granted: {GRANTED, DENIED}
			// gives false, and an empty array, as from an interrupted request, also gives false.
			if(pendingGeoCallback != null && pendingGeoOrigin != null) {
				if(grantResults.length > 0) {
					hasPermission = true;
					for(int grant : grantResults) {
						if(grant != PackageManager.PERMISSION_GRANTED) {
							hasPermission = false;
							break;
						}
					}
				}
				pendingGeoCallback.invoke(pendingGeoOrigin, hasPermission, false);
				// Clearing both fields keeps a later result with this code from answering a stale
				// callback; that result falls through to the base class.
				pendingGeoCallback = null;
				pendingGeoOrigin = null;
				break;
			}
			// no pending geolocation request: fall through
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onPause() {
		// The base class pauses first, then the WebView and cookie syncing. Clearing resumed keeps
		// load errors from opening a dialog while in the background.
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setToolbarTitle(R.string.Custompage541322_activity_title);
		// The cookie sync manager must exist before getInstance is called from the page-finished
		// and lifecycle callbacks below.
		CookieSyncManager.createInstance(this);
		
		webView = ((WebView) findViewById(R.id.webView1));
		webView.setWebChromeClient(new AppChromeClient());
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new AppWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/"+ getPackageName() +"/databases/");
		webView.getSettings().setDomStorageEnabled(true);
        
		// The mixed-content mode and the third-party cookie setting exist only from API 21.
		if(Build.VERSION.SDK_INT >= 21) {   // Lollipop
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		
		if(Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// Every zoom setting follows the one flag, and the on-screen zoom buttons stay hidden
		// while pinch zoom works.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// A download first goes to an app that can view the URL with its MIME type. If none
		// exists, a generic external open is tried, and a toast is shown if that fails too.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch(ActivityNotFoundException e) {
					try {
						IntentLauncher.openUrlExternally(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
        String navigationPage = "";
        Intent i = getIntent();
        if(i != null) {
        	navigationPage = i.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

		if(navigationPage != null && !navigationPage.equals("")) {
			String webViewContent = "file:///android_asset/Custompage541322" + navigationPage;
			webView.loadUrl(webViewContent);
		} else if(savedInstanceState != null) {
			// Restore the state
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage541322_webview_content));
		}
        
        // onDelayedAdLoad repeats these same ad-loading steps.
        findViewById(R.id.contentAdLayout);
        int adConfig = com.mivorio.dev8656.app653568.AdSettings.AdConfig.value;
        AdLoader.loadAds(false);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView's history while canGoBackToPage allows it; otherwise the default
		// key handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView's state in the bundle that onCreate restores when no navigation extra
		// is given.
		webView.saveState(outState);
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause in reverse, and sets resumed last so the error dialog can show again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}


	@Override
	protected void setContentView() {
        setContentView(R.layout.webview_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage541322_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.webview_options_menu, menu);
			// Kept so page callbacks can switch the refresh item between its icon and the progress
			// view.
			refreshMenuItem = menu.findItem(R.id.refresh);
			if(pageLoading) startRefreshAnimation();
			return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			// Refresh loads currentUrl instead of calling reload, because after an error the view
			// holds about:blank and reload would only reload the placeholder.
			case R.id.refresh:
				if(webView != null) {
					if(currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						// Falls back to reload when no page has started yet, such as after a
						// restore from saved state.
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
	protected boolean isToolbarEnabled() {
		return true;
	}
	
    /**
     * One static helper is shared by every instance for theme checks.
     */
    private static MivorioActivity.ThemeChecker activityHelper = new MivorioActivity.ThemeChecker();

    @Override
    protected boolean isParentReachable() {
    	// Up navigation counts as reachable only when the helper finds the "material" theme for
    	// this activity.
    	return activityHelper.hasTheme(this, "material");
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
	public void onDelayedAdLoad() {
		// After the base class's delayed handling, the same ad-loading steps run as at the end of
		// onCreate.
		super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adConfig = com.mivorio.dev8656.app653568.AdSettings.AdConfig.value;
        AdLoader.loadAds(false);
	}
}
