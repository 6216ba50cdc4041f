/*
 * Hosts a WebView that loads a bundled asset page named by the launch intent, a restored state or
 * a default content URL, and decides where its links, downloads, errors and geolocation prompts
 * go. onCreate sets up the view and attaches a ChromeClient and a WebPageClient. The WebPageClient
 * keeps currentUrl and pageLoading up to date, and the refresh menu item and the connection error
 * dialog read both. Taps on links pass through handleUrlLoading, which sends special schemes to
 * other apps and remembers the last target in lastRequestedUrl so that a following about:blank can
 * replay it. A geolocation prompt parks its callback until onRequestPermissionsResult answers it.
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
 * The host activity for the WebView content
 */
public class Custompage891921 extends MivorioActivity {

    // Holder for the web view instance
    WebView webView;

    int fallbackIndex = -1;

    MenuItem refreshMenuItem;

    /**
     * URL of the last page load that started, skipping about:blank. Refresh and Retry reload it,
     * and showConnectionErrorDialog reacts only to failures of this URL.
     */
    private String currentUrl;

    private int pendingIndex = -1;

    /**
     * True between onResume and onPause. While it is false, a failed page is still blanked but no
     * error dialog is shown.
     */
    private boolean resumed;

    /**
     * When true, handleUrlLoading opens non-local links in a browser, and sms/smsto links skip
     * their own branch and take that browser path too.
     */
    private boolean useExternalApps = false;

    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it so a menu
     * built during a load still shows the progress view.
     */
    private boolean pageLoading = false;

    /**
     * When false, onCreate leaves WebView geolocation off and ChromeClient denies every prompt
     * without asking the user.
     */
    private boolean geolocationEnabled = false;

    /**
     * Drives four zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Both permissions are requested together under request code 1, which is the case that
     * onRequestPermissionsResult handles.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Callback and origin of a geolocation prompt, held while a rationale dialog or system
     * permission request is open. A second prompt overwrites them.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    /**
     * Shared by every instance; isParentReachable asks it with the key "material".
     */
    private static ThemeChecker reachabilityChecker = new ThemeChecker();

    /**
     * Rejects a URL whose path has any ".." segment, so a page name from the intent cannot climb
     * out of the asset folder. A null path also returns false. Example:
     * "/android_asset/Custompage891921/a/../b.html" contains ".." and gives false, while
     * "/android_asset/Custompage891921/page.html" gives true.
     */
    private static boolean isInsideAssetFolder(String urlPath) {
        String path = Uri.parse(urlPath).getPath();
        if (path == null) {
            return false;
        }
        // Backslashes are turned into slashes first, so "..\" sequences split into their own
        // segments as well.
        for (String segment : path.replace('\\', '/').split("/")) {
            if (segment.trim().equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method or a failed call is ignored, and nothing happens while webView is null.
     * onPause and onResume use it to pass their lifecycle events on.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException ignored) {

            } catch (IllegalAccessException ie) {

            } catch (InvocationTargetException ie) {

            }
        }
    }

