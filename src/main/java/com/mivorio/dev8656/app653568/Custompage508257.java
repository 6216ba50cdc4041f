/*
 * Activity that shows either a bundled asset page named by an intent extra or a default address
 * from resources in a WebView, and hands links that are not for the WebView to other apps.
 * PageViewClient decides for each navigation whether the WebView loads it, using app-link checks,
 * a fixed list of schemes and the openExternally flag. It records each handled address in lastUrl
 * so a later about:blank navigation can replay an external link. PageChromeClient answers
 * geolocation prompts, keeping the callback and origin in fields until onRequestPermissionsResult
 * grants or denies them. The loading, resumed and currentUrl fields link the page callbacks to the
 * refresh menu, the error dialog and the lifecycle methods.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Custompage508257 extends MivorioActivity {
    /**
     * Shared by all instances; isParentReachable asks it whether this activity matches "material".
     */
    private static ThemeChecker reachabilityChecker = new ThemeChecker();
    int requestCode = -1;
    private int requestData = -1;
    /**
     * When true, handleUrlScheme sends non-WebView addresses to an outside browser, and SMS links
     * skip launchExternalIntent and go through that same browser path instead.
     */
    private boolean openExternally = false;
    WebView webView;
    /**
     * True between onResume and onPause; showConnectionError shows its dialog only while this is
     * set.
     */
    private boolean resumed;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it because a
     * page can start loading before the menu exists.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and PageChromeClient's answer;
     * while false, every origin is denied at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Last non-blank address a page started loading; refresh, Retry and the failing-URL match all
     * use it.
     */
    private String currentUrl;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    MenuItem refreshItem;

    /**
     * A pending geolocation request, stored so a dialog button or onRequestPermissionsResult can
     * answer it later. A new prompt that arrives before the answer overwrites it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION };

    // Invokes a no-argument WebView method by name, ignoring any failure.
    private void invokeWebViewMethod(String methodName) {
        // A null webView, a missing method or an exception thrown inside the call all end
        // silently, so the lifecycle calls below never fail because of this step.
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    private final class PageChromeClient extends WebChromeClient {
        private PageChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Any quota request is met with twice the estimated size; for example, an estimate of
            // 5 MB gives 10 MB. The current and total quotas are not consulted.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
        }

        /**
         * Denies at once when geolocation is off. Allows without retaining the grant when both
         * location permissions are already held. Otherwise it stores the request and asks the
         * system, first showing a rationale dialog if either permission calls for one.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage508257.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage508257.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                geoCallback = callback;
                geoOrigin = origin;

                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage508257.this, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage508257.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The answer arrives in onRequestPermissionsResult under code
                                    // 1.
                                    ActivityCompat.requestPermissions(Custompage508257.this, LOCATION_PERMISSIONS, 1);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Cancel and dismissing the dialog both deny the stored
                                    // request, so WebView always gets an answer.
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage508257.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, listener)
                            .setNegativeButton(R.string.cancel, listener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                } else {
                    // No rationale is needed, so the system permission dialog is shown directly.
                    ActivityCompat.requestPermissions(Custompage508257.this, LOCATION_PERMISSIONS, 1);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    private final class PageViewClient extends WebViewClient {
        /**
         * Starts empty and is updated on every branch of handleUrlScheme that accepts or cancels a
         * link.
         */
        String lastUrl = "";

        private PageViewClient() {
        }

        public final void onLoadResource(WebView view, String url) {
        }

        public final void onPageFinished(WebView view, String url) {
            // Clears the spinner set by startRefreshAnimation and writes cookies out.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            // showConnectionError swaps in about:blank. Clearing history here drops the
            // back/forward list so that blank page has nothing behind it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Blank pages do not replace currentUrl, so after an error Retry and refresh still
            // point at the page that failed.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        /**
         * Older API callback; it and the request-based variant below both route to
         * showConnectionError.
         */
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionError(view, failingUrl);
        }

        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int code = error.getErrorCode();
            showConnectionError(view, request.getUrl().toString());
        }

        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        private void showConnectionError(final WebView view, String failingUrl) {
            // Acts only when the failing address equals currentUrl, so failed sub-resources with
            // other addresses are ignored. The page is blanked first, and the dialog is shown only
            // to a resumed, not-finishing activity.
            if (Custompage508257.this.currentUrl != null && Custompage508257.this.currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (Custompage508257.this.resumed && !Custompage508257.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage508257.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Custompage508257.this.currentUrl != null) {
                                // Reloads currentUrl, which the about:blank load did not
                                // overwrite.
                                view.loadUrl(Custompage508257.this.currentUrl);
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer API variant; it has no empty-URL check and goes straight to scheme handling.
            return handleUrlScheme(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty address cancels the navigation and is recorded as the last URL.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrlScheme(view, Uri.parse(url));
        }

        /**
         * Returns true when the navigation is handled elsewhere or cancelled, and false to let the
         * WebView load it. The checks run in order: app links first, then fixed schemes, then
         * openExternally, then the asset root, then about:blank, and finally plain loading.
         */
        private boolean handleUrlScheme(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();
            // When the app link cannot be opened, a toast names it and the navigation is still
            // cancelled.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage508257.this, uri)) {
                    Toast.makeText(Custompage508257.this.getApplicationContext(), Custompage508257.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(uri)}), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                launchActivityForUri(Intent.ACTION_DIAL, IntentFactory.withOptions(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // Reached only while openExternally is false; otherwise SMS links fall through to the
            // browser branch below.
            if ((!Custompage508257.this.openExternally) && (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
                launchExternalIntent(IntentFactory.withOptions(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.withOptions(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.withOptions(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.withOptions(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.withOptions(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // In this mode, addresses that UriUtils.isWebViewUri accepts stay in the WebView, and
            // others are converted and opened in a browser. A missing browser gives a toast, while
            // any other exception is caught below. Every outcome here except the WebView case
            // cancels the navigation.
            if (Custompage508257.this.openExternally) {
                Uri fallback = null;
                String externalUrl = null;
                try {
                    if (UriUtils.isWebViewUri(uri)) {
                        lastUrl = urlString;
                        return false;
                    }
                    fallback = IntentFactory.toExternalUri(uri);
                    externalUrl = fallback.toString();
                    try {
                        IntentLauncher.openInBrowser(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Custompage508257.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = externalUrl;
                    return true;
                } catch (Exception ex) {
                    if (UriUtils.isWebViewUri(uri)) {
                        Toast.makeText(Custompage508257.this.getApplicationContext(), Custompage508257.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.formatForDisplay(UriUtils.getDisplayName(uri))}), Toast.LENGTH_SHORT).show();
                        lastUrl = urlString;
                        return true;
                    }
                    // A non-null fallback means conversion succeeded and a later step threw, so
                    // the toast names the converted address.
                    if (fallback != null) {
                        Toast.makeText(Custompage508257.this.getApplicationContext(), Custompage508257.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(fallback)}), Toast.LENGTH_SHORT).show();
                        lastUrl = externalUrl;
                        return true;
                    }
                    Toast.makeText(Custompage508257.this.getApplicationContext(), Custompage508257.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(uri)}), Toast.LENGTH_SHORT).show();
                    lastUrl = urlString;
                    return true;
                }
            }

            // The bundled asset root loads in the WebView and is never treated as a link.
            if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            }
            // When the WebView lands on about:blank, the last handled URL is checked. A scheme
            // handled outside the WebView is dispatched again; anything else is ignored, so the
            // blank navigation is cancelled and the current page stays. This scheme list must
            // match the schemes handled above, plus "mivorio".
            if ("about:blank".equalsIgnoreCase(urlString)) {
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    boolean b = (("mivorio".equals(lastScheme)) || ("tel".equals(lastScheme)) || ("mailto".equals(lastScheme)) || ("geo".equals(lastScheme)) || ("market".equals(lastScheme)) || ("vnd.youtube".equals(lastScheme)) || ("sms".equals(lastScheme)) || ("smsto".equals(lastScheme)));
                    if (b) {
                        handleUrlScheme(view, lastUri);
                        return true;
                    }

                }
                // A blank navigation is cancelled whether or not there was anything to replay.
                return true;
            }

            // An ordinary URL is remembered, so a later about:blank no longer replays an earlier
            // app link, and loaded by the WebView.
            lastUrl = urlString;
            return false;
        }

        /**
         * Launches the intent built for an SMS link of the given scheme
         * @param url     Target Uri
         * @param s       Scheme of the link
         * @return true if the activity was started
         */
        private boolean launchExternalIntent(Uri url, String s) {
            // Recorded before the launch, so even a failed SMS link is the one replayed on
            // about:blank.
            lastUrl = url.toString();
            try {
                Intent intent = IntentLauncher.createSmsIntent(url, s);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(Custompage508257.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Launches an Activity associated with the given action and uri
         * @param action  Action identifier
         * @param uri     Target Uri
         * @param errId   Error message to display, if activity not found
         * @return true if the activity was started
         */
        private boolean launchActivityForUri(String action, Uri uri, int errId) {
            // Recorded before trying, like launchExternalIntent, so an about:blank replay repeats
            // this link even when the launch failed.
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                // An errId of 0 fails silently.
                if (errId != 0) {
                    Toast.makeText(Custompage508257.this.getApplicationContext(), errId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    }



    /**
     * Replaces the refresh icon with a progress layout; onPageFinished clears the action view
     * again to bring the icon back.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null)
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
    }

    // Returns false if the page name would leave the page's asset folder.
    private static boolean isAssetPagePath(String pageName) {
        // The name is percent-decoded before it is split on '/' and '\', so "%2E%2E" counts as
        // "..". For example, "/a/../b" splits into "Custompage508257", "a", "..", "b" and returns
        // false, while "/index.html" returns true.
        String path = "Custompage508257" + Uri.decode(pageName);
        for (String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage508257_activity_title);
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
    protected boolean isParentReachable() {
        return reachabilityChecker.matches(this, "material");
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // The WebView clients and settings are all applied before any page loads below.
        super.onCreate(savedInstance);

        setToolbarTitle(R.string.Custompage508257_activity_title);
        // Creates the sync manager that onPageFinished, onPause and onResume reach through
        // getInstance.
        CookieSyncManager.createInstance(this);
        this.webView = ((WebView) findViewById(R.id.webView1));
        this.webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);

        // API 21 and later allow mixed content in compatibility mode and accept third-party
        // cookies for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled sets zoom, overview mode and wide viewport together, while the on-screen
        // zoom buttons stay hidden.
        this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(zoomEnabled);
        this.webView.setDownloadListener(new DownloadListener() {
            // Tries an app that views the MIME type first, then a browser, and shows a toast only
            // if both fail.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String pageName = "";
        Intent localIntent = getIntent();
        if (localIntent != null) {
            // getStringExtra gives null when the extra is absent, and the check below treats null
            // the same as "".
            pageName = localIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // With no usable page name, saved WebView state is restored on recreation, and the
        // resource address is loaded on a fresh start. An asset page is always reloaded from its
        // address instead.
        if ((pageName == null) || (pageName.equals("")) || !isAssetPagePath(pageName)) {
            if (savedInstance != null) {
                this.webView.restoreState(savedInstance);
            } else {
                this.webView.loadUrl(getString(R.string.Custompage508257_webview_content));
            }
        } else {
            String itemUrl = "file:///android_asset/Custompage508257" + pageName;
            webView.loadUrl(itemUrl);
        }

        findViewById(R.id.contentAdLayout);
        int adId = AdConfig.adType;
        // Same ad request that onDelayedAdLoad makes.
        AdLoader.loadAds(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A page that started before the menu existed had no item to animate, so the spinner
        // starts here.
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adId = AdConfig.adType;
        AdLoader.loadAds(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through WebView history while canGoBackToPage allows it; otherwise the
            // activity handles the key.
            if (canGoBackToPage(webView)) {
                webView.goBack();
                return true;
            }
        }

        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // Loads currentUrl rather than reloading, because after an error the WebView holds
                // about:blank and reload would only reload that. The item counts as handled even
                // when webView is null.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and cookie sync; clearing resumed stops error dialogs while in the
        // background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        // Only code 1 with a pending request is handled here. The grant needs every result to be
        // granted, and an empty result array, as from an interrupted request, denies.
        if (i == 1 && geoCallback != null && geoOrigin != null) {
            boolean allGood = true;
            if (ints.length > 0) {
                for (int perm : ints) {
                    if (perm != PackageManager.PERMISSION_GRANTED) {
                        allGood = false;
                        break;
                    }
                }
            } else {
                allGood = false;
            }

            geoCallback.invoke(geoOrigin, allGood, false);
            // Cleared so a later stray result for code 1 goes to super instead of reusing an
            // answered callback.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(i, strings, ints);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        // Set after the WebView and cookie sync resume, which lets showConnectionError show
        // dialogs again.
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which is used only when no asset page name was
        // given.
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
        // onCreate looks up webView1 in this layout right after super.onCreate, so the layout must
        // contain it.
        setContentView(R.layout.webview_main);
    }
}
