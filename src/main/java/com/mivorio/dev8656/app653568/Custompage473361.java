/*
 * Hosts a WebView screen that loads an asset page named by an intent extra, a saved WebView state,
 * or a default URL taken from a string resource, and routes page navigation through
 * CustomWebViewClient. That client's handleUrlOverride decides for each scheme whether the WebView
 * loads the URL or another app is launched, and it records each decision in lastUrl so that a
 * later about:blank navigation can replay an external launch. onPageStarted sets currentUrl, which
 * the retry dialog and the refresh menu item both read. The loading flag and refreshItem together
 * swap the refresh item for a progress view. Geolocation prompts from pages are answered at once,
 * or held in geoCallback and geoOrigin until onRequestPermissionsResult resolves them, while the
 * pause and resume callbacks drive the WebView, cookie syncing and the resumed flag.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

public class Custompage473361 extends MivorioActivity {
    /**
     * Shared by all instances; isParentReachable asks it about this activity with the "material"
     * key.
     */
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();
    
    /**
     * Last URL whose load started, other than about:blank; it stays null until the first page
     * starts. It is compared with failing URLs and serves as the refresh and retry target.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; showRetryDialog builds its dialog only while this is set.
     */
    private boolean resumed;

    int extraCount = -1;

    WebView webView;

    private int unusedIndex = -1;
    
    /**
     * When true, sms links get no special handling and every non-local URL is sent to another app;
     * it starts false here.
     */
    private boolean externalAppMode = false;
    
    /**
     * Requested together under request code 1, which onRequestPermissionsResult checks before
     * answering a pending prompt.
     */
    private static String[] locationPermissions = { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can show the
     * spinner if the menu appears mid-load.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Holds a pending page prompt while a rationale dialog or runtime permission request is
     * outstanding; a newer prompt overwrites an older one.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Grants database quota growth and answers page geolocation prompts based on the flag and the
     * runtime permissions.
     */
    private final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url,
                String databaseIdentifier, long currentQuota,
                long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the page's estimate, whatever the current quota is; an
            // estimate of 1 MB yields a 2 MB quota.
            final long decentGrowth = estimatedSize * 2;
            quotaUpdater.updateQuota(decentGrowth);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When the flag is off, every origin is denied at once without asking the user.
            if (geolocationEnabled) {
                // The origin is allowed immediately only if both fine and coarse location are
                // already granted; passing false as the last argument means WebView does not
                // remember the grant.
                if (ContextCompat.checkSelfPermission(Custompage473361.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage473361.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // We have permission
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before any dialog or request so that the dialog listeners and
                    // onRequestPermissionsResult can answer this same prompt later.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // We do not have permission, request it
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage473361.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Custompage473361.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Explain to the user why we need the location
                        final String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Request code 1 must match the check in
                                    // onRequestPermissionsResult; otherwise the result goes to the
                                    // superclass and the prompt is never answered.
                                    ActivityCompat.requestPermissions(Custompage473361.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // The user declined, so deny the location request
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                }
                            }
                        };

                        // Dismissing the dialog with Back or an outside touch counts as a denial,
                        // so the page is not left waiting for an answer.
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }

                        };

                        new AlertDialog.Builder(Custompage473361.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, onClickListener)
                        .setNegativeButton(R.string.cancel, onClickListener)
                        .setOnCancelListener(onCancelListener)
                        .create()
                        .show();
                    } else {
                        // Ask the user for permission
                        ActivityCompat.requestPermissions(Custompage473361.this, locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Tracks page start and finish for the spinner and currentUrl, shows a retry dialog for failed
     * main pages, and decides which URLs leave the WebView.
     */
    private final class CustomWebViewClient extends WebViewClient {
        /**
         * Last URL that was loaded or handed to another app; it is read when an about:blank
         * navigation arrives in handleUrlOverride.
         */
        String lastUrl = "";

        /**
         * Acts only when the failing URL equals currentUrl, so errors for other URLs, such as
         * subresources, are ignored; the blank page then replaces the browser's error page.
         */
        private void showRetryDialog(final WebView view, final String failingUrl) {
            if (currentUrl != null && (currentUrl.equals(failingUrl))) {
                view.loadUrl("about:blank");

                // The dialog is built only while the activity is in the foreground and not
                // finishing, so it is never attached to an activity that is going away.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage473361.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reloads currentUrl, which onPageStarted never sets to
                            // about:blank, so the failed page is requested again rather than the
                            // blank one.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});
                    builder.create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Removes the progress action view that refreshIcon installed, which restores the
            // plain refresh icon.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Flushes the cookies from this page load to storage.
            CookieSyncManager.getInstance().sync();
            
            // After the blank placeholder loads, the back/forward list is cleared so that Back
            // cannot step onto it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself (it was handed to another app
         * or cancelled) and false to let it load. Checks run in order: app links, fixed schemes,
         * the externalAppMode catch-all, then the in-WebView default. For example, "tel:123" opens
         * the dialer and returns true, while an https URL with externalAppMode off becomes lastUrl
         * and returns false.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String urlString = uri.toString();
            boolean failed = false;

            // App links are tried before any scheme check; if opening fails, a toast is shown, but
            // the URI is still consumed.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openUri(Custompage473361.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                launchIntentForUrl(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.normalize(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalAppMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentForUrl(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalAppMode) {
                String newUrl = null;
                Uri newUri = null;
                String originalUrl = urlString;
                Uri originalUri = uri;

                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = urlString;
                        return false;
                    } else {
                        newUri = IntentFactory.toExternalUri(uri);
                        newUrl = newUri.toString();
                        try {
                            IntentLauncher.openUrl(view.getContext(), newUrl);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = newUrl;
                        return true;
                    }
                } catch (Exception e) {
                    failed = true;
                }

                // The failure toast names the most specific URI known: the original if it is
                // local, the converted one if conversion succeeded, and otherwise the original.
                // lastUrl follows the same choice.
                if (failed) {
                    if (UriUtils.isLocalUri(originalUri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.toDisplayString(originalUri))), Toast.LENGTH_SHORT).show();
                        lastUrl = originalUrl;
                    } else {
                        if (newUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(newUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = newUrl;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(originalUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = originalUrl;
                        }
                    }
                }

                // Consumed even on failure, so the WebView never loads the URI itself.
                return true;

            } else {
                // This exact asset folder URL is allowed to load in the WebView.
                if ("file:///android_asset/webkit/".equals(urlString)) {
                    return false;
                }

                // showRetryDialog loads about:blank over a failed page, so navigation to
                // about:blank comes back through here. If the last URL handed out had an external
                // scheme, that intent is sent again. Otherwise the blank navigation is cancelled
                // and the current page stays.
                if ("about:blank".equalsIgnoreCase(urlString)) {
                    // The scheme list mirrors the branches above plus "mivorio". The recursive
                    // call handles the parsed lastUrl rather than about:blank, so it cannot come
                    // back into this branch for the same URL.
                    boolean restoreUrl = false;
                    final Uri parsedUri = Uri.parse(lastUrl);
                    if (parsedUri != null) {
                        final String s = parsedUri.getScheme();
                        if ("mivorio".equals(s) || "tel".equals(s) || "mailto".equals(s) || "geo".equals(s) || "market".equals(s) || "vnd.youtube".equals(s) || "sms".equals(s) || "smsto".equals(s)) {
                            restoreUrl = true;
                        }
                    }

                    if (restoreUrl) {
                        handleUrlOverride(view, parsedUri);
                        return true;
                    }

                } else {
                    // Any other URL loads in the WebView and is recorded as lastUrl.
                    lastUrl = urlString;
                    return false;
                }
            }
            // Reached for any other last URL, so the about:blank load itself is always cancelled.
            return true;
        }

        /**
         * lastUrl is recorded before the launch attempt, so a failed launch is still remembered.
         * Any exception produces a toast and a false result.
         */
        private boolean startExternalIntent(Uri uri, String schemeForDebug) {
            boolean success = false;
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, schemeForDebug);

                startActivity(intent);
                success = true;
            } catch (Exception e) {
                success = false;
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return success;
        }

        /**
         * An errorMsg of 0 suppresses the toast. For example, a geo URI with no map app shows
         * no_app_found_to_open_map_location and returns false, although the caller still consumes
         * the URL.
         */
        private boolean launchIntentForUrl(String action, Uri uri, int errorMsg) {
            boolean success = false;
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                success = true;
            } catch (Exception e) {
                success = false;
                if (errorMsg != 0) {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            return success;
        }

        /**
         * Request-based variant; it and the older string variant both go through showRetryDialog,
         * which filters by URL.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            final int errorCode = error.getErrorCode();
            final String failingUrl = request.getUrl().toString();
            showRetryDialog(view, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        /**
         * The default WebViewClient behaviour cancels the load, so a page with a certificate error
         * is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Delegates directly; only the string variant below handles null or empty URLs.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading, and lastUrl takes that value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            } else {
                return handleUrlOverride(view, Uri.parse(url));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped, so currentUrl keeps the real page for retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            // Has no effect until the menu exists; onCreateOptionsMenu checks loading to catch up.
            refreshIcon();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Calls a public no-argument WebView method by name through reflection. If the method is
     * missing or its call fails, it is silently skipped; the pause and resume callbacks use this
     * for onPause and onResume.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Both clients and all settings are installed before the first load, so the initial page is
     * already routed and configured by them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage473361_activity_title);

        // The sync manager must exist before getInstance is called in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        
        // The WebView setting follows the same flag that the chrome client checks before granting
        // location.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and later, mixed content uses compatibility mode and third-party cookies are
        // accepted; older versions keep their defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works without on-screen buttons, and pages start
        // zoomed out to fit a wide viewport.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // The WebView does not download anything itself. Downloads first try an ACTION_VIEW intent
        // with the URL and MIME type, then IntentLauncher.openUrl with the bare URL, and show a
        // toast only if both find no app.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                
                try {
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (android.content.ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        
        String specifiedPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra may return null here, which the check below treats like an empty
            // value.
            specifiedPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (specifiedPage != null && !specifiedPage.equals("")) {
            String url = "file:///android_asset/Custompage473361" + specifiedPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Restores the back/forward list that onSaveInstanceState wrote with saveState.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage473361_webview_content));
        }

        View contentAdLayout = (View) findViewById(R.id.contentAdLayout);
        int adMask = AdSettings.AdConfig.adFlags;

        AdLoader.loadAds(false);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh loads currentUrl instead of calling reload, so after the retry dialog has shown
        // about:blank it returns to the failed page rather than reloading the blank one; reload is
        // used only before any page has started.
        switch (item.getItemId()) {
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
     * Null until onCreateOptionsMenu runs, so each user checks it first.
     */
    MenuItem refreshItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);

        // If a page started before the menu existed, refreshIcon had no item to change then, so
        // the spinner is applied now.
        if (loading) {
            refreshIcon();
        }
        
    	return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Replaces the refresh item with the progress layout; onPageFinished removes it again.
     */
    protected final void refreshIcon() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Pauses the WebView and cookie syncing and clears resumed; onResume below reverses each step.
     */
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * Back steps through WebView history when canGoBackToPage allows it; otherwise, and for every
     * other key, the superclass handles the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (canGoBackToPage(webView)) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The WebView's back/forward state travels in the same bundle that onCreate restores when no
     * page extra is given.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Called when the user has responded to the location permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result is handled here only when it carries request code 1 and a prompt is still
        // pending; everything else goes to the superclass.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            boolean allGranted = true;
            // An empty result array counts as a denial; results of [GRANTED, DENIED] also give
            // false, because every entry must be granted.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
            } else {
                allGranted = false;
            }
            geoCallback.invoke(geoOrigin, allGranted, false);
            // Cleared after answering so this result answers the pending prompt only once.
            geoCallback = null;
            geoOrigin = null;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    /**
     * Delegates to the shared checker with this activity and the "material" key.
     */
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Class names are read from the activity_000_classes string array resource.
     */
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }


    /**
     * Repeats the same ad request that onCreate makes, after the superclass's delayed handling.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        View contentAdLayout = (View) findViewById(R.id.contentAdLayout);
        int adMask = AdSettings.AdConfig.adFlags;

        AdLoader.loadAds(false);
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage473361_activity_title);
    }

}
