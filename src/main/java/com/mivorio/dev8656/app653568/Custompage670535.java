/*
 * Shows one page inside a WebView in a toolbar activity. onCreate configures the WebView and loads
 * one of three things: an asset page named by an intent extra, the saved state, or a URL from a
 * string resource. UrlWebViewClient decides for each navigation whether the URL goes to another
 * app or loads in the WebView. It also tracks loading so the refresh item shows a progress view
 * between onPageStarted and onPageFinished. ChromeClient answers geolocation prompts, parking the
 * callback and origin in fields until a dialog button or onRequestPermissionsResult resolves them.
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

import com.mivorio.dev8656.app653568.AdSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage670535  extends MivorioActivity
{
	/**
	 * Static, so every instance of this activity shares it; here only isParentReachable uses it.
	 */
	private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();
	
	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
	 * rely on onCreate having run first.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs. updateRefreshItem and onPageFinished check for null, so
	 * page events that arrive before the menu exists are tolerated.
	 */
	MenuItem refreshItem;
	/**
	 * The last URL other than about:blank that started loading. Refresh and Retry use it because
	 * the error path replaces the page with about:blank.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause. showErrorDialog reads it so no dialog is built while the
	 * activity is in the background.
	 */
	private boolean resumed;
	
	@SuppressWarnings("unused")
	int windowFlag = -1;
	private int pendingIndex = -1;
	
	/**
	 * When true, sms and smsto skip their own branch, and any non-local URL that no earlier scheme
	 * branch matched is opened outside the WebView. Nothing in this class sets it to true.
	 */
	private boolean externalHandling = false;
	/**
	 * Set true in onPageStarted and false in onPageFinished; onCreateOptionsMenu reads it to
	 * restore the progress view.
	 */
	private boolean loading = false;
    
	/**
	 * While false, every geolocation prompt is denied without asking, and onCreate leaves
	 * geolocation off in the WebView settings.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the five zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;	
	
	/**
	 * Both entries are requested together; onRequestPermissionsResult reports a grant only if
	 * every entry was granted.
	 */
	private static String[] locationPermissions = new String[] {
		android.Manifest.permission.ACCESS_FINE_LOCATION,
		android.Manifest.permission.ACCESS_COARSE_LOCATION
	};
	
	/**
	 * Together with geoOrigin, holds one pending WebView geolocation request while a dialog is
	 * open; onRequestPermissionsResult clears both after answering.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	
	/**
	 * Lets onRequestPermissionsResult tell location results apart from other permission requests.
	 */
	private final static int PERMISSION_REQUEST_LOCATION = 1;
	
	/**
	 * Decides whether a URL is handed to another app (true) or loaded in the WebView (false), and
	 * records in lastUrl what was last handled so a blank page can replay an app link.
	 */
	private final class UrlWebViewClient extends WebViewClient {
		
		/**
		 * Written by almost every branch of handleUrl and by both launch helpers; only the
		 * about:blank branch reads it, to decide whether to replay a URL.
		 */
		String lastUrl = "";
		
		/**
		 * Records the URI in lastUrl before the launch, so even a failed launch can be replayed.
		 * Any exception from startActivity leads to the toast, and a noAppToast of 0 suppresses
		 * it. handleUrl ignores the returned success flag and returns true either way.
		 */
		private boolean startIntentWithToast(String action, Uri uri, int noAppToast) {		
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			}
			catch (Exception e) {
				if (noAppToast != 0) {
					Toast.makeText(getApplicationContext(), noAppToast, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}
		
		/**
		 * Works like startIntentWithToast, but builds the intent with IntentLauncher.buildIntent
		 * from the scheme and always shows the generic no-app toast on failure.
		 */
		private boolean startUriIntent(Uri uri, String scheme) {		
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.buildIntent(uri, scheme);
				startActivity(intent);
			}
			catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}
		
		/**
		 * Returns the shouldOverrideUrlLoading answer, where true means the WebView does not load
		 * the URL. Branches are checked in order, so app links and the tel, mailto, geo, market
		 * and vnd.youtube schemes are sent out even when externalHandling is true. For example, a
		 * tel: URI is normalized, rewritten and passed to ACTION_DIAL, and the method returns true
		 * whether or not a dialer was found.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			
			// The URL is recorded and the WebView does not load it whether or not the open
			// succeeds; only a failure shows a toast.
			if (UriUtils.isAppLink(uri)) {
				boolean isOpen = IntentLauncher.openUri(Custompage670535.this, uri);
				if (!isOpen) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme)) {
				Uri openUri = IntentFactory.rewriteUri(UriUtils.normalizePhoneUri(uri), 5432);
				startIntentWithToast(Intent.ACTION_DIAL, openUri, R.string.dialer_not_available);
				return true;
			}
			else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri openUri = IntentFactory.rewriteUri(uri, 5432);
				startUriIntent(openUri, scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				Uri openUri = IntentFactory.rewriteUri(uri, 5418);
				startIntentWithToast(Intent.ACTION_VIEW, openUri, R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				Uri openUri = IntentFactory.rewriteUri(uri, 5418);
				startIntentWithToast(Intent.ACTION_VIEW, openUri, R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				Uri openUri = IntentFactory.rewriteUri(uri, 5432);
				startIntentWithToast(Intent.ACTION_VIEW, openUri, R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				Uri openUri = IntentFactory.rewriteUri(uri, 5383);
				startIntentWithToast(Intent.ACTION_VIEW, openUri, R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalHandling) {
				Uri openUri = null;
				String openUrl = null;
				try {
					if (UriUtils.isLocalUrl(uri)) {
						lastUrl = urlString;
						return false;
					}
					openUri = IntentFactory.toExternalUri(uri);
					openUrl = openUri.toString();

					try {
						IntentLauncher.openUrl(view.getContext(), openUrl);
					}
					catch (android.content.ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = openUrl;
				}
				catch (Exception e) {
					String errorMessage = null;
					if (UriUtils.isLocalUrl(uri)) {
						errorMessage = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri)));
						lastUrl = urlString;
					}
					else if (openUri != null) {
						errorMessage = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(openUri));
						lastUrl = openUrl;
					}
					else {
						errorMessage = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri));
						lastUrl = urlString;
					}
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();					
				}
				return true;
			}
			else if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(urlString)) {
				Uri uriLast = Uri.parse(lastUrl);
				
				boolean handleIntent = false;
				if (uriLast != null) {
					scheme = uriLast.getScheme();
					handleIntent = "mivorio".equals(scheme) ||
						"tel".equals(scheme) ||
						"mailto".equals(scheme) ||
						"geo".equals(scheme) ||
						"market".equals(scheme) ||
						"vnd.youtube".equals(scheme) ||
						"sms".equals(scheme) ||
						"smsto".equals(scheme);
				}
				
				/* about:blank requested: hand the last URL out again or ignore it */
				if (handleIntent) {
					handleUrl(view, uriLast);
				}
				return true;
			}
			// Every other URL loads in the WebView and is remembered.
			lastUrl = urlString;
			return false;
		}
		
		public void onLoadResource(WebView view, String url) {
		}

		/**
		 * Restores the refresh icon and flushes cookies. After about:blank finishes loading, the
		 * whole back history is cleared, so Back cannot step onto the blank page.
		 */
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		/**
		 * Skipping about:blank keeps currentUrl on the real page, so Retry and Refresh go back to
		 * it after the error path loads the blank page.
		 */
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			updateRefreshItem();
		}
		
		/**
		 * Only errors for the main page react here, since subresources with other URLs fail the
		 * equality check. The page is swapped for about:blank, and the dialog is shown only when
		 * the activity is resumed and not finishing. Retry reloads currentUrl, which onPageStarted
		 * left unchanged because about:blank is skipped.
		 */
		private void showErrorDialog(final WebView view, String url) {
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage670535.this);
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
					builder.create().show();	
				}
			}
		}
		
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			showErrorDialog(view, failingUrl);
		}
		
		/**
		 * Newer overload; like the older one, it passes the failing URL as a string to
		 * showErrorDialog.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			showErrorDialog(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		/**
		 * Older overload. A null or empty URL is refused without being parsed, and that value is
		 * stored in lastUrl.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if ((url == null) || (url.equals(""))) {
				lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}
	}
	
	/**
	 * Supplies storage quota growth and geolocation permission handling for the WebView.
	 */
	private final class ChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB
			// quota.
			long newQuota = estimatedSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Denies the request, and the final false means the WebView does not remember the
            // answer.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            }
            else {
                // With both permissions already held, this request is allowed, but again not
                // remembered.
                if ( (ContextCompat.checkSelfPermission(Custompage670535.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(Custompage670535.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) ) {
                    callback.invoke(origin, true, false);
                }
                else {
                    // The permission answer arrives asynchronously, so the request is parked until
                    // a dialog or onRequestPermissionsResult completes it.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // When Android says a rationale is due, a dialog explains first. OK requests
                    // the permissions, and the result comes back in onRequestPermissionsResult.
                    // Cancel or dismissing the dialog denies the pending request straight away.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage670535.this, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage670535.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage670535.this, locationPermissions, PERMISSION_REQUEST_LOCATION);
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

                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage670535.this);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.ok, listener);
                        builder.setNegativeButton(R.string.cancel, listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    }
                    else {
                        // No rationale is needed, so the system permission dialog is requested
                        // directly.
                        ActivityCompat.requestPermissions(Custompage670535.this, locationPermissions, PERMISSION_REQUEST_LOCATION);
                    }

                }
            }
		}
	}
	
	/* Calls a no-argument WebView method by name, ignoring it if unavailable */
	private void invokeWebViewMethod(String methodName) {
		// Reflection lets the call do nothing where the method is absent; exceptions thrown inside
		// the invoked method are swallowed too.
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Both clients are attached before the first loadUrl, so the first navigation already passes
	 * through UrlWebViewClient and ChromeClient.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Custompage670535_activity_title);
		// Creating the sync manager here lets onResume, onPause and onPageFinished call
		// getInstance.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView)findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		webView.setWebViewClient(new UrlWebViewClient());
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);		
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// From Lollipop on, mixed content uses compatibility mode and this WebView accepts
		// third-party cookies.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// With zoomEnabled true, pinch zoom works without on-screen buttons, and pages open zoomed
		// out to fit the width.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// First tries an app that views the URL with its MIME type, then a general URL open, and
		// shows a toast if neither is found.
		webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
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
		
		String assetFile = "";
		Intent intent = getIntent();
		if (intent != null) {
			assetFile = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}			
		
		// Without an extra, saved state is restored when present; otherwise a fresh start loads
		// the URL from resources.
		if ((assetFile == null) || assetFile.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			}
			else {
				String url = getString(R.string.Custompage670535_webview_content);
				webView.loadUrl(url);
			}
		}
		else {
			String url = "file:///android_asset/Custompage670535" + assetFile;
			webView.loadUrl(url);
		}
		
		View layout = findViewById(R.id.contentAdLayout);
		int adType = AdSettings.adType;
		// The same call is repeated in onDelayedAdLoad.
		AdLoader.loadAds(false);
	}
	
	/**
	 * Layout for this page; onCreate looks up webView1 and contentAdLayout in it.
	 */
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * The menu can be built after a page has already started loading, so the progress view is
	 * applied here as well.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			updateRefreshItem();
		}			
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		View layout = findViewById(R.id.contentAdLayout);
		int adType = AdSettings.adType;
		AdLoader.loadAds(false);
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Back steps through WebView history while canGoBackToPage allows it; otherwise the default
	 * key handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canGoBackToPage(webView)) {
				webView.goBack();
				return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * Loading currentUrl is preferred over reload() because after an error the WebView shows
	 * about:blank, and reload() would only reload the blank page.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int itemId = item.getItemId();
		if (itemId == R.id.refresh) {
			if (webView != null) {
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				}
				else {
					webView.reload();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Pauses the WebView, stops cookie syncing, and clears resumed so no error dialog opens while
	 * the activity is hidden.
	 */
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	/**
	 * Handles only a location result while a request is pending; anything else goes to super.
	 * Empty results count as denied, and one denied entry is enough: [GRANTED, DENIED] answers
	 * false. Clearing both fields sends any later result to super.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if ( (requestCode != PERMISSION_REQUEST_LOCATION) || (geoCallback == null) || (geoOrigin == null) ) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		else {
			boolean granted = true;
			if (grantResults.length > 0) {
				for (int i: grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}
			else {
				granted = false;
			}
			geoCallback.invoke(geoOrigin, granted, false);
			geoCallback = null;
			geoOrigin = null;
		}
	}
	
	/**
	 * Mirrors onPause: resumes the WebView and cookie syncing, and allows error dialogs again.
	 */
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	/**
	 * Pairs with restoreState in onCreate, which is used when no asset extra is given.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}	
	
	protected void onStart() {
		super.onStart();
	}
	
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected boolean isDetailActivity() { 
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * Whether the parent can be reached depends on the helper's match against the "material"
	 * style.
	 */
	@Override
	protected boolean isParentReachable() {
		return sharedHelper.matchesStyle(this, "material");
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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
		return Custompage670535.this.getString(R.string.Custompage670535_activity_title);
	}	
	
	/**
	 * Replaces the refresh icon with a progress layout; onPageFinished puts the icon back.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}
}
