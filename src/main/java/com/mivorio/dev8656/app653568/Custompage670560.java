/*
 * Shows a web page in a WebView and decides which link navigations stay inside it and which go to
 * other apps. onCreate loads a page taken from an intent extra (appended to an asset path), from
 * saved state, or from a string resource. PageClient routes each navigation through handleUrl,
 * tracks the current URL for the refresh item and the retry dialog, and keeps the loading flag
 * behind the refresh progress view. ChromeClient answers geolocation prompts by requesting
 * location permissions with request code 1. The prompt's callback and origin wait in fields until
 * onRequestPermissionsResult or a dialog button settles them. The lifecycle methods pause and
 * resume the WebView and cookie syncing.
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

public class Custompage670560
        extends MivorioActivity {

    /**
     * Both location permissions are requested together under request code 1, the code that
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Last non-blank URL whose load started. onPageStarted skips about:blank, so after an error
     * swap this still holds the failed page for Retry and Refresh.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The retry dialog is only shown while it is true.
     */
    private boolean resumed;

    int pendingCode = -1;

    private int pendingRequest = -1;
    
    /**
     * While false, sms and smsto links go to openExternalUrl and unlisted schemes reach the
     * default branch of handleUrl. While true, those links take the fallback branch instead.
     */
    private boolean handleUnknownSchemes = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it to put the
     * progress view back if the menu is built during a load.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling. While false,
     * every prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives all five zoom and viewport settings in onCreate at once.
     */
    private boolean zoomEnabled = true;

    WebView webView;

    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first.
     */
    MenuItem refreshItem;

    /**
     * Holds a geolocation prompt while a permission request or rationale dialog is pending. A
     * second prompt before the result replaces the first.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Used only by isParentReachable.
     */
    private static ThemeChecker helper = new ThemeChecker();

    // Calls a WebView lifecycle method by reflection, ignoring it when unavailable
    private void invokeWebViewMethod(String name) {
        // Before onCreate assigns webView, the call does nothing.
        if (this.webView != null) {
            try {
                // Looks up a public method with no parameters by name. The lookup and invocation
                // exceptions are swallowed, so a method that is missing or fails is simply
                // skipped.
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException localNoSuchMethodException) {
            } catch (IllegalAccessException localIllegalAccessException) {
            } catch (InvocationTargetException localInvocationTargetException) {
            }
        }
    }

    /**
     * Answers storage quota requests and geolocation prompts from pages.
     */
    private final class ChromeClient extends WebChromeClient {

        private ChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                  long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimate, whatever the current quota is; an estimate of 5 MB
            // yields a 10 MB quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        /**
         * Ends in one of three ways: allowed at once when both permissions are held, deferred to a
         * permission request, or denied.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {

                // Check if location permissions are already granted
                if (ContextCompat.checkSelfPermission(Custompage670560.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage670560.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // The third argument false means the answer is not retained, so later prompts
                    // come through here again.
                    callback.invoke(origin, true, false);
                    return;
                }

                // Stored because the answer comes later, from onRequestPermissionsResult or from
                // the rationale dialog's listeners.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // A rationale is shown if either permission was denied before.
                boolean needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(Custompage670560.this, "android.permission.ACCESS_FINE_LOCATION")
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage670560.this, "android.permission.ACCESS_COARSE_LOCATION");

                if (needsRationale) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Positive starts the system request under code 1. Negative denies the
                            // stored prompt.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage670560.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    // Dismissing the dialog by back or outside touch also denies, so the page is
                    // not left waiting for an answer.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };

                    new AlertDialog.Builder(Custompage670560.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, listener)
                            .setNegativeButton(R.string.cancel, listener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                } else {
                    // With no rationale needed, the system request starts directly.
                    ActivityCompat.requestPermissions(Custompage670560.this, locationPermissions, 1);
                }
                return;
            }
            // Geolocation is off, so the prompt is denied and not retained.
            callback.invoke(origin, false, false);
        }
    }

    /**
     * Decides which navigations the WebView loads itself, tracks load progress for the menu, and
     * offers a retry when the current page fails.
     */
    private final class PageClient extends WebViewClient {
        /**
         * Last link routed by handleUrl. The about:blank branch reads it to reopen an external
         * app.
         */
        String lastUrl = "";

        private PageClient() {
        }

        /**
         * Subresource failures carry other URLs, so only a failure of the page in currentUrl gets
         * past the check below.
         */
        private void showRetryDialog(final WebView view, String url) {
            // Only for the current page
            if (currentUrl == null || !currentUrl.equals(url))
                return;

            // Stop loading error URL
            view.loadUrl("about:blank");

            // When the activity is paused or finishing, the blank page stays and no dialog
            // appears.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Custompage670560.this);
                dialog.setTitle("No Internet connection");
                dialog.setMessage("Please check your connection and try again.");
                dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // currentUrl still names the failed page, because onPageStarted ignored
                        // the about:blank load.
                        if (currentUrl != null)
                            view.loadUrl(currentUrl);
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        }

        /**
         * Records the link before starting the activity so the about:blank branch can repeat it.
         * If the start throws, it returns false and shows the given message, or stays silent when
         * the id is 0. handleUrl ignores the result.
         */
        private boolean launchIntent(String action, Uri uri, int not_found_string_id) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                if (not_found_string_id != 0)
                    Toast.makeText(Custompage670560.this.getApplicationContext(), not_found_string_id, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * Same pattern as launchIntent, but IntentLauncher.build makes the intent from the scheme
         * and a fixed message is shown on failure.
         */
        private boolean openExternalUrl(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.build(uri, scheme);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(Custompage670560.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * Returns true when the WebView must not load the URL itself and false to let it load in
         * place. Checks run in this order: intent URIs, tel, sms/smsto, mailto, geo, market,
         * vnd.youtube, the unknown-scheme fallback, then the default.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // Handle Intent URLs
            if (UriUtils.isIntentUri(uri)) {
                // Consumed whether or not the launch worked. A failure only adds a message naming
                // the target.
                if (IntentLauncher.tryLaunch(Custompage670560.this, uri) == false) {
                    Toast.makeText(Custompage670560.this.getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            // Handle tel: phone numbers
            if ("tel".equals(scheme)) {
                // The number is pulled out by UriUtils.getNumber and sent to the dialer with
                // ACTION_DIAL. A tel link returns true, and lastUrl is set inside launchIntent.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.create(UriUtils.getNumber(uri), 0x1538), R.string.dialer_not_available);
                return true;

            } else if (!handleUnknownSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Handle sms: and smsto: SMS numbers
                openExternalUrl(IntentFactory.create(uri, 0x1538), scheme);
                return true;

            } else if ("mailto".equals(scheme)) {
                // Handle mailto: email
                launchIntent(Intent.ACTION_VIEW, IntentFactory.create(uri, 0x152a), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                // Handle geo: map locations
                launchIntent(Intent.ACTION_VIEW, IntentFactory.create(uri, 0x152a), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                // Handle market: market links
                launchIntent(Intent.ACTION_VIEW, IntentFactory.create(uri, 0x1538), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {
                // Handle vnd.youtube: videos
                launchIntent(Intent.ACTION_VIEW, IntentFactory.create(uri, 0x1507), R.string.no_app_found_to_open_url);
                return true;

            } else if (handleUnknownSchemes) {

                // Declared outside the try so the messages below can tell whether the fallback was
                // built before an exception.
                Uri fallbackUri = null;
                String fallbackUrl = null;

                try {
                    if (UriUtils.isWebUrl(uri)) {
                        // Web page - load in current WebView
                        lastUrl = url;
                        return false;
                    }

                    fallbackUri = IntentFactory.fallbackUri(uri);
                    fallbackUrl = fallbackUri.toString();

                    try {
                        IntentLauncher.openUrl(view.getContext(), fallbackUrl);

                    } catch (ActivityNotFoundException ex) {
                        // No handler found still counts as handled, and the method returns true
                        // below.
                        Toast.makeText(Custompage670560.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = fallbackUrl;
                    return true;

                } catch (Exception e) {
                    // Can't handle
                }

                // Reached only after an exception. The message names the original URL when it is a
                // web URL, the fallback when one was built, and otherwise the raw URL.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(Custompage670560.this.getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.quote(UriUtils.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                } else if (fallbackUri != null) {
                    Toast.makeText(Custompage670560.this.getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(fallbackUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = fallbackUrl;
                    // The fallback is recorded as the last link, so the about:blank branch sees
                    // its scheme.
                    return true;
                } else {
                    Toast.makeText(Custompage670560.this.getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = url;
                return true;

            } else if (!"file:///android_asset/webkit/".equals(url)) {

                // The internal webkit asset URL is left to the WebView

                // Handle "about:blank"
                if ("about:blank".equalsIgnoreCase(url)) {

                    // This branch is reached when showRetryDialog swaps a failed page for
                    // about:blank, or when the page itself navigates to it. lastUrl holds the last
                    // link handled here. Links with these schemes are handed back to handleUrl so
                    // the external app opens again. Any other lastUrl is ignored: the blank
                    // navigation is cancelled and the current page stays.
                    Uri linkUri = Uri.parse(lastUrl);
                    // Stays false for a null or unparsable lastUrl, so nothing is reopened then.
                    boolean restoreSpecialUrl = false;

                    if (linkUri != null) {
                        String linkScheme = linkUri.getScheme();
                        // Only these external schemes, plus the app's own mivorio scheme, are sent
                        // through handleUrl again.
                        restoreSpecialUrl = ("mivorio".equals(linkScheme)
                                || "tel".equals(linkScheme)
                                || "mailto".equals(linkScheme)
                                || "geo".equals(linkScheme)
                                || "market".equals(linkScheme)
                                || "vnd.youtube".equals(linkScheme)
                                || "sms".equals(linkScheme)
                                || "smsto".equals(linkScheme));
                    }

                    if (restoreSpecialUrl) {
                        handleUrl(view, linkUri);
                    }
                    // The blank navigation is always cancelled here, whether or not a link was
                    // reopened.
                    return true;
                }

                // Handle web page URLs
                lastUrl = url;
                // For example, an https link matches no earlier branch, so it is recorded and the
                // WebView loads it in place.
                return false;
            }

            // Only the internal webkit asset URL reaches this line.
            return false;
        }

        /**
         * API 24 and later pass a request object, whose URL goes straight to handleUrl.
         */
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Older API levels pass a string. A null or empty URL is consumed and stored as lastUrl
         * unparsed.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            }
            lastUrl = url;
            return true;
        }

        /**
         * Leaves every resource request to the default handling.
         */
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Ends the loading state and removes the progress view, then syncs cookies. After an
         * about:blank load it also clears history, so Back cannot return to the blanked error
         * page.
         */
        public final void onPageFinished(WebView webView, String url) {
            loading = false;
            if (refreshItem != null)
                MenuItemCompat.setActionView(refreshItem, null);
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        /**
         * currentUrl keeps the real page when about:blank loads. Loading is flagged, and the
         * refresh item shows progress.
         */
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            showRefreshIcon();
        }

        /**
         * Pre-API-23 error callback. It reports only the failing URL, which showRetryDialog
         * compares with currentUrl.
         */
        public final void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(final WebView view, WebResourceRequest req, WebResourceError rerr) {
            rerr.getErrorCode();
            showRetryDialog(view, req.getUrl().toString());
        }

        /**
         * The SSL error goes to the default WebViewClient handling.
         */
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Swaps the refresh item for the progress layout. onPageFinished swaps it back.
     */
    protected final void showRefreshIcon() {
        if (refreshItem != null)
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The title here matches the toolbar title set in onCreate.
        return getString(R.string.Custompage670560_activity_title);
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
        return Custompage670560.this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is reachable only when helper.matches accepts this activity for "material".
        return helper.matches(this, "material");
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
        // The WebView callbacks and settings are set before any loadUrl below, so the first
        // navigation already goes through PageClient.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage670560_activity_title);
        // Creates the sync manager instance that onResume, onPause and onPageFinished later fetch
        // with getInstance.
        CookieSyncManager.createInstance(this);

        // webView1 comes from the webview_main layout named in setContentView().
        webView = ((WebView) findViewById(R.id.webView1));

        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new PageClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points web databases at the app's own databases directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may then load some HTTP subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Pinch zoom follows zoomEnabled while the on-screen buttons stay hidden. Overview mode
        // and the wide viewport follow the same flag.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app: first as a typed view intent, then as a plain URL
        // open, then a message if neither finds an app.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Let another app open the downloaded file
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri temp2 = Uri.parse(url);
                intent.setDataAndType(temp2, mimetype);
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

        // Take URL from intent extras
        String url = "";
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the check below treats that
        // like an empty string.
        if (intent != null)
            url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

        if (url != null && !url.equals("")) {
            url = "file:///android_asset/Custompage670560" + url;
            webView.loadUrl(url);

        } else if (savedInstanceState != null) {
            // Saved state is used only when no extra was given. It comes from onSaveInstanceState
            // below.
            webView.restoreState(savedInstanceState);

        } else {
            webView.loadUrl(getString(R.string.Custompage670560_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can switch the item between the icon and the progress view.
        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed would otherwise show no progress.
        if (loading)
            showRefreshIcon();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history while canGoBackToPage allows it. Otherwise the base class
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // After a failed load the WebView shows about:blank, so reload would only reload
                // the blank page. Loading currentUrl retries the real one.
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused by name, and cookie syncing stops until onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // From here the retry dialog is suppressed.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handle geo permission request
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;

            // An empty result array, as after a cancelled request, leaves granted false. Otherwise
            // every entry must be granted: [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                granted = true;

                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // Cleared so a later result cannot answer the same prompt twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: it resumes the WebView, restarts cookie syncing and lets the retry
        // dialog show again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView history, which onCreate restores when no page extra is given.
        webView.saveState(outState);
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
}
