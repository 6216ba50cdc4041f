/*
 * Shows one page in a WebView inside a toolbar activity and decides where each link goes: ordinary
 * web URLs load in place, and app links and special schemes go to other apps through intents.
 * UrlWebViewClient records the page URL in currentUrl as each load starts, blanks the view and
 * offers Retry when that page fails, and keeps the refresh menu item's spinner in step with
 * loading. PageChromeClient handles geolocation prompts by parking the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult answers it. The
 * lifecycle methods pause and resume the WebView and cookie syncing, and they flip resumed, which
 * gates the error dialog.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Custompage508254 extends MivorioActivity {

    /**
     * Shared by every instance; isParentReachable asks it whether the "material" theme is active.
     */
    private static MivorioActivity.ThemeChecker sharedHelper = new MivorioActivity.ThemeChecker();
    /**
     * Both location permissions are requested together under request code 1, the same code
     * onRequestPermissionsResult checks before answering a pending geolocation callback.
     */
    private static String[] locationPermissions =
        { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION };

    WebView webView;
    MenuItem refreshItem;
    int pageIndex = -1;
    /**
     * Last non-blank URL that began loading. The error dialog uses it to tell a main-page failure
     * from a subresource failure, and Retry and the refresh item reload it. about:blank is never
     * stored here, so blanking the view after an error keeps the failed URL available to retry.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the no-connection dialog is only built while this holds.
     */
    private boolean resumed;
    private int lastCode = -1;

    /**
     * When false, sms and smsto links use startActivityForUri and unmatched URLs reach the asset
     * and about:blank branches. When true, any URI not matched by an earlier branch goes to the
     * intent-conversion branch instead.
     */
    private boolean customSchemeHandling = false;

    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a menu
     * created mid-load still shows the spinner.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handler; while false,
     * every origin's prompt is denied.
     */
    private boolean geolocationEnabled = false;

    /**
     * One switch that drives built-in zoom, zoom support, overview mode and wide viewport together
     * in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a geolocation request while the asynchronous permission flow runs; it is cleared only
     * after onRequestPermissionsResult invokes it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    private final class UrlWebViewClient extends WebViewClient {

        /**
         * URL most recently handled by the override logic or the launch helpers. The about:blank
         * branch reads it to re-dispatch the special-scheme link that led to the blank page.
         */
        String lastUrl = "";

        private void showNoConnectionDialog(final WebView view, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl ("about:blank");
                // While paused or finishing, no dialog is shown and the view simply stays blank.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage508254.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // currentUrl still holds the failed URL at this point because
                            // onPageStarted skipped the about:blank load.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Blank loads are not recorded, so Retry and refresh aim at the real page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            // Switches the refresh item to the progress layout, if the menu exists yet.
            updateRefreshItem();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                // Removing the action view puts the normal refresh icon back.
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Cookies are pushed to storage after every finished page.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clears the back/forward list so the page that failed before the blank page
                // cannot be reached with Back.
                view.clearHistory();
            }
        }

        /**
         * The request-based and the string-based error callbacks both end in
         * showNoConnectionDialog with the failing URL.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errCode = error.getErrorCode();
            showNoConnectionDialog(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showNoConnectionDialog(view, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Both overloads end in handleUrlOverride: true means the URL was consumed here, false
         * lets the WebView load it.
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
            }
            return handleUrlOverride(view, Uri.parse(url));
        }

        /**
         * Stores the URI in lastUrl before trying, so a later about:blank can retry it. Any
         * exception from building or starting the intent shows the given toast unless toastResId
         * is 0, and the method then returns false. The callers in handleUrlOverride ignore the
         * result and consume the link either way.
         */
        private boolean launchIntent(String action, Uri uri, int toastResId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                if (toastResId != 0) {
                    Toast.makeText(getApplicationContext(), toastResId,
                            Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Like launchIntent, except the intent comes from IntentLauncher.createIntent with the
         * scheme, and a failure always shows the no-app toast.
         */
        private boolean startActivityForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * The branches are tested in order and the first match wins, so app links are checked
         * before schemes. When customSchemeHandling is on, its branch catches everything not
         * matched earlier, which means the asset and about:blank branches are only reached while
         * it is off.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // App links always open outside the WebView; a failure shows a toast with the display
            // URL, and the link is consumed either way.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentLauncher.openAppLink(Custompage508254.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The URI is rewritten by toDialUri and then prepareUri. ACTION_DIAL opens the
                // dialer with the number but places no call.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!customSchemeHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startActivityForUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (customSchemeHandling) {
                // Web URIs return false so the WebView loads them. Any other URI is converted to
                // an intent URI and opened; a missing handler only shows a toast and still counts
                // as handled. Other exceptions from conversion or opening skip to the failure
                // toasts below.
                Uri intentUri = null;
                try {
                    if (UriUtils.isWebUri(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    intentUri = IntentFactory.toIntentUri(uri);
                    String intentUrl = intentUri.toString();
                    try {
                        try {
                            IntentLauncher.openUrl(view.getContext(), intentUrl);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.no_app_found_to_open_url,
                                    Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = intentUrl;
                        return true;
                    } catch (Exception e) {
                        // Fall through to failure toast
                    }
                } catch (Exception e) {
                    // Fall through to failure toast
                }
                // When conversion succeeded but opening failed, intentUri is set: the toast names
                // it, and it becomes lastUrl. Otherwise the toast names the original URI.
                if (UriUtils.isWebUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriUtils.formatUrl(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else if (intentUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = intentUri.toString();
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // A blank page after a special-scheme link: retry that link, otherwise keep the current page
                Uri lastUri = Uri.parse(lastUrl);
                // Example: after "tel:123" was dialed, lastUrl holds the prepared tel URI, so a
                // following about:blank re-dispatches it to the dialer. Any URL not in this scheme
                // list is ignored, and in every case the blank page is consumed rather than
                // loaded.
                boolean hasLastScheme = (lastUri != null);
                if (hasLastScheme) {
                    String lastScheme = lastUri.getScheme();
                    hasLastScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme) || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme);
                }
                if (hasLastScheme) {
                    handleUrlOverride(view, lastUri);
                }
                return true;
            }

            // Any other URL is recorded and loaded by the WebView itself.
            lastUrl = url;
            return false;
        }
    }

    /**
     * Handles database quota requests and geolocation prompts for pages in this WebView.
     */
    private final class PageChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota (String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                             long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the page's estimate; an estimate of 5 MB yields a 10 MB quota.
            long NEW_QUOTA = estimatedSize * 2;
            quotaUpdater.updateQuota(NEW_QUOTA);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // If both permissions are already granted, the origin is allowed at once; the final
            // false asks the WebView not to retain the decision. Otherwise the callback is stored.
            // If the system says a rationale should be shown, a dialog explains it first; if not,
            // permissions are requested directly.
            if (geolocationEnabled) {
                if ((ContextCompat.checkSelfPermission(
                                Custompage508254.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                == android.content.pm.PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(
                                Custompage508254.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                == android.content.pm.PackageManager.PERMISSION_GRANTED)) {
                    callback.invoke(origin, true, false);
                } else {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage508254.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                            android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage508254.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String messageString = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // -1 and -2 are the DialogInterface positive and negative
                                    // button values. OK starts the permission request, and Cancel
                                    // denies the stored origin.
                                    case -1:
                                        android.support.v4.app.ActivityCompat.requestPermissions(Custompage508254.this,
                                                locationPermissions, 1);
                                        break;
                                    case -2:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(Custompage508254.this)
                                .setMessage(messageString)
                                .setPositiveButton(R.string.ok, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Dismissing the dialog without a button also denies the
                                        // stored origin.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    }
                                })
                                .create().show();
                    }
                    else {
                        ActivityCompat.requestPermissions(Custompage508254.this,
                                locationPermissions, 1);
                    }
                }
            } else {
                // While geolocation is disabled, every origin is denied.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage508254_activity_title);

        // Must run before any CookieSyncManager.getInstance call in onPageFinished, onPause or
        // onResume.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        // Both clients are installed before any load starts, so the first page already passes
        // through the override and error handling.
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from this app's package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content and third-party cookie settings are only set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom still works when enabled, but no on-screen zoom buttons are shown.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to another app as ACTION_VIEW with its URL and MIME type. If no app
        // takes that pair, the bare URL goes to IntentLauncher.openUrl, and a toast appears only
        // if that fails too.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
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

        String pageName = "";
        Intent intent = getIntent();
        if (intent != null) {
            pageName = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (pageName != null && !pageName.equals("")) {
            String url = "file:///android_asset/Custompage508254" + pageName;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage508254_webview_content));
        }

        // Ads are loaded once here and again from onDelayedAdLoad, in the same steps.
        findViewById(R.id.contentAdLayout);
        int adStyle = AdSettings.AdConfig.style;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the WebView through reflection, stops cookie syncing and clears resumed so no
        // error dialog appears in the background.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a request-code-1 result with a stored callback and origin is handled here; anything
        // else goes to the superclass.
        if ((requestCode != 1) || (pendingGeoCallback == null) || (pendingGeoOrigin == null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Allowed only when the result array is non-empty and every entry is granted. An empty
            // array, as from an interrupted request, denies; [GRANTED, DENIED] also denies.
            boolean allowed = false;
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int result : grantResults) {
                    if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                allowed = granted;
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
            // Clearing both fields keeps a later result from answering the same prompt twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adStyle = AdSettings.AdConfig.style;
        AdLoader.load(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onPause: resumes the WebView, restarts cookie syncing and re-enables the error
        // dialog.
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        resumed = true;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history when canGoBackToPage allows it; otherwise the
        // activity handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // Loading currentUrl instead of calling reload means that after an error, while
                // about:blank is showing, refresh fetches the failed page again. reload is used
                // only when no URL has been recorded.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing method, denied
     * access or an exception thrown inside it is swallowed, and nothing happens before webView is
     * set.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The refresh item is cached here; if a load started before the menu existed, the spinner
        // is applied now because onPageStarted found no item.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Replaces the refresh icon with the progress layout; does nothing until the menu has been
     * created.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // The WebView's back/forward state goes into the same bundle, and onCreate restores it
        // when no navigation extra is given.
        webView.saveState(state);
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only while the "material" theme is active.
        return sharedHelper.isThemeActive(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources resources = getResources();
        // Candidate parent activity class names come from a string array resource.
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage508254_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed type label that analytics reports for this activity.
        return "Custom Page";
    }
}
