/*
 * Shows a web page in a WebView inside a toolbar activity, and decides which links stay in the
 * view and which go to other apps. onCreate configures the view and loads one of three things: an
 * asset page named by an intent extra, a saved WebView state, or a default URL from a string
 * resource. PageWebViewClient routes each navigation by scheme and records the latest target in
 * lastUrl. PageChromeClient handles geolocation prompts, and the pendingGeo fields carry a prompt
 * across the runtime permission request to onRequestPermissionsResult. The loading flag and
 * refreshItem link the page callbacks to the toolbar spinner, and currentUrl is the target for
 * refresh and retry.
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

public class Custompage670565 extends MivorioActivity {
    /**
     * Both location permissions are requested together under request code 1, which is the only
     * code onRequestPermissionsResult treats as a geolocation answer.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared by every instance and consulted only by isParentReachable.
     */
    private static ThemeChecker themeChecker = new ThemeChecker();
    /**
     * Assigned in onCreate, so methods that use it without a null check assume onCreate has
     * already run.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so every spinner update checks it first.
     */
    MenuItem refreshItem;
    int unusedIndex = -1;
    /**
     * The latest URL whose load started, skipping about:blank. Refresh and Retry load it, and
     * showLoadErrorDialog compares failing URLs against it.
     */
    private String currentUrl;
    private int unusedCount = -1;
    /**
     * When true, sms and smsto links skip their own branch and, like any unmatched link, go to the
     * external-opening branch of handleUrlOverride instead of loading in the view.
     */
    private boolean handleSchemesExternally = false;
    /**
     * True from onPageStarted until onPageFinished; it lets onCreateOptionsMenu start the spinner
     * when the menu is built mid-load.
     */
    private boolean loading = false;
    /**
     * Set by onResume and cleared by onPause. The error dialog is shown only while it is true.
     */
    private boolean resumed;
    /**
     * Controls both the WebView geolocation setting and the prompt handling; while false, every
     * site prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a site's geolocation request while the system permission dialog is open; cleared once
     * the result has been delivered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    // Tells whether the path of a URL has no parent-folder segments.
    private static boolean staysInAssetFolder(String url) {
        // A URL with no path returns false, so it is treated as leaving the folder.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        // Backslashes are turned into slashes and each segment is trimmed, so "..\\" and " .. "
        // are also caught. Example: "/a/../b.html" splits into "", "a", "..", "b.html" and returns
        // false.
        for (String segment : path.replace('\\', '/').split("/")) {
            if (segment.trim().equals("..")) {
                return false;
            }
        }
        return true;
    }

    // Calls a no-argument WebView method by name, ignoring it if unavailable.
    private void invokeWebViewMethod(String name) {
        if (this.webView != null) {
            try {
                // getMethod finds only public methods. A missing method or an exception thrown by
                // the call is swallowed, so the pause and resume of the view fail silently.
                WebView.class.getMethod(name).invoke(this.webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }

    }

    protected final void startRefreshAnimation() {
        if (this.refreshItem != null) {
            // Swaps the refresh icon for a progress layout; onPageFinished restores it by setting
            // the action view back to null.
            MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Custompage670565_activity_title);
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
        // Parent activity class names come from a resource array rather than from code.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is offered only when the theme check matches "material".
        return themeChecker.matchesTheme(this, "material");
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
        this.setToolbarTitle(R.string.Custompage670565_activity_title);
        // The CookieSyncManager instance must exist before onResume, onPause and onPageFinished
        // call getInstance.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) this.findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new PageChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Database storage goes under the app's own data folder, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and above, mixed HTTP content is allowed in compatibility mode and third-party
        // cookies are accepted for this view.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works without on-screen zoom buttons, and wide
        // viewport plus overview mode show pages zoomed out to fit the screen first.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads never save inside the view. They go first to an app that can VIEW the URL with
        // its MIME type, then to a browser, and if neither exists a toast is shown.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);

                try {
                    Custompage670565.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentLauncher.openInBrowser(Custompage670565.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // getStringExtra returns null when the extra is absent; the check below handles both null
        // and empty.
        String pageAsset = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            pageAsset = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        String assetName;
        if (intent != null && pageAsset != null && !pageAsset.equals("") && staysInAssetFolder("file:///android_asset/Custompage670565" + pageAsset)) {
            assetName = "file:///android_asset/Custompage670565" + pageAsset;
            this.webView.loadUrl(assetName);
        } else if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            assetName = this.getString(R.string.Custompage670565_webview_content);
            this.webView.loadUrl(assetName);
        }

        // Same ad-loading steps as onDelayedAdLoad.
        this.findViewById(R.id.contentAdLayout);
        int adShowType = AdConfig.value;
        AdManager.loadAds(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // If a page began loading before the menu existed, onPageStarted found refreshItem null,
        // so the spinner is started here instead.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            this.startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        int adShowType = AdConfig.value;
        AdManager.loadAds(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history when canGoBackToPage allows it; otherwise
        // the key goes to the activity as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(this.webView)) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            if (this.webView != null) {
                // Loading currentUrl instead of calling reload matters after an error. The view
                // then shows about:blank, and reload would only reload that blank page, while
                // currentUrl still holds the page that failed.
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                } else {
                    this.webView.reload();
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
        // WebView pause, cookie sync stop and the resumed flag mirror the steps in onResume.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; any other result goes to the
        // superclass.
        if (requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
            // Location is allowed only if every requested permission was granted.
            boolean allowed = false;
            // An empty result array, as when the request is interrupted, leaves allowed false.
            // Otherwise the loop sets allowed only after every entry equals 0
            // (PERMISSION_GRANTED). Example: [0, -1] breaks at index 1, so access is denied.
            if (grantResults.length > 0) {
                int[] results = grantResults;
                int count = grantResults.length;
                int index = 0;

                while (true) {
                    if (index >= count) {
                        allowed = true;
                        break;
                    }

                    int result = results[index];
                    if (result != 0) {
                        break;
                    }

                    ++index;
                }
            }

            // The final false asks WebView not to remember the decision. Clearing both fields
            // afterwards makes any later result with code 1 fall through to the superclass.
            this.pendingGeoCallback.invoke(this.pendingGeoOrigin, allowed, false);
            this.pendingGeoCallback = null;
            this.pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which is used when no asset extra is given.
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
        // The layout has to provide the webView1 and contentAdLayout ids that onCreate looks up.
        this.setContentView(R.layout.webview_main);
    }

    private final class PageChromeClient extends WebChromeClient {
        private PageChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page asked for. Example: an estimate of 5 MB yields a
            // quota of 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage670565.this.geolocationEnabled) {
                // With both permissions already granted, the site is allowed at once, without the
                // choice being retained.
                if (ContextCompat.checkSelfPermission(Custompage670565.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage670565.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // The request is stored before asking, because the answer arrives later in
                    // onRequestPermissionsResult.
                    Custompage670565.this.pendingGeoCallback = callback;
                    Custompage670565.this.pendingGeoOrigin = origin;
                    // When no rationale is needed the system dialog opens directly; otherwise an
                    // explanation dialog is shown first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage670565.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage670565.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        ActivityCompat.requestPermissions(Custompage670565.this, Custompage670565.locationPermissions, 1);
                    } else {
                        String message = Custompage670565.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // -1 is the positive OK button, which goes on to the system
                                // request; -2 is the negative Cancel button, which denies the
                                // site.
                                switch (which) {
                                    case -2:
                                        Custompage670565.this.pendingGeoCallback.invoke(Custompage670565.this.pendingGeoOrigin, false, false);
                                        return;
                                    case -1:
                                        ActivityCompat.requestPermissions(Custompage670565.this, Custompage670565.locationPermissions, 1);
                                        return;
                                    default:
                                }
                            }
                        };
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialogInterface) {
                                // Dismissing the dialog with back or an outside tap also denies
                                // the site.
                                Custompage670565.this.pendingGeoCallback.invoke(Custompage670565.this.pendingGeoOrigin, false, false);
                            }
                        };
                        (new AlertDialog.Builder(Custompage670565.this)).setMessage(message).setPositiveButton(R.string.ok, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
                    }

                }
            } else {
                // With geolocation turned off, every prompt is refused.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Chooses which links load in the WebView and which go to other apps. lastUrl records the
     * latest target so an app link can be replayed after about:blank.
     */
    private final class PageWebViewClient extends WebViewClient {
        /**
         * Starts empty and is overwritten by most routing branches before they return.
         */
        String lastUrl;

        private PageWebViewClient() {
            this.lastUrl = "";
        }

        private void showLoadErrorDialog(final WebView view, String url) {
            // Only a failure of the current page is handled, so errors on other URLs or
            // subresources are ignored. The page is replaced by about:blank, and the dialog is
            // shown only when the activity is in front and not closing.
            if (Custompage670565.this.currentUrl != null && Custompage670565.this.currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (Custompage670565.this.resumed && !Custompage670565.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage670565.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int button) {
                            // currentUrl still holds the failed page because onPageStarted skips
                            // about:blank.
                            if (Custompage670565.this.currentUrl != null) {
                                view.loadUrl(Custompage670565.this.currentUrl);
                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int button) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        }

        private boolean launchUriIntent(Uri uri, String scheme) {
            // lastUrl is recorded before the launch so an about:blank replay can find it. Any
            // launch exception shows a toast and returns false.
            this.lastUrl = uri.toString();

            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                Custompage670565.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage670565.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        private boolean handleUrlOverride(WebView view, Uri url) {
            String scheme = url.getScheme();
            String urlString = url.toString();
            // Branches are tested in order and the first match wins: internal scheme, tel, sms or
            // smsto when not handled externally, mailto, geo, market, the other listed app scheme,
            // external handling, the WebKit asset URL, about:blank, and finally a normal load in
            // the view.
            if (UriUtils.isInternalScheme(url)) {
                if (!IntentLauncher.tryLaunch(Custompage670565.this, url)) {
                    Toast.makeText(Custompage670565.this.getApplicationContext(), Custompage670565.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(url)}), Toast.LENGTH_SHORT).show();
                }

                this.lastUrl = url.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // DIAL opens the dialer with the number filled in rather than placing the call.
                this.startIntentOrToast("android.intent.action.DIAL", IntentFactory.createUri(UriUtils.getPhoneNumber(url), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Custompage670565.this.handleSchemesExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri parsed = IntentFactory.createUri(url, 5432);
                this.launchUriIntent(parsed, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.createUri(url, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.createUri(url, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.createUri(url, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                this.startIntentOrToast("android.intent.action.VIEW", IntentFactory.createUri(url, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Custompage670565.this.handleSchemesExternally) {
                // Open the link outside the WebView, reporting a failure if that is not possible.
                String escapedFallbackUrl = null;
                Uri fallbackUri = null;
                boolean skipFallback = false;

                Uri parsed;
                try {
                    // A scheme reported as unhandled is left to the WebView to load, and is still
                    // recorded in lastUrl.
                    if (UriUtils.isUnhandledScheme(url)) {
                        this.lastUrl = urlString;
                        return false;
                    }

                    // If building the fallback throws, skipFallback is set and fallbackUri stays
                    // null, so only the toast path below runs.
                    parsed = IntentFactory.createFallbackUri(url);
                    fallbackUri = parsed;
                    escapedFallbackUrl = parsed.toString();
                } catch (Exception e) {
                    skipFallback = true;
                }

                if (!skipFallback) {
                    try {
                        try {
                            // A missing browser is caught inside and still returns true with the
                            // fallback recorded. Other exceptions reach the outer catch and fall
                            // through to the messages below.
                            IntentLauncher.openInBrowser(view.getContext(), escapedFallbackUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Custompage670565.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        this.lastUrl = escapedFallbackUrl;
                        return true;
                    } catch (Exception ignored) {
                    }
                }

                // The message names the encoded display name for an unhandled scheme, the fallback
                // when one was built (recording it in lastUrl), or the original URL otherwise.
                // Every path returns true, so the view does not load the link.
                if (UriUtils.isUnhandledScheme(url)) {
                    Toast.makeText(Custompage670565.this.getApplicationContext(), Custompage670565.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.encodeForDisplay(UriUtils.getDisplayName(url))}), Toast.LENGTH_SHORT).show();
                } else if (fallbackUri != null) {
                    Toast.makeText(Custompage670565.this.getApplicationContext(), Custompage670565.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(fallbackUri)}), Toast.LENGTH_SHORT).show();
                    this.lastUrl = escapedFallbackUrl;
                    return true;
                } else {
                    Toast.makeText(Custompage670565.this.getApplicationContext(), Custompage670565.this.getString(R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayName(url)}), Toast.LENGTH_SHORT).show();
                }

                this.lastUrl = urlString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // After a blank page, replay the last link if it was meant for another app.
                Uri lastUri = Uri.parse(this.lastUrl);
                boolean restoreLastUrl = false;
                if (lastUri != null) {
                    scheme = lastUri.getScheme();
                    // These schemes are opened by other apps, so the link is handled again. Any
                    // other last URL is ignored and the current page stays.
                    restoreLastUrl = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                }

                // Both branches return true, so the page's own navigation to about:blank never
                // loads. The replay recurses only once, because the replayed URI has one of the
                // listed schemes and never "about".
                if (restoreLastUrl) {
                    this.handleUrlOverride(view, lastUri);
                    return true;
                } else {
                    return true;
                }
            } else {
                // Ordinary links load inside the view and become lastUrl.
                this.lastUrl = urlString;
                return false;
            }
        }

        private boolean startIntentOrToast(String action, Uri uri, int errorResourceId) {
            // Recorded before the launch, as in launchUriIntent. An errorResourceId of 0
            // suppresses the toast.
            this.lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                Custompage670565.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorResourceId != 0) {
                    Toast.makeText(Custompage670565.this.getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the loading state and the spinner and flushes cookies. After about:blank the
            // history is cleared, so back cannot step into the failed page or earlier pages and
            // goes to the activity instead.
            Custompage670565.this.loading = false;
            if (Custompage670565.this.refreshItem != null) {
                MenuItemCompat.setActionView(Custompage670565.this.refreshItem, null);
            }

            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps about:blank out of currentUrl so refresh and Retry still target the failed
            // page.
            if (!url.equals("about:blank")) {
                Custompage670565.this.currentUrl = url;
            }

            Custompage670565.this.loading = true;
            Custompage670565.this.startRefreshAnimation();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older form of the error callback, routed through the same dialog as the
            // request-based one.
            this.showLoadErrorDialog(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            // This form is also called for subresource failures; the currentUrl comparison limits
            // the dialog to the main page.
            this.showLoadErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are left to the default WebViewClient handling.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // Request-based navigations go through the same routing as the string form.
            return this.handleUrlOverride(view, uri);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as is and blocked by returning true.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return this.handleUrlOverride(view, uri);
            } else {
                this.lastUrl = url;
                return true;
            }
        }
    }
}
