/*
 * Hosts a WebView that shows either an asset page named by the launching intent, a state restored
 * after recreation, or a page taken from a string resource. PageWebViewClient sorts each
 * navigation by URI scheme: some links go to other apps through intents and the rest load in
 * place. The same client tracks the last page so that a failed load can be replaced by a blank
 * page with a Retry dialog. PageChromeClient answers geolocation prompts by asking for the runtime
 * location permissions, keeping the pending callback in fields until onRequestPermissionsResult
 * completes it. The lifecycle methods pause and resume the web view and cookie syncing, and keep a
 * resumed flag that decides whether dialogs may be shown.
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

/**
 * Activity holding one WebView whose loading state drives the refresh menu item, switching it to a
 * progress view while a page loads and back when it finishes.
 */
public class Custompage668774 extends MivorioActivity {
    /**
     * Set in onCreate and used by every later lifecycle and menu method, so those run only after
     * onCreate has assigned it.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why each use of it checks for null
     * first.
     */
    MenuItem refreshItem;
    int pendingIndex = -1;
    private int defaultIndex = -1;
    /**
     * When false, sms links open through openUri and other non-app URLs load inside the web view;
     * when true, non-web links are converted and opened outside the app.
     */
    private boolean externalLinks = false;
    /**
     * URL of the last page that started loading, excluding about:blank, so refresh and Retry
     * return to the real page rather than the blank error page.
     */
    private String lastUrl;
    /**
     * True between onPageStarted and onPageFinished; it lets a menu created mid-load show the
     * spinner at once.
     */
    private boolean loading = false;
    /**
     * Set true in onResume and false in onPause; handleError shows its dialog only while this is
     * true.
     */
    private boolean resumed;
    /**
     * While false, geolocation is neither enabled in the web settings nor granted to any page
     * prompt.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * The pending geolocation request, held here because the permission result arrives later in
     * onRequestPermissionsResult, where both fields are used and then cleared.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;
    /**
     * Both location permissions are requested together under request code 1, the code that
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = new String[] {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
    };

    private static MivorioActivity.ThemeChecker themeHelper = new MivorioActivity.ThemeChecker();

    /**
     * Calls a public no-argument WebView method looked up by name through reflection, so onPause
     * and onResume can call it by name. A missing method or a failed call is ignored, and nothing
     * happens while webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Replaces the refresh item's icon with the progress layout; onPageFinished undoes this by
     * setting the action view back to null.
     */
    protected final void showRefreshProgress() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    private final class PageChromeClient extends WebChromeClient {
        /**
         * Grants each quota request twice the estimated size, so a database expecting 5 MB is
         * given 10 MB of headroom.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Three outcomes: deny at once when geolocation is off, grant at once when both
         * permissions are already held, otherwise store the callback and start the permission
         * request whose result completes it.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // Explicitly disable geolocation
                callback.invoke(origin, false, false);
                return;
            }
            // This prompt needs the ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION permissions
            if (ContextCompat.checkSelfPermission(Custompage668774.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(Custompage668774.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Save the geolocation request temporarily
                locationCallback = callback;
                locationOrigin = origin;

                // When the system says a rationale should be shown, a dialog explains the request
                // first; OK then asks for the permissions, while Cancel or dismissing the dialog
                // denies the stored callback straight away.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage668774.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage668774.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener askUserListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage668774.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // User selected negative button, so deny permission for this callback
                                    locationCallback.invoke(locationOrigin, false, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // User has cancelled dialog, so deny permission for this callback
                            locationCallback.invoke(locationOrigin, false, false);
                        }
                    };

                    new AlertDialog.Builder(Custompage668774.this).
                            setMessage(message).
                            setPositiveButton(R.string.ok, askUserListener).
                            setNegativeButton(R.string.cancel, askUserListener).
                            setOnCancelListener(onCancelListener).
                            create().show();
                } else {
                    // Request location permissions without showing custom dialog
                    ActivityCompat.requestPermissions(Custompage668774.this, locationPermissions, 1);
                }
            } else {
                // Permission is already given, so simply provide geolocation as per request
                callback.invoke(origin, true, false);
            }
        }
    }

    /**
     * Decides for each navigation whether the web view loads it or an intent takes it. It also
     * reports load errors and keeps the loading flag and the refresh spinner up to date.
     */
    private final class PageWebViewClient extends WebViewClient {
        /**
         * Last URL seen by the routing code, including links handed to other apps, so an
         * about:blank navigation can replay an app link that was just launched.
         */
        String lastRequestedUrl = "";

        /**
         * Reacts only when the failing URL equals lastUrl, the main page recorded in
         * onPageStarted; errors for other resources are ignored. The page is replaced with
         * about:blank so no browser error page shows.
         */
        private void handleError(WebView webView, String url) {
            if (Custompage668774.this.lastUrl != null && Custompage668774.this.lastUrl.equals(url)) {
                webView.loadUrl("about:blank");
                // Showing a dialog from an activity that is paused or finishing can fail because
                // its window may be gone, so the dialog is skipped in that case.
                if (resumed && !isFinishing()) {
                    // Make sure the activity is still running before trying to show dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668774.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    // Retry reloads lastUrl, which still names the failed page because
                    // onPageStarted does not record about:blank.
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Custompage668774.this.lastUrl != null) {
                                        webView.loadUrl(Custompage668774.this.lastUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    builder.create().show();
                }
            }
        }

        public void onLoadResource(WebView webView, String url) {
        }

        /**
         * Ends the loading state, removes the spinner and flushes cookies to storage after each
         * page.
         */
        public void onPageFinished(WebView webView, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history when the blank error page finishes means the back key cannot walk
            // back into the failed navigation.
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        /**
         * Runs before onPageFinished for the same page. It sets the loading flag that
         * onCreateOptionsMenu checks and starts the spinner.
         */
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                Custompage668774.this.lastUrl = url;
            }
            Custompage668774.this.loading = true;
            Custompage668774.this.showRefreshProgress();
        }

        /**
         * Older error callback; it and the WebResourceRequest version both pass the failing URL to
         * handleError.
         */
        public final void onReceivedError(WebView webView, int errorCode, String description, String url) {
            handleError(webView, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            handleError(view, request.getUrl().toString());
        }

        /**
         * Hands SSL errors to the default WebViewClient handling.
         */
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        /**
         * Records the URI as the last request, then starts an activity for it. Any exception is
         * caught; a toast appears only when a message id other than 0 is passed, and the return
         * value reports whether the start succeeded.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessageId) {
            lastRequestedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchIntent, but the intent is built by IntentLauncher.buildIntent from the URI
         * and its scheme, and the same no-app toast is always shown on failure.
         */
        private boolean openUri(Uri uri, String scheme) {
            lastRequestedUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the navigation has been handled here and the web view must not load
         * it, and false when the web view should load the URL itself. Every branch except the
         * asset URL updates lastRequestedUrl, directly or through launchIntent or openUri.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // The order matters. Mivorio URIs and the tel, mailto, geo, market and vnd.youtube
            // schemes are handed to intents before the externalLinks check, so they leave the web
            // view whatever that flag says. sms and smsto are caught here only when externalLinks
            // is false. Otherwise they go through the external-links branch below.
            if (UriUtils.isMivorioUri(uri)) {
                // App URIs always count as handled, even when launching fails, so the web view
                // never tries to load them.
                boolean launched = IntentLauncher.launchAppUri(Custompage668774.this, uri);
                if (!launched) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                lastRequestedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                launchIntent(Intent.ACTION_DIAL, IntentFactory.createIntent(UriUtils.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openUri(IntentFactory.createIntent(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createIntent(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createIntent(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createIntent(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.createIntent(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks) { // Web links stay in the web view, other links are converted and opened outside the app.
                String webUrl = null;
                Uri webUri = null;
                try {
                    // Web URLs return false here and load inside the web view; everything else is
                    // converted to a web URI and opened outside the app.
                    if (UriUtils.isWebUri(uri)) {
                        lastRequestedUrl = url;
                        return false;
                    }
                    webUri = IntentFactory.toWebUri(uri);
                    webUrl = webUri.toString();
                    try {
                        IntentLauncher.openUrl(webView.getContext(), webUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastRequestedUrl = webUrl;
                    return true;
                } catch (Exception e2) {
                    // The failure toast names the most specific target known: the original web
                    // URL, escaped; the converted URI if conversion got that far; otherwise the
                    // original URI.
                    if (UriUtils.isWebUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.escape(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                        lastRequestedUrl = url;
                        return true;
                    } else if (webUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(webUri)), Toast.LENGTH_SHORT).show();
                        lastRequestedUrl = webUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                        lastRequestedUrl = url;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                uri = Uri.parse(lastRequestedUrl);
                boolean isNewAppPageNavigation = false;
                // Uri.parse on an empty lastRequestedUrl gives a Uri with a null scheme, so it
                // falls through to being ignored.
                if (uri != null) {
                    String destinationScheme = uri.getScheme();
                    isNewAppPageNavigation = "mivorio".equals(destinationScheme) ||
                            "tel".equals(destinationScheme) ||
                            "mailto".equals(destinationScheme) ||
                            "geo".equals(destinationScheme) ||
                            "market".equals(destinationScheme) ||
                            "vnd.youtube".equals(destinationScheme) ||
                            "sms".equals(destinationScheme) ||
                            "smsto".equals(destinationScheme);
                }
                // For example, after tapping tel:123 the field holds "tel:123", so a following
                // about:blank navigation calls handleUrl with that URI and the dialer is opened
                // again instead of the page going blank.
                if (isNewAppPageNavigation) {   // Process Error
                    handleUrl(webView, uri);
                    return true;
                } else {    // Keep the current page
                    return true;
                }
            } else {
                // With externalLinks false, every remaining URL loads in the web view and is
                // remembered, so a later about:blank no longer replays an earlier app link.
                this.lastRequestedUrl = url;
                return false;
            }
        }

        /**
         * Older callback; a null or empty URL is blocked and recorded without routing, since there
         * is nothing to parse.
         */
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url == null || url.equals("")) {
                lastRequestedUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(webView, uri);
        }

        /**
         * Newer callback: the request already carries a parsed Uri, so it goes straight to
         * handleUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        /**
         * Passes requests to the default implementation, which returns null, so the web view
         * fetches every resource itself.
         */
        public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * The parent is reachable only when themeHelper reports the "material" theme for this
     * activity.
     */
    protected boolean isParentReachable() {
        return themeHelper.usesTheme(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage668774_activity_title);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Looks up the web view, installs both clients and its settings, attaches the download
     * handler, then picks what to show. It relies on the layout holding webView1 already being set
     * when super.onCreate returns.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage668774_activity_title);

        // CookieSyncManager.getInstance throws unless createInstance has run, and onPageFinished,
        // onPause and onResume all call getInstance, so this must come first.
        CookieSyncManager.createInstance(Custompage668774.this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());
        // Geolocation in the settings is switched on only together with the flag that
        // PageChromeClient checks before granting any prompt.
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
        // On Lollipop and later, HTTPS pages may load some HTTP content and third-party cookies
        // are accepted; older versions keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All zoom settings follow zoomEnabled, but the on-screen zoom buttons stay hidden, so
        // pinch is the only way to zoom.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download first goes to an app that can view the URL with its MIME type. If none
        // exists, the URL is opened through IntentLauncher.openUrl, and a toast is shown only when
        // both fail.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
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

        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        // The intent extra takes priority even when saved state exists, so recreating the activity
        // reloads the asset page from the extra instead of restoring the saved history.
        if (url != null && !url.equals("")) {
            url = "file:///android_asset/Custompage668774" +url;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Restores the history stored by onSaveInstanceState; it is reached only when the
            // intent gives no page.
            webView.restoreState(savedInstanceState);
        } else {
            url = getString(R.string.Custompage668774_webview_content);
            webView.loadUrl(url);
        }
        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.adMode;
        AdLoader.load(false);
    }

    /**
     * Runs the superclass's delayed ad handling, then repeats the ad load step that onCreate
     * performs.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adMode = AdSettings.adMode;
        AdLoader.load(false);
    }


    /**
     * The menu can be built after a page has begun loading, so the spinner is applied here when
     * the loading flag is already set.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showRefreshProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Refresh loads lastUrl rather than reloading, so after an error it returns to the failed page
     * and not to the blank one. reload is used only before any real page has started.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        } else {
            if (webView != null) {
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
                } else {
                    webView.reload();
                }

            }
            return true;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Pauses the web view, stops cookie syncing and clears the resumed flag, which suppresses
     * error dialogs until onResume.
     */
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Resumes the web view and cookie syncing, then lets handleError show dialogs again.
     */
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * Saves the web view history so onCreate can restore it when no page is named in the intent.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Back goes one step back in the web history when canGoBackToPage allows it; otherwise the key
     * gets the activity's default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1 with a pending callback and origin are handled here; all
        // others go to the superclass.
        if (requestCode == 1 && locationCallback != null && locationOrigin != null) {
            boolean allowed = false;
            // The request counts as allowed only when the result array is non-empty and every
            // entry is granted. An empty array, from an interrupted request, means denial, and
            // {GRANTED, DENIED} stops at index 1 with allowed false.
            if (grantResults.length > 0) {
                allowed = true;
                int[] arr = grantResults;
                int length = arr.length;
                int i = 0;
                while (i < length) {
                    if (arr[i] != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // Pass the result of the user's action back to JavaScript
            locationCallback.invoke(locationOrigin, allowed, false);
            // Clearing the pending request after answering it keeps a later result with code 1
            // from calling a stale callback.
            locationCallback = null;
            locationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets the layout that must contain the webView1 view onCreate looks up.
     */
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
}
