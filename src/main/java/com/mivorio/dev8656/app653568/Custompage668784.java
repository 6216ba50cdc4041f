/*
 * Hosts a WebView that shows one in-app page: an asset named by an intent extra, a restored
 * WebView state, or a URL from a string resource. WebViewClientImpl records the page being loaded
 * in currentUrl and the loading flag. The refresh menu item, the retry dialog and the progress
 * indicator all read that state. handleUrlOverride sends app schemes to other activities and
 * remembers the last routed URL in lastUrl, which an about:blank navigation can replay.
 * ChromeClientImpl answers geolocation prompts, parking the callback in fields until
 * onRequestPermissionsResult gets request code 1. onPause and onResume forward to the WebView,
 * toggle cookie sync and set resumed, which gates the connection-error dialog.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class Custompage668784 extends MivorioActivity {

    WebView webView;
    int loadCounter = -1;
    private int savedState = -1;
    MenuItem refreshItem;
    /**
     * Last non-blank URL whose load started. Refresh and Retry reload it, and showConnectionError
     * reacts only to errors for this URL.
     */
    private String currentUrl;
    /**
     * When true, links that are not internal leave the app through IntentLauncher.openUrl, and sms
     * links go through that branch instead of openExternalApp.
     */
    private boolean externalLinks = false;
    /**
     * True only between onResume and onPause; showConnectionError shows its dialog only while this
     * is set.
     */
    private boolean resumed;
    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it because the
     * menu can be built after a load has already begun.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * A pending geolocation answer, kept together with geoOrigin while the runtime permission is
     * requested; onRequestPermissionsResult invokes it and clears both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Static, so every instance of this activity shares one helper for the parent reachability
     * check.
     */
    private static MivorioActivity.ActivityHelper reachabilityChecker = new MivorioActivity.ActivityHelper();

    // Calls a no-argument WebView method by name; missing methods are ignored.
    private void invokeWebViewMethod(String method) {
        // With no WebView bound yet, the call does nothing.
        if (webView != null) {
            try {
                // Reflection looks up the method at run time, so a WebView without it is skipped.
                // Exceptions thrown inside the invoked method arrive as InvocationTargetException
                // and are swallowed as well.
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Replaces the refresh item with a progress layout; onPageFinished restores it by setting the
     * action view back to null.
     */
    protected final void updateRefreshItem() {
        if (this.refreshItem != null) {
            MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Custompage668784_activity_title);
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
        return reachabilityChecker.isReachable(this, "material");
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Custompage668784_activity_title);
        // Creates the sync manager that onPause, onResume and onPageFinished later fetch with
        // getInstance, so it must exist before any of them runs.
        CookieSyncManager.createInstance(this);
        (this.webView = (WebView)this.findViewById(R.id.webView1)).setWebChromeClient((WebChromeClient)new ChromeClientImpl());
        // The WebView setting is enabled only when the flag is on;
        // onGeolocationPermissionsShowPrompt also denies every origin while the flag is off.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient((WebViewClient)new WebViewClientImpl());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, so package p.q gives /data/data/p.q/databases/.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and third-party cookie acceptance are API 21 calls, so they are
        // skipped on older devices.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies((WebView)this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Every zoom-related setting follows zoomEnabled. The on-screen zoom buttons stay hidden
        // even while pinch zoom is on.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download is offered to any app that views the URL with its MIME type. If none exists,
        // IntentLauncher.openUrl tries the URL alone, and a toast reports when that fails too.
        this.webView.setDownloadListener((DownloadListener)new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Custompage668784.this.startActivity(intent);
                }
                catch (ActivityNotFoundException ex) {
                    try {
                        IntentLauncher.openUrl(Custompage668784.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String stringExtra = "";
        final Intent intent = this.getIntent();
        // getStringExtra gives null when the extra is absent, which the next condition also treats
        // as no page.
        if (intent != null) {
            stringExtra = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (stringExtra != null && !stringExtra.equals("")) {
            final StringBuilder append = new StringBuilder().append("file:///android_asset/Custompage668784");
            final String s = stringExtra;
            final String url = append.append(s).toString();
            this.webView.loadUrl(url);
        }
        else {
            // Saved state is restored only when no extra is given, so a page named by an extra is
            // loaded fresh even when the activity is recreated.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                final String urlString = this.getString(R.string.Custompage668784_webview_content);
                this.webView.loadUrl(urlString);
            }
        }
        this.findViewById(R.id.contentAdLayout);
        final int adType = AdConfig.adType;
        // Performs the same ad load that onDelayedAdLoad repeats later.
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater m = this.getMenuInflater();
        final MenuInflater menuInflater = m;
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so that updateRefreshItem and onPageFinished can swap its action view.
        this.refreshItem = menu.findItem(R.id.refresh);
        // If a load started before the menu existed, the progress view is shown now.
        if (this.loading) {
            this.updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        final int adType = AdConfig.adType;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        boolean handled = true;
        // Back steps back inside the WebView when canGoBackToPage allows it; any other key, or
        // Back with nowhere to go, gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !canGoBackToPage(this.webView)) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.webView.goBack();
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Loading currentUrl instead of calling reload() requests the failed page again after
        // showConnectionError has swapped in about:blank. reload() runs only when no load has
        // started yet, and the item counts as handled even without a WebView.
        if (menuItem.getItemId() == R.id.refresh) {
            if (this.webView != null) {
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                } else {
                    this.webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView, stops cookie syncing and clears resumed, which stops
        // connection-error dialogs from appearing while the activity is in the background.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(final int permRequestCode, final String[] permissions, final int[] grantResults) {
        // Handles only request code 1 while a geolocation callback is pending; every other result
        // goes to the superclass.
        if (permRequestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean granted = false;
            // Access is granted only if the result array is non-empty and every entry is 0
            // (PERMISSION_GRANTED). For example, [0, -1] denies access, and an empty array from a
            // cancelled request also denies it.
            if (grantResults.length > 0) {
                granted = true;

                for (int result : grantResults) {
                    if (result != 0) {
                        granted = false;
                        break;
                    }
                }
            }
            // The last argument is false, so the WebView does not retain the decision for later
            // prompts.
            this.geoCallback.invoke(this.geoOrigin, granted, false);
            // Cleared so that a later result with code 1 and no pending prompt falls through to
            // the superclass.
            this.geoCallback = null;
            this.geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(permRequestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the WebView is resumed, cookie syncing restarts and resumed is set
        // again.
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the WebView history so onCreate can restore it when the activity is recreated
        // without a page extra.
        webView.saveState(bundle);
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
        this.setContentView(R.layout.webview_main);
    }

    private final class ChromeClientImpl extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long quota, final long estimatedDatabaseSize, final long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, so an estimate of 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Denied without retaining the choice, so the page is asked again on its next request.
            if (!Custompage668784.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else {
                // With both location permissions already held, access is allowed at once and no
                // dialog is shown.
                if (ContextCompat.checkSelfPermission(Custompage668784.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage668784.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // The callback and origin are parked before asking, because the answer arrives
                // later in onRequestPermissionsResult or in the dialog listeners.
                Custompage668784.this.geoCallback = callback;
                Custompage668784.this.geoOrigin = origin;
                // When the system shows no rationale for either permission, the permissions are
                // requested directly; otherwise an explanation dialog comes first.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage668784.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage668784.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    ActivityCompat.requestPermissions(Custompage668784.this, Custompage668784.locationPermissions, 1);
                    return;
                }
                final String string = Custompage668784.this.getString(R.string.location_permission_request);
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        // -2 is DialogInterface.BUTTON_NEGATIVE and denies the origin; -1 is
                        // BUTTON_POSITIVE and starts the system permission request. Any other
                        // button does nothing.
                        switch (which) {
                            case -2: {
                                Custompage668784.this.geoCallback.invoke(Custompage668784.this.geoOrigin, false, false);
                                return;
                            }
                            case -1: {
                                ActivityCompat.requestPermissions(Custompage668784.this, Custompage668784.locationPermissions, 1);
                                return;
                            }
                            default: {
                                return;
                            }
                        }
                    }
                };

                // Dismissing the dialog with Back or an outside tap denies access, just as the
                // negative button does.
                final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialogInterface) {
                        Custompage668784.this.geoCallback.invoke(Custompage668784.this.geoOrigin, false, false);
                    }
                };

                new AlertDialog.Builder(Custompage668784.this).setMessage(string).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
            }
        }
    }

    private final class WebViewClientImpl extends WebViewClient {
        /**
         * Last URL this client routed or let through. An about:blank navigation may replay it.
         */
        String lastUrl = "";

        /**
         * Acts only when the failing URL equals currentUrl, so failed subresources are ignored.
         * The page is replaced with about:blank, which onPageStarted does not record, so
         * currentUrl still names the failed page for Retry and Refresh.
         */
        private void showConnectionError(final WebView webview, final String url) {
            if (Custompage668784.this.currentUrl != null && Custompage668784.this.currentUrl.equals(url)) {
                webview.loadUrl("about:blank");
                // The dialog is shown only while the activity is in the foreground and not
                // finishing.
                if (Custompage668784.this.resumed && !Custompage668784.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668784.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            if (Custompage668784.this.currentUrl != null) {
                                webview.loadUrl(Custompage668784.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * lastUrl is recorded before the attempt. Any exception from building or starting the
         * intent shows a toast and returns false, but the callers in this class return true either
         * way.
         */
        private boolean openExternalApp(final Uri uri, final String scheme) {
            this.lastUrl = uri.toString();
            try {
                final Intent intent = IntentLauncher.createIntent(uri, scheme);
                Custompage668784.this.startActivity(intent);
                return true;
            }
            catch (Exception ex) {
                Toast.makeText(Custompage668784.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Like openExternalApp, but with a plain action and URI; a messageId of 0 means a failure
         * shows no toast.
         */
        private boolean startActivityForUri(final String action, final Uri uri, final int messageId) {
            this.lastUrl = uri.toString();
            try {
                final Intent intent = new Intent(action, uri);
                Custompage668784.this.startActivity(intent);
                return true;
            }
            catch (Exception ex) {
                if (messageId != 0) {
                    Toast.makeText(Custompage668784.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
        }

        /**
         * Clears loading and the progress view and flushes cookies to storage. Clearing history on
         * about:blank means Back cannot return to a page that showConnectionError blanked.
         */
        @Override
        public void onPageFinished(final WebView webView, final String url) {
            Custompage668784.this.loading = false;
            if (Custompage668784.this.refreshItem != null) {
                MenuItemCompat.setActionView(Custompage668784.this.refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        @Override
        public void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
            // about:blank is skipped so that the error page does not overwrite the URL that Retry
            // and Refresh need.
            if (!url.equals("about:blank")) {
                Custompage668784.this.currentUrl = url;
            }
            Custompage668784.this.loading = true;
            Custompage668784.this.updateRefreshItem();
        }

        @Override
        public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
            // Both error callbacks pass the failing URL to showConnectionError. The request-based
            // overload also reports subresources, which the currentUrl comparison filters out.
            this.showConnectionError(webView, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
            webResourceError.getErrorCode();
            this.showConnectionError(webView, webResourceRequest.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
            // Untrusted certificates are rejected like any other SSL error.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest webResourceRequest) {
            // The request-based overload passes the URI straight to the shared handler.
            return this.handleUrlOverride(view, webResourceRequest.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A null or empty URL is blocked by returning true, and lastUrl takes that value.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return this.handleUrlOverride(view, Uri.parse(url));
        }

        /**
         * Returns true when the URL is handled outside the WebView or blocked, and false to let
         * the WebView load it. The checks run in a fixed order: app links, then tel, sms (only
         * while externalLinks is false), mailto, geo, market and vnd.youtube. After those comes
         * the externalLinks branch or the in-app branch.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String urlString,
                   scheme = uri.getScheme();
            urlString = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                // The link is consumed whether or not the launch succeeds; a failed launch only
                // adds a toast with the display URL.
                if (!IntentLauncher.launch(Custompage668784.this, uri)) {
                    Toast.makeText(Custompage668784.this.getApplicationContext(), Custompage668784.this.getString(R.string.failed_to_open_url, new Object[] {
                        UriUtils.getDisplayUrl(uri)
                    }), 0).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // tel links are cleaned and opened with the DIAL action, which shows the number in
                // the dialer without placing the call.
                this.startActivityForUri("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.cleanUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            if (!Custompage668784.this.externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                this.openExternalApp(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                this.startActivityForUri("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // Internal URIs stay in the WebView. Others are converted and opened outside, and a
            // missing handler only adds a toast. Any other exception drops to the messages below,
            // which also consume the link.
            if (Custompage668784.this.externalLinks) {
                Uri uri2 = null;
                String uriString = null;
                try {
                    if (UriUtils.isInternalUri(uri)) {
                        this.lastUrl = urlString;
                        return false;
                    }
                    uri2 = IntentFactory.toExternalUri(uri);
                    uriString = uri2.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), uriString);
                    }
                    catch (ActivityNotFoundException ex) {
                        Toast.makeText(Custompage668784.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = uriString;
                    return true;
                }
                catch (Exception ex) {
                    // the link could not be opened; report it below
                }
                // The fallback message uses the formatted display URL for an internal URI, the
                // converted URI when the conversion succeeded, and the original URI otherwise.
                if (UriUtils.isInternalUri(uri)) {
                    Toast.makeText(Custompage668784.this.getApplicationContext(), Custompage668784.this.getString(R.string.failed_to_open_url, new Object[] {
                        UriUtils.formatDisplayUrl(UriUtils.getDisplayUrl(uri))
                    }), 0).show();
                    this.lastUrl = urlString;
                    return true;
                }
                if (uri2 != null) {
                    Toast.makeText(Custompage668784.this.getApplicationContext(), Custompage668784.this.getString(R.string.failed_to_open_url, new Object[] {
                        UriUtils.getDisplayUrl(uri2)
                    }), 0).show();
                    this.lastUrl = uriString;
                    return true;
                }
                Toast.makeText(Custompage668784.this.getApplicationContext(), Custompage668784.this.getString(R.string.failed_to_open_url, new Object[] {
                    UriUtils.getDisplayUrl(uri)
                }), 0).show();
                this.lastUrl = urlString;
                return true;
            }
            else {
                // This asset path loads in the WebView and leaves lastUrl unchanged.
                if ("file:///android_asset/webkit/".equals(urlString)) {
                    return false;
                }
                if ("about:blank".equalsIgnoreCase(urlString)) {
                    // about:blank is not loaded. The last URL this client handled is replayed
                    // instead if it has an app scheme, which covers navigations that end on a
                    // blank page.
                    uri = Uri.parse(this.lastUrl);
                    if (uri != null) {
                        scheme = uri.getScheme();
                        boolean isAppScheme;
                        // Only these schemes count as app schemes for the replay. For example, a
                        // lastUrl of mailto:x starts the mail intent again instead of showing a
                        // blank page.
                        if (!"mivorio".equals(scheme) && !"tel".equals(scheme) && !"mailto".equals(scheme) && !"geo".equals(scheme) && !"market".equals(scheme) && !"vnd.youtube".equals(scheme) && !"sms".equals(scheme) && !"smsto".equals(scheme)) {
                            isAppScheme = false;
                        }
                        else {
                            isAppScheme = true;
                        }
                        if (isAppScheme) {
                            this.handleUrlOverride(view, uri);
                            return true;
                        }
                    }
                    // Any other last URL is ignored and the current page stays. The blank page
                    // itself is never committed.
                    return true;
                }
                // An ordinary URL is recorded and loaded by the WebView itself.
                this.lastUrl = urlString;
                return false;
            }
        }
    }
}