    /**
     * Shows the progress layout in place of the refresh icon. This does nothing until
     * onCreateOptionsMenu has stored the item, and onPageFinished restores the icon by clearing
     * the action view.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage891921_activity_title);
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
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // CookieSyncManager.createInstance below must run before onPause, onResume and
        // onPageFinished call getInstance.
        setToolbarTitle(R.string.Custompage891921_activity_title);

        // Init CookieSyncManager
        CookieSyncManager.createInstance(this);

        // Store a reference to the web view for later
        webView = (WebView) findViewById(R.id.webView1);

        // Connect the chrome client to the web view so that it can handle storage quota and geolocation prompts
        webView.setWebChromeClient(new ChromeClient());

        // The ChromeClient is attached either way, so with the flag off prompts still arrive there
        // and are denied.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        // Modify client to reflect which links should open in the same WebView and which ones should prompt to be opened in a separate web browser
        webView.setWebViewClient(new WebPageClient());

        // Enable Javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // Allow JavaScript to open windows automatically
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        // Enable HTML5 Storage via Database
        webView.getSettings().setDatabaseEnabled(true);

        // Store databases in the app's data folder
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        // Enable HTML5 Storage via DOM Storage
        webView.getSettings().setDomStorageEnabled(true);

        // On API 21 and later, compatibility mixed-content mode lets https pages load some http
        // content. Third-party cookies, which are off by default from that level, are accepted for
        // this view.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Enable NPAPI plugins like Flash
        if (android.os.Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Enable zoom controls -- NOTE: does not enable double-tap controls
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);

        // Disable zoom controls on screen -- NOTE: does not disable pinch-to-pull
        webView.getSettings().setDisplayZoomControls(false);

        // Enable zoom support
        webView.getSettings().setSupportZoom(zoomEnabled);

        // Overview mode and wide viewport follow zoomEnabled as well. With zoom off, pages are
        // laid out at the view's own width instead of zoomed out to fit.
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);

        // Set support for wide viewport (mobile-friendly pages)
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Set the download listener to open intents that generate files (like PDFs)
        webView.setDownloadListener(new DownloadListener() {
            // First tries a VIEW intent with the URL and its MIME type. If no activity handles it,
            // the URL goes to the browser through LinkLauncher, and a toast appears only if that
            // also finds no activity.
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        LinkLauncher.openInBrowser(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String pageName = "";
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            pageName = launchIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (pageName != null && !pageName.equals("")
                && isInsideAssetFolder("file:///android_asset/Custompage891921" + pageName)) {
            String urlPath = "file:///android_asset/Custompage891921" + pageName;
            webView.loadUrl(urlPath);
        } else if (savedInstanceState != null) {
            // Reached only without a usable page extra. An activity launched with the extra
            // reloads that asset page on recreation instead of restoring its history.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage891921_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.configure(false);
    }

    /**
     * Stores the refresh item for the page callbacks. If a load started before the menu existed,
     * the progress view is shown now.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * After the base class's handling, repeats the ad configuration step that ends onCreate.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdSettings.AdConfig.adType;
        AdLoader.configure(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history when canGoBackToPage allows it; otherwise the
        // activity handles the key. Because onPageFinished clears history after about:blank, a
        // blanked error page leaves no earlier entry to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reloads currentUrl instead of calling reload(). After an error the view shows
        // about:blank, so reload() would only reload the blank page, while currentUrl still holds
        // the page that failed.
        if (id == R.id.refresh) {
            if (webView != null) {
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
        // The WebView is paused, cookie sync stops and resumed is cleared, so error dialogs are
        // held back while the activity is in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Request code 1 answers the parked geolocation prompt. allGranted ends true only if every
     * result is granted. An empty result array, which is what a cancelled request gives, leaves it
     * false. Example: [GRANTED, DENIED] stops at the second entry and gives false. The callback is
     * called without retaining the decision, then cleared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // With no prompt parked, the code breaks out to the super call instead of calling
                // a null callback.
                if (pendingLocationCallback == null || pendingLocationOrigin == null) {
                    break;
                }
                boolean allGranted = false;
                for (int result: grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        allGranted = true;
                    } else {
                        allGranted = false;
                        break;
                    }
                }
                pendingLocationCallback.invoke(pendingLocationOrigin, allGranted, false);
                pendingLocationCallback = null;
                pendingLocationOrigin = null;
                // A handled code returns here and skips the super call.
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebView history goes into the same bundle, and onCreate restores it only when no page
        // extra is given.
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

    /*
     * Handles HTML5 database quota requests and geolocation permission prompts.
     */
    private final class ChromeClient extends WebChromeClient {

        /**
         * Sets the new quota to twice the estimated size and ignores the current and total quotas.
         * For example, an estimate of 5 MB gives a 10 MB quota.
         */
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                  long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // double the estimated size
            long newQuota = estimatedSize * 2;

            // update the quota
            quotaUpdater.updateQuota(newQuota);
        }

