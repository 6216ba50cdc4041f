/*
 * Hosts one WebView screen that loads a bundled asset page named by an intent extra, else saved
 * state, else a configured page URL. Link navigation goes through PageClient.handleUrlScheme,
 * which hands special schemes to external apps through intents and lets ordinary web URLs load in
 * place. Page start and finish callbacks keep currentUrl, loading and the refresh menu spinner in
 * step, and a failed load of currentUrl is swapped for about:blank plus a retry dialog while the
 * activity is resumed. ChromeClient turns WebView geolocation prompts into runtime permission
 * requests, parking the callback in geoCallback and geoOrigin until onRequestPermissionsResult or
 * a dialog button answers it.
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

public class Custompage496445 extends MivorioActivity {
    
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    WebView webView;
    MenuItem refreshItem;
    /**
     * Last URL reported by onPageStarted other than about:blank; refresh and retry reload it, and
     * showNoConnectionDialog reacts only to failures of this URL.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the no-connection dialog is only shown while it is true.
     */
    private boolean resumed;
    int lastPosition = -1;
    private int lastIndex = -1;
    /**
     * When true, sms and smsto links skip their dedicated branch, and every non-web URI is opened
     * as an intent URI in the externalIntents block of handleUrlScheme.
     */
    private boolean externalIntents = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can show the
     * spinner at once.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling in
     * ChromeClient.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, held across the asynchronous permission request and cleared once
     * it is answered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Requested together under request code 1; onRequestPermissionsResult allows geolocation only
     * if every entry comes back granted.
     */
    private static String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION};

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, 
            long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size, giving headroom, e.g. an estimate of 5 MB yields a
            // 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Denies with retain set to false, so the origin is prompted again on its next request
            // rather than remembered.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Both location permissions are already held, so the origin is allowed at once and
            // nothing is stored.
            if (ContextCompat.checkSelfPermission(Custompage496445.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Custompage496445.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Stored before asking, because the answer arrives later through
            // onRequestPermissionsResult or one of the dialog listeners below.
            geoCallback = callback;
            geoOrigin = origin;

            boolean showPermissionRationale = false;

            // Okay.  We need to check the permissions.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    Custompage496445.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationale = true;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    Custompage496445.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showPermissionRationale = true;
            }
            // When no rationale is needed for either permission, which includes the first request,
            // the system dialog is shown directly.
            if (!showPermissionRationale) {
                ActivityCompat.requestPermissions(
                        Custompage496445.this, LOCATION_PERMISSIONS, 1);
                return;
            }

            String rationale = getString(R.string.location_permission_request);
            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Allow the feature and request permissions.
                            ActivityCompat.requestPermissions(
                                    Custompage496445.this, LOCATION_PERMISSIONS, 1);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Deny the permission relay without asking again.
                            geoCallback.invoke(geoOrigin, false, false);
                            break;
                    }
                }
            };
            // Covers dismissal by back key or an outside touch, so the WebView callback is still
            // answered with a denial.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Deny the permission relay without asking again.
                    geoCallback.invoke(geoOrigin, false, false);
                }
            };

            // Rationale dialog; OK re-requests the permissions, and Cancel or dismissal denies the
            // pending origin.
            new AlertDialog.Builder(Custompage496445.this).setMessage(rationale).setPositiveButton(R.string.ok, buttonListener)
                    .setNegativeButton(R.string.cancel, buttonListener).setOnCancelListener(cancelListener).create().show();
        }
    }



	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage496445_activity_title);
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
	protected boolean isToolbarEnabled() {
	    return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Possible parent activities come from a string array resource rather than code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
    }

	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

	@Override
    protected boolean isDetailActivity() {
        return false;
    }


    @Override
   public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
    	setToolbarTitle(R.string.Custompage496445_activity_title);

    	// Creates the sync manager that onPause, onResume and onPageFinished later fetch with
    	// getInstance.
    	CookieSyncManager.createInstance(this);
    	
    	webView = (WebView)findViewById(R.id.webView1);
    	// Both clients are attached before any URL is loaded, so the first navigation already goes
    	// through them.
    	webView.setWebChromeClient(new ChromeClient());
    	if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

    	webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are kept under the app's private data directory, built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and later, mixed content is allowed in compatibility mode and third-party
        // cookies are accepted for this WebView.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (android.os.Build.VERSION.SDK_INT > 7){
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to another app: first ACTION_VIEW with the reported MIME type, then
        // IntentLauncher.openUrl on the bare URL, then a toast if neither finds an activity.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            	Intent webIntent = new Intent(Intent.ACTION_VIEW);
            	webIntent.setDataAndType(Uri.parse(url), mimetype);
            	try{
            	    startActivity(webIntent);
            	} catch (ActivityNotFoundException e){
                	try {
	                	IntentLauncher.openUrl(webView.getContext(), url);
                	} catch (ActivityNotFoundException e2) {
                		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                	}
            	}
            }
        });


        String pageName = "";
    	Intent widgetIntent = getIntent();
    	if (widgetIntent != null) {
	        pageName = widgetIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
    	}

        if (pageName != null && !pageName.equals("")
                && isInsideAssetFolder("file:///android_asset/Custompage496445" + pageName)) {
            String url = "file:///android_asset/Custompage496445" + pageName;
        	webView.loadUrl(url);
        } else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Custompage496445_webview_content));
        }


	    findViewById(R.id.contentAdLayout);
	    int adNetwork = AdSettings.AdConfig.adNetwork;
	    // Ads are switched off here and again in onDelayedAdLoad.
	    AdLoader.setAdsEnabled(false);
    }

    /**
     * Splits the parsed path on forward and back slashes, strips tabs and line breaks, trims, and
     * rejects any ".." segment. E.g. "/a/../b" splits into "", "a", "..", "b" and returns false. A
     * null path also returns false.
     */
    private static boolean isInsideAssetFolder(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.replaceAll("[\\t\\n\\r]", "").trim())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so showRefreshProgress and onPageFinished can swap the item's action view; a load
        // already in progress gets its spinner here.
        refreshItem = menu.findItem(R.id.refresh);

        if (loading) {
            showRefreshProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    
    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
	    findViewById(R.id.contentAdLayout);
	    int adNetwork = AdSettings.AdConfig.adNetwork;
		AdLoader.setAdsEnabled(false);
	}

	@Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back first steps through WebView history when canGoBackToPage allows it; otherwise the
    	// activity's default back handling runs.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
    		webView.goBack();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
        	if (webView != null) {
        		// currentUrl is preferred over reload because after a failure the WebView shows
        		// about:blank, and reload would only reload that placeholder.
        		if (currentUrl != null) {
                	webView.loadUrl(currentUrl);
        		} else {
                	webView.reload();
        		}
        	}
        } else {
        	return super.onOptionsItemSelected(item);
        }
    	return true;
    }
    
    /**
     * Looks up a public no-argument WebView method by name via reflection and calls it; any lookup
     * or invocation failure is swallowed, making the call a no-op.
     */
    private void callWebViewMethod(String methodName) {
    	if (webView == null) {
    		return;
    	}
		try {
			Class<WebView> baseClass = WebView.class;
			java.lang.reflect.Method method = baseClass.getMethod(methodName);
			method.invoke(webView);
		} catch ( NoSuchMethodException ignored) {
		} catch ( IllegalAccessException ignored) {
		} catch (InvocationTargetException ignored) {
		}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
		callWebViewMethod("onPause");
    	// Cookie syncing stops while paused and restarts in onResume.
    	CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending geolocation answer is handled here; everything else
        // goes to the superclass.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean allGranted = true;
        // An empty result array, as after an interrupted request, counts as denied. E.g. [GRANTED,
        // DENIED] also gives false.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        } else {
            allGranted = false;
        }
        geoCallback.invoke(geoOrigin, allGranted, false);
        // Cleared so the same callback is never answered twice.
        geoCallback = null;
        geoOrigin = null;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	callWebViewMethod("onResume");
    	CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Pairs with restoreState in onCreate, used when no asset page extra is given.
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
    
    /**
     * Replaces the refresh icon with a progress layout; does nothing until the menu exists.
     */
    protected final void showRefreshProgress(){
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    /**
     * Local implementation of WebViewClient
     */
    private final class PageClient extends WebViewClient {

    	/**
    	 * Last URL handled by handleUrlScheme; when about:blank is requested, its scheme decides
    	 * whether that link is replayed.
    	 */
    	String lastUrl = "";

    	/**
    	 * If the provided URL matches the current URL this shows the "No Internet connection"
    	 * dialog to the user.
         *
    	 * @param url the URL to check the current state against
    	 */
        private void showNoConnectionDialog(final WebView view, final String url) {
    		// Failures of any other URL, such as a subresource, are ignored; only the main page in
    		// currentUrl triggers this.
    		if (currentUrl == null || !currentUrl.equals(url)) {
    			return;
    		}
	    	
            // Load a blank page in place of the failed one
        	view.loadUrl("about:blank");

        	// The blank page is loaded even when paused or finishing; only the dialog is skipped
        	// then.
        	if (!resumed || isFinishing()) {
        		return;
        	}

            // Show a dialog message indicating that no Internet is available
            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage496445.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                	// Try to reload the page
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

    	/**
    	 * Records the URI in lastUrl before trying, returns true once the activity starts, and on
    	 * any exception shows the given toast unless the id is 0. Callers ignore the result and
    	 * consume the URL either way.
    	 */
    	private boolean startIntentWithAction(String action, Uri uri, int errorStringId) {
            lastUrl = uri.toString();
            try {
        	    Intent telIntent = new Intent(action, uri);
        	    startActivity(telIntent);
        	    return true;
            } catch (Exception e) {
            	if (errorStringId != 0) {
                	Toast.makeText(getApplicationContext(), errorStringId,
                			Toast.LENGTH_SHORT).show();
            	}
            }
    		return false;
    	}
    	
    	/**
    	 * Same as startIntentWithAction, but builds the intent through IntentLauncher.buildIntent
    	 * from the scheme and always toasts on failure.
    	 */
    	private boolean startIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
    		try {
    			Intent intent = IntentLauncher.buildIntent(uri, scheme);
        	    startActivity(intent);
        	    return true;
            } catch (Exception e) {
            	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
            			Toast.LENGTH_SHORT).show();
            }
    		return false;
    	}
    	
    	/**
    	 * Handles Mivorio URL scheme and Intent URLs as well as custom URL schemes.
    	 */
    	private boolean handleUrlScheme(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

			// Mivorio URIs are always consumed, even when launching fails, so the WebView never
			// tries to load that scheme.
			if (UriUtils.isMivorioUri(uri)) {
				if (!IntentLauncher.launch(Custompage496445.this, uri)) {
		        	Toast.makeText(getApplicationContext(), 
		        	    getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)),
					    Toast.LENGTH_SHORT).show();
            	}
                lastUrl = uri.toString();
           		return true;
       		}

            // Handle special URL schemes
            if ("tel".equals(scheme)) {
    			// ACTION_DIAL opens the dialer with the number filled in, without placing the
    			// call.
    			startIntentWithAction(Intent.ACTION_DIAL, 
    			    IntentFactory.prepare(UriUtils.cleanTelUri(uri), 5432), R.string.dialer_not_available);
    			return true;
            }

            // With externalIntents on, sms and smsto skip this branch and reach the generic
            // external block below.
            if (!externalIntents && ("sms".equals(scheme) || "smsto".equals(scheme))) {
    			startIntentForUri(IntentFactory.prepare(uri, 5432), scheme);
    			return true;
            }

            if ("mailto".equals(scheme)) {
    			startIntentWithAction(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5418), 
    			    R.string.no_email_clients_configured);
    			return true;
            }

            if ("geo".equals(scheme)) {
    			startIntentWithAction(Intent.ACTION_VIEW, IntentFactory.prepare(uri, 5418), 
    			    R.string.no_app_found_to_open_map_location);
    			return true;
            }

            if ("market".equals(scheme)) {
    			startIntentWithAction(Intent.ACTION_VIEW,
    			    IntentFactory.prepare(uri, 5432),
    			    R.string.no_app_found_to_open_market_link);
    			return true;
            }

            if ("vnd.youtube".equals(scheme)) {
    			startIntentWithAction(Intent.ACTION_VIEW,
    			    IntentFactory.prepare(uri, 5383),
    			    R.string.no_app_found_to_open_url);
    			return true;
            }

    		// Web URIs return false and load in the WebView. Other URIs are converted with
    		// IntentFactory.parseIntentUri and opened; a missing activity toasts and consumes the
    		// URL. Any other exception falls through to the toast choice below, which also
    		// consumes it, so every non-web path here returns true.
    		if (externalIntents) {
        		String targetUrl = null;
        		Uri intentUrl = null;
    			try {
					if (UriUtils.isWebUri(uri)) {
	    	            lastUrl = urlString;
						return false;
	    			}
					intentUrl = IntentFactory.parseIntentUri(uri);
					targetUrl = intentUrl.toString();
					IntentLauncher.openUrl(view.getContext(), targetUrl);
	  	            lastUrl = targetUrl;
		            return true;
    			} catch (ActivityNotFoundException e) {
    				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
    						Toast.LENGTH_SHORT).show();
    				lastUrl = targetUrl;
    				return true;
    			} catch (Exception e2) {}
                
    			if (UriUtils.isWebUri(uri)) {
    				Toast.makeText(getApplicationContext(), 
    					getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.getDisplayText(uri))), 
						Toast.LENGTH_SHORT).show();
    			} else {
    				// A non-null intentUrl means parsing succeeded but opening failed, so the
    				// toast names the parsed target instead of the raw URI.
    				if (intentUrl != null) {
    		        	Toast.makeText(getApplicationContext(), 
    		        		getString(R.string.failed_to_open_url, UriUtils.getDisplayText(intentUrl)), 
    					    Toast.LENGTH_SHORT).show();
    		 			lastUrl = targetUrl;
    		 			return true;
    				}
    	        	Toast.makeText(getApplicationContext(), 
    	        		getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), 
    					Toast.LENGTH_SHORT).show();
    			}
	            lastUrl = urlString;
				return true;
    		} 

            // When the uriString value is about:blank is when we should check lastUrl
            // for special URL schemes. When lastUrl has one of them we handle that link,
            // otherwise the blank navigation is cancelled and the current page stays.
            if ("file:///android_asset/webkit/".equals(urlString)) {
        		return false;
            }
            // The no-connection handler swaps a failed page for about:blank. When about:blank is
            // requested again, lastUrl is checked. A special scheme is sent back through this
            // method, which cannot loop because that scheme is handled above. Any other URL is
            // ignored: the blank navigation is cancelled and the current page stays.
            if ("about:blank".equalsIgnoreCase(urlString)) {
            	Uri lastUri = Uri.parse(lastUrl);
                scheme = (lastUri == null) ? "" : lastUri.getScheme();
                boolean special = "mivorio".equals(scheme)
                		|| "tel".equals(scheme)
                		|| "mailto".equals(scheme)
                		|| "geo".equals(scheme)
                		|| "market".equals(scheme)
                		|| "vnd.youtube".equals(scheme)
                		|| "sms".equals(scheme)
                		|| "smsto".equals(scheme);
                if (special) {
	    			handleUrlScheme(view, lastUri);
	    			return true;
                }
    			return true;
            }
            // Ordinary URLs are recorded and returned as false so the WebView loads them itself.
            lastUrl = urlString;
            return false;
    	}
    	
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// A null or empty URL is consumed and nothing is loaded.
        	if (url == null || url.equals("")) {
                lastUrl = url;
        		return true;
        	}
			Uri uri = Uri.parse(url);
			return handleUrlScheme(view, uri);
    	}


    	/**
    	 * API 24 overload; takes the request's Uri directly and applies the same routing.
    	 */
    	@TargetApi(24)
		@Override
    	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// request.getUrl() is an android.net.Uri
			Uri uri = request.getUrl();
			return handleUrlScheme(view, uri);
    	}


        @Override
    	public void onLoadResource(WebView view, String url) {
    	}

		@Override
    	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			WebResourceResponse response = super.shouldInterceptRequest(view, url);
			return response;
    	}

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the spinner and flushes cookies; clearing history on about:blank stops back
            // navigation from landing on the placeholder.
            loading = false;
            if (refreshItem!=null){
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
            	view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded so currentUrl keeps the failed page for retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            showRefreshProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older overload; the failing URL goes straight to the currentUrl check.
            showNoConnectionDialog(view, failingUrl);
        }

        @TargetApi(24)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
            error.getErrorCode();
        	// Fires for any request, subresources included; showNoConnectionDialog filters to the
        	// main page URL.
        	Uri uri = request.getUrl();
			showNoConnectionDialog(view, uri.toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Certificate errors, host name mismatches included, cancel the load.
			super.onReceivedSslError(view, handler, error);
        }
    }
    
}
