/*
 * An activity that shows one web page in a WebView and decides, for every link, whether the page
 * loads inside the view or goes to another app. onCreate configures the view and picks the first
 * page: an asset page named by the NAVIGATION_PAGE extra, then saved WebView state, then the
 * default URL string resource. PageWebViewClient routes each link through routeUrl and tracks
 * loading for the refresh spinner. On a failed main-page load it swaps in about:blank and offers a
 * retry. PageChromeClient holds a geolocation prompt's callback until onRequestPermissionsResult
 * answers it. Pause and resume are forwarded to the WebView by reflection, and cookie syncing is
 * stopped or started with them.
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

/**
 * The fields below are shared between the activity and its two inner clients, which read and write
 * them directly through the outer instance.
 */
public class Custompage510502 extends MivorioActivity {
    /**
     * Static, so every instance shares one checker; only isParentReachable uses it.
     */
    private static MivorioActivity.ThemeChecker themeHelper = new MivorioActivity.ThemeChecker();
    /**
     * Fine and coarse location are always requested together under request code 1, the code that
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    WebView webView;
    MenuItem refreshItem;
    int lastRequestCode = -1;

    /**
     * Last URL whose load started, excluding about:blank. The refresh item and the retry dialog
     * reload it, and showRetryDialog compares failing URLs against it.
     */
    private String currentUrl;
    private int userAgentMode = -1;
    /**
     * When true, links that match no special scheme leave the WebView through the external handler
     * branch of routeUrl. It also keeps sms links out of their own branch.
     */
    private boolean useExternalHandler = true;
    /**
     * True only between onResume and onPauseshowRetryDialog shows its dialog only while this
     * holds.
     */
    private boolean resumed;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it to restore
     * the spinner when the menu is built after a load has begun.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the handling of prompts in
     * PageChromeClient.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Held from a permission request until its result arrives. Both this and pendingGeoOrigin must
     * be non-null for onRequestPermissionsResult to consume request code 1.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage510502_activity_title);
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
        return themeHelper.isTheme(this, "material");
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
    public void onCreate(Bundle savedInstanceState) {

        // findViewById below needs the webview_main layout from setContentView() to be attached
        // already.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage510502_activity_title);

        // Must come before any CookieSyncManager.getInstance() call in onResume, onPause or
        // onPageFinished, since getInstance throws IllegalStateException before createInstance.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) this.findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new PageChromeClient());

        // When the flag is false the setting is left at the WebView default rather than turned off
        // explicitly.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new PageWebViewClient());

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, for example
        // /data/data/<package>/databases/.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is handled in compatibility mode
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Third party cookies can be used on the site
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        // SDK_INT > 7 means API 8 and above, where PluginState exists.
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
        // The on-screen zoom buttons stay hidden, so zooming is by pinch only.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        // A download is first offered as ACTION_VIEW with its MIME type. If no activity accepts
        // it, IntentLauncher.openUrl is tried, and only if that also throws
        // ActivityNotFoundException is a toast shown.
        this.webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent downloadIntent = new Intent(android.content.Intent.ACTION_VIEW);
                downloadIntent.setDataAndType(Uri.parse(url), mimetype);

                try {
                    Custompage510502.this.startActivity(downloadIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openUrl(Custompage510502.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The extra takes precedence over saved state, and saved state over the default resource
        // URL.
        String url = "";
        Intent intent = this.getIntent();

        if (intent != null) {
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (url != null && !url.equals("")) {
            url = "file:///android_asset/" + Custompage510502.class.getSimpleName() + url;
            this.webView.loadUrl(url);
        } else {
            // Back/forward history is restored only when no page was requested explicitly, so an
            // extra always wins over the saved state.
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(this.getString(R.string.Custompage510502_webview_content));
            }
        }

        this.findViewById(R.id.contentAdLayout);
        int adMargin = AdSettings.AdConfig.margin;
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Cached so startRefreshing and onPageFinished can swap the item's action view later.
        this.refreshItem = menu.findItem(R.id.refresh);

        // A load may have begun before the menu existed; replaying startRefreshing keeps the
        // spinner consistent with the loading flag.
        if (this.loading) {
            this.startRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        this.findViewById(R.id.contentAdLayout);
        int adMargin = AdSettings.AdConfig.margin;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history while canGoBackToPage(webView) reports true;
        // otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(this.webView)) {
            this.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        switch (item.getItemId()) {
            case R.id.refresh:
                consumed = true;

                // currentUrl is preferred over reload() because after an error the view holds
                // about:blank. Reloading would then only reload the blank page, while currentUrl
                // still names the real one.
                if (this.webView != null) {
                    if (this.currentUrl != null) {
                        this.webView.loadUrl(this.currentUrl);
                    } else {
                        this.webView.reload();
                    }
                }
                break;
            default:
                break;
        }

        // Returns true for the refresh item; every other item is left to the superclass.
        return consumed || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The call goes through callWebViewMethod, so if the WebView method cannot be found or
        // invoked, the step is skipped silently.
        this.callWebViewMethod("onPause");

        // Paired with startSync in onResume, so cookie syncing runs only while the activity is in
        // the foreground.
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 matches the requestPermissions calls in PageChromeClient. allow ends true only if
        // every result is granted: [GRANTED, DENIED] sets true, then false, then breaks. An empty
        // result array, as when the request is interrupted, leaves it false.
        if (requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
            boolean allow = false;

            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }

                    allow = true;
                }
            }

            // retain is false, so WebView does not remember the answer. The pending fields are
            // cleared so a later result cannot reach a stale callback.
            this.pendingGeoCallback.invoke(this.pendingGeoOrigin, allow, false);
            this.pendingGeoCallback = null;
            this.pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.callWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView back/forward list in the bundle; onCreate restores it only when no
        // page extra is present.
        this.webView.saveState(outState);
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
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Replaces the refresh icon with a progress layout; onPageFinished sets the action view back
     * to null. The null check covers loads that start before onCreateOptionsMenu has run.
     */
    protected final void startRefreshing() {
        if (this.refreshItem != null) {
            MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
        }
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it on the current view.
     * Lookup, access and invocation failures are all swallowed, and a null view skips the call.
     */
    private void callWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
                // Nothing to do if no method
            } catch (IllegalAccessException e) {
                // Nothing to do if can't use method
            } catch (InvocationTargetException e) {
                // Nothing to do if method has error
            }
        }
    }

    /**
     * lastUrl records the most recent URL routed or launched, so the about:blank branch in
     * routeUrl can dispatch it again when it is an app link.
     */
    private final class PageWebViewClient extends WebViewClient {
        String lastUrl = "";

        /**
         * lastUrl is recorded before the attempt, so the about:blank branch of routeUrl sees it
         * even if launching fails. Any exception while building or starting the intent ends in a
         * toast and a false result.
         */
        private boolean openUriWithAction(Uri uri, String scheme) {
            boolean success = false;
            this.lastUrl = uri.toString();

            try {
                Intent i = IntentLauncher.buildIntent(uri, scheme);

                Custompage510502.this.startActivity(i);
                success = true;
            } catch (Exception e) {
                Toast.makeText(Custompage510502.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return success;
        }

        /**
         * Returns true when the WebView must not load the URI itself. The checks run in order: app
         * links, then fixed schemes, then the external handler, then the in-view rules.
         */
        private boolean routeUrl(WebView view, Uri uri) {
            boolean consumed = false;

            // See if the URL is something we need to handle internally
            String scheme = uri.getScheme();
            String url = uri.toString();

            // App links are checked before any scheme and regardless of useExternalHandler. They
            // are consumed even when opening fails, with a toast showing the display form.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage510502.this, uri)) {
                    Toast.makeText(Custompage510502.this.getApplicationContext(), Custompage510502.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                this.lastUrl = uri.toString();
                consumed = true;
                return consumed;
            }

            // tel links open the dialer with the number rather than placing a call.
            if ("tel".equals(scheme)) {
                this.startIntentWithFallback("android.intent.action.DIAL", IntentFactory.withOptions(UriUtils.normalize(uri), 5432), R.string.dialer_not_available);
                consumed = true;
            } else if (!Custompage510502.this.useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                this.openUriWithAction(IntentFactory.withOptions(uri, 5432), scheme);
                consumed = true;
            } else if ("mailto".equals(scheme)) {
                this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.withOptions(uri, 5418), R.string.no_email_clients_configured);
                consumed = true;
            } else if ("geo".equals(scheme)) {
                this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.withOptions(uri, 5418), R.string.no_app_found_to_open_map_location);
                consumed = true;
            } else if ("market".equals(scheme)) {
                this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.withOptions(uri, 5432), R.string.no_app_found_to_open_market_link);
                consumed = true;
            } else if ("vnd.youtube".equals(scheme)) {
                this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.withOptions(uri, 5383), R.string.no_app_found_to_open_url);
                consumed = true;
            } else if (Custompage510502.this.useExternalHandler) {
                Uri externalUri = null;
                String externalUriString = null;

                try {
                    if (UriUtils.isLocal(uri)) {
                        // Local pages stay in the WebView
                        this.lastUrl = url;
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUriString = externalUri.toString();

                    try {
                        IntentLauncher.openUrl(view.getContext(), externalUriString);
                    } catch (ActivityNotFoundException e) {
                        // No applications found to handle this request--no browser available
                        Toast.makeText(Custompage510502.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    this.lastUrl = externalUriString;
                    consumed = true;
                } catch (Exception e) {
                    // If we can't open the page externally for some reason, this will print out the URL to offer
                    // the user more information for further action.
                    if (UriUtils.isLocal(uri)) {
                        Toast.makeText(Custompage510502.this.getApplicationContext(), Custompage510502.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();

                        this.lastUrl = url;
                    } else if (externalUri != null) {
                        Toast.makeText(Custompage510502.this.getApplicationContext(), Custompage510502.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();

                        this.lastUrl = externalUriString;
                    } else {
                        Toast.makeText(Custompage510502.this.getApplicationContext(), Custompage510502.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();

                        this.lastUrl = url;
                    }

                    consumed = true;
                }
            } else {
                // With external handling off, the asset webkit directory and ordinary URLs load
                // inside the view, and ordinary URLs are recorded as lastUrl. about:blank gets
                // special treatment.
                if ("file:///android_asset/webkit/".equals(url)) {
                    consumed = false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    // If this URI is about:blank, the previous URL was likely one that couldn't be
                    // loaded into the webview, so dispatch that URL again if it is an app link;
                    // anything else is ignored and the current page stays
                    Uri lastUri = Uri.parse(this.lastUrl);
                    boolean shouldLoadUrl = false;

                    // The recursive routeUrl call cannot re-enter this branch, because a URI with
                    // one of these schemes is never the string about:blank.
                    if (lastUri != null) {
                        scheme = lastUri.getScheme();

                        // See if the user tried to tap on a link like a phone number or mailto.
                        if ("mivorio".equals(scheme)
                                || "tel".equals(scheme)
                                || "mailto".equals(scheme)
                                || "geo".equals(scheme)
                                || "market".equals(scheme)
                                || "vnd.youtube".equals(scheme)
                                || "sms".equals(scheme)
                                || "smsto".equals(scheme)) {
                            shouldLoadUrl = true;
                        }
                    }

                    // about:blank is consumed either way, so the current page stays in place.
                    if (shouldLoadUrl) {
                        this.routeUrl(view, lastUri);
                        consumed = true;
                    } else {
                        consumed = true;
                    }
                } else {
                    this.lastUrl = url;
                    consumed = false;
                }
            }

            // If we didn't handle the URL, we return false to stay in the WebView
            return consumed;
        }

        /**
         * Records lastUrl before launching. A fallbackStringId of 0 suppresses the toast when no
         * activity accepts the intent, and the method then returns false.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int fallbackStringId) {
            boolean success = false;
            this.lastUrl = uri.toString();

            // Attempt to open the URL in an intent
            try {
                Intent i = new Intent(action, uri);
                Custompage510502.this.startActivity(i);
                success = true;
            } catch (Exception e) {
                if (fallbackStringId != 0) {
                    Toast.makeText(Custompage510502.this.getApplicationContext(), fallbackStringId, Toast.LENGTH_SHORT).show();
                }
            }

            return success;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag and removes the spinner, undoing what onPageStarted set.
            Custompage510502.this.loading = false;

            if (Custompage510502.this.refreshItem != null) {
                MenuItemCompat.setActionView(Custompage510502.this.refreshItem, null);
            }

            // Persist cookies
            CookieSyncManager.getInstance().sync();

            // Empties the whole back/forward list once the blank page has loaded, so the back key
            // cannot step into about:blank or the pages before it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl keeps the page that failed, which refresh and
            // Retry then reload.
            if (!url.equals("about:blank")) {
                Custompage510502.this.currentUrl = url;
            }

            Custompage510502.this.loading = true;
            Custompage510502.this.startRefreshing();
        }

        @Override
        public void onReceivedError(WebView view, final int errorCode, String description, final String failingUrl) {
            // Both overloads defer to showRetryDialog. Its currentUrl check keeps errors from
            // sub-resources, which the request-based overload also reports, from blanking the
            // page.
            this.showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            String failingUrl = request.getUrl().toString();

            this.showRetryDialog(view, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are never ignored
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer platforms pass the parsed URI directly; the string overload below parses it
            // first and then takes the same route.
            return this.routeUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean consumed;

            // A null or empty URL is consumed without loading, and lastUrl takes that value.
            if (url != null && !url.equals("")) {
                Uri linkUri = Uri.parse(url);
                consumed = this.routeUrl(view, linkUri);
            } else {
                this.lastUrl = url;
                consumed = true;
            }

            // If we didn't handle the URL, we return false to stay in the WebView
            return consumed;
        }

        private void showRetryDialog(WebView view, String failingUrl) {
            // Only a failure of the page being shown acts here: a failing URL that differs from
            // currentUrl, such as an image, is ignored.
            if ((Custompage510502.this.currentUrl != null) && (Custompage510502.this.currentUrl.equals(failingUrl))) {
                // Replaces the platform error page. onPageStarted will not overwrite currentUrl
                // with about:blank.
                view.loadUrl("about:blank");

                // The dialog is built only while the activity is resumed and not finishing, so no
                // window is attached to an activity outside the foreground or on its way out.
                if (Custompage510502.this.resumed && !Custompage510502.this.isFinishing()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Custompage510502.this);

                    alertDialogBuilder.setTitle("No Internet connection");
                    alertDialogBuilder.setMessage("Please check your connection and try again.");

                    // Set dialog options.
                    alertDialogBuilder
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // currentUrl is read at click time, so Retry loads whatever
                                    // page last started, not necessarily failingUrl.
                                    if (Custompage510502.this.currentUrl != null) {
                                        view.loadUrl(Custompage510502.this.currentUrl);
                                    }
                                }
                            });

                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    // Create the alert dialog.
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        }
    }

    private final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the quota is exceeded it grows to twice the estimated size: an estimate of
            // 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (Custompage510502.this.geolocationEnabled) {
                // Access is granted at once only when both permissions are already held; holding
                // just one still leads to a request.
                boolean allowed = ((ContextCompat.checkSelfPermission(Custompage510502.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(Custompage510502.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED));

                if (allowed) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before any dialog or request, so the positive button, the cancel
                    // paths and onRequestPermissionsResult can all answer the same callback.
                    Custompage510502.this.pendingGeoCallback = callback;
                    Custompage510502.this.pendingGeoOrigin = origin;

                    // A rationale dialog is shown if either permission calls for one. OK sends
                    // request code 1. Cancel or a back-key dismissal denies through the stored
                    // callback.
                    boolean shouldShowRationale = (ActivityCompat.shouldShowRequestPermissionRationale(Custompage510502.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Custompage510502.this, Manifest.permission.ACCESS_COARSE_LOCATION));

                    if (shouldShowRationale) {
                        String message = Custompage510502.this.getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage510502.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Custompage510502.this.pendingGeoCallback.invoke(Custompage510502.this.pendingGeoOrigin, false, false);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Custompage510502.this.pendingGeoCallback.invoke(Custompage510502.this.pendingGeoOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Custompage510502.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, buttonListener)
                                .setNegativeButton(R.string.cancel, buttonListener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        // Without a rationale the request goes straight out, and the answer
                        // arrives in onRequestPermissionsResult under code 1.
                        ActivityCompat.requestPermissions(Custompage510502.this, locationPermissions, 1);
                    }
                }
            } else {
                // With geolocation disabled every origin is denied at once, and retain false means
                // the answer is not remembered.
                callback.invoke(origin, false, false);
            }
        }
    }
}
