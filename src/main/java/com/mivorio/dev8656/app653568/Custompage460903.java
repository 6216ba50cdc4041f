/*
 * Hosts one WebView page with a toolbar refresh item, picking the start page from an intent extra
 * (as an asset path), from saved state or from a string resource. The inner WebViewClient records
 * the last real page in lastUrl on each page start, turns the refresh spinner on and off through
 * isPageLoading and refreshItem, sends non-web schemes to outside apps, and swaps a failed page
 * for about:blank plus a retry dialog. The chrome client answers geolocation prompts, parking the
 * WebView callback in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult
 * (request code 1) resolves it. Pause and resume are passed to the WebView by reflection alongside
 * starting and stopping cookie sync.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Custompage460903 extends MivorioActivity
{
    /**
     * When true, sms and smsto links skip their own branch in handleUrlOverride, and every
     * non-http URI reaching the fallback branch is opened outside the WebView while http URIs
     * still load in place.
     */
    private boolean useIntentFallback = false;
    /**
     * Set true in onPageStarted and false in onPageFinished; onCreateOptionsMenu reads it so a
     * load that began before the menu existed still shows the spinner.
     */
    private boolean isPageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and
     * onGeolocationPermissionsShowPrompt, which denies every prompt while this is false.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five settings at once in onCreate: built-in zoom, zoom support, overview mode and
     * wide viewport.
     */
    private boolean zoomEnabled = true;

    WebView webView;

    /**
     * Static, so one helper is shared by every instance; isParentReachable asks it whether the
     * "material" theme is supported.
     */
    private static MivorioActivity.ThemeChecker themeHelper = new MivorioActivity.ThemeChecker();

    /**
     * Last URL that started loading other than about:blank; refresh, the retry button and the
     * error filter in handleLoadError all rely on it keeping the real page after an error swap.
     */
    private String lastUrl;
    /**
     * True only between onResume and onPause, so the connection-error dialog is shown only while
     * the activity is in front.
     */
    private boolean isResumed;
    /**
     * Both location permissions are always requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Holds the WebView geolocation callback between the permission request and its result; the
     * result handler invokes it and resets both fields to null.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Null until onCreateOptionsMenu runs, which is why every spinner update checks it first.
     */
    MenuItem refreshItem;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
    	return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
		return themeHelper.supportsTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected String getActivityTitleForAnalytics() { return getString(R.string.Custompage460903_activity_title); }

    @Override
    protected String getActivityTypeForAnalytics() { return "Custom Page"; }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * -1 marks "not loaded yet"; onCreate fills it from ConfigLoader once per instance.
     */
    int themeId = -1;
    private int cachedId = -1;

    /**
     * Calls a public no-argument WebView method by name through reflection; if webView is null,
     * the method is absent or it throws, the call silently does nothing.
     */
    private void invokeWebViewMethod(String methodName) {
      if (webView != null) {
        try {
          WebView.class.getMethod(methodName).invoke(webView);
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
      }
    }

    /**
     * Replaces the refresh item's icon with a progress layout; onPageFinished restores the icon by
     * setting the action view back to null.
     */
    protected final void startRefreshAnimation()
    {
      if (refreshItem != null)
        MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded only once, because themeId keeps the value for the life of the instance.
        if (themeId == -1) themeId = ConfigLoader.getThemeId(this);

        this.setToolbarTitle(R.string.Custompage460903_activity_title);

        // Creates the sync manager that onResume, onPause and onPageFinished later fetch with
        // getInstance.
        CookieSyncManager.createInstance(this);

        // The layout must contain webView1, otherwise every settings call below throws
        // NullPointerException.
        webView = (WebView)findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        // Only the setting is switched here; the chrome client still decides each prompt.
        if (geolocationEnabled) {
          webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustomWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Path is built from the package name, for example package a.b gives
        // /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode and third-party cookies exist only from API 21, so older versions
        // skip both.
        if (Build.VERSION.SDK_INT >= 21) {
          webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
          CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7) {
          webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Built-in zoom is on but the on-screen buttons are hidden, so zooming is by pinch only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads first try ACTION_VIEW with the URL and MIME type; if no activity handles that,
        // IntentLauncher.openUrl is tried, and only if that also fails is a toast shown.
        webView.setDownloadListener(new DownloadListener() {
          public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);
            try {
              startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
              try {
                IntentLauncher.openUrl(webView.getContext(), url);
              } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
              }
            }
          }
        });

        String URL = "";
        Intent intent = getIntent();
        if (intent != null) {
          URL = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        if (URL == null || URL.equals("")) {
          if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
          } else {
            webView.loadUrl(getString(R.string.Custompage460903_webview_content));
          }
        } else {
          String assetPath = "file:///android_asset/Custompage460903" + URL;
          webView.loadUrl(assetPath);
        }

        findViewById(R.id.contentAdLayout);
        int network = AdConfig.adNetwork;

        // The same ad load is repeated in onDelayedAdLoad.
        AdLoader.loadAds(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);

        // onPageStarted may have run while refreshItem was still null, so a load already in
        // progress starts its spinner here.
        if (isPageLoading) startRefreshAnimation();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
      super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int network = AdConfig.adNetwork;

        AdLoader.loadAds(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first, as decided by canGoBackToPage, and only falls
        // through to the activity when there is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&canGoBackToPage(webView)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.refresh:
            {
                // Basic reload of current page - no history management
                if (webView != null) {
                    // Reloading lastUrl instead of the current page means that after an error
                    // swapped in about:blank, refresh returns to the failed page; reload is used
                    // only when no page has started yet.
                    if (lastUrl != null) {
                        webView.loadUrl(lastUrl);
                    } else {
                        webView.reload();
                    }
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPause() {
      super.onPause();
      // The WebView is paused and cookie sync stopped on every pause, mirroring onResume.
      invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
      isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 1 with a pending callback is handled here. Access counts as granted only
      // if the result array is non-empty and every entry is granted, so an empty array from an
      // interrupted request denies. The pending fields are cleared afterwards so a late duplicate
      // result falls to the superclass.
      if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
        boolean granted = false;
        if (grantResults.length > 0) {
          granted = true;
          for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
              granted = false;
              break;
            }
          }
        }
        pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
      } else {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }

    @Override
    protected void onResume() {
      super.onResume();
      invokeWebViewMethod("onResume");
      CookieSyncManager.getInstance().startSync();
      isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved WebView history is restored in onCreate only when no page extra was supplied.
        webView.saveState(outState);
    }

    @Override
    protected  void onStart()
    {
        super.onStart();
    }

    @Override
    protected  void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    private final class CustomWebViewClient extends WebViewClient
    {
        /**
         * Last URL handled by handleUrlOverride; the about:blank branch reads its scheme to decide
         * whether to relaunch an outside app.
         */
        String lastLoadedUrl = "";

        public void onLoadResource(WebView view, String url) {
            return;
        }

        /**
         * Failures for URLs other than lastUrl, such as subresources reported by the newer
         * callback, are ignored. The page is swapped for about:blank, which onPageStarted does not
         * record, so Retry reloads the failed URL.
         */
        private void handleLoadError(final WebView view, String failingUrl) {
          if (lastUrl == null || !lastUrl.equals(failingUrl)) return;

          view.loadUrl("about:blank");

          if (isResumed && !isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(Custompage460903.this);
            alert.setTitle("No Internet connection");
            alert.setMessage("Please check your connection and try again.");
            alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                if (lastUrl != null) view.loadUrl(lastUrl);
              }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
              }
            });
            alert.create().show();
          }
        }

        /**
         * The older and newer error callbacks both funnel into handleLoadError, so behaviour does
         * not depend on the API level.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          int errorCode = error.getErrorCode();
          String failingUrl = request.getUrl().toString();
          handleLoadError(view, failingUrl);
        }

        /**
         * Stops the spinner and flushes cookies. When about:blank finishes, the whole back history
         * is cleared, so back after an error leaves the activity rather than stepping through old
         * or blank pages.
         */
        public void onPageFinished(WebView view, String url) {
          isPageLoading = false;
          if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, null);

          CookieSyncManager.getInstance().sync();
          if (url.equals("about:blank")) {
            view.clearHistory();
          }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          // about:blank is skipped so lastUrl keeps the page that failed.
          if (!url.equals("about:blank")) {
            lastUrl = url;
          }
          isPageLoading = true;
          startRefreshAnimation();
        }

        /**
         * Any exception while starting the activity gives false and, when failMessageId is
         * non-zero, a toast with that message.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int failMessageId) {
          lastLoadedUrl = uri.toString();
          try {
            Intent intent = new Intent(action, uri);
            startActivity(intent);
            return true;
          } catch (Exception e) {
            if (failMessageId != 0) {
              Toast.makeText(getApplicationContext(), failMessageId, Toast.LENGTH_SHORT).show();
            }
            return false;
          }
        }

        /**
         * Same pattern as startIntentWithFallback, but the intent comes from
         * IntentLauncher.createIntent and a failure always shows the generic no-app toast.
         */
        private boolean startExternalIntent(Uri uri, String action) {
          lastLoadedUrl = uri.toString();
          try {
            Intent intent = IntentLauncher.createIntent(uri, action);
            startActivity(intent);
            return true;
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
          }
        }

        /**
         * Returning true keeps the WebView from loading the URL, and false lets it load in place.
         * Every branch records lastLoadedUrl so an about:blank navigation can replay an app link.
         */
        private boolean handleUrlOverride(final WebView view, Uri uri) {
          // Checks run in order: custom scheme, tel, sms or smsto, mailto, geo, market and
          // vnd.youtube each hand the link to an outside app and block it; then the fallback
          // branch, then the asset and about:blank special cases; anything else loads in place.
          String scheme = uri.getScheme();
          String url = uri.toString();
          // A custom scheme is launched directly; on failure a toast shows the display form of the
          // URI, and the link is blocked either way.
          if (UriUtils.isCustomScheme(uri)) {
            if (!IntentLauncher.tryLaunchUri(Custompage460903.this, uri)) {
              Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
            }
            lastLoadedUrl = uri.toString();
            return true;
          }
          if ("tel".equals(scheme)) {
            startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.toSafeUri(UriUtils.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
            return true;
          }
          // With useIntentFallback on, sms links skip this branch and go through the generic
          // fallback below.
          if (!useIntentFallback && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            startExternalIntent(IntentFactory.toSafeUri(uri, 5432), scheme);
            return true;
          }
          if ("mailto".equals(scheme)) {
            startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.toSafeUri(uri, 5418), R.string.no_email_clients_configured);
            return true;
          }
          if ("geo".equals(scheme)) {
            startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.toSafeUri(uri, 5418), R.string.no_app_found_to_open_map_location);
            return true;
          }
          if ("market".equals(scheme)) {
            startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.toSafeUri(uri, 5432), R.string.no_app_found_to_open_market_link);
            return true;
          }
          if ("vnd.youtube".equals(scheme)) {
            startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.toSafeUri(uri, 5383), R.string.no_app_found_to_open_url);
            return true;
          }

          // Http URIs, as judged by isHttpUri, load in place. Any other URI is converted with
          // toSafeUri and opened outside, with a toast if no activity is found. If conversion or
          // opening throws, a toast names the URI, and the link is still blocked.
          if (useIntentFallback) {
            String openUrl = null;
            Uri safeUri = null;
            try {
              if (UriUtils.isHttpUri(uri) == false) {
                safeUri = IntentFactory.toSafeUri(uri);
                openUrl = safeUri.toString();
              } else {
                lastLoadedUrl = url;
                return false;
              }
              try {
                IntentLauncher.openUrl(view.getContext(), openUrl);
              } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
              }
              lastLoadedUrl = openUrl;
              return true;
            } catch (Exception e) {
              if (UriUtils.isHttpUri(uri)) {
                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUri(uri))), Toast.LENGTH_SHORT).show();
              } else if (safeUri != null) {
                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUri(safeUri)), Toast.LENGTH_SHORT).show();
                lastLoadedUrl = openUrl;
                return true;
              } else {
                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUri(uri)), Toast.LENGTH_SHORT).show();
              }
            }
            lastLoadedUrl = url;
            return true;
          }

          // This exact asset URL is always allowed to load in place.
          if ("file:///android_asset/webkit/".equals(url)) {
            return false;
          }
          else if ("about:blank".equalsIgnoreCase(url)) {
            Uri lastUri = Uri.parse(lastLoadedUrl);
            boolean lastWasApp = false;
            if (lastUri != null) {
              String lastScheme = lastUri.getScheme();
              // This list should match the schemes sent to external apps above, or such links
              // would be ignored instead of replayed.
              lastWasApp = ("mivorio".equals(lastScheme) ||
                "tel".equals(lastScheme) ||
                "mailto".equals(lastScheme) ||
                "geo".equals(lastScheme) ||
                "market".equals(lastScheme) ||
                "vnd.youtube".equals(lastScheme) ||
                "sms".equals(lastScheme) ||
                "smsto".equals(lastScheme));
            }
            if (lastWasApp) {
              // The recursion is one level deep at most, because lastUri has an app scheme and so
              // is not about:blank.
              handleUrlOverride(view, lastUri);
              return true;
            } else {
              return true;
            }
          }
          // Ordinary web URLs are recorded and left for the WebView to load.
          lastLoadedUrl = url;
          return false;
        }

        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
          // A null or empty URL is blocked instead of being parsed.
          if (url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);
            return handleUrlOverride(view, uri);
          } else {
            lastLoadedUrl = url;
            return true;
          }
        }

        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
          Uri uri = request.getUrl();
          return handleUrlOverride(view, uri);
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
          return super.shouldInterceptRequest(view, url);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
          super.onReceivedSslError(view, handler, error);
        }
    }

    private final class CustomWebChromeClient extends WebChromeClient
    {
      public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
          long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Each time the quota is exceeded it is raised to twice the estimated size, for example a
        // 5 MB estimate grants 10 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
      }

      public void onGeolocationPermissionsShowPrompt(final String origin,
          final GeolocationPermissions.Callback callback) {
        // Denied without retention (third argument false), so the WebView asks again on the next
        // request.
        if (!geolocationEnabled) {
          callback.invoke(origin, false, false);
          return;
        }
        // Both permissions already held means access is granted at once, again without retention.
        if (ContextCompat.checkSelfPermission(Custompage460903.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(Custompage460903.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          callback.invoke(origin, true, false);
          return;
        }

        // Store callback so onRequestPermissionsResult can invoke it
        pendingGeoCallback = callback;
        pendingGeoOrigin = origin;

        if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage460903.this, Manifest.permission.ACCESS_FINE_LOCATION)
          && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage460903.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
          // Either first time asking or user checked "Don't ask again" - request directly
          ActivityCompat.requestPermissions(Custompage460903.this, locationPermissions, 1);
        } else {
          // A rationale dialog is shown first; OK starts the runtime request, while Cancel or
          // dismissing the dialog denies.
          String message = getString(R.string.location_permission_request);
          DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                  // Allow - request the actual runtime permission
                  ActivityCompat.requestPermissions(Custompage460903.this, locationPermissions, 1);
                  break;
                case DialogInterface.BUTTON_NEGATIVE:
                  // Deny - resolve callback with false
                  pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                  break;
              }
            }
          };
          DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
              // Resolve callback with false so WebView does not hang
              pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
            }
          };
          AlertDialog.Builder builder = new AlertDialog.Builder(Custompage460903.this);
          builder.setMessage(message).setPositiveButton(R.string.ok, clickListener).setNegativeButton(R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
        }
      }
    }
}