        /**
         * Has three outcomes. With the feature off, the origin is denied at once. If either
         * location permission is missing, the callback is parked and the permission is requested,
         * after a rationale dialog if the system asks for one. With both permissions held, the
         * origin is allowed at once. Each answer passes retain false, so the WebView asks again on
         * the next request.
         */
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Custompage891921.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Custompage891921.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Parked before any dialog or request, because the answer arrives later in
                // onClick, onCancel or onRequestPermissionsResult.
                pendingLocationCallback = callback;
                pendingLocationOrigin = origin;

                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891921.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage891921.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    String rationale = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Negative denies the parked origin at once. Positive starts the
                            // system request, whose result comes back with code 1.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage891921.this,
                                            LOCATION_PERMISSIONS,
                                            1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    // Dismissing the dialog by back or an outside tap counts as a denial.
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                        }
                    };

                    new AlertDialog.Builder(Custompage891921.this)
                            .setMessage(rationale)
                            .setPositiveButton(R.string.ok, onClickListener)
                            .setNegativeButton(R.string.cancel, onClickListener)
                            .setOnCancelListener(onCancelListener)
                            .create().show();
                } else {
                    ActivityCompat.requestPermissions(Custompage891921.this,
                            LOCATION_PERMISSIONS,
                            1);
                }
            } else {
                callback.invoke(origin, true, false);
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Tracks page state for the activity and decides which navigations the WebView handles itself
     * and which go to other apps.
     */
    private final class WebPageClient extends WebViewClient {

        /**
         * Last URL handed to handleUrlLoading or to an external app. When about:blank is requested
         * it is read back to replay a special-scheme link.
         */
        String lastRequestedUrl = "";

        /**
         * Ignores failures of any URL other than currentUrl, such as subresources or pages already
         * left. For the current page it loads about:blank over the error content, then shows the
         * dialog only if the activity is resumed and not finishing.
         */
        private void showConnectionErrorDialog(final WebView view, String urlString) {
            // Only react to errors of the current page; skip the dialog if we are not visible
            if (currentUrl != null && currentUrl.equals(urlString)) {
                // onPageStarted does not copy about:blank into currentUrl, so Retry and refresh
                // still target the failed page, and onPageFinished clears history once the blank
                // page is in.
                view.loadUrl("about:blank");
            } else {
                return;
            }

            // At this point the page is already blanked even when the dialog is skipped.
            if (!resumed || isFinishing()) {
                return;
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage891921.this);
            dialogBuilder.setTitle("No Internet connection");
            dialogBuilder.setMessage("Please check your connection and try again.");
            dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (currentUrl != null)
                        view.loadUrl(currentUrl);
                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }

        /**
         * Records the URI, builds the intent through LinkLauncher.createIntent and starts it. Any
         * exception, from building or starting, shows a generic toast and returns false.
         */
        private boolean launchUriIntent(Uri uri, String failMessage) {
            lastRequestedUrl = uri.toString();
            try {
                Intent i = LinkLauncher.createIntent(uri, failMessage);
                startActivity(i);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Records the URI and starts a plain intent for the action. On any exception it toasts
         * failResourceId, unless that is 0, and returns false.
         */
        private boolean launchActivityForAction(String action, Uri uri, int failResourceId) {
            lastRequestedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {

            }

            if (failResourceId != 0) {
                Toast.makeText(getApplicationContext(), failResourceId, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Returns true when the navigation is handled here and the WebView must not load it, and
         * false to let the WebView load it. The checks run in this order: app links, tel,
         * sms/smsto (only without useExternalApps), mailto, geo, market, vnd.youtube, the
         * external-apps branch, the webkit asset URL, about:blank, and finally the default.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            // Blocks the load whether or not the app link opens; a failure only adds a toast.
            if (UriUtils.isAppLink(uri)) {
                if (!LinkLauncher.openAppLink(Custompage891921.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastRequestedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Phone links open in the dialer through ACTION_DIAL after conversion by
                // toPhoneUri and UriRewriter, so the user places the call.
                launchActivityForAction(Intent.ACTION_DIAL, UriRewriter.rewrite(UriUtils.toPhoneUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useExternalApps && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriIntent(UriRewriter.rewrite(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalApps) {
                String openUrl = null;
                Uri openUri = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastRequestedUrl = urlString;
                        return false;
                    }

                    openUri = UriRewriter.toExternalUri(uri);
                    openUrl = openUri.toString();

                    try {
                        LinkLauncher.openInBrowser(view.getContext(), openUrl);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastRequestedUrl = openUrl;
                    return true;
                } catch (Exception ignored) {

                }

                // Opening externally failed; report which URL could not be opened
                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shorten(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (openUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(openUri)), Toast.LENGTH_SHORT).show();
                    lastRequestedUrl = openUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastRequestedUrl = urlString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // A blank page requested right after a special-scheme link sends that link through
                // handleUrlLoading again. For example, "tel:123" followed by about:blank opens the
                // dialer once more. The blank load is blocked either way.
                Uri launchUri = Uri.parse(lastRequestedUrl);
                boolean isHandled = launchUri != null && ("mivorio".equals(launchUri.getScheme())
                        || "tel".equals(launchUri.getScheme())
                        || "mailto".equals(launchUri.getScheme())
                        || "geo".equals(launchUri.getScheme())
                        || "market".equals(launchUri.getScheme())
                        || "vnd.youtube".equals(launchUri.getScheme())
                        || "sms".equals(launchUri.getScheme())
                        || "smsto".equals(launchUri.getScheme()));
                if (isHandled) {
                    handleUrlLoading(view, launchUri);
                    return true;
                } else {
                    return true;
                }
            }

            // Remembered so that a later about:blank no longer replays an earlier app link.
            lastRequestedUrl = urlString;
            return false;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {

        }

        /**
         * Puts the refresh icon back, flushes cookies, and after about:blank clears history so
         * back navigation cannot return to the failed page.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * currentUrl is kept through about:blank loads, so the blanking that follows an error does
         * not lose the failed URL.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        /**
         * Both error callbacks send the failing URL to the same dialog logic. The request-based
         * one also reports subresource failures, which are filtered out by the comparison with
         * currentUrl.
         */
        @SuppressWarnings("deprecation")
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            rerr.getErrorCode();
            showConnectionErrorDialog(view, req.getUrl().toString());
        }

        /**
         * The base WebViewClient cancels the load on any certificate error.
         */
        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are never ignored
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Passes the request's Uri straight to the shared routing.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest (WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * A null or empty URL is stored and blocked without loading; any other value is parsed and
         * routed through handleUrlLoading.
         */
        @SuppressWarnings("deprecation")
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            if (urlString == null || urlString.equals("")) {
                lastRequestedUrl = urlString;
                return true;
            }

            return handleUrlLoading(view, Uri.parse(urlString));
        }
    }
}
