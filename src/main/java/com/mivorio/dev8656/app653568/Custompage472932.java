/*
 * Shows one web page inside a WebView set up for JavaScript, storage, zoom and cookies. On create
 * it loads an asset page named by an intent extra, or else restores saved state or loads a default
 * URL from resources. A WebViewClient routes navigation: app URIs and schemes such as tel, mailto,
 * geo, market and vnd.youtube go to other activities through intents. A load failure on the
 * current page is replaced by a blank page and a retry dialog. A WebChromeClient asks for location
 * permission when a page wants geolocation, parking the pending callback and origin in fields that
 * onRequestPermissionsResult later answers.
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

public class Custompage472932 extends MivorioActivity {

	WebView webView;
	MenuItem refreshItem;
	/**
	 * URL of the last page whose load started, excluding about:blank; refresh, retry and the error
	 * check in handleLoadError all read it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; handleLoadError only shows its dialog while this is set.
	 */
	private boolean resumed;
	int navigationIndex = -1;
	private int savedIndex = -1;
    /**
     * Selects the branch at the end of handleUrlOverride; while false, sms and smsto links are
     * launched and any other URL is left to the WebView.
     */
    private boolean handleExternalSchemes = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can show progress
	 * if the menu is built while a page is still loading.
	 */
	private boolean loading = false;
    /**
     * While false, onCreate leaves geolocation off in the settings and every page request for
     * location is denied at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

    /**
     * Pending geolocation request, stored only while the runtime permission is being asked for and
     * reset to null once onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geoPermissionCallback = null;
    private String geoPermissionOrigin = null;
    /**
     * Both location permissions are requested together with request code 1, which
     * onRequestPermissionsResult checks.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage472932_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	@Override
	public String[] getParentClassNamesArray() {

		return getResources().getStringArray(com.mivorio.dev8656.app653568.R.array.activity_000_classes);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(com.mivorio.dev8656.app653568.R.string.Custompage472932_activity_title);

		// Creates the cookie sync singleton that onResume, onPause and onPageFinished later fetch
		// with getInstance.
		CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(com.mivorio.dev8656.app653568.R.id.webView1);

        CustomChromeClient chromeClient = new CustomChromeClient();
		webView.setWebChromeClient(chromeClient);
        if (geolocationEnabled)
        {
            // Allow device location.
            webView.getSettings().setGeolocationEnabled(true);
        }

		webView.setWebViewClient(new CustomWebViewClient());

		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);

		// Allow JavaScript calls to window.open()
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Allow touch selection of text
		webView.getSettings().setLightTouchEnabled(true);

		// Enable database storage
		webView.getSettings().setDatabaseEnabled(true);
		// For example, a package name p gives "/data/data/p/databases/".
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);

		// Enable DOM storage.
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookies exist only from API 21, so older devices skip
		// both.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			// Enable third-party cookies.
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView,true);
		}
		// Enable plugins.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// Enable built in zooming.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons, while pinch zoom still follows zoomEnabled.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        // Overview mode and a wide viewport are tied to zoomEnabled, so a zoomable page first
        // opens fitted to the screen width.
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Open downloads in an external app.
		webView.setDownloadListener(new DownloadListener() {
			// Tries to view the file by its MIME type, then falls back to opening the URL; a toast
			// is shown only if both find no activity.
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url); 
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String startPage = "";

		// Get the intent
		Intent intent = getIntent();
		// Get the extras (if there are any)
		if (intent != null) {
			startPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (startPage != null && !startPage.equals("")) {
			String url = "file:///android_asset/Custompage472932" + startPage;

			webView.loadUrl(url);

		} else {

			// Restore web view state, if the app has been re-launched.
			if (savedInstanceState != null) {
				// Saved WebView state is only restored when no start page was passed, because an
				// explicit page wins.
				webView.restoreState(savedInstanceState);
			} else {

				webView.loadUrl(getString(R.string.Custompage472932_webview_content));
			}
		}

        findViewById(R.id.contentAdLayout);
		int contentAdType = Ads.Placement.CONTENT;
		AdLoader.load(false);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		int contentAdType = Ads.Placement.CONTENT;
		AdLoader.load(false);
	}

	private final class CustomChromeClient extends WebChromeClient {

		public CustomChromeClient() {
			super();
		}


		/**
		 * Has no upper limit: an estimatedSize of 1,000,000 bytes sets the quota to 2,000,000.
		 */
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grant twice the estimated size as the new quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Denies at once when geolocation is off and allows at once when both permissions are
		 * already held. Otherwise it stores the request and asks for the permissions. The third
		 * invoke argument is false each time, so WebView does not remember the answer for the
		 * origin.
		 */
		public void onGeolocationPermissionsShowPrompt (String origin, android.webkit.GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage472932.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Custompage472932.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
					geoPermissionCallback = callback;
					geoPermissionOrigin = origin;

                    // When no rationale is needed, the system dialog is requested directly, and
                    // its result arrives in onRequestPermissionsResult with code 1.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage472932.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage472932.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Custompage472932.this,
                                locationPermissions,
                                1);
                    } else {

						String question = getString(R.string.location_permission_request);

						// OK asks the system for the permissions, while Cancel denies the page
						// straight away.
						DialogInterface.OnClickListener buttonHandler = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_NEGATIVE:
										geoPermissionCallback.invoke(geoPermissionOrigin,false,false);
										break;
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage472932.this,
												locationPermissions,
												1);
										break;
								}
							}
						};

						// Dismissing the dialog by back or by touching outside also answers the
						// page, with a denial, so the stored callback is not left pending from
						// this path.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoPermissionCallback.invoke(geoPermissionOrigin,false,false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage472932.this);
						AlertDialog dialog = builder.setMessage(question)
								.setPositiveButton(R.string.ok, buttonHandler)
								.setNegativeButton(R.string.cancel, buttonHandler)
								.setOnCancelListener(cancelListener)
								.create();

						dialog.show();
                    }
                }
            } else {
				callback.invoke(origin,false,false);
			}

		}

	}

	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * The last URL this client handled or dispatched; the about:blank branch of
		 * handleUrlOverride reads it to replay an app link.
		 */
		String lastUrl = "";

		@Override
		public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
			// Certificate errors get the default handling, which cancels the load.
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * Both error callbacks forward only the failing URL to handleLoadError, so old and new
		 * WebViews react the same way.
		 */
		@TargetApi(24)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				int errorCode = error.getErrorCode();
				handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String url) {
			handleLoadError(view, url);
		}

		private void handleLoadError(WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				// Replace the error page of the current url with a blank page.
				view.loadUrl("about:blank");
			

				// Skips the dialog when the activity is paused or finishing, so no dialog appears
				// over a screen the user has left.
				if (resumed && !isFinishing()) {
					// Display a message inviting the user to retry the operation.
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage472932.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");

					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								// currentUrl still holds the failed page, because onPageStarted
								// does not record about:blank, so Retry reloads the original
								// address.
								view.loadUrl(currentUrl);
							}
						}
					});

					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@TargetApi(24)
		@Override
		public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is cancelled and stored as lastUrl.
			if (url != null && !url.equals("")) {
				return handleUrlOverride(view, Uri.parse(url));
			}
			else {
				lastUrl = url;
				return true;
			}
		}

		/**
		 * Returns true when the URL was dispatched outside the WebView or blocked, and false to
		 * let the WebView load it. App URIs are checked first, then the fixed schemes in order,
		 * and only after those does handleExternalSchemes decide the rest.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			boolean retVal = false;
			
			if(UriUtils.isAppUri(uri)) {
				if(!IntentLauncher.launchUri(Custompage472932.this, uri)) {
					String errorMessage = getString(R.string.failed_to_open_url, UriUtils.getUriString(uri));
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in; true is returned even
				// when no dialer exists and only a toast is shown.
				launchActionIntent("android.intent.action.DIAL", 
						IntentFactory.buildUri(UriUtils.getPhoneNumber(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}
			
			// The launch result is kept in retVal but the method returns true either way, so the
			// WebView never tries to load the sms link.
			if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri newUri = IntentFactory.buildUri(uri, 5432);
				retVal = launchUriIntent(newUri, scheme);
				return true;
			}
			
			if ("mailto".equals(scheme)) {
				launchActionIntent(Intent.ACTION_VIEW,
					IntentFactory.buildUri(uri, 5418),
					R.string.no_email_clients_configured);
				return true;
			}
			
			if ("geo".equals(scheme)) {
				launchActionIntent(Intent.ACTION_VIEW,
					    IntentFactory.buildUri(uri, 5418),
				    	R.string.no_app_found_to_open_map_location);

				return true;
			}
			
			if ("market".equals(scheme)) {
				launchActionIntent(Intent.ACTION_VIEW,
				    IntentFactory.buildUri(uri, 5432),
					R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchActionIntent(Intent.ACTION_VIEW,
						IntentFactory.buildUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}

			if (handleExternalSchemes) {
	
				String fallbackUrl = null;
				Uri intentUri = null;
				try {
					// Internal URIs are returned to the WebView as not overridden; every other URI
					// is turned into a fallback URI and opened outside.
					if(UriUtils.isInternalUri(uri)) {
						// Intent uris are left to the WebView.
						retVal = false;
						lastUrl = url;
						return retVal;
					}

					intentUri = IntentFactory.toFallbackUri(uri);
					fallbackUrl = intentUri.toString();
						
					try {
						IntentLauncher.openUrl(view.getContext(), fallbackUrl);
						retVal = true;
					}
					catch (ActivityNotFoundException e) {
						String message = getString(R.string.no_app_found_to_open_url);
						Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
						retVal = true;
					}

					lastUrl = fallbackUrl;
					return retVal;
				} catch (Exception e) {

					Object data;
					// The toast text depends on how far the attempt got: a display string for
					// internal URIs, the converted URI if conversion succeeded, else the raw URI.
					if(UriUtils.isInternalUri(uri)) {
						data = UriUtils.toDisplayString(UriUtils.getUriString(uri));
					}
					else if(intentUri != null) {
						String errorMessage = getString(R.string.failed_to_open_url, UriUtils.getUriString(intentUri));
						Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
						retVal = true;

						lastUrl = fallbackUrl;
						return retVal;
					}
					else {
						data = UriUtils.getUriString(uri);
					}
					
					String errorMessage = getString(R.string.failed_to_open_url, data);

					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
					retVal = true;
					
					lastUrl = url;
					return retVal;
				}
			}
			else { // Not handling custom schemes

				// The exact WebView asset address is the one URL in this branch returned
				// unrecorded for the WebView to load.
				if ("file:///android_asset/webkit/".equals(url)) {
					// Let the WebView load its own asset page.
					return false;
				}
				else if ("about:blank".equalsIgnoreCase(url)) {
					// Instead of about:blank, reopen the last url if it was an app link.

					// Check whether the last url has one of the schemes handled above.
					boolean openLastLink = false;
					// If the last link used an app-handled scheme, it is dispatched again.
					// Anything else is ignored: the blank navigation is cancelled and the current
					// page stays.
					Uri trumpedUri = Uri.parse(lastUrl);
					// Matches the scheme of lastUrl against eight schemes. For example, after
					// "tel:123" a following about:blank sends the number to the dialer again.
					if(trumpedUri != null) {
						String trumpedScheme = trumpedUri.getScheme(); 
						boolean trumpedScheme1 = "mivorio".equals(trumpedScheme);
						boolean trumpedScheme2 = "tel".equals(trumpedScheme);
						boolean trumpedScheme3 = "mailto".equals(trumpedScheme);
						boolean trumpedScheme4 = "geo".equals(trumpedScheme);
						boolean trumpedScheme5 = "market".equals(trumpedScheme);
						boolean trumpedScheme6 = "vnd.youtube".equals(trumpedScheme);
						boolean trumpedScheme7 = "sms".equals(trumpedScheme);
						boolean trumpedScheme8 = "smsto".equals(trumpedScheme);

						openLastLink = trumpedScheme1 || trumpedScheme2 || trumpedScheme3 
								|| trumpedScheme4 || trumpedScheme5 || trumpedScheme6
								|| trumpedScheme7 || trumpedScheme8;
					}

					if (openLastLink) {
						// The replayed URI is never about:blank, so this call cannot come back
						// into this branch.
						handleUrlOverride(view, trumpedUri);
					}

					return true;
				}
				else {
					// Any other URL loads in the WebView and is recorded so a later about:blank
					// can compare against it.
					lastUrl = url;
					return retVal;
				}
			}
		}
		
		/**
		 * Records the URI before trying, so it is kept for replay even when no activity can take
		 * it; any exception gives a toast and false.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
			boolean retVal;
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				retVal = true;
			}
			catch (Exception e) {
				String message = getString(R.string.no_app_found_to_open_url);
				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
				retVal = false;
			}

			return retVal;
		}

		/**
		 * Like launchUriIntent but with an explicit action; passing 0 as the message id suppresses
		 * the toast on failure.
		 */
		private boolean launchActionIntent(String action, Uri uri, int notAvailableMessageId) {
			boolean retVal;
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action,uri);
				startActivity(intent);
				retVal = true;
			}
			catch (Exception e) {
				if (notAvailableMessageId != 0) {
					String message = getString(notAvailableMessageId);
					Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
				}
				retVal = false;
			} 
			return retVal;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(
				WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}					

		@Override
		public void onPageFinished(WebView view, String url) {

			// Ends the progress view that updateRefreshItem set in onPageStarted.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			CookieSyncManager.getInstance().sync();
			if(url.equals("about:blank")) {
				// Clearing history after the blank error page leaves the back key no earlier page
				// to return to.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// Keeping about:blank out of currentUrl is what lets refresh and Retry go back to the
			// real page.
			if (!url.equals("about:blank")) {currentUrl = url;}

			loading = true;
			updateRefreshItem();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(com.mivorio.dev8656.app653568.R.menu.webview_options_menu, menu);

		{
			// Show the loading state on the refresh item if a page is loading.
			refreshItem = menu.findItem(R.id.refresh);
			if (loading) updateRefreshItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Replaces the refresh icon with a progress layout until onPageFinished sets the action view
	 * back to null.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.refresh:
			if (webView != null) {
				// Refresh reloads by URL when one has started, which also recovers from the blank
				// page shown after an error.
				if (currentUrl != null) {
					// Reload the page if possible
					webView.loadUrl(currentUrl);
				}
				else {
					// We haven't yet loaded a page. Try to reload the webview anyway.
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
    protected void onResume() {
    	super.onResume();
        
    	// Pauses or resumes the WebView by name through reflection; the three caught exceptions
    	// are ignored, so a missing method or a failing call does nothing.
    	invokeWebViewMethod("onResume");
	    CookieSyncManager.getInstance().startSync();

		// Set after the WebView is resumed, and cleared in onPause after it is paused, so error
		// dialogs follow visibility.
		resumed = true;
    }


	@Override
	protected void onPause() {
		super.onPause();

    	invokeWebViewMethod("onPause");
	    CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

    private void invokeWebViewMethod(String name) {
    	if (webView != null) {
    		try {
        		// Looks up a public no-argument WebView method with the given name and calls it on
        		// this webView.
        		Method methodToInvoke = WebView.class.getMethod(name);
	    		methodToInvoke.invoke(webView);
    		}
    		catch (NoSuchMethodException e) {
    		} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
    	}

    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

    	// The saved state is used by onCreate only when the relaunching intent carries no start
    	// page.
    	webView.saveState(outState);
    }

    protected boolean getHandleCustomWindowColor() {
		return false;
	}

	protected boolean isParentReachable() {
		
		// Whether the parent can be reached depends only on whether the theme check for "material"
		// matches.
		return helper.matchesTheme(Custompage472932.this, "material");
	}
	
	protected boolean isToolbarEnabled() {
		return true;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history while canGoBackToPage allows it; otherwise the
        // activity's normal back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Geolocation: granted only if every requested permission was granted.
        boolean hasAcceptedPermission = false;
        // Code 1 matches the location requests. An empty result array counts as denied, and one
        // denial among several grants also denies: [GRANTED, DENIED] gives false. The fields are
        // reset so the same callback is not answered twice.
        if (requestCode == 1
                && geoPermissionCallback != null
                && geoPermissionOrigin != null) {
            if (grantResults.length > 0) {
                hasAcceptedPermission = true;
                for (int permissionResult : grantResults) {
                    if (permissionResult != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        hasAcceptedPermission = false;
                        break;
                    }
                }
            }

            // Callback the webpage resource.
            geoPermissionCallback.invoke(geoPermissionOrigin, hasAcceptedPermission, false);
            geoPermissionCallback = null;
            geoPermissionOrigin = null;

        } else {
            // Results with other codes, or with no pending geolocation request, go to the
            // superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
