/*
 * Shows a page in a WebView, hands links with non-web schemes to other apps, and offers a retry
 * dialog when the current page fails to load. onCreate configures the WebView and attaches a
 * chrome client, which handles storage quota and geolocation prompts, and a view client, which
 * decides for each navigation whether the WebView loads it or an Intent handles it. The clients
 * share activity fields: currentUrl and loading are written during page events and read by the
 * refresh item and the retry dialog, and resumed gates that dialog. A geolocation prompt that
 * needs runtime permission parks its callback and origin in fields until
 * onRequestPermissionsResult answers request code 1.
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

public class Custompage541413 extends MivorioActivity {
	
	/**
	 * Static helper shared by every instance; it is used only by isParentReachable.
	 */
	private static MivorioActivity.ActivityHelper mivorioHelper = new ActivityHelper();
	
	
    /* The WebView object that renders this activity. */
	WebView webView;
	
	int cachedIndex = -1;
	/**
	 * Assigned in onCreateOptionsMenu and null until the menu exists, so every use checks for null
	 * before swapping its action view.
	 */
	MenuItem refreshItem;
	
	private int lastErrorCode = -1;
	/**
	 * Last non-blank URL whose load started. Refresh and Retry reload it, and showRetryDialog
	 * compares failing URLs against it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the retry dialog is built only while it is true.
	 */
	private boolean resumed;
	
	// WebView Settings
    private boolean useExternalHandler = false;
    /**
     * Set true in onPageStarted and false in onPageFinished, so a menu created mid-load can still
     * show the spinner.
     */
    private boolean loading = false;
    /**
     * While false, every geolocation prompt is denied at once and onCreate leaves WebView
     * geolocation switched off.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;

	
	/**
	 * Both permissions are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    
    /**
     * Holds the WebView's callback while a rationale dialog or permission request is outstanding;
     * onRequestPermissionsResult clears it once answered.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

	
	private final class PageChromeClient extends WebChromeClient {
		
    	/**
    	 * For example, an estimate of 1,000,000 bytes yields a quota of 2,000,000 bytes.
    	 */
    	@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                long currentQuota, long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			
			// Grant double the estimated size.
			quotaUpdater.updateQuota(estimatedSize * 2);
			
		}
    	
    	/**
         * Grants geolocation to the page when both location permissions are held; otherwise requests them,
         * showing a rationale dialog first when the system asks for one.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        	if (geolocationEnabled) {
        		if ((ContextCompat.checkSelfPermission(Custompage541413.this, Manifest.permission.ACCESS_FINE_LOCATION)
        						== PackageManager.PERMISSION_GRANTED) &&
        					(ContextCompat.checkSelfPermission(Custompage541413.this, Manifest.permission.ACCESS_COARSE_LOCATION)
        						== PackageManager.PERMISSION_GRANTED)) {
        			// The false third argument means WebView does not retain the grant, so the
        			// next prompt checks permissions again.
        			callback.invoke(origin, true, false);
        		} else {
        			// Stored first because the answer arrives later, from the dialog listeners or
        			// from onRequestPermissionsResult.
        			pendingLocationCallback = callback;
        			pendingLocationOrigin = origin;
        			boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Custompage541413.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
        				ActivityCompat.shouldShowRequestPermissionRationale(Custompage541413.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        			if (showRationale) {
        				String messageText = getString(R.string.location_permission_request);
        				DialogInterface.OnClickListener responseListener = new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel denies immediately; OK starts the system request, whose
								// result reaches onRequestPermissionsResult.
								switch (which) {
		                        	case DialogInterface.BUTTON_NEGATIVE:
		                        		pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
		                        		break;
		                        	case DialogInterface.BUTTON_POSITIVE:
		                        		ActivityCompat.requestPermissions(Custompage541413.this, locationPermissions, 1);
		                        	default:
		            	        }
								
							}
						};
						// Dismissing the dialog without a button still answers the page, with a
						// denial.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
                        		pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};
						
        		    	AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541413.this);
        		    	
        		        builder.setMessage(messageText).setPositiveButton(R.string.ok, responseListener);
        		        builder.setNegativeButton(R.string.cancel, responseListener);
        		        builder.setOnCancelListener(cancelListener);
        		        builder.create().show();
        			
        			} else {
        				ActivityCompat.requestPermissions(Custompage541413.this, locationPermissions, 1);
        			}
        		}
        	} else {
        		callback.invoke(origin, false, false);
        	}
        }
    }
    
    /**
     * Tracks loading state, routes each navigation through handleUrlScheme, and turns load errors
     * for the current page into a retry dialog.
     */
    private final class PageWebViewClient extends WebViewClient {
    	/**
    	 * The last URL this client routed. An about:blank navigation replays it if it is an app
    	 * link.
    	 */
    	String lastHandledUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		/**
		 * Clearing history once the about:blank placeholder from showRetryDialog finishes keeps
		 * Back from returning to the blank page.
		 */
		@Override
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

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the failed page that Retry and refresh
			// reload.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshIndicator();
		}

		/**
		 * Older callback; the request-based overload below reports the same failures, and both
		 * feed showRetryDialog with the failing URL.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			showRetryDialog(view, request.getUrl().toString());
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		    // Certificate errors are never bypassed; the default handling cancels the load.
		    super.onReceivedSslError(view, handler, error);
		} 

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlScheme(view, request.getUrl());
		}

		/**
		 * A null or empty URL is consumed with nothing loaded, and recorded as the last handled
		 * URL.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null || url.equals("")) {
				lastHandledUrl = url;
				return true;
			} else {
				return handleUrlScheme(view, Uri.parse(url));
			}
		}

		private void showRetryDialog(WebView view, String failingUrl) {
			if (currentUrl == null || !currentUrl.equals(failingUrl)) {
				return;
			}
			
			// The blank page replaces the WebView's error page while currentUrl keeps the failed
			// address.
			view.loadUrl("about:blank");
			
			// No dialog is shown while the activity is paused or finishing.
			if (resumed && !isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541413.this);
    	    	builder.setTitle("No Internet connection");
    	    	builder.setMessage("Please check your connection and try again.");
    	    	builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
    	    		@Override
    	    		public void onClick(DialogInterface dialog, int which) {
    	    			// currentUrl is read at click time, so Retry loads whatever page last
    	    			// started.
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
		}
		
		/**
		 * Returns true when the navigation is consumed (sent to another app or dropped) and false
		 * to let the WebView load it. Checks run in a fixed order: app URIs, then tel, sms/smsto,
		 * mailto, geo, market and vnd.youtube, then external-handler mode, the asset page, the
		 * about:blank replay, and finally plain loading. Every branch that consumes or loads a URL
		 * records it in lastHandledUrl.
		 */
		private boolean handleUrlScheme(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppUri(uri)) {
				if (!IntentLauncher.launch(Custompage541413.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastHandledUrl = uri.toString();
				return true;
			}
			
			// Special non-HTML sections
			if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in; it places no call.
				startActivityForUri(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			
			// With the external handler on, sms links skip this branch and reach the
			// external-handler block below.
			if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startUriIntent(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			
			if ("market".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			
			// In this mode, internal URIs still load in the WebView and everything else is
			// converted and opened outside it; every path in the block returns.
			if (useExternalHandler) {

				Uri nextUri = null;
				String nextUrl = null;
				
				try {
					if (UriUtils.isInternalUri(uri)) {
						lastHandledUrl = url;
						return false;
					}
					
					nextUri = IntentFactory.toExternalUri(uri);
					nextUrl = nextUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), nextUrl);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
						
					lastHandledUrl = nextUrl;
					return true;
				} catch (Exception e) {
					if (UriUtils.isInternalUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					} else {
						if (nextUri != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(nextUri)), Toast.LENGTH_SHORT).show();
							lastHandledUrl = nextUrl;
							return true;
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
						}
					}

					lastHandledUrl = url;
					return true;
				}
			}

        	// Reached only with the external handler off: this exact asset URL loads in the
        	// WebView.
        	if ("file:///android_asset/webkit/".equals(url)) {
           		return false;
            }

			// An about:blank navigation re-dispatches lastHandledUrl. Special schemes go back to
			// their app and anything else is ignored, so the current page stays. Returning true
			// stops this navigation from loading the blank page.
			if ("about:blank".equalsIgnoreCase(url)) {
				// An http URL recorded earlier has a scheme outside this list, so the blank
				// navigation is simply swallowed and the current page remains.
				Uri cachedUri = Uri.parse(lastHandledUrl);
				boolean isSpecial = false;
				String cachedScheme;
				
				if (cachedUri != null) {
					cachedScheme = cachedUri.getScheme();
					isSpecial = "mivorio".equals(cachedScheme) ||
							"tel".equals(cachedScheme) ||
							"mailto".equals(cachedScheme) ||
							"geo".equals(cachedScheme) ||
							"market".equals(cachedScheme) ||
							"vnd.youtube".equals(cachedScheme) ||
							"sms".equals(cachedScheme) ||
							"smsto".equals(cachedScheme);
				}
				
				if (isSpecial) {
					handleUrlScheme(view, cachedUri);
				}
				return true;
			}

			// Any other URL loads in the WebView.
			lastHandledUrl = url;
			return false;
		}
		
		/**
		 * Records the URI before launching, so a later about:blank replay sees it even if the
		 * launch fails; returns whether an activity started.
		 */
		private boolean startUriIntent(Uri uri, String originalScheme) {
			lastHandledUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, originalScheme);
				startActivity(intent);
		    	return true;
		    } catch (Exception ex) {
		    	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		    	return false;
		    }
		}

		/**
		 * An alertMessage of 0 suppresses the failure toast.
		 */
		private boolean startActivityForUri(String action, Uri uri, int alertMessage) {
			lastHandledUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
		    	return true;
		    } catch (Exception ex) {
		    	if (alertMessage != 0) {
			    	Toast.makeText(getApplicationContext(),
			    		alertMessage, Toast.LENGTH_SHORT).show();
		    	}
		    	return false;
		    }
		}

	}
    
	/**
	 * Swaps the refresh item for a progress layout; onPageFinished puts the plain item back.
	 */
	protected final void startRefreshIndicator() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	    }
		
	}
	
    @Override
	public void onBackPressed() {
    	super.onBackPressed();
		
	}
    
    /**
     * CookieSyncManager.createInstance has to run before the getInstance calls in onResume,
     * onPause and onPageFinished.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	setToolbarTitle(R.string.Custompage541413_activity_title);

    	CookieSyncManager.createInstance(this);

		/* Look up the WebView object. */
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());

		/* Enable Javascript. */
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLightTouchEnabled(true);

		// enable HTML5 database and DOM storage
		webView.getSettings().setDatabaseEnabled(true);
		// Stores HTML5 databases under this app's own data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Mixed content in compatibility mode
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			
			// Accept third-party cookies
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		
		if (android.os.Build.VERSION.SDK_INT > 7) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}
		
		// Zoom settings
		webSettings.setBuiltInZoomControls(zoomEnabled);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(zoomEnabled);
		webSettings.setLoadWithOverviewMode(zoomEnabled);
		webSettings.setUseWideViewPort(zoomEnabled);
	
		// Downloads are offered first to an app that views the URL with its MIME type, then to
		// IntentLauncher.openUrl, and only then end in a toast.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url),
						mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					try {
						IntentLauncher.openUrl(webView.getContext(),
							url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		String navigationPage = "";
		
		Intent i = getIntent();
		if (i != null) {
			navigationPage = i.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}
		
		if (navigationPage != null && !navigationPage.equals("")) {
			/* Load the requested page from the assets. */
			String url = "file:///android_asset/Custompage541413" + navigationPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			/* Load the default content. */
            webView.loadUrl(getString(R.string.Custompage541413_webview_content));
		}

		
        // onDelayedAdLoad repeats this lookup and ad load.
        findViewById(R.id.contentAdLayout);
        
        int adConfig = AdSettings.AdConfig.value;
        
		AdLoader.loadAds(false);
	}
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu may be created after a load has already started, so the spinner is restored
        // from the loading flag.
        refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			startRefreshIndicator();
		}
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onDelayedAdLoad() {		
		super.onDelayedAdLoad();
		
		findViewById(R.id.contentAdLayout);
		
		int adConfig = AdSettings.AdConfig.value;
		
		AdLoader.loadAds(false);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history while canGoBackToPage allows it; otherwise the
		// default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.refresh) {
			if (webView != null) {
				// currentUrl is preferred because after an error the WebView holds about:blank,
				// and reload() would reload the blank page.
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
	protected void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie syncing before resumed is cleared, which blocks the
		// retry dialog.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	/**
	 * Calls a no-argument WebView method by name through reflection; a missing, inaccessible or
	 * throwing method is ignored rather than crashing the lifecycle callback.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
	         try {
	            WebView.class.getMethod(methodName).invoke(webView);
	         } catch (NoSuchMethodException e) {
	            // No such method, ignore.
	         } catch (IllegalAccessException e) {
	            // Not accessible, ignore.
	         } catch (InvocationTargetException e) {
	            // Method threw an exception. Ignore.
	         }
	     }
	}
	
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Make sure it's our original location request.
        if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
            // Geolocation is allowed only if every returned result is granted; an empty array
            // means the request was cancelled and the page is denied.
            if (grantResults.length > 0) {
                boolean allGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    	allGranted = false;
                    	break;
                    }
                }
                pendingLocationCallback.invoke(pendingLocationOrigin, allGranted, false);
                // Clearing both fields stops a later result with code 1 from answering this prompt
                // a second time.
                pendingLocationCallback = null;
                pendingLocationOrigin = null;
            } else {
            	// If request is cancelled, the result arrays are empty.
            	pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                pendingLocationCallback = null;
                pendingLocationOrigin = null;
            }
        } else {
        	// Other request codes, or code 1 with nothing pending, go to the base activity.
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView and restarts cookie syncing; resumed set here permits the retry
		// dialog again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
    
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in onCreate, which is used only when no navigation-page extra is
		// present.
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
	public String[] getParentClassNamesArray() {
		// Resource array naming the parent classes, supplied to the base activity.
		String[] result = getResources().getStringArray(R.array.activity_000_classes);
		return result;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage541413_activity_title);
	}
    
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared helper, checking availability of "material" for this activity.
		return mivorioHelper.checkAvailability(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}

	
}
