/*
 * Shows one page in a WebView inside the app's activity framework. The page is a bundled asset
 * picked by an intent extra, the restored WebView state, or a URL from string resources. A nested
 * chrome client answers geolocation and storage-quota requests. A nested view client sends phone,
 * SMS, mail, map, store, video and app links to other apps through intents and keeps ordinary
 * pages in the WebView. Shared fields tie these together: currentUrl drives retry and refresh,
 * loadingPage and refreshItem drive the toolbar spinner, resumed gates the retry dialog, and
 * locationCallback with locationOrigin hold a pending geolocation answer until
 * onRequestPermissionsResult delivers it.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage668775 extends MivorioActivity{
    /**
     * Both permissions are requested together under request code 1. onRequestPermissionsResult
     * treats only that code as the location answer.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private static ActivityHelper helper = new ActivityHelper();
    int pendingIndex = -1;
    WebView webView;
    /**
     * Last URL whose load started, excluding about:blank. Set in onPageStarted and used as the
     * target for the retry dialog and the refresh button.
     */
    private String currentUrl;
    private int lastErrorCode = -1;
    /**
     * True between onResume and onPause. showRetryDialog shows its dialog only while this is set.
     */
    private boolean resumed;
    /**
     * When true, the sms and smsto branch is skipped. Every URI not matched by an earlier scheme
     * then goes to the external-link branch, so the asset, about:blank and fallback branches after
     * it are never reached.
     */
    private boolean externalAppLinks = false;
    /**
     * True from onPageStarted until onPageFinished. onCreateOptionsMenu uses it to restore the
     * spinner if the menu is built while a page is still loading.
     */
    private boolean loadingPage = false;
    MenuItem refreshItem;
    /**
     * While false, onCreate leaves WebView geolocation off and every page prompt is denied at
     * once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * Set only while a permission request or rationale dialog is pending, so the answer can be
     * given to the WebView later.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage668775_activity_title);

        // The sync manager must exist before the getInstance() calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl, so the first navigation already passes
        // through their routing.
        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases go under the app's private data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page still load some plain http content.
            // Third-party cookies are enabled for this WebView only on API 21 and later, where
            // both methods exist.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // Plugin state is only set on versions above ECLAIR_MR1.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Don't want the buttons, just use pinch zoom
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        // Overview mode together with the wide viewport makes a page start zoomed out to fit the
        // screen width.
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Hand downloads over to an app that can view them
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // ACTION_VIEW with the server's MIME type lets the system pick an app that can
                // handle the downloaded file type.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No application can handle this file type, open the URL instead.
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        // Reached only when neither a typed viewer nor a plain URL handler exists.
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra returns null when the extra is absent, which is why the check below tests
        // null as well as empty.
        String nav_url = "";

        Intent filterIntent = getIntent();
        if (filterIntent != null)
            nav_url = filterIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

        if (nav_url != null && ! nav_url.equals("")){
            String url = "file:///android_asset/Custompage668775" + nav_url;
            webView.loadUrl(url);
        }
        else {
            // Restore the webview state if the activity is being recreated.
            if (savedInstanceState != null) {
                // Restores the history that onSaveInstanceState wrote into the same bundle.
                webView.restoreState(savedInstanceState);
            } else {
                // On a fresh start without an extra, the starting URL comes from a string
                // resource.
                webView.loadUrl(getString(R.string.Custompage668775_webview_content));
            }
        }

        // Content ads
        findViewById(R.id.contentAdLayout);
        // Starts content ads the same way onDelayedAdLoad does.
        int adType = AdConfig.contentAdType;
        AdLoader.loadAds(false);
    }

    /*
        Calls a WebView method by reflection so that it is simply skipped
        where this version of Android doesn't provide it.
     */
    private void invokeWebViewMethod(String methodName) {
        // Does nothing before onCreate has assigned the WebView.
        if (webView != null) {
            try {
                // getMethod with no parameter types matches only a public no-argument method. A
                // lookup or invocation failure is swallowed, so the call quietly becomes a no-op.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // This method isn't available on this version of Android. No worries
            } catch (IllegalAccessException e) {
                // Ignored
            } catch (InvocationTargetException e) {
                // Ignored
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or when no location prompt is waiting, go to the
        // superclass unchanged.
        if (requestCode != 1 || locationCallback == null || locationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array, as when the request is interrupted, counts as a denial. Any
        // single denied permission also makes it false.
        boolean allGranted = false;
        if (grantResults.length > 0) {
            allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        // Signal the webview whether access to the location is granted.
        locationCallback.invoke(locationOrigin, allGranted, false);
        // Clearing both fields means a later result with code 1 goes to the superclass instead of
        // answering a stale callback.
        locationCallback = null;
        locationOrigin = null;
    }

    private final class PageChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // Denied without asking and without being remembered, because the last argument is
            // false.
            if (! geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Both permissions are already held, so access is allowed at once with no dialog.
            if ((ContextCompat.checkSelfPermission(Custompage668775.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(Custompage668775.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                callback.invoke(origin, true, false);
                return;
            }
            // Kept so the answer can be given after the asynchronous dialog or system request
            // completes.
            locationCallback = callback;
            locationOrigin = origin;

            // Show a rationale first when the system asks for one, otherwise request right away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668775.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage668775.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive starts the system request, and its answer arrives in
                        // onRequestPermissionsResult. Negative denies at once.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Custompage668775.this, locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                locationCallback.invoke(locationOrigin, false, false);
                                break;
                        }
                    }
                };
                // Dismissing the dialog with back or an outside tap counts as a denial.
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        locationCallback.invoke(locationOrigin, false, false);
                    }
                };
                new AlertDialog.Builder(Custompage668775.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, onClickListener)
                        .setNegativeButton(R.string.cancel, onClickListener)
                        .setOnCancelListener(onCancelListener)
                        .create().show();
            }
            else {
                // No rationale is needed, so the system prompt is shown directly.
                ActivityCompat.requestPermissions(Custompage668775.this, locationPermissions, 1);
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant twice the estimated size
            long newQuota = estimatedSize * 2;
            // For example, an estimated size of 5 MB grants a 10 MB quota. The current and total
            // used quotas play no part.
            quotaUpdater.updateQuota(newQuota);
        }
    }

    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL handed to another app or loaded in place. An about:blank navigation uses it to
         * replay the last external hand-off.
         */
        String lastLoadedUrl = "";

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 24 and later the request's URI goes through the same routing as the string
            // overload.
            Uri uri = request.getUrl();
            return handleUrlScheme(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is cancelled without routing.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            } else {
                Uri uri = Uri.parse(url);
                return handleUrlScheme(view, uri);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returns true only if startActivity succeeds. Any exception shows a toast instead. The
         * callers ignore the result and always consume the URL.
         */
        private boolean openUriWithPackage(final Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent i = IntentLauncher.createSchemeIntent(uri, scheme);
                startActivity(i);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * A messageId of 0 suppresses the toast on failure. The URL is recorded in lastLoadedUrl
         * before the attempt, whether or not it succeeds.
         */
        private boolean openIntentOrToast(String action, Uri uri, int messageId) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (messageId != 0) Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returning true stops the WebView from loading the URL, and false lets it load. The order
         * matters: app links come first, then fixed schemes, then the externalAppLinks catch-all,
         * then the asset and about:blank cases.
         */
        private boolean handleUrlScheme(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // An app link is always consumed, even when opening it fails and only a toast is
            // shown.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage668775.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme) ) {
                // The tel URI becomes a dial URI, is tagged and is opened with ACTION_DIAL, which
                // opens the dialer without placing the call.
                Uri targetUri = IntentFactory.tagUri(UriUtils.toDialUri(uri), 5432);
                openIntentOrToast(Intent.ACTION_DIAL, targetUri, R.string.dialer_not_available);
                return true;
            } else if (! externalAppLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri targetUri = IntentFactory.tagUri(uri, 5432);
                openUriWithPackage(targetUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri targetUri = IntentFactory.tagUri(uri, 5418);
                openIntentOrToast(Intent.ACTION_VIEW, targetUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme) /* Google Map */) {
                Uri targetUri = IntentFactory.tagUri(uri, 5418);
                openIntentOrToast(Intent.ACTION_VIEW, targetUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme) /* Google Play */) {
                Uri targetUri = IntentFactory.tagUri(uri, 5432);
                openIntentOrToast(Intent.ACTION_VIEW, targetUri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme) /* Youtube */) {
                Uri targetUri = IntentFactory.tagUri(uri, 5383);
                openIntentOrToast(Intent.ACTION_VIEW, targetUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (externalAppLinks) {
                Uri linkIntent = null;
                String intentUrl = null;
                try {
                    // Web URLs still load inside the WebView in this mode.
                    if (UriUtils.isWebUri(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }

                    // Any other scheme is converted and opened outside. A missing handler only
                    // shows a toast, and the URL is still consumed.
                    linkIntent = IntentFactory.toExternalUri(uri);
                    intentUrl = linkIntent.toString();

                    try {
                        IntentLauncher.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = intentUrl;
                    return true;
                } catch (Exception e) {
                    // Ignore any exception here and fall back to the messages below
                }

                // The message depends on how far the attempt got: a web URI, a converted intent
                // URI, or the raw URI when conversion itself threw.
                if (UriUtils.isWebUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayUrl(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = url;
                } else if (linkIntent != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(linkIntent)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = intentUrl;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = url;
                }
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // The WebKit asset folder loads in place.
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // about:blank arrives, for example, after showRetryDialog blanks a failed page. If
                // the last hand-off used one of the listed schemes, it is dispatched again instead
                // of showing a blank page.
                Uri last = Uri.parse(lastLoadedUrl);
                if (last != null) {
                    String lastScheme = last.getScheme();
                    boolean schemeFound = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                    if (schemeFound) {
                        handleUrlScheme(view, last);
                        return true;
                    }
                }
                // Otherwise the blank navigation is cancelled and the current page stays.
                return true;
            } else {
                // Any other URL loads in the WebView and is recorded so an about:blank jump no
                // longer replays an earlier app link.
                lastLoadedUrl = url;
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leave every certificate error to the default handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads pass the failing URL to showRetryDialog.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            String url = request.getUrl().toString();
            showRetryDialog(view, url);
        }

        private void showRetryDialog(final WebView view, String url) {
            if (currentUrl == null || ! currentUrl.equals(url)) return;

            // Replaces the error page. onPageStarted does not overwrite currentUrl with
            // about:blank, so Retry still targets the failed URL, and onPageFinished clears the
            // history.
            view.loadUrl("about:blank");

            // The page is blanked even while paused, but the dialog appears only while the
            // activity is resumed and not finishing.
            if (! resumed || isFinishing()) {
                // Only show a retry dialog if the page is active.
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668775.this);

            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentUrl != null) {
                        // Reloads the page that failed, as recorded in currentUrl.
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

            AlertDialog alert = builder.create();

            alert.show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded so the retry and refresh target survives a blanking.
            if (! url.equals("about:blank")) currentUrl = url;
            loadingPage = true;
            showRefreshProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingPage = false;
            // Removes the spinner set by showRefreshProgress. The menu item may still be null if
            // the menu was never created.
            if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, null);

            // Writes the cookies to storage after every finished page.
            CookieSyncManager.getInstance().sync();

            // After rendering a failed or cancelled page we always redirect to about:blank.
            // Clear the history so it isn't responsible for the app always jumping back to about:blank
            // when pressing the back key on first page.
            if (url.equals("about:blank")) view.clearHistory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the WebView history into the bundle that onCreate restores from.
        webView.saveState(bundle);
    }

    // Event handler for options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a load has started, so the spinner is restored here when
        // loadingPage is set.
        refreshItem = menu.findItem(R.id.refresh);
        if (loadingPage) {
            showRefreshProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected final void showRefreshProgress() {
        if (refreshItem != null) {
            // Swaps the refresh icon for a progress layout until onPageFinished clears it.
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (webView != null) {
                // currentUrl is preferred, so after a failure has blanked the page, refresh loads
                // the failed URL instead of reloading about:blank.
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles a hardware key press.  Checks for the BACK key and then 
     * allows the webView to navigate within it's list history.  
     */          
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Check if the key event was the Back button and if there's Back history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            // Back moves through the WebView history when canGoBackToPage allows it. Otherwise the
            // default key handling runs.
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key and there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // WebView.onResume is reached by reflection, and cookie syncing restarts. onPause mirrors
        // both steps and clears resumed.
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Content ads
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.contentAdType;
        // Repeats the content-ad steps from onCreate.
        AdLoader.loadAds(false);
    }

    @Override
    protected void setContentView() {
        // The layout must contain webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668775_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics for this page.
        return "Custom Page";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
