/*
 * Hosts a WebView that shows either an asset page named by an intent extra, a restored saved
 * state, or a URL from a string resource. PageClient tracks the current URL and a loading flag;
 * these drive the refresh indicator and the reload action in the options menu, and a retry dialog
 * when the main page fails to load. It also routes navigations through handleUrl, which sends
 * known schemes to other apps through intents and leaves the rest to the WebView. ChromeClient
 * answers geolocation prompts, keeping the pending callback and origin in fields that
 * onRequestPermissionsResult later answers. The pause and resume hooks pause and resume the
 * WebView and cookie syncing, and they toggle the resumed flag that gates the error dialog.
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

public class Custompage473792 extends MivorioActivity {

    WebView webView;
    MenuItem refreshItem;
    /**
     * URL of the last page that started loading, other than about:blank. Refresh and Retry reload
     * it, and an error only counts as a page failure when its URL matches it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The connection-error dialog is only shown while this is
     * set.
     */
    private boolean resumed;

    int pendingValue = -1;
    private int pendingId = -1;
    /**
     * When true, sms and smsto URLs skip their own branch, and any URL not matched by an earlier
     * scheme check ends in the fallback branch of handleUrl. In that case the webkit, about:blank
     * and plain-load branches are never reached.
     */
    private boolean intentFallbackEnabled = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it because the
     * menu can be built after a load has already begun.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling. While it is
     * false, every page prompt is denied.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, held across the rationale dialog or the asynchronous permission
     * request. It is cleared once onRequestPermissionsResult has answered it.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;

    /**
     * Both location permissions are requested together with request code 1, which is the code
     * onRequestPermissionsResult checks for.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Static, so every instance shares it. Only isParentReachable uses it.
     */
    private static MivorioActivity.ActivityHelper navigationHelper = new MivorioActivity.ActivityHelper();

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method, an
     * access failure or an exception thrown inside the method is swallowed, so the call silently
     * does nothing. It is also a no-op before webView is assigned.
     */
    private void callWebViewMethod(String methodName) {
        if(webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e1) {
            } catch (IllegalAccessException e1) {
            } catch (InvocationTargetException e1) {
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage473792_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is reachable when the helper reports the "material" style as available for
        // this activity.
        return Custompage473792.navigationHelper.isStyleAvailable(
                this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Answers the page's geolocation prompts and storage quota requests.
     */
    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // The WebView is only allowed location access when both fine and coarse
                // permissions are already granted. Otherwise the runtime permission flow starts.
                boolean fineLocationGranted =
                    ContextCompat.checkSelfPermission(Custompage473792.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED;
                boolean coarseLocationGranted =
                    ContextCompat.checkSelfPermission(Custompage473792.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED;
                if (fineLocationGranted && coarseLocationGranted) {
                    // The third argument is false, so the grant is not retained and a later prompt
                    // comes back here.
                    callback.invoke(origin, true, false);
                    return;
                }
                else {
                    // Stored so the answer can be given later from the dialog or from
                    // onRequestPermissionsResult. A newer prompt overwrites an older pending one.
                    locationCallback = callback;
                    locationOrigin = origin;
                    // If the system says to explain either permission, a dialog is shown first.
                    // Positive requests the permissions, while Negative and back-cancel deny the
                    // origin right away.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage473792.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage473792.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        locationCallback.invoke(locationOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 must match the check in
                                        // onRequestPermissionsResult, or the stored callback is
                                        // never answered.
                                        ActivityCompat.requestPermissions(Custompage473792.this,
                                                LOCATION_PERMISSIONS, 1);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener =
                                new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                locationCallback.invoke(locationOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage473792.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, handler)
                            .setNegativeButton(R.string.cancel, handler)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                    }
                    else {
                        // No rationale is needed, so the system permission dialog is requested
                        // directly.
                        ActivityCompat.requestPermissions(Custompage473792.this,
                                LOCATION_PERMISSIONS, 1);
                    }
                    return;
                }
            }
            else {
                // Geolocation is turned off for this page, so the prompt is denied at once.
                callback.invoke(origin, false, false);
                return;
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {

            // Grants double the page's estimated size. For example, an estimate of 5,000,000 bytes
            // sets the quota to 10,000,000.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(
                R.string.Custompage473792_activity_title);

        // Creates the sync manager up front, because onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // The WebView setting is only switched on when the flag allows it, which matches the
        // prompt handling in ChromeClient.
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode and third-party cookie acceptance only exist from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // zoomEnabled drives all four zoom and viewport settings together. The on-screen zoom
        // buttons stay hidden, while pinch zoom follows the flag.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            // Hands downloads to an external viewer, or opens the URL if none is found
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Offers the file to an app that can view this URL and MIME type. If none exists
                // it tries IntentLauncher.openUrl, and if that also fails it shows a short toast.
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

        // getStringExtra returns null when the extra is absent, so the check below tests for both
        // null and empty.
        String navigationPage = "";

        Intent intent = getIntent();
        if(intent != null)
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

        if(navigationPage != null && !navigationPage.equals("")) {
            String u = "file:///android_asset/Custompage473792" + navigationPage;

            webView.loadUrl(u);
        } else {
            // Restoring the saved state if possible
            if(savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(getString(
                        R.string.Custompage473792_webview_content));
        }

        findViewById(R.id.contentAdLayout);

        int adType = AdSettings.Defaults.adType;
        AdLoader.loadAds(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu and keeps the refresh item so page callbacks can swap its action view.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed gets its progress indicator now.
        if(loading)
            showRefreshIndicator();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);

        int adType = AdSettings.Defaults.adType;
        AdLoader.loadAds(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history when canGoBackToPage(webView) allows it. Otherwise
        // the normal key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh loads currentUrl rather than calling reload(). After an error has swapped in
        // about:blank, reload() would only reload the blank page, while this goes back to the page
        // that failed.
        if (id == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();
            }
            // The item is consumed even when there is no WebView.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the WebView and cookie syncing. Clearing resumed stops error dialogs while the
        // activity is not in front.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only a result for request code 1 with a pending prompt is handled here; every other
        // result goes to the superclass.
        if (requestCode == 1 && locationCallback != null && locationOrigin != null) {
            // An empty result array, as from an interrupted request, counts as denied, and any
            // single non-granted entry denies. For example, [GRANTED, DENIED] gives false.
            boolean granted = (grantResults.length > 0);
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // Answers the stored prompt, then clears the fields so a later result cannot answer it
            // twice.
            locationCallback.invoke(locationOrigin, granted, false);
            locationCallback = null;
            locationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onPause: resumes the WebView and cookie syncing, and marks the activity as able
        // to show dialogs.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves WebView history into the bundle. onCreate only restores it when no navigation
        // extra was given.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Replaces the refresh item with a progress view, and onPageFinished clears it again. Nothing
     * happens before the menu is created.
     */
    protected final void showRefreshIndicator() {
        if(refreshItem != null)
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tracks page loads for the refresh indicator and error dialog, and decides which navigations
     * leave the WebView.
     */
    private final class PageClient extends WebViewClient {

        /**
         * Last URL routed through handleUrl or its launch helpers. A later about:blank navigation
         * uses it to re-dispatch a custom-scheme link.
         */
        String lastLoadedUrl = "";

        /**
         * Acts only when the failing URL is the current page, so failed subresources are ignored.
         * It shows a blank page and, if the activity is resumed and not finishing, a Retry/Cancel
         * dialog.
         */
        private void showConnectionError(final WebView view, String failingUrl) {
            if(currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");

                if (resumed && isFinishing() == false) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(Custompage473792.this);
                    adb.setTitle("No Internet connection");
                    adb.setMessage("Please check your connection and try again.");
                    adb.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl still holds the failed page, because onPageStarted skips
                            // about:blank.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
                        }});
                    adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});

                    adb.create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state and restores the plain refresh button.
            loading = false;
            if(refreshItem != null)
                MenuItemCompat.setActionView(refreshItem, null);

            // Writes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();

            // Once the blank error page is showing, history is cleared so Back cannot return to
            // the failed page.
            if(url.equals("about:blank"))
                view.clearHistory();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so refresh and Retry still target the page that failed.
            if(!url.equals("about:blank"))
                currentUrl = url;
            loading = true;
            showRefreshIndicator();
        }

        @Override
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback; like the request-based overload below, it routes to
            // showConnectionError with the failing URL.
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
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
            // Newer overload. It passes the request URI to the same routing as the string
            // overload.
            Uri uri = request.getUrl();

            return handleUrl(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals(""))
            {
                lastLoadedUrl = url;

                return true;
            }

            Uri uri = Uri.parse(url);

            return handleUrl(view, uri);
        }

        /**
         * Returns true when the navigation is handled outside the WebView or cancelled, and false
         * to let the WebView load it. Checks run in order, so earlier scheme matches win over the
         * fallback and about:blank cases.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // Links UriUtils marks as external go to another app, with a toast if none launches.
            // They are never loaded in the WebView.
            if (UriUtils.isExternal(uri)) {
                if (!IntentLauncher.tryLaunch(Custompage473792.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links open the dialer with the number UriUtils extracts, rather than calling
                // directly.
                this.launchIntent(Intent.ACTION_DIAL, IntentFactory.buildUri(UriUtils.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!intentFallbackEnabled && (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
                this.startExternalActivity(IntentFactory.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                this.launchIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (intentFallbackEnabled) {
                String normalizedUrl = null;
                Uri normalizedUri = null;
                try {
                    if(UriUtils.isBlocked(uri)) {
                        // Let the WebView load it itself
                        lastLoadedUrl = url;
                        return false;
                    }

                    // Builds the fallback URI and opens it outside the WebView. If no app handles
                    // it a toast is shown, but the navigation is still consumed.
                    normalizedUri = IntentFactory.buildFallbackUri(uri);
                    normalizedUrl = normalizedUri.toString();

                    try {
                        IntentLauncher.openUrl(view.getContext(), normalizedUrl);
                    } catch(ActivityNotFoundException nfe) {
                        Toast.makeText(
                                getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();

                    }

                    lastLoadedUrl = normalizedUrl;
                    return true;
                } catch (Exception e) {
                    // NOP
                }

                // Reached only when an exception escaped the try block. Blocked URLs get a toast
                // and then fall to the final return; otherwise the message names the fallback URI
                // if it was built, or the original URI if not.
                if(UriUtils.isBlocked(uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayUrl(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                else if(normalizedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(normalizedUri)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = normalizedUrl;
                    return true;
                }
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

                lastLoadedUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // NOP, no need to touch it
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // A navigation to about:blank checks the last recorded URL. A custom-scheme URL
                // is re-dispatched to another app, and anything else is ignored: the blank
                // navigation is cancelled and the current page stays.
                Uri lastUri = Uri.parse(lastLoadedUrl);
                boolean customUri = false;
                if (lastUri != null) {
                    scheme = lastUri.getScheme();
                    customUri = "mivorio".equals(scheme) || "tel".equals(scheme)
                                || "mailto".equals(scheme) || "geo".equals(scheme)
                                || "market".equals(scheme) || "vnd.youtube".equals(scheme)
                                || "sms".equals(scheme) || "smsto".equals(scheme);
                }
                // Both outcomes cancel the blank navigation. The re-dispatch cannot loop, because
                // lastUri never has the about scheme that leads back here.
                if (customUri) {
                    handleUrl(view, lastUri);
                    return true;
                } else {
                    return true;
                }
            } else {
                // Let the WebView handle it
                lastLoadedUrl = url;
                return false;
            }
        }

        /**
         * Records the target before launching, so a following about:blank can re-dispatch it. Any
         * launch exception gives a toast unless the resource id is 0, and the boolean result is
         * ignored by handleUrl.
         */
        private boolean launchIntent(String action, Uri data, int errorResourceId) {

            lastLoadedUrl = data.toString();

            try {
                Intent intent = new Intent(
                        action,
                        data);

                startActivity(intent);

                return true;
            } catch (Exception e) {
                if (errorResourceId != 0) {
                    Toast.makeText(
                            getApplicationContext(),
                            errorResourceId,
                            Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Same pattern as launchIntent, but IntentLauncher.createIntent builds the intent from the
         * URI and scheme, and a failure always shows the generic no-app toast.
         */
        private boolean startExternalActivity(Uri uri, String type) {

            lastLoadedUrl = uri.toString();

            try {
                Intent intent = IntentLauncher.createIntent(uri, type);

                startActivity(intent);

                return true;
            } catch (Exception e) {
                Toast.makeText(
                        getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }

            return false;
        }
    }

    @Override
    protected void setContentView() {
        // Supplies the layout that contains the R.id.webView1 view, which onCreate casts to
        // WebView.
        setContentView(R.layout.webview_main);
    }
}
