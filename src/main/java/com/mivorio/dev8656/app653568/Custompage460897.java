/*
 * Shows one in-app web page in a WebView and hands links that the page should not load itself to
 * other apps. onCreate configures the WebView and attaches ChromeClient for storage quota and
 * location prompts, PageViewClient for navigation and errors, and a listener that passes downloads
 * to other apps. It then loads an asset page named in the launching intent, the saved WebView
 * state or a URL from a string resource. PageViewClient keeps pageUrl and pageLoading current
 * through onPageStarted and onPageFinished, and these drive the refresh spinner, the refresh
 * action and the Retry dialog. A location prompt stores the WebView's callback and origin in
 * fields until onRequestPermissionsResult answers it. onPause and onResume pause the WebView and
 * cookie sync and set the resumed flag, which is checked before an error dialog is shown.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;

public class Custompage460897 extends MivorioActivity {
    /**
     * Handles browser-level requests from the page: storage quota growth and location access.
     */
    private final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        /**
         * Grants each quota request twice the page's estimated size, so an estimate of 5 MB yields
         * a 10 MB quota; the current quota and total use are not taken into account.
         */
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        /**
         * The location request is denied at once when geolocationEnabled is false and allowed at
         * once when both location permissions are already held. Otherwise the system permission
         * request is made with request code 1, with an explaining dialog first when a rationale
         * should be shown. The third invoke argument false means the WebView does not keep the
         * decision for later requests.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            DialogInterface.OnClickListener clickListener;
            if (Custompage460897.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage460897.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage460897.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // Kept on the activity because the permission answer arrives later in
                // onRequestPermissionsResult; a second prompt before that answer replaces the
                // stored pair.
                Custompage460897.this.locationCallback = callback;
                Custompage460897.this.locationOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage460897.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Custompage460897.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    clickListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            // -1 is the dialog's positive (OK) button, which goes on to the system
                            // request; -2 is the negative (Cancel) button, which denies location
                            // at once.
                            switch (which) {
                                case -1:
                                    ActivityCompat.requestPermissions(Custompage460897.this, Custompage460897.LOCATION_PERMISSIONS, 1);
                                    return;
                                case -2:
                                    Custompage460897.this.locationCallback.invoke(Custompage460897.this.locationOrigin, false, false);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // Cancelling with back or an outside touch also denies, so every way out of
                    // the dialog answers the pending WebView callback.
                    new AlertDialog.Builder(Custompage460897.this).setMessage(Custompage460897.this.getString(R.string.location_permission_request)).setPositiveButton(R.string.ok, clickListener).setNegativeButton(R.string.cancel, clickListener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog) {
                            Custompage460897.this.locationCallback.invoke(Custompage460897.this.locationOrigin, false, false);
                        }
                    }).create().show();
                    return;
                }
                // No rationale is needed, so the system is asked directly; the answer arrives in
                // onRequestPermissionsResult under request code 1.
                ActivityCompat.requestPermissions(Custompage460897.this, Custompage460897.LOCATION_PERMISSIONS, 1);
                return;
            }
            callback.invoke(origin, false, false);
        }
    }

    /**
     * Decides for every navigation whether the WebView loads it or it is sent elsewhere, shows the
     * offline dialog on load errors and updates pageUrl, pageLoading and the refresh icon. lastUrl
     * holds the most recent link it dealt with, which handleUrl reuses when a blank page follows a
     * link sent to another app.
     */
    private final class PageViewClient extends WebViewClient {
        String lastUrl;

        private PageViewClient() {
            this.lastUrl = "";
        }

        /**
         * Starts the intent that IntentLauncher.createIntent builds for this uri and scheme.
         * lastUrl is set before the attempt, so it changes even when no app is found and only the
         * toast appears.
         */
        private boolean launchUri(Uri uri, String scheme) {
            try {
                this.lastUrl = uri.toString();
                Custompage460897.this.startActivity(IntentLauncher.createIntent(uri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage460897.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Sends uri under the given intent action, for example tel links as DIAL. If startActivity
         * throws, it returns false and shows failureToastResource, where 0 means no toast. As in
         * launchUri, lastUrl is updated before the attempt.
         */
        private boolean startActivityOrToast(String action, Uri uri, int failureToastResource) {
            try {
                this.lastUrl = uri.toString();
                Intent intent = new Intent(action, uri);
                Custompage460897.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (failureToastResource != 0) {
                    Toast.makeText(Custompage460897.this.getApplicationContext(), failureToastResource, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Returns true when this method dealt with the link itself, by another app, a toast or by
         * cancelling it. Returns false to let the WebView load it. Order matters: internal links,
         * then tel, then sms/smsto, then the other app schemes, and only then web handling.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();
            // Internal links are opened by IntentLauncher.openInternalLink and never loaded in
            // this WebView; a false result from it only adds a toast.
            if (UriUtils.isInternalLink(uri)) {
                if (!IntentLauncher.openInternalLink(Custompage460897.this, uri)) {
                    Toast.makeText(Custompage460897.this.getApplicationContext(), Custompage460897.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayText(uri)}), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Phone links are normalised by UriUtils.normalizePhoneUri and opened in the
                // dialer, not dialled directly. The navigation is cancelled whether or not a
                // dialer exists.
                startActivityOrToast("android.intent.action.DIAL", IntentFactory.withCode(UriUtils.normalizePhoneUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else {
                // sms and smsto links are launched here only when useExternalHandling is false;
                // otherwise they pass through to the external-handling branch further down.
                if (!Custompage460897.this.useExternalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    launchUri(IntentFactory.withCode(uri, 5432), scheme);
                    return true;
                }
                // Each app scheme is passed through IntentFactory.withCode and opened with VIEW;
                // the scheme-specific toast names the kind of app that is missing.
                if ("mailto".equals(scheme)) {
                    startActivityOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                } else if ("geo".equals(scheme)) {
                    startActivityOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                } else if ("market".equals(scheme)) {
                    startActivityOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                } else if ("vnd.youtube".equals(scheme)) {
                    startActivityOrToast("android.intent.action.VIEW", IntentFactory.withCode(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                } else {
                    // Fallback path for every other URL. Without external handling, the WebView
                    // loads the page in place. The asset webkit URL loads without touching
                    // lastUrl, and about:blank is handled below.
                    if (!Custompage460897.this.useExternalHandling) {
                        if ("file:///android_asset/webkit/".equals(urlString)) {
                            return false;
                        }
                        // Any ordinary http page returns false here, so the WebView loads it and
                        // lastUrl becomes that page.
                        if (!"about:blank".equalsIgnoreCase(urlString)) {
                            this.lastUrl = urlString;
                            return false;
                        }
                        // A blank page after a link handed to another app: repeat that link
                        Uri lastUri = Uri.parse(this.lastUrl);
                        boolean isAppScheme = false;
                        if (lastUri != null) {
                            String lastScheme = lastUri.getScheme();
                            // These are the schemes routed to apps above, plus mivorio. Such a
                            // link is passed through handleUrl again so it goes back to its app.
                            // Anything else is ignored: the blank navigation is cancelled and the
                            // current page stays.
                            if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                                    || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                                    || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                                isAppScheme = true;
                            }
                        }
                        // lastUri is never about:blank, because lastUrl is set only from other
                        // URLs here, so the repeated call cannot come back into this branch. Its
                        // result is dropped and the blank navigation is cancelled either way.
                        if (isAppScheme) {
                            handleUrl(view, lastUri);
                            return true;
                        } else {
                            return true;
                        }
                    } else {
                        // With external handling, web URLs still load in the WebView. Any other
                        // URL is converted by IntentFactory.toExternalUri and opened outside the
                        // app.
                        String safeUrl = null;
                        Uri safeUri = null;
                        try {
                            if (UriUtils.isWebUri(uri)) {
                                this.lastUrl = urlString;
                                return false;
                            }
                            safeUri = IntentFactory.toExternalUri(uri);
                            safeUrl = safeUri.toString();
                            // A missing app only gives a toast. The navigation is still cancelled
                            // and lastUrl records the converted URL.
                            try {
                                IntentLauncher.openExternalUrl(view.getContext(), safeUrl);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Custompage460897.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                            }
                            this.lastUrl = safeUrl;
                            return true;
                        } catch (Exception e2) {
                            if (UriUtils.isWebUri(uri)) {
                                Toast.makeText(Custompage460897.this.getApplicationContext(), Custompage460897.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))}), Toast.LENGTH_SHORT).show();
                                this.lastUrl = urlString;
                                return true;
                            } else if (safeUri != null) {
                                Toast.makeText(Custompage460897.this.getApplicationContext(), Custompage460897.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayText(safeUri)}), Toast.LENGTH_SHORT).show();
                                this.lastUrl = safeUrl;
                                return true;
                            } else {
                                Toast.makeText(Custompage460897.this.getApplicationContext(), Custompage460897.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayText(uri)}), Toast.LENGTH_SHORT).show();
                                this.lastUrl = urlString;
                                return true;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Acts only when the error is for pageUrl, so a failing image or script with another URL
         * does not blank the page. The WebView is switched to about:blank, and Retry reloads
         * pageUrl. onPageStarted never stores about:blank in pageUrl, so Retry goes back to the
         * page that failed.
         */
        private void showErrorDialog(final WebView view, String url) {
            if (Custompage460897.this.pageUrl != null && Custompage460897.this.pageUrl.equals(url)) {
                view.loadUrl("about:blank");
                // No dialog is shown while the activity is paused or finishing; the page then
                // stays blank until the user refreshes.
                if (Custompage460897.this.resumed && !Custompage460897.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage460897.this);
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Custompage460897.this.pageUrl != null) {
                                view.loadUrl(Custompage460897.this.pageUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", cancelListener);
                    builder.create().show();
                }
            }
        }

        /**
         * Stops the spinner and pushes cookies to storage. After a blank page, such as the one
         * showErrorDialog loads, the history is cleared, so the WebView has no earlier pages to go
         * back to.
         */
        public final void onPageFinished(WebView view, String url) {
            Custompage460897.this.pageLoading = false;
            if (Custompage460897.this.refreshItem != null) {
                MenuItemCompat.setActionView(Custompage460897.this.refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * about:blank never replaces pageUrl, which keeps refresh and Retry aimed at the last real
         * page.
         */
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                Custompage460897.this.pageUrl = url;
            }
            Custompage460897.this.pageLoading = true;
            Custompage460897.this.startRefreshAnimation();
        }

        /**
         * Older error callback, reported for the main page with its failing URL.
         */
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorDialog(view, failingUrl);
        }

        /**
         * This callback also fires for sub-resources; showErrorDialog filters them out by
         * comparing the URL with pageUrl.
         */
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showErrorDialog(view, request.getUrl().toString());
        }

        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors, untrusted ones included, are left to the default handling
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Both overloads go through handleUrl, where returning true cancels the WebView's own
         * load.
         */
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is cancelled outright and recorded as lastUrl.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        public final void onLoadResource(WebView view, String url) {
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * -1 means not loaded yet; onCreate loads it from ConfigLoader once.
     */
    int config = -1;
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;
    private boolean pageLoading = false;
    private String pageUrl;
    private boolean resumed;
    private int savedValue = -1;
    /**
     * Chooses the fallback branch in handleUrl and whether sms links are launched directly.
     */
    private boolean useExternalHandling = false;
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs. Every use checks for null, because page callbacks can
     * arrive before the menu exists.
     */
    MenuItem refreshItem;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Both are requested together under request code 1; onRequestPermissionsResult allows location
     * only when every result is a grant.
     */
    private static String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    /**
     * Calls a public no-argument WebView method by name through reflection, here onPause and
     * onResume. It does nothing without a WebView, and a missing method or an exception thrown
     * inside the method is ignored, so the lifecycle call still completes.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName, new Class[0]).invoke(this.webView, new Object[0]);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    /**
     * Replaces the refresh item with the progress layout as a spinner; onPageFinished restores the
     * icon by clearing the action view.
     */
    protected final void startRefreshAnimation() {
        if (this.refreshItem != null) {
            MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage460897_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return activityHelper.isEnabled(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CookieSyncManager must exist before onResume, onPause and onPageFinished call
        // getInstance.
        if (this.config == -1) {
            this.config = ConfigLoader.load(this);
        }
        setToolbarTitle((int) R.string.Custompage460897_activity_title);
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl, so the first navigation already goes
        // through PageViewClient and ChromeClient.
        this.webView.setWebChromeClient(new ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // From API 21 on, mixed http content in https pages follows compatibility mode, and
        // third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled switches pinch zoom, overview mode and the wide viewport together; the
        // on-screen zoom buttons stay hidden in every case.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download is offered to any app that views its URL and MIME type. If none exists, the
        // URL is opened through IntentLauncher.openExternalUrl, and a toast appears only if that
        // also fails.
        this.webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Custompage460897.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openExternalUrl(Custompage460897.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String pagePath = "";
        Intent intent = getIntent();
        if (intent != null) {
            pagePath = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }
        if (pagePath == null || pagePath.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(getString(R.string.Custompage460897_webview_content));
            }
        } else {
            this.webView.loadUrl("file:///android_asset/Custompage460897" + pagePath);
        }
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.adType;
        AdLoader.load(false);
    }

    /**
     * The menu can be built after loading has started; the spinner is then shown at once so it
     * matches pageLoading.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.adType;
        AdLoader.load(false);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back steps through the WebView history while canGoBackToPage allows it; otherwise default
     * handling applies.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !canGoBackToPage(this.webView)) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    /**
     * Refresh loads pageUrl rather than calling reload, so after the blank error page it returns
     * to the failed page; reload is used only before any page has started.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            if (this.pageUrl != null) {
                this.webView.loadUrl(this.pageUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    /**
     * Pauses the WebView and cookie sync and clears resumed, so showErrorDialog shows no dialog
     * until onResume.
     */
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    /**
     * Other request codes, or a result with no pending callback, go to the superclass. An empty
     * result counts as denied, and any entry other than 0 (PERMISSION_GRANTED) denies, so {0, -1}
     * is a denial. The callback and origin are cleared after either answer, so a later result
     * cannot answer the same prompt twice.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1 || this.locationCallback == null || this.locationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result means the request was cancelled
        boolean allResultsGranted = grantResults.length > 0;
        int i = 0;
        int length = grantResults.length;
        while (i < length) {
            if (grantResults[i] == 0) {
                i++;
            } else {
                allResultsGranted = false;
                this.locationCallback.invoke(this.locationOrigin, allResultsGranted, false);
                this.locationCallback = null;
                this.locationOrigin = null;
                return;
            }
        }
        this.locationCallback.invoke(this.locationOrigin, allResultsGranted, false);
        this.locationCallback = null;
        this.locationOrigin = null;
    }

    /**
     * Resumes the WebView and cookie sync and sets resumed, which lets showErrorDialog show its
     * dialog again.
     */
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    /**
     * The WebView's history and state go into the bundle; onCreate restores them only when no page
     * extra is given.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // The layout must contain webView1, which onCreate looks up straight after this.
        setContentView((int) R.layout.webview_main);
    }
}
