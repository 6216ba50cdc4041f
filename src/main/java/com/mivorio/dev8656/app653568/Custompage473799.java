/*
 * Shows one page in a WebView inside the app's base activity, sets it up and decides for each
 * navigation whether the WebView loads the URL itself or hands it to another app through an
 * Intent. CustomWebViewClient sends every navigation through handleUrlLoading. It tracks the last
 * handled URL in lastUrl and the last non-blank page in currentUrl, and on a load error swaps the
 * page for about:blank and offers a retry dialog. CustomWebChromeClient answers geolocation
 * prompts and keeps the WebView callback and origin in fields until onRequestPermissionsResult
 * gets the runtime result for request code 1. Lifecycle methods pause and resume the WebView by
 * reflection, switch cookie syncing on and off, and set pageResumed, which decides whether the
 * error dialog may appear.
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

public class Custompage473799 extends MivorioActivity {

    /**
     * Static, so every instance shares it; isParentReachable is its only use here.
     */
    private static ThemeChecker activityHelper = new ThemeChecker();

    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshMenuItem;
    WebView webView;
    /**
     * Holds the URL of the last page whose load started, other than about:blank. Refresh, Retry
     * and the error filter in showErrorDialog all read it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; showErrorDialog shows its dialog only while this is true.
     */
    private boolean pageResumed;

    int unusedCounter = -1;
    private int unusedIndex = -1;

    /**
     * When false, sms/smsto links go to launchUriIntent and unknown schemes fall to the in-WebView
     * branch of handleUrlLoading. When true, non-web URIs are turned into intent URIs and opened
     * outside.
     */
    private boolean handleExternalSchemes = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created in the middle of a
     * load can restart the spinner.
     */
    private boolean loading = false;

    /**
     * Controls both the WebView geolocation setting in onCreate and whether prompts can be granted
     * at all.
     */
    private boolean geolocationEnabled = false;
    /**
     * Feeds all five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing method, an
     * access failure or an exception thrown inside the method is ignored, so the lifecycle
     * callback that called it goes on. Does nothing while webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                //ignore
            } catch (IllegalAccessException e) {
                //ignore
            } catch (InvocationTargetException e) {
                //ignore
            }
        }
    }

    /**
     * Replaces the refresh item's icon with a progress layout; onPageFinished sets the action view
     * back to null to restore the icon.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    /**
     * Both permissions are requested together, and onRequestPermissionsResult grants the prompt
     * only if every one of them is granted.
     */
    private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The prompt waiting for an answer: set before a permission request and cleared once
     * onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    private final class CustomWebChromeClient extends WebChromeClient {

        /**
         * Grants right away if both location permissions are held, asks for them otherwise, and
         * denies every prompt when geolocationEnabled is false.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage473799.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(Custompage473799.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)
                {
                    // The third argument false means the WebView does not keep this decision, so
                    // the next prompt from this origin is checked again.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored because the permission result comes back later through
                    // onRequestPermissionsResult, not in this call.
                    geolocationCallback = callback;
                    geolocationOrigin = origin;

                    // If the system wants no explanation for either permission, which includes a
                    // first request, the request goes out straight away; otherwise a dialog
                    // explains it first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage473799.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Custompage473799.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        // request the permissions without further user interaction
                        ActivityCompat.requestPermissions(Custompage473799.this,
                                LOCATION_PERMISSIONS, 1);
                    } else {
                        String text = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Positive starts the system request, whose result arrives in
                                // onRequestPermissionsResult; negative denies the page at once.
                                switch (id) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // request permissions
                                        ActivityCompat.requestPermissions(Custompage473799.this,
                                                LOCATION_PERMISSIONS,
                                                1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // deny the request
                                        geolocationCallback.invoke(geolocationOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        // Dismissing the dialog with back or an outside tap counts as a denial, so
                        // the page still gets an answer.
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                geolocationCallback.invoke(geolocationOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage473799.this);
                        AlertDialog dialog = builder.setMessage(text)
                                .setPositiveButton(R.string.ok, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .setOnCancelListener(onCancelListener)
                                .create();
                        dialog.show();
                    }
                }
            } else {
                // deny the request
                callback.invoke(origin, false, false);
            }
        }

        /**
         * Grants double the size the page asked for; for example, an estimated 5 MB gives a new
         * quota of 10 MB.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }

    /**
     * Handles only request code 1 while a prompt is pending. The result is granted only when every
     * entry is PERMISSION_GRANTED, so [GRANTED, DENIED] gives false. An empty result array, as
     * from an interrupted request, denies.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == 1
                && geolocationCallback != null
                && geolocationOrigin != null) {
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                geolocationCallback.invoke(geolocationOrigin, granted, false);
            } else {
                geolocationCallback.invoke(geolocationOrigin, false, false);
            }
            // Clearing both fields makes the guard above reject a later code-1 result, so a
            // finished callback is never called again.
            geolocationCallback = null;
            geolocationOrigin = null;
        } else {
            // Any other request code goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Last URL handled or loaded; the about:blank branch of handleUrlLoading reads its scheme
         * to decide whether to run that link again.
         */
        String lastUrl = "";

        /**
         * Reacts only when the failing URL equals currentUrl, so failures of resources loaded
         * inside the page show nothing.
         */
        private void showErrorDialog(final WebView view, final String url) {
            if (!(currentUrl != null && currentUrl.equals(url))) {
                return;
            }

            // The blank page hides the WebView's error page. onPageStarted skips about:blank, so
            // currentUrl still holds the failed URL for Retry, and onPageFinished then clears the
            // back history.
            view.loadUrl("about:blank");

            // The dialog is skipped while the activity is paused or finishing, but the blank page
            // stays.
            if (pageResumed && !isFinishing()) {
                AlertDialog.Builder builder =
                    new AlertDialog.Builder(Custompage473799.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");

                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry loads the page that failed again.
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

                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        /**
         * Returns true when the app dealt with the URI itself and the WebView must not load it,
         * false to let the WebView load it. Schemes are checked in a fixed order: app link, tel,
         * sms/smsto (only when handleExternalSchemes is false), mailto, geo, market, vnd.youtube,
         * and then everything else.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                boolean launched = IntentLauncher.launch(Custompage473799.this, uri);
                if (!launched) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), android.widget.Toast.LENGTH_SHORT).show();
                }

                // Recorded even when the launch failed, so a following about:blank is still
                // matched to this link.
                lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                String phoneNumberStr = UriUtils.getPhoneNumber(uri);
                Uri tel = IntentFactory.buildTelUri(phoneNumberStr, 5432);
                launchIntentWithFallback(
                        Intent.ACTION_DIAL, tel, R.string.dialer_not_available);
                return true;
            }
            else if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsto = IntentFactory.buildUri(uri, 5432);
                launchUriIntent(smsto, scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                Uri mailto = IntentFactory.buildUri(uri, 5418);
                launchIntentWithFallback(
                        Intent.ACTION_VIEW, mailto, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                Uri geo = IntentFactory.buildUri(uri, 5418);
                launchIntentWithFallback(
                        Intent.ACTION_VIEW, geo, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                Uri market = IntentFactory.buildUri(uri, 5432);
                launchIntentWithFallback(
                        Intent.ACTION_VIEW, market, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                Uri youtube = IntentFactory.buildUri(uri, 5383);
                launchIntentWithFallback(
                        Intent.ACTION_VIEW, youtube, R.string.no_app_found_to_open_url);
                return true;
            }
            else {
                // Web URLs still load in the WebView. Any other URI is turned into an intent URI
                // and opened; when no app can take it a toast shows, but true is still returned.
                if (handleExternalSchemes) {
                    Uri intentUri = null;
                    String launchUri = url;
                    try {
                        if (UriUtils.isWebUrl(uri)) {
                            lastUrl = launchUri;
                            return false;
                        }

                        intentUri = IntentFactory.buildIntentUri(uri);
                        launchUri = intentUri.toString();

                        try {
                            IntentLauncher.openUrl(view.getContext(), launchUri);
                        }
                        catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = launchUri;
                        return true;
                    }
                    catch (Exception e) {
                        if (UriUtils.isWebUrl(uri)) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.failed_to_open_url,
                                            UriUtils.shorten(UriUtils.toDisplayString(uri))), android.widget.Toast.LENGTH_SHORT).show();
                            lastUrl = url;
                            return true;
                        }
                        else if (intentUri != null) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.failed_to_open_url,
                                            UriUtils.toDisplayString(intentUri)), android.widget.Toast.LENGTH_SHORT).show();
                            lastUrl = launchUri;
                            return true;
                        }

                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.toDisplayString(uri)), android.widget.Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    }
                }
                else {
                    // This asset URL is left to the WebView.
                    if ("file:///android_asset/webkit/".equals(url)) {
                        return false;
                    }
                    else if ("about:blank".equalsIgnoreCase(url)) {
                        // Besides the schemes handled above, the list also includes mivorio.
                        // scheme is reused here to hold the scheme of lastUrl, not of the current
                        // URI.
                        boolean restore = false;
                        Uri lastUri = Uri.parse(lastUrl);
                        if (lastUri != null) {
                            scheme = lastUri.getScheme();
                            if ("mivorio".equals(scheme) ||
                                    "tel".equals(scheme) ||
                                    "mailto".equals(scheme) ||
                                    "geo".equals(scheme) ||
                                    "market".equals(scheme) ||
                                    "vnd.youtube".equals(scheme) ||
                                    "sms".equals(scheme) ||
                                    "smsto".equals(scheme)) {
                                restore = true;
                            }
                        }

                        // a blank page after a special-scheme link handles that link again,
                        // otherwise the current page stays
                        if (restore) {
                            // The nested call's own return value is ignored; true is returned
                            // either way.
                            handleUrlLoading(view, lastUri);
                            return true;
                        }
                        else {
                            return true;
                        }
                    }

                    // Ordinary URLs load in the WebView and are remembered.
                    lastUrl = url;
                    return false;
                }
            }
        }

        /**
         * Sets lastUrl before trying, so the about:blank branch still sees the link if starting
         * the Intent throws. Any exception shows a toast and returns false; the caller ignores the
         * result.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                final Intent intent = IntentLauncher.createIntent(uri, scheme);

                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, android.widget.Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Wraps the URI in a plain Intent of the given action. A fallbackMsg of 0 means the
         * failure toast is skipped.
         */
        private boolean launchIntentWithFallback(
                String type, Uri uri, int fallbackMsg) {
            lastUrl = uri.toString();
            try {
                final Intent intent = new Intent(type, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                if (fallbackMsg != 0) {
                    Toast.makeText(getApplicationContext(), fallbackMsg, android.widget.Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Newer overload; both overloads end in handleUrlLoading.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed: it is recorded and the WebView does not load it.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);

            return handleUrlLoading(view, uri);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Leaving about:blank out keeps currentUrl on the real page after showErrorDialog
            // blanks the view.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            startRefreshAnimation();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }

            // Writes the cookies gathered during this page load to storage.
            CookieSyncManager.getInstance().sync();

            // Clearing history here means Back cannot return to the blank page or to the failed
            // page before it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // The request URL is checked against currentUrl in showErrorDialog, so only main-page
            // failures bring up the dialog.
            String url = request.getUrl().toString();
            showErrorDialog(view, url);
        }

        /**
         * Older overload; it takes the same path using failingUrl.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode,
                String description, String failingUrl) {
            showErrorDialog(view, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            // Leaves SSL errors to the default WebViewClient handling.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Returns the default, so the WebView fetches every resource itself.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Sets up cookies, the WebView clients and settings, the download handler, and then picks the
     * first page to show.
     */
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setToolbarTitle(R.string.Custompage473799_activity_title);

        // Must come before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);

        CustomWebChromeClient webChromeClient = new CustomWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases go under the app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // On API 21 and above, allows mixed content in compatibility mode and accepts third-party
        // cookies for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(
                    android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works with the on-screen buttons hidden, and pages lay
        // out on a wide viewport, zoomed out to fit the screen.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Opens a download with ACTION_VIEW using its MIME type. If no app matches, it tries
        // IntentLauncher.openUrl with the bare URL, and shows a toast if that fails too.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String webViewUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            webViewUrl = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (webViewUrl == null || webViewUrl.equals("")) {
            if (paramBundle != null) {
                webView.restoreState(paramBundle);
            } else {
                String url = getString(R.string.Custompage473799_webview_content);
                webView.loadUrl(url);
            }
        }
        else {
            String file = "file:///android_asset/Custompage473799";
            webViewUrl = file + webViewUrl;
            webView.loadUrl(webViewUrl);
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        ContentAdHelper.showAd(false);
    }

    @Override
    protected boolean isParentReachable() {
        // Passes this activity and the "material" key to the shared helper.
        return activityHelper.isParentReachable(this, "material");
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        ContentAdHelper.showAd(false);
    }

    /**
     * Back steps through the WebView history when canGoBackToPage(webView) reports true; otherwise
     * the key gets default handling.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // If the menu is built after a load has started, the spinner is restored at once.
        refreshMenuItem = menu.findItem(R.id.refresh);

        if (loading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the WebView's own processing along with the activity.
        invokeWebViewMethod("onPause");

        // Cookie syncing stops while paused and starts again in onResume.
        CookieSyncManager.getInstance().stopSync();

        // Keeps showErrorDialog from opening a dialog while the activity is in the background.
        pageResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        pageResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Saves the WebView's back-forward state, which onCreate restores when it starts with no
        // navigation extra.
        webView.saveState(paramBundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Loads currentUrl rather than calling reload, because after an error the view shows
        // about:blank and reload would only reload the blank page. Returns true even when webView
        // is null.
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The analytics title is the same string used for the toolbar title in onCreate.
        return getString(R.string.Custompage473799_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
