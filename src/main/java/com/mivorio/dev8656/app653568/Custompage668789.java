/*
 * Shows a web page in an activity's WebView and decides, URL by URL, whether each link loads in
 * place or goes to another app. onCreate sets up the WebView with CustomWebViewClient and
 * CustomChromeClient, then loads a bundled asset page named by an intent extra, restores saved
 * state, or loads a URL from a string resource. handleUrlOverride is the single decision path for
 * navigation, and lastUrl lets a following about:blank either replay an app link or be swallowed.
 * onPageStarted and onPageFinished keep pageLoading and currentUrl, which drive the refresh
 * progress view, the connection-error dialog and Retry. A geolocation prompt is parked in
 * geoCallback and geoOrigin until onRequestPermissionsResult answers it under request code 1.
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

public class Custompage668789 extends MivorioActivity {    
    /**
     * Created once in the static initializer; isParentReachable uses it to test whether the
     * activity runs with the "material" theme.
     */
    private static ThemeChecker themeChecker;
    /**
     * True between onResume and onPause; showConnectionError shows no dialog while it is false, so
     * no dialog is raised over a paused activity.
     */
    private boolean resumed;
    /**
     * When true, handleUrlOverride skips the sms/smsto branch and sends every remaining non-web
     * URI out to another app instead of loading it in place.
     */
    private boolean openExternallyFirst = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it, so a menu
     * built in the middle of a load still shows the progress view.
     */
    private boolean pageLoading = false;
    /**
     * Decides both whether WebView geolocation is switched on in onCreate and whether a
     * geolocation prompt can ever be granted.
     */
    private boolean geolocationEnabled = false;
    /**
     * Feeds four WebView settings in onCreate: built-in zoom, zoom support, overview mode and wide
     * viewport.
     */
    private boolean zoomEnabled = true;
    WebView webView;
    MenuItem refreshItem;
    /**
     * The last URL that started loading, other than about:blank; error filtering, Retry and the
     * refresh item all reload or compare against it.
     */
    private String currentUrl;
    /**
     * Fine and coarse location, always requested together under request code 1.
     */
    private static String[] locationPermissions;
    /**
     * Holds a pending geolocation prompt from the moment permissions are requested until
     * onRequestPermissionsResult answers it; null while nothing is pending.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    private final class CustomWebViewClient extends  WebViewClient {
        /**
         * The last URL that went through the override logic, including ones handed to other apps;
         * the about:blank branch reads its scheme to decide whether to replay it.
         */
        String lastUrl = "";

        /**
         * Records the URI as lastUrl before trying, so it is set even if launching fails; any
         * exception from building or starting the intent becomes a toast and a false result.
         */
        private boolean startActivityForUri(Uri uri, String strUri) {
            lastUrl = uri.toString();

            try
            {
                Intent resultIntent = IntentLauncher.createIntent(uri, strUri);
                startActivity(resultIntent);
            }
            catch (Exception e) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
                toast.show();

                return false;
            }

            return true;
        }  

        /**
         * lastUrl is set before the attempt, so it reflects the attempt even on failure; a
         * toastMessage of 0 means a failure shows nothing.
         */
        private boolean startIntentOrToast(String action, Uri uri, int toastMessage) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                if (toastMessage != 0)
                {
                    Toast toast = Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }

                return false;
            }

            return true;
        }

        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // A failed launch only shows a toast; true is returned either way, so the WebView
            // never tries to load an app link itself.
            if(UriUtils.isAppLink(uri)) {
                if(!IntentLauncher.launch(Custompage668789.this, uri)) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT);
                    toast.show();
                }

                lastUrl = uri.toString();
                return true;
            }
            else if("tel".equals(scheme)) {
                // DIAL opens the dialer with the number filled in but does not place the call; the
                // number is normalised first.
                startIntentOrToast("android.intent.action.DIAL", IntentFactory.withCode(UriUtils.normalizeTel(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if(openExternallyFirst != true && ("sms".equals(scheme) ||  "smsto".equals(scheme))) {
                startActivityForUri(IntentFactory.withCode(uri, 5432), scheme);
                return true;
            }
            else if("mailto".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if("geo".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if("market".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if("vnd.youtube".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else {
                // Web URIs still load in place here. Any other URI is translated and opened in
                // another app, and an exception from these steps falls through to the failure
                // reports below.
                if (openExternallyFirst){
                    Uri urlValueAfterTranslate = null;
                    String newUrlStr = null;
                    Uri generalUri = uri;

                    try {
                        if(UriUtils.isWebUri(generalUri)) {
                            lastUrl = url;
                            return false;
                        }

                        // If translate throws, urlValueAfterTranslate stays null; if a later step
                        // throws, it is set. The checks below use this to pick which URI the toast
                        // names.
                        urlValueAfterTranslate = IntentFactory.translate(generalUri);
                        newUrlStr = urlValueAfterTranslate.toString();                            
                        
                        try {
                            // A missing handler is reported inside, so this case still returns
                            // true and records the translated URL.
                            IntentLauncher.openUrl(view.getContext(), newUrlStr);
                        }
                        catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = newUrlStr;
                        return true;
                    }
                    catch (Exception ex) {
                    }
                    
                    // Reached only after an exception; a web URI is reported with its display text
                    // shortened.
                    if (UriUtils.isWebUri(generalUri)) {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.getDisplayText(generalUri))), Toast.LENGTH_SHORT);
                        toast.show();
                        lastUrl = url;
                        return true;
                    }
                    
                    // Translation worked but opening failed, so the translated form is shown and
                    // recorded instead of the original.
                    if (urlValueAfterTranslate != null) {
                        uri = urlValueAfterTranslate;
                        Toast toast = Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT);
                        toast.show();
                        lastUrl = newUrlStr;
                        return true;
                    }
                    else {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    lastUrl = url;
                    return true;
                }
                else {
                    // Return false to load within webview only the following urls
                    if ("file:///android_asset/webkit/".equals(url)) {
                        return false;
                    }

                    // An about:blank replaces the previous url: re-handle it if it was an app link,
                    // otherwise ignore it so the about:blank doesn't show in the history
                    if ("about:blank".equalsIgnoreCase(url)) {
                        boolean isAppUrl = false;
                        // Parses the previously recorded URL; its scheme decides whether the blank
                        // page stands for an app link.
                        Uri lastUri = Uri.parse(lastUrl);

                        if (lastUri != null) {
                            String lastUriScheme = lastUri.getScheme();

                            isAppUrl = "mivorio".equals(lastUriScheme) 
                                || "tel".equals(lastUriScheme) 
                                || "mailto".equals(lastUriScheme) 
                                || "geo".equals(lastUriScheme) 
                                || "market".equals(lastUriScheme) 
                                || "vnd.youtube".equals(lastUriScheme)
                                || "sms".equals(lastUriScheme) 
                                || "smsto".equals(lastUriScheme);
                        }

                        if (isAppUrl) {
                            // Handles the earlier app URL again, so its app is launched a second
                            // time; the recursion ends because that URL's scheme is not
                            // about:blank.
                            handleUrlOverride(view, lastUri);
                            return true;
                        }
                        else {
                            // The blank navigation is cancelled, so the current page stays in
                            // place of the blank one.
                            return true;
                        }
                    }

                    // Record the URL so that a later about:blank no longer replays an earlier app
                    // link.
                    lastUrl = url;
                    return false;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String originalUrl) {
            // A null or empty URL is blocked and stored as lastUrl, so a later about:blank finds
            // no app scheme to replay.
            if(originalUrl != null && !originalUrl.equals("")) {
                return handleUrlOverride(view, Uri.parse(originalUrl));
            } else {
                lastUrl = originalUrl;
                return true;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The API 24 overload passes the request URL into the same decision path as the string
            // overload.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            
            // Clears the loading state and swaps the progress view back to the plain refresh item,
            // then flushes cookies to storage.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            
            // The blank page loaded by showConnectionError clears the WebView's back/forward
            // history once it finishes.
            if(url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(!url.equals("about:blank")) {
                currentUrl = url; 
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        private void showConnectionError(final WebView view, String url) {
            // Errors for any URL other than the current page, such as a failing sub-resource
            // reported through the API 24 overload, are ignored, as is any error while currentUrl
            // is null.
            if(currentUrl == null || !currentUrl.equals(url)) return;
            
            // The blank page replaces the error content even when the activity is paused; only the
            // dialog depends on resumed and isFinishing.
            view.loadUrl("about:blank");
            if (resumed == false) return;
            if (isFinishing()) return;

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage668789.this);
            dialogBuilder.setTitle("No Internet connection");
            dialogBuilder.setMessage("Please check your connection and try again.");
            dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Reloads the page that failed, because the blank page never overwrote
                    // currentUrl.
                    if(currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();

        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {            
            error.getErrorCode();
            // Only the request URL matters here; it is compared with currentUrl like in the older
            // overload.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }
  
    private final class CustomChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                        long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		    // Each time the quota is exceeded it is raised to twice the estimated size; for
		    // example, an estimate of 5 MB gives a 10 MB quota.
		    quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if(geolocationEnabled) {
				// Both permissions must already be held to grant at once; retain is false, so the
				// WebView asks again the next time this origin requests a location.
				if(ContextCompat.checkSelfPermission(Custompage668789.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				   ContextCompat.checkSelfPermission(Custompage668789.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {					
                    callback.invoke(origin, true, false);
                    return;
				}

                // Stored before any request, so the answer from the dialog or from
                // onRequestPermissionsResult can reach the right origin.
                geoCallback = callback;
                geoOrigin = origin;

                // If either permission needs a rationale, a dialog explains first: OK requests the
                // permissions, while Cancel or dismissing the dialog denies the origin.
                if(ActivityCompat.shouldShowRequestPermissionRationale(Custompage668789.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage668789.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage668789.this, locationPermissions, 1);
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

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage668789.this);            
                    dialogBuilder.setMessage(message)
                        .setPositiveButton(R.string.ok, clickListener)
                        .setNegativeButton(R.string.cancel, clickListener)
                        .setOnCancelListener(cancelListener).create().show();
                }
                else {
                    // No rationale needed, so the system request is made directly; its result
                    // arrives in onRequestPermissionsResult with code 1.
                    ActivityCompat.requestPermissions(Custompage668789.this, locationPermissions, 1);
                }
            }
			else {
                // With geolocation off, every prompt is denied without asking the user.
                callback.invoke(origin, false, false);
			}
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method, an
     * access failure or an exception thrown by the method is silently ignored, so a call that does
     * nothing is not reported.
     */
    private void invokeWebViewMethod(String methodName) {
        if(webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a pending prompt is handled here; every other result goes to the
        // superclass.
        if(requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean granted = false;
			
			// Granted only when at least one result came back and all of them are granted; an
			// empty array counts as denial. For example, [GRANTED, DENIED] gives false.
			if(grantResults.length > 0) {
				granted = true;
				for(int result : grantResults) {
					if(result != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}
			
            // Cleared after answering, so a later result cannot invoke the same callback a second
            // time.
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected final void startRefreshAnimation() {
        // Does nothing until onCreateOptionsMenu has stored refreshItem; onPageFinished undoes it
        // by setting the action view back to null.
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }
    
    static {
        // Static state shared by all instances, set once when the class loads.
        themeChecker = new ThemeChecker();
        locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    }
    
    public Custompage668789()
    {
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setToolbarTitle(R.string.Custompage668789_activity_title);

        // Must run before the getInstance calls in onPageFinished, onPause and onResume, which
        // depend on an existing instance.
        CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomChromeClient());
        // Geolocation is enabled in the settings only when the flag is set, and before any page
        // loads.
        if(geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name under the app's data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        
        // From Lollipop on, mixed content runs in compatibility mode and this WebView accepts
        // third-party cookies.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);            
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);

       // On-screen zoom buttons stay hidden even when built-in zoom is on, so zooming is by
       // gesture only.
       webView.getSettings().setDisplayZoomControls(false);
       
       webView.getSettings().setSupportZoom(zoomEnabled);
       webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
       // zoomEnabled also switches wide viewport and overview mode, so turning it off changes page
       // layout as well as zoom.
       webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long     contentLength) {
                // A download is offered as a VIEW intent with the URL and MIME type; if no app
                // accepts it, IntentLauncher.openUrl is tried, and a toast is shown only if that
                // fails too.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        
        String pageFileName = "";
        Intent pageIndexIntent = getIntent();
        
        if(pageIndexIntent != null) {
            pageFileName = pageIndexIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        
        if(pageFileName != null && !pageFileName.equals("")) {
            String page = "file:///android_asset/Custompage668789" + pageFileName;
            webView.loadUrl(page);
        }
        else {
            if(savedInstanceState != null) {
                // Reached only without a page extra, so on recreation a page extra takes priority
                // over the saved history.
                webView.restoreState(savedInstanceState);
            }
            else {
                webView.loadUrl(getString(R.string.Custompage668789_webview_content));
            }
        }
        
        View adView = findViewById(R.id.contentAdLayout);
        int adConfigFlag = AdSettings.AdConfig.adConfigFlag;
        // onDelayedAdLoad repeats this same ad request.
        AdLoader.loadAds(false);
    }   
    
    @Override
    protected boolean isParentReachable() {
        boolean result = themeChecker.isTheme(this, "material");       
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu options) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, options);
        // Kept so progress can be swapped in and out; if a load is already running, the progress
        // view appears at once.
        refreshItem = options.findItem(R.id.refresh);
        if(pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(options);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
   
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    int unusedState = -1;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through WebView history while canGoBackToPage allows it; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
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
            if(webView != null) {
                // currentUrl is loaded rather than calling reload, so after an error, when the
                // WebView shows about:blank, refresh fetches the failed page again and not the
                // blank one.
                if(currentUrl != null) {
                    webView.loadUrl(currentUrl);
                }
                else {
                    webView.reload();
                }
            }
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing; from here on, connection errors still load the
        // blank page but raise no dialog.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie syncing, and allows error dialogs again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }
    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668789_activity_title);
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        View adView = findViewById(R.id.contentAdLayout);
        int adConfigFlag = AdSettings.AdConfig.adConfigFlag;
        AdLoader.loadAds(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores WebView history in the bundle; onCreate restores it only when no page extra is
        // supplied.
        webView.saveState(outState);
    }
    
    private int unusedIndex = -1;
}
