/*
 * Shows a custom page inside a WebView, as an activity built on MivorioActivity. onCreate
 * configures the WebView and loads a bundled asset page, a restored state or a URL from a string
 * resource. CustomWebViewClient sends non-web schemes to other apps through intents, keeps
 * currentUrl and lastLoadedUrl up to date, and swaps a failed main page for about:blank with a
 * retry dialog. CustomWebChromeClient answers page location prompts by holding the callback in
 * fields until onRequestPermissionsResult resolves it. Lifecycle callbacks pause and resume the
 * WebView and cookie syncing, and they set the resumed flag that the retry dialog checks.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("ResourceType")
public class Custompage510516 extends MivorioActivity {

    int pendingRequestCode = -1;

    private String currentUrl;
    private int selectedIndex = -1;
    private boolean resumed;
    private boolean externalSchemesEnabled = true;
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Pending location prompt. It is stored together with locationOrigin while a runtime
     * permission request is open, and cleared once onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;
    /**
     * Requested together under request code 1, the code onRequestPermissionsResult checks.
     */
    private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static ThemeChecker parentChecker = new ThemeChecker();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage510516_activity_title);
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
        // True when the shared checker matches this activity against "material"; the result is
        // passed straight back to the base class.
        return parentChecker.matches(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    WebView webView;
    MenuItem refreshItem;

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage510516_activity_title);

        // The instance must exist before onResume and onPause call
        // CookieSyncManager.getInstance(), and onCreate always runs before either of them.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        // geolocationEnabled also decides how onGeolocationPermissionsShowPrompt answers. With the
        // field at false, pages are denied location without any prompt.
        if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        // From Lollipop on, an HTTPS page may load some HTTP content, and third-party cookies are
        // accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The zoomEnabled flag drives all four zoom and viewport settings. On-screen zoom buttons
        // are hidden in either case, so zooming, when enabled, is by pinch only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads leave the WebView. They are first offered to an app that can view the MIME
        // type, then to a browser, and a toast appears only if both fail.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        String initialPage = "";
        final Intent intent = getIntent();
        if (intent != null) {
            initialPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (initialPage != null && !initialPage.equals("")) {
            webView.loadUrl("file:///android_asset/Custompage510516" + initialPage);
        } else {
            // restoreState uses the bundle written by webView.saveState in onSaveInstanceState.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage510516_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.type;
        AdLoader.init(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);
        // The menu can be built after a page has already started loading, so the spinner is
        // started here if onPageStarted ran first.
        if (loading) startRefreshAnimation();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // currentUrl is the last started page that was not about:blank. After a failed load
            // has been replaced by the blank page, refresh therefore reloads the failed URL rather
            // than the blank page.
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Replaces the refresh icon with a progress layout. onPageFinished restores the icon by
     * clearing the action view.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
    }

    // Calls a WebView lifecycle method by name through reflection
    private void invokeWebViewMethod(final String methodName) {
        // Calls a no-argument public WebView method. Lookup and invocation failures are swallowed,
        // so on a platform without the method the call does nothing.
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.type;
        AdLoader.init(false);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1, and only while a location prompt is pending. Any other
        // result goes to the base class.
        if (requestCode == 1 && locationCallback != null && locationOrigin != null) {
            // Granted only if there is at least one result and every result is granted. Empty
            // results give false, and [GRANTED, DENIED] also gives false.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            // The false third argument tells WebView not to remember the decision. Clearing the
            // fields afterwards stops a later result from invoking the same callback twice.
            locationCallback.invoke(locationOrigin, granted, false);
            locationCallback = null;
            locationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history while canGoBackToPage allows it. Otherwise the key
        // goes to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        // resumed stops showRetryDialog from opening a dialog while the activity is not in the
        // foreground.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which runs only when no NAVIGATION_PAGE extra is
        // given.
        webView.saveState(outState);
    }


    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Last URL the client handled or dispatched. The about:blank branch reads it to re-send an
         * intent after a failed load.
         */
        String lastLoadedUrl = "";

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Uri.parse would fail on null, so an empty or null URL is cancelled here without
            // being parsed.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrlLoading(view, uri);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrlLoading(view, uri);
        }

        /**
         * Returns true when the navigation is taken over (handled elsewhere or dropped) and false
         * to let the WebView load it. The order of checks matters: app links come first, then
         * fixed schemes, then the externalSchemesEnabled branch. That branch returns in every
         * path, so the asset and about:blank checks after it run only when externalSchemesEnabled
         * is false.
         */
        private boolean handleUrlLoading(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage510516.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                launchViewIntent(Intent.ACTION_DIAL, IntentFactory.adaptUri(UriUtils.getTelUri(uri), 5432), R.string.dialer_not_available);
                return true;

            } else if (!externalSchemesEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentFactory.adaptUri(uri, 5432);
                openIntentUri(smsUri, scheme);
                return true;

            } else if ("mailto".equals(scheme)) {
                Uri mailUri = IntentFactory.adaptUri(uri, 5418);
                launchViewIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                Uri geoUri = IntentFactory.adaptUri(uri, 5418);
                launchViewIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                Uri marketUri = IntentFactory.adaptUri(uri, 5432);
                launchViewIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {
                Uri youtubeUri = IntentFactory.adaptUri(uri, 5383);
                launchViewIntent(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;

            } else if (externalSchemesEnabled) {
				String accessUrl = null; // Url for external scheme
                Uri intentUri = null; // URI for external scheme
                try {
                    // Plain web URLs stay in the WebView. Any other scheme is converted by
                    // IntentFactory and opened as a browsable URL.
                    if (UriUtils.isWebUrl(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    } else {
                        intentUri = IntentFactory.toExternalUri(uri);
						accessUrl = intentUri.toString();
                    }

                    // Try standard intent browsable scheme
                    try {
                        IntentLauncher.openInBrowser(view.getContext(), accessUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = accessUrl;
                } catch (Exception e) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenUrl(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = url;
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = accessUrl;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = url;
                    }
                }
                return true;

            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // about:blank is what showRetryDialog loads after a main-page failure. Here the
                // last URL is checked. An intent scheme is dispatched again instead of being
                // loaded. Anything else is ignored: the blank navigation is cancelled and the
                // current page stays.
                uri = Uri.parse(lastLoadedUrl);
                if (uri != null) {
                    String lastScheme = uri.getScheme();
                    // Re-dispatching the last scheme lets an intent link work again after the page
                    // behind it failed and was blanked.
                    if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        handleUrlLoading(view, uri);
                        return true;
                    }
                }
                return true;
            }

            lastLoadedUrl = url;
            return false;
        }

        @SuppressLint("NewApi")
        private boolean launchViewIntent(String action, Uri data, int errorMessageId) {
            lastLoadedUrl = data.toString();
            try {
                Intent intent = new Intent(action, data);
                startActivity(intent);
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            return true;
        }


        @SuppressLint("NewApi")
        private boolean openIntentUri(Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, null);
            CookieSyncManager.getInstance().sync();
            // Clearing history once the blank error page has loaded keeps Back from returning to
            // it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            // Both the old and the request-based error callbacks go through showRetryDialog, which
            // acts only on main-page failures.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest req, WebResourceError error) {
            error.getErrorCode();
            showRetryDialog(view, req.getUrl().toString());
        }

        private void showRetryDialog(final WebView view, String failingUrl) {
            // Only a failure of the page in currentUrl counts; subresource errors with other URLs
            // are ignored. onPageStarted never stores about:blank, so currentUrl still holds the
            // failed URL for the Retry button.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                // Shown only while the activity is resumed and not finishing, so no dialog opens
                // for a backgrounded or closing activity.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Custompage510516.this);
                    dialog.setTitle("No Internet connection");
                    dialog.setMessage("Please check your connection and try again.");
                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialogShow = dialog.create();
                    dialogShow.show();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that the error page does not replace the URL that Retry
            // and refresh reload.
            if (!url.equals("about:blank")) currentUrl = url;
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    private final class CustomWebChromeClient extends WebChromeClient {

        @SuppressWarnings("deprecation")
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the quota is exceeded, it grows to twice the estimated size. For example,
            // an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Pages are refused immediately when location is disabled. When both permissions are
            // already held, access is granted at once without storing anything.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            boolean fine = ContextCompat.checkSelfPermission(Custompage510516.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarse = ContextCompat.checkSelfPermission(Custompage510516.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (fine && coarse) {
                callback.invoke(origin, true, false);
                return;
            }
            // Stored so that onRequestPermissionsResult, or the dialog buttons below, can answer
            // the prompt later.
            locationCallback = callback;
            locationOrigin = origin;
            // If Android advises explaining either permission, a dialog comes first. OK requests
            // the permissions, while Cancel or dismissing the dialog denies the page. Otherwise
            // the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage510516.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage510516.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener btn = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Custompage510516.this, locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                locationCallback.invoke(locationOrigin, false, false);
                                break;
                        }
                    }
                };
                DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        locationCallback.invoke(locationOrigin, false, false);
                    }
                };
                new AlertDialog.Builder(Custompage510516.this).setMessage(message).setPositiveButton(R.string.ok, btn).setNegativeButton(R.string.cancel, btn).setOnCancelListener(cancel).create().show();
            } else {
                ActivityCompat.requestPermissions(Custompage510516.this, locationPermissions, 1);
            }
        }
    }

}
