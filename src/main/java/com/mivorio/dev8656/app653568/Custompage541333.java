/*
 * Shows a web page inside a toolbar activity. onCreate configures the WebView and then loads one
 * of three things: an asset path passed in the launch intent, the saved WebView state, or a
 * default URL from resources. The inner page client sends every navigation through shouldOpenUri,
 * which hands non-web schemes to other apps through intents and lets web URLs load in place.
 * onPageStarted and onPageFinished keep lastUrl and the loading flag that drives the refresh
 * spinner. A failed load of the current page is replaced by about:blank and, while the activity is
 * resumed, a Retry dialog reloads lastUrl. The chrome client grants geolocation only after the
 * runtime location permissions are granted, holding the WebView callback until
 * onRequestPermissionsResult answers it.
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

public class Custompage541333 extends MivorioActivity {
    /**
     * This helper is static and shared by every instance; only isParentReachable uses it, to test
     * the current theme against "material".
     */
    private static MivorioActivity.ThemeChecker navHelper = new MivorioActivity.ThemeChecker();
    /**
     * Replaces the refresh item's action view with the progress layout. It does nothing until
     * onCreateOptionsMenu has set refreshItem, which is why that method calls it again when a load
     * is already running; onPageFinished clears the action view.
     */
    protected final void startRefreshAnimation() {
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
            }
        }

    @Override
    protected String getActivityTitleForAnalytics() {
            return getString(R.string.Custompage541333_activity_title);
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
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only when the current theme matches "material".
        return navHelper.matchesTheme(this, "material");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Goes through reflection, so a WebView without a public no-argument onResume is skipped
        // silently instead of throwing.
        callWebViewMethod("onResume");
        // Cookie syncing runs only while the activity is in the foreground; onPause stops it.
        CookieSyncManager.getInstance().startSync();
        // handleLoadError reads this flag, so a load failure in the background swaps the page to
        // about:blank without showing a dialog.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
	protected void setContentView() {
		// The layout must contain webView1 and contentAdLayout, because onCreate looks both up by
		// id.
		setContentView(R.layout.webview_main);
	}

    /**
     * Assigned in onCreate. Most callbacks use it without a null check; callWebViewMethod and the
     * refresh handler are the exceptions.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so every spinner update checks it first.
     */
    MenuItem refreshItem;
    
    int lastRequestCode = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage541333_activity_title);

        // Creates the CookieSyncManager singleton that onResume, onPause and onPageFinished later
        // fetch with getInstance, so it has to exist before onResume runs.
        CookieSyncManager.createInstance(this);
        
        webView = (WebView)findViewById(R.id.webView1);
        
        
        
        webView.setWebChromeClient(new ChromeClient());
        // Geolocation is enabled in the WebView only when this flag is set; the chrome client
        // checks the same flag before asking for permissions.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, under the app's private data
        // directory.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and later, mixed content is loaded in compatibility mode and this WebView
        // accepts third-party cookies.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // Every zoom setting follows zoomEnabled. The on-screen zoom buttons stay hidden in all
        // cases, so zooming is done by gesture when built-in zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // Nothing is downloaded inside the WebView. The URL is first offered to any app that can
        // view its MIME type, then to IntentLauncher.openUrl, and a toast appears only when both
        // throw ActivityNotFoundException.
        webView.setDownloadListener(new DownloadListener() {
            
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW); 
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
                
            }
        });

        
        
        // getStringExtra returns null when the extra is absent, which is why the check below tests
        // for null as well as empty.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
            
        }
        if (url != null && !url.equals("")) {
            String assetUrl = "file:///android_asset/Custompage541333" + url;
            webView.loadUrl(assetUrl);
        } else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        	
        }
        else {
        	// With no page extra and no saved state, the start URL comes from a string resource.
        	webView.loadUrl(getString(R.string.Custompage541333_webview_content));
        }


        View layout = findViewById(R.id.contentAdLayout);
        int adValue = AdSettings.AdConfig.value;
        AdLoader.loadAds(false);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Stores the back/forward list in the bundle. onCreate restores it only when the launch
    	// intent carries no page extra.
    	webView.saveState(outState);
        
    }
    
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
        // If a load started before the menu existed, the spinner is started here because
        // onPageStarted could not reach the item.
        refreshItem = menu.findItem(R.id.refresh);
		
        if (loading) {
            startRefreshAnimation();
        }
        
		return super.onCreateOptionsMenu(menu);

	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // lastUrl never holds about:blank, so after an error, when the view shows the blank page,
        // Refresh goes back to the failed page. reload() is used only when no page has started
        // yet.
        case R.id.refresh:
            if (webView != null) {
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
                } else {
                    webView.reload();
                }
                
            }
            // The item is consumed even when the WebView is null.
            return true;
            

        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through WebView history and falls through to the default
        // handling only when canGoBackToPage says no page is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	
    /**
     * Set by onPageStarted for every URL except about:blank. Refresh, handleLoadError and the
     * Retry button all read it.
     */
    private String lastUrl;

	
	private int unusedCode = -1;
	
	/**
	 * When set, sms and smsto links skip their own intent and, like every other URI not matched
	 * earlier, reach the external-opening branch of shouldOpenUri. Web URIs still load in place
	 * there.
	 */
	private boolean openExternally = false;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to restart the
     * spinner.
     */
    private boolean loading = false;
    
    private boolean resumed;


    /**
     * Decides for each navigation whether the WebView loads it, and turns load failures of the
     * current page into a blank page with a retry prompt.
     */
    private final class PageClient extends WebViewClient {

    	/**
    	 * Each branch of shouldOpenUri records the URI it handled here. The about:blank branch
    	 * replays this value when it is an app link, so a skipped assignment makes Retry reopen
    	 * the wrong target.
    	 */
    	String currentUrl = "";
        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state and removes the spinner for every finished page, about:blank
            // included.
            loading = false;

            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Flushes cookies to storage after each page.
            CookieSyncManager.getInstance().sync();
            // When the error placeholder finishes, the back/forward list is cleared, so the back
            // key no longer steps through the pages behind it.
            if (url.equals("about:blank")) {
            	view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	
            // Skipping about:blank keeps the failed page in lastUrl as the target for Retry and
            // Refresh.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        /**
         * Records the URI before trying, so the about:blank branch can replay it even when the
         * launch fails. Any exception from building or starting the intent shows a toast and
         * returns false; shouldOpenUri ignores the result.
         */
        private boolean startIntentForUri(Uri uri, String scheme) {
            
            currentUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Also records the URI first. An errorMessageId of 0 suppresses the toast, so the failure
         * then passes silently.
         */
        private boolean startIntentOrToast(String action, Uri uriForIntent, int errorMessageId) {
            
            currentUrl = uriForIntent.toString();
            try {
                Intent intent = new Intent(action, uriForIntent);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }                
            }
            return false;
        }

        private boolean shouldOpenUri(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            
            // App URIs are consumed whether or not IntentLauncher.launchUri succeeds; a failure
            // only shows the display form of the URI in a toast.
            if (UriUtils.isAppUri(uri)) {
                if (!IntentLauncher.launchUri(Custompage541333.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
                            .show();
                }
                currentUrl = uri.toString();
                return true;
            }
            
            if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                startIntentOrToast(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else {
                // With openExternally set, this branch is skipped and sms links fall through to
                // the external branch below.
                if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    Uri startUri = IntentFactory.buildUri(uri, 5432);
                    startIntentForUri(startUri, scheme);
                    return true;
                }
            }
            // Each of these schemes returns true even when no app could handle it, so the WebView
            // never tries to render them; the toast is the only feedback.
            if ("mailto".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
                
            } else if ("geo".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
                
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                		IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if (openExternally) {
                String failedUrl = url;
                Uri fallbackUri = null;
                try {
                    // Web URIs still load in the WebView in external mode, and currentUrl records
                    // them.
                    if (UriUtils.isWebUri(uri)) {
                        currentUrl = failedUrl;
                        return false;
                    }

                    // Non-web URIs are converted to a fallback URI, which is then opened;
                    // failedUrl switches to the fallback so the catch block and currentUrl report
                    // what was actually tried.
                    fallbackUri = IntentFactory.buildFallbackUri(uri);
                    failedUrl = fallbackUri.toString();
                    
                    try {
                        IntentLauncher.openUrl(view.getContext(), failedUrl);
                    } catch (ActivityNotFoundException ex) {
                        // A missing handler only shows a toast; the URI is still consumed and
                        // recorded.
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    
                    currentUrl = failedUrl;
                    return true;
                    
                } catch (Exception e) {                        
                    // Opening externally failed: report the URL that could not be opened.
                    if (UriUtils.isWebUri(uri)) {
                        // This path is taken when a step above throws. The toast names the URL
                        // that failed: the original web URI in shortened form, the fallback when
                        // one was built, or the original URI when building the fallback itself
                        // threw. Every case returns true.
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        currentUrl = url;
                        return true;
                    } else if (fallbackUri != null) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fallbackUri)), Toast.LENGTH_SHORT)
                                .show();
                        currentUrl = failedUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        currentUrl = url;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
            	return false;
            	
            } else if ("about:blank".equalsIgnoreCase(url)) {
            	// "about:blank" is loaded after a load error. Retry the last URL only when it is a
            	// native scheme, handing it back to shouldOpenUri; otherwise the current page stays.
            	Uri currentUri = Uri.parse(currentUrl);
            	// A native scheme sent to loadUrl would fail again. Such schemes go back through
            	// shouldOpenUri to their app, and other URLs are ignored.
            	boolean driveWebViewToNative = false;
            	if (currentUri != null) {
            		String currentScheme = currentUri.getScheme();
            	
	            	driveWebViewToNative = "mivorio".equals(currentScheme) ||
	            			"tel".equals(currentScheme) ||
	            			"mailto".equals(currentScheme) ||
	            			"geo".equals(currentScheme) ||
	            			"market".equals(currentScheme) ||
	            			"vnd.youtube".equals(currentScheme) ||
	            			"sms".equals(currentScheme) ||
	            			"smsto".equals(currentScheme);
            	}
            	// The recursive call cannot come back to this branch, because currentUri carries
            	// one of the listed schemes and not about:blank.
            	if (driveWebViewToNative) {
            		shouldOpenUri(view, currentUri);
            		return true;
            	}
            	// Both outcomes return true, so a navigation to about:blank that reaches this
            	// branch is never loaded by the WebView.
            	return true;
            } else {
                // Ordinary URLs are recorded and then loaded by the WebView.
                currentUrl = url;
            }
            return false;

        }
        
        /**
         * The request-based overload is used on newer platforms and the string overload on older
         * ones; both end in shouldOpenUri.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return shouldOpenUri(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked, and the value is stored as it is.
            if (url == null || url.equals("")) {
                currentUrl = url;
                return true;
            }

            // switch to external browser if necessary
                Uri uri = Uri.parse(url);
                return shouldOpenUri(view, uri);

        }
        
        @Override
        public void	onLoadResource(WebView view, String url) {
        
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Both error callbacks pass the failing URL to handleLoadError. This variant also fires
         * for subresources, but handleLoadError acts only when the URL equals lastUrl, so failed
         * images or scripts leave the page alone.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
            int errorCode = error.getErrorCode();
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        private void handleLoadError(final WebView view, String url) {
            if (lastUrl != null && lastUrl.equals(url)) {
                // Loading about:blank hides the error page; onPageFinished then clears history for
                // it, and onPageStarted leaves lastUrl unchanged.
                view.loadUrl("about:blank");
                // The dialog appears only while the activity is resumed and not finishing;
                // otherwise the blank page stays without a prompt.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage541333.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (lastUrl != null) {
                                // Retry reloads lastUrl, which still names the failed page because
                                // about:blank never overwrites it.
                                view.loadUrl(lastUrl);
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

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			
		}
        
    };

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        View layout = findViewById(R.id.contentAdLayout);
        int adValue = AdSettings.AdConfig.value;
        AdLoader.loadAds(false);
    }

    /**
     * Off as declared. onCreate and the chrome client both read it, so with it off every
     * geolocation prompt is denied.
     */
    private boolean geolocationEnabled = false;

    /**
     * On as declared; it turns on all zoom-related WebView settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Answers the WebView's storage-quota and geolocation requests.
     */
    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the estimated size; for example, an estimate of 5 MB grants 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants access at once when both location permissions are already held; otherwise it
            // stores the callback and asks the user, with a rationale dialog first when the
            // platform says one should be shown.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage541333.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Custompage541333.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Kept in fields so the dialog listeners or onRequestPermissionsResult can
                    // answer later; a second prompt before that answer replaces the pending pair.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage541333.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage541333.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String rationale = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 is the code onRequestPermissionsResult
                                        // checks for.
                                        ActivityCompat.requestPermissions(Custompage541333.this,
                                                locationPermissions,
                                                1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Choosing Cancel denies this origin without retaining the
                                        // decision, so the page may ask again.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button denies the request in the
                                // same way.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage541333.this)
                                .setMessage(rationale)
                                .setPositiveButton(R.string.ok, clickListener)
                                .setNegativeButton(R.string.cancel, clickListener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Custompage541333.this,
                                locationPermissions,
                                1);
                    }
                } else {
                    // Allowed with retain set to false, so the WebView asks again on later
                    // requests.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Hold a geolocation request while the permission dialog is open; onRequestPermissionsResult
     * resets both to null after answering.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Both fine and coarse location are requested together; the chrome client treats a missing one
     * as not granted.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1 while a callback is pending. An empty grantResults array, as
        // from an interrupted request, counts as a denial, and one denied entry denies the whole
        // request: {GRANTED, DENIED} gives false.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = true;
            if (grantResults.length > 0) {
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else {
                granted = false;
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // Clearing the pending pair stops a later result from answering the same callback
            // twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing method or a
     * failing call is ignored, and nothing happens before onCreate has set webView.
     */
    private void callWebViewMethod(String name) {

        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // No such method.
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

        }
    }
}
