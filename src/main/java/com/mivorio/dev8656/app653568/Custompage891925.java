/*
 * Hosts a WebView screen. onCreate configures the WebView, attaches a chrome client for storage
 * quota and geolocation prompts and a view client that routes navigation, then loads a bundled
 * asset page named by an intent extra, a saved state, or a default URL from resources. The view
 * client's handleUrl sends tel, sms, mailto, geo, market, vnd.youtube and app-link URIs to other
 * activities, and when handleAllUrls is set it also sends non-web URIs to the browser. Shared
 * fields connect the parts: page callbacks set currentUrl and loading, which refresh and the menu
 * read; resumed decides whether the connection-error dialog may appear; and geoCallback/geoOrigin
 * hold a geolocation prompt until onRequestPermissionsResult answers it. onResume and onPause
 * forward to WebView's methods of the same name through reflection and start or stop cookie
 * syncing.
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

public class Custompage891925 extends MivorioActivity {
	WebView webView;
	int stateCode = -1;
	/**
	 * Set in onCreateOptionsMenu and null until the menu exists, so both animation helpers check
	 * for null before touching it.
	 */
	MenuItem refreshItem;
	/**
	 * Last URL whose load started, excluding about:blank. It is read by the refresh item and by
	 * Retry, and showConnectionError compares failing URLs against it.
	 */
	private String currentUrl;
	private int pendingState = -1;
	/**
	 * True between onResume and onPause. showConnectionError shows its dialog only while this is
	 * true.
	 */
	private boolean resumed;
	/**
	 * When true, handleUrl keeps only web URIs in the WebView, sends every other URI to the
	 * browser, and skips the sms/smsto launch. It starts false and is not reassigned in this
	 * class.
	 */
	private boolean handleAllUrls = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can restart the
	 * spinner if the menu is built while a page is loading.
	 */
	private boolean loading = false;
	/**
	 * Controls both the WebView geolocation setting in onCreate and the prompt handling. While it
	 * is false, every site prompt is denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Feeds the built-in zoom, zoom support, overview mode and wide viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	// Permission handling
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * A geolocation prompt waiting for the user's answer, stored while the rationale dialog or
	 * system permission request is open. onRequestPermissionsResult answers it and then clears
	 * both fields.
	 */
	private GeolocationPermissions.Callback geoCallback = null; 
	private String geoOrigin = null;
	
	/**
	 * Shared across instances and used only by isParentReachable.
	 */
	private static ThemeChecker helper = new ThemeChecker();	
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it on webView. Reflection
	 * failures are swallowed, so a missing method does nothing. Nothing happens before webView is
	 * assigned.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch(NoSuchMethodException ex) {
				// ignored
			} catch(IllegalAccessException ex) {
				// ignored
			} catch(InvocationTargetException ex) {
				// ignored
			} 
		}
	}

	private static boolean hasParentSegment(String url) {
		for (String segment : Uri.parse(url).getPathSegments()) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Swaps the refresh item's view for the progress layout. stopRefreshAnimation undoes this by
	 * setting the action view back to null.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	/**
	 * An inner class, so it can read geolocationEnabled and write the pending-prompt fields of the
	 * enclosing activity.
	 */
	private final class PageChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, 
                      long currentQuota, long estimatedSize, 
                      long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size each time the quota is exceeded, so an estimate of 5
			// MB sets the quota to 10 MB, whatever the current quota is.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {		
			if (geolocationEnabled) {
				// Both fine and coarse location must already be granted to allow the prompt at
				// once. The final false asks WebView not to remember the decision.
				if ((ContextCompat.checkSelfPermission(Custompage891925.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
						(ContextCompat.checkSelfPermission(Custompage891925.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					callback.invoke(origin, true, false);
					return;
				}
				// Stored before asking, because the answer arrives later, in
				// onRequestPermissionsResult or in a dialog listener.
				geoCallback = callback;
				geoOrigin = origin;
				// When the system advises a rationale for either permission, a dialog explains
				// first. Its positive button starts the request, and the negative button or
				// cancelling denies the site straight away.
				if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891925.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Custompage891925.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					final String message = getString(R.string.location_permission_request);		
				    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(final DialogInterface dialog, final int which) {
				            switch (which) {
				                case DialogInterface.BUTTON_POSITIVE:
				                    // Request code 1 is the value onRequestPermissionsResult
				                    // checks to find this prompt.
				                    ActivityCompat.requestPermissions(Custompage891925.this, locationPermissions, 1);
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
				    final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891925.this);
				    builder.setMessage(message).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();					
				} else {
					// No rationale is needed, so the permission request goes straight to the
					// system.
					ActivityCompat.requestPermissions(Custompage891925.this, locationPermissions, 1);
				}
			} else {
				// Geolocation is turned off for this screen, so every site request is refused.
				callback.invoke(origin, false, false);
			}
		}
	}
	
	private final class PageWebViewClient extends WebViewClient {
		/**
		 * The last URL handled, launched or passed through. When about:blank arrives, handleUrl
		 * reads it to re-dispatch the previous custom-scheme URL.
		 */
		String lastUrl = "";
		
		/**
		 * Reacts only when the failure is the current page, because failingUrl must equal
		 * currentUrl. It loads about:blank to replace the error page, and onPageFinished then
		 * clears history. The dialog is skipped when the activity is paused or finishing. Retry
		 * reloads currentUrl, which onPageStarted never overwrites with about:blank, so Retry
		 * fetches the page that failed.
		 */
		private void showConnectionError(final WebView view, final String failingUrl) {
	    	if ((currentUrl != null) && currentUrl.equals(failingUrl)) {
		    	// Stop loading the page & show dialog. 
	    		view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891925.this);
				    builder.setTitle("No Internet connection");	    
				    builder.setMessage("Please check your connection and try again.");
				    builder.setPositiveButton("Retry",	 new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int which) {
						    if (currentUrl != null) {
						    	view.loadUrl(currentUrl);
						    }
				    	}
				    });
				    builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog, int which) {
				    		dialog.dismiss();
				    	}
				    });
				    builder.create().show();
				}
	    	}
	    }
		
	    /**
	     * Records lastUrl before trying, so it is updated even when the launch fails. Any
	     * exception from startActivity shows the given message, unless that id is 0, and returns
	     * false. Callers in handleUrl ignore the result and still report the URL as handled.
	     */
	    private boolean launchAction(String action, Uri uri, int errorResourceId) {
    		lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
		        startActivity(intent);
		        return true;
		    } catch(Exception e) {
		    	if (errorResourceId != 0) {
					Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
		    	}
		    }
			return false;
    	}
	    
	    /**
	     * Like launchAction, but IntentLauncher.createIntent builds the intent from the scheme,
	     * and a generic message is shown on any failure.
	     */
	    private boolean launchUri(Uri uri, String scheme) {
    		lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
		        startActivity(intent);
		        return true;
		    } catch(Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		    }
			return false;
    	}
	    
		/**
		 * Returns true when the WebView must not load the URI itself. Checks run in a fixed order:
		 * app links, then the fixed schemes, then the handleAllUrls branch, then the default path.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
    		String scheme = uri.getScheme();
    		String url = uri.toString();
    		
	    	// Check for known url types, and handle these natively
	    	final boolean secureSite = UriUtils.isAppLink(uri);
	    	// An app link is consumed whether or not opening it succeeds; a failure only adds a
	    	// message.
	    	if (secureSite) {
				if (IntentLauncher.openAppLink(Custompage891925.this, uri)) {
			    	// Ok
				} else {
					// Show alert for inner links 
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The tel URI is cleaned and rewritten, then opened in the dialer rather than
				// dialled directly.
				launchAction(Intent.ACTION_DIAL, IntentFactory.rewriteUri(UriUtils.cleanTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!handleAllUrls && ("sms".equals(scheme) || "smsto".equals(scheme))) {
	            launchUri(IntentFactory.rewriteUri(uri, 5432), scheme);
	            return true;
			} else if ("mailto".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.rewriteUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.rewriteUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;							
			} else if ("market".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.rewriteUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;			
			} else if ("vnd.youtube".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.rewriteUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;			
			}
	    	
	        // Web URIs stay in the WebView (false). Any other URI is converted by
	        // IntentFactory.toExternalUri and opened in the browser. A missing browser shows a
	        // message, but the URI still counts as handled.
	        if (handleAllUrls) {
	        	Uri errorUri = null;
	        	try {
	    			if (UriUtils.isWebUri(uri)) {
	    				lastUrl = url;
				    	return false;
	    			}
	            	errorUri = IntentFactory.toExternalUri(uri);
            		final String newUrl = errorUri.toString();
	            	try {
                		IntentLauncher.openInBrowser(view.getContext(), newUrl);
    	        	} catch (ActivityNotFoundException ex) {
    	        		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();	    	        		
    	        	}
	            	lastUrl = newUrl;
	            	return true;
	        	} catch(Exception e) {
	        		// Fall through and report the failure
	        	}
	        	
        		// The message uses the most specific URI available: a trimmed display string for
        		// web URIs, then the converted URI if conversion succeeded, otherwise the
        		// original. Every path here returns true.
        		if (UriUtils.isWebUri(uri)) {
	        		final String scheme1 = UriUtils.trimForDisplay(UriUtils.toDisplayString(uri));
					Toast.makeText(getApplicationContext(), 		
								getString(R.string.failed_to_open_url, scheme1), 
	        					Toast.LENGTH_SHORT).show();
					lastUrl = url;
					return true;
		        } else if (errorUri != null) {
					Toast.makeText(getApplicationContext(), 		
							getString(R.string.failed_to_open_url, UriUtils.toDisplayString(errorUri)), 
        					Toast.LENGTH_SHORT).show();
					lastUrl = errorUri.toString();
				} else {
					Toast.makeText(getApplicationContext(), 		
							getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), 
        					Toast.LENGTH_SHORT).show();
	        		lastUrl = url;
				}
				return true;
			} else {
    			// This bundled asset path is always left to the WebView.
    			if ("file:///android_asset/webkit/".equals(url)) {
    				return false;    				
				}
    			
    			// Check for "about:blank" data when handling a custom link scheme
    			if ("about:blank".equalsIgnoreCase(url)) {
    				// When handling "about:blank", we have to make the assumption that the previous custom url is still being processed, so keep it active
    				final Uri lastUri = Uri.parse(lastUrl);
    				if (lastUri != null) {
	    				final String scheme1 = lastUri.getScheme();
	    				final boolean knownScheme = "mivorio".equals(scheme1) ||
    							      				"tel".equals(scheme1) ||
									    			"mailto".equals(scheme1) ||
													"geo".equals(scheme1) ||
													"market".equals(scheme1) ||
													"vnd.youtube".equals(scheme1) ||
													"sms".equals(scheme1) ||
													"smsto".equals(scheme1);       
	    				if (knownScheme) {
	    					handleUrl(view, lastUri);
	    					return true;
	    				} else {
		    				return true;
	    				}
    				} else {
		    			return true;
    				}
    			}
        		// Any other URL is recorded and loaded by the WebView itself.
        		lastUrl = url;
	        }
		    return false;
    	}
	    
	    private final void stopRefreshAnimation(){
	    	if (refreshItem != null) {
	    		MenuItemCompat.setActionView(refreshItem, null);
	    	}
	    }

	    @SuppressWarnings("deprecation")
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// A null or empty URL is consumed and never loaded.
	    	if ((url == null) || url.equals("")) {
	    		lastUrl = url;
		        return true;
	    	}
	        return handleUrl(view, Uri.parse(url));
	    }

		@TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		    // The request-based variant applies the same routing to the request's URI.
		    return handleUrl(view, request.getUrl());
	    }
	    
	    @Override
	    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
	    	// Passes every request through unchanged; nothing is intercepted.
	    	return super.shouldInterceptRequest(view, url);
	    }

	    @Override
		public void onLoadResource(WebView view, String url) {
		}
		
		@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so that, after showConnectionError blanks the page,
			// currentUrl still names the real page for Retry and refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshAnimation();
	    }
		
		@Override
	    public void onPageFinished(WebView view, String url) {
			loading = false;
			stopRefreshAnimation();
			// Writes cookies to storage after each finished page. This relies on
			// CookieSyncManager.createInstance having run in onCreate.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clears the back history once the blank error page has finished loading, so the
				// WebView has no earlier page to return to.
				view.clearHistory();
			}
	    }
		
	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // Both error callbacks go through showConnectionError, whose currentUrl match ignores
            // failures of sub-resources.
            showConnectionError(view, failingUrl);
	    }

	    @TargetApi(Build.VERSION_CODES.N)
		@Override
  	    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
  	    }

	    @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        // Certificate errors are not ignored; the default handling cancels the load
	    	super.onReceivedSslError(view, handler, error);
	    }
}

	/**
	 * The clients and settings are attached before any URL is loaded, so the first navigation
	 * already goes through handleUrl. CookieSyncManager.createInstance must run before the
	 * getInstance calls in onResume, onPause and onPageFinished.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setToolbarTitle(R.string.Custompage891925_activity_title);

	    CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1);
	    webView.setWebChromeClient(new PageChromeClient());

	    if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
	    }
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
	    // From Lollipop on, allows mixed content in compatibility mode and accepts third-party
	    // cookies for this WebView.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	    }
	    if (Build.VERSION.SDK_INT > 7) {
	    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }
	    
	    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	    webView.getSettings().setDisplayZoomControls(false);
	    webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download opens as ACTION_VIEW with the URL and MIME type. If no app accepts it, the
		// URL goes to the browser, and if that also fails a message is shown.
		webView.setDownloadListener(new DownloadListener() {
		    @Override  
		    public void onDownloadStart(String url, String userAgent,  
		                                    String contentDisposition, String mimetype,  
		                                    long contentLength) {  
		  
		        Intent i = new Intent(Intent.ACTION_VIEW);  
		        i.setDataAndType(Uri.parse(url), mimetype); 
		        try {
		        	startActivity(i);
		        } catch(ActivityNotFoundException ex) {
		        	// No app installed to open this
		        	try {
			        	IntentLauncher.openInBrowser(webView.getContext(), url);
		        	} catch (ActivityNotFoundException e2) {
		        		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		        	}
		        } 
		    }  
		});  

		// Get the navigation page, if one has been configured
		String navigationPage = "";
	    Intent intent = getIntent();
		if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
	    }
	    if ((navigationPage != null) && !navigationPage.equals("") && !hasParentSegment("file:///android_asset/Custompage891925" + navigationPage)) {
		    String pageUrl = "file:///android_asset/Custompage891925" + navigationPage;
			webView.loadUrl(pageUrl);
	    } else if (savedInstanceState != null) {
	    	webView.restoreState(savedInstanceState);
	    } else {
			webView.loadUrl(this.getString(R.string.Custompage891925_webview_content));
		}
	    findViewById(R.id.contentAdLayout);
	    final int adMobAlignment = AdSettings.AdConfig.alignment;
	    // Starts ad loading. onDelayedAdLoad repeats the same steps.
	    AdLoader.load(false);
	    }
	public void onDelayedAdLoad() {
    	super.onDelayedAdLoad();
    	    findViewById(R.id.contentAdLayout);
    	    final int adMobAlignment = AdSettings.AdConfig.alignment;
    	    AdLoader.load(false);
    	        
    }
    /**
     * The back key steps back inside the WebView when canGoBackToPage allows it; otherwise the
     * default key handling runs.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
  	public void onBackPressed() {
 		super.onBackPressed();
  	}  

	protected boolean isParentReachable() {
	    // The parent is reachable only when the helper reports the "material" theme for this
	    // activity.
	    return helper.hasTheme(this, "material");
	}
	/**
	 * Returns the class names of the parent activities, if any
	 * 
	 * @return	An array of class names
	 */
	public String[] getParentClassNamesArray() {
		// Read from a resource array, so the list of parents is fixed by resources rather than
		// code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage891925_activity_title);		
	}
	protected String getActivityTypeForAnalytics() {
		// A fixed analytics label for every custom page.
		return "Custom Page";
	}
	protected boolean isToolbarEnabled() {
		return true;
	}
	protected boolean isDetailActivity() {
		return false;
	}
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu); 

		// If the menu is built after a page has started loading, the spinner is started here,
		// because onPageStarted found no item then.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			startRefreshAnimation();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.refresh:
	    	if (webView != null) {
			    // Loads currentUrl rather than calling reload. After an error has replaced the
			    // page with about:blank, this fetches the real page again. reload runs only when
			    // no page has started yet.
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView state in the same bundle that onCreate restores when no navigation
		// extra is given.
		webView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView, restarts cookie syncing and marks the screen as resumed so error
		// dialogs may appear. onPause reverses each step.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	protected void setContentView() {
		// The webview_main layout must contain R.id.webView1, which onCreate looks up and casts to
		// WebView.
		super.setContentView(R.layout.webview_main);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a pending prompt is handled here; anything else goes to the
		// superclass.
		if ((requestCode != 1) || (geoCallback == null) || (geoOrigin == null)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		boolean allowed = false;
		// Allowed only when there are results and all of them are granted. For example, [GRANTED,
		// DENIED] gives false, and an empty array, as from an interrupted request, also gives
		// false.
		if (grantResults.length > 0) {
			allowed = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allowed = false;
					break;
				}
			}
		}
		geoCallback.invoke(geoOrigin, allowed, false);
    	// Cleared after answering, so a later result for code 1 falls through to the superclass
    	// instead of answering twice.
    	geoCallback = null;
    	geoOrigin = null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
