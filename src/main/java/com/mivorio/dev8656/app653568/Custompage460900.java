/*
 * An activity that shows one WebView page and sends links with special schemes to other apps.
 * onCreate configures the WebView, installs PageWebViewClient and PageChromeClient, and loads a
 * bundled asset named by an intent extra, else the saved WebView state, else content from a string
 * resource. PageWebViewClient routes link navigations through handleUrl and records the last
 * dispatched URL in lastUrl. It keeps the current page in the activity's pageUrl and drives the
 * refresh spinner through pageLoading. PageChromeClient answers geolocation prompts, parking the
 * WebView callback in geoCallback and geoOrigin until onRequestPermissionsResult answers request
 * code 1.
 */
package com.mivorio.dev8656.app653568;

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

public class Custompage460900 extends MivorioActivity {
  /**
   * Both permissions are requested together under request code 1, and location counts as allowed
   * only when both are granted.
   */
  private static String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

  /**
   * -1 means not yet loaded, so onCreate asks ConfigLoader at most once per instance.
   */
  int configValue = -1;
  private int unusedCode = -1;

  /**
   * When true, sms and smsto links skip their own branch in handleUrl and, with any other scheme
   * not matched earlier, go through the external-open branch; web URIs there still load in the
   * WebView.
   */
  private boolean externalOpenEnabled = false;
  /**
   * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a menu
   * built during a load still shows the spinner.
   */
  private boolean pageLoading = false;
  /**
   * Read once in onCreate for the WebView setting and again on every geolocation prompt; while
   * false, each prompt is denied.
   */
  private boolean geolocationEnabled = false;
  /**
   * Drives five zoom and viewport settings together in onCreate.
   */
  private boolean zoomEnabled = true;
  /**
   * The last page that started loading, never about:blank; refresh and Retry reload it, and
   * showErrorDialog reacts only to failures of this URL.
   */
  private String pageUrl;
  /**
   * Null until the options menu is created, so every use checks it first.
   */
  MenuItem refreshItem;
  /**
   * True between onResume and onPause; the connection error dialog is shown only while it is true.
   */
  private boolean resumed;
  /**
   * Pending geolocation answer, set before asking for runtime permissions and cleared once
   * onRequestPermissionsResult delivers it.
   */
  private GeolocationPermissions.Callback geoCallback = null;
  private String geoOrigin = null;
  private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();


  WebView webView;

  // Invokes a no-argument WebView method by name, ignoring any failure.
  private void callWebViewMethod(String methodName) {
    if (this.webView != null) {
      try {
        WebView.class.getMethod(methodName).invoke(this.webView);
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      }
    }
  }

  /**
   * Replaces the refresh item with a progress view; onPageFinished sets the action view back to
   * null. Without a menu yet, nothing happens and onCreateOptionsMenu applies the spinner later.
   */
  protected final void refreshMenuItem() {
    if (this.refreshItem != null) {
      MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
      return;
    }
  }




  @Override
  protected String getActivityTitleForAnalytics() {
    return this.getString(R.string.Custompage460900_activity_title);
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
    // The parent screen is reachable only when the helper reports the "material" style for this
    // activity.
    return activityHelper.matchesStyle(this, "material");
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
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (this.configValue == -1) {
      this.configValue = ConfigLoader.load(this);
    }
    setToolbarTitle(R.string.Custompage460900_activity_title);

    // The sync manager is created here so the getInstance calls in onPause, onResume and
    // onPageFinished find it.
    CookieSyncManager.createInstance(this);

    this.webView = (WebView)this.findViewById(R.id.webView1);
    this.webView.setWebChromeClient(new PageChromeClient());
    // The flag is read only here, so changing it after onCreate does not change the WebView
    // setting.
    if (this.geolocationEnabled) {
      this.webView.getSettings().setGeolocationEnabled(true);
    }
    this.webView.setWebViewClient(new PageWebViewClient());
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setLightTouchEnabled(true);
    this.webView.getSettings().setDatabaseEnabled(true);
    this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
    this.webView.getSettings().setDomStorageEnabled(true);
    // Mixed content mode and the third-party cookie switch exist only from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
    }
    if (Build.VERSION.SDK_INT > 7) {
      this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    // Pinch zoom and the wide viewport follow zoomEnabled, while the on-screen zoom buttons stay
    // hidden in every case.
    this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
    this.webView.getSettings().setDisplayZoomControls(false);
    this.webView.getSettings().setSupportZoom(this.zoomEnabled);
    this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
    this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

    // The WebView downloads nothing itself: a VIEW intent with the URL and MIME type goes first,
    // IntentLauncher.openUrl is the fallback, and a toast appears only when both find no app.
    this.webView.setDownloadListener(new DownloadListener(){

      @Override
      public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(url), mimeType);
        try {
          Custompage460900.this.startActivity(intent);
          return;
        }
        catch (ActivityNotFoundException e) {
          try {
            IntentLauncher.openUrl(Custompage460900.this.webView.getContext(), url);
          } catch (ActivityNotFoundException e2) {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          return;
        }
      }
    });
    String assetUrl;
    String navigationPage = "";
    // getStringExtra returns null when the extra is absent, which the null check below covers.
    Intent intent = this.getIntent();
    if (intent != null) {
      navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
    }
    if (navigationPage != null && !navigationPage.equals("")) {
      assetUrl = "file:///android_asset/Custompage460900" + navigationPage;
      this.webView.loadUrl(assetUrl);
    } else {
      // Restored state is used only when no page was requested through the intent; it pairs with
      // saveState in onSaveInstanceState.
      if (bundle != null) {
        this.webView.restoreState(bundle);
      } else {
        assetUrl = this.getString(R.string.Custompage460900_webview_content);
        this.webView.loadUrl(assetUrl);
      }
    }

    // The same ad steps run again from onDelayedAdLoad.
    this.findViewById(R.id.contentAdLayout);
    int adMode = com.mivorio.dev8656.app653568.AdConfig.mode;
    com.mivorio.dev8656.app653568.AdLoader.load(false);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
    // If a load is already running when the menu is built, the spinner is applied at once.
    this.refreshItem = menu.findItem(R.id.refresh);
    if (this.pageLoading) {
      this.refreshMenuItem();
    }
    return super.onCreateOptionsMenu(menu);

  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    this.findViewById(R.id.contentAdLayout);
    int adMode = com.mivorio.dev8656.app653568.AdConfig.mode;
    com.mivorio.dev8656.app653568.AdLoader.load(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    // The back key steps back through WebView history while canGoBackToPage allows it; otherwise
    // the activity handles it.
    if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(this.webView)) {
      this.webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, keyEvent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() != R.id.refresh) {
      return super.onOptionsItemSelected(menuItem);
    }
    if (this.webView != null) {
      // Reloading pageUrl rather than the current page means that after an error has blanked the
      // view, refresh returns to the failed page. The item is consumed even when webView is null.
      if (this.pageUrl != null) {
        this.webView.loadUrl(this.pageUrl);
      } else {
        this.webView.reload();
      }
    }
    return true;
  }

  protected void onPause() {
    super.onPause();
    this.callWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    // Clearing the flag keeps showErrorDialog from opening a dialog while the activity is paused.
    this.resumed = false;
  }






  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Other request codes, or a result with no pending callback, go to the superclass.
    if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
      // Location is granted only when every requested permission was granted.
      boolean granted = grantResults.length > 0;
      // A result of 0 is PERMISSION_GRANTED: {0, -1} denies, and an empty array from a cancelled
      // request also denies.
      for (int i = 0; i < grantResults.length; ++i) {
        if (grantResults[i] != 0) {
          granted = false;
          break;
        }
      }
      this.geoCallback.invoke(this.geoOrigin, granted, false);
      // The pending fields are cleared so a later result cannot answer the same callback twice.
      this.geoCallback = null;
      this.geoOrigin = null;
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.callWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    this.resumed = true;
  }

  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    this.webView.saveState(bundle);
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
    // This layout must hold the webView1 and contentAdLayout views that onCreate looks up.
    this.setContentView(R.layout.webview_main);
  }

  /**
   * Decides which navigations stay in the WebView, tracks loading state for the menu, and turns
   * main-page load failures into a retry dialog.
   */
  private final class PageWebViewClient
  extends WebViewClient {
    /**
     * Starts empty and is read only when a navigation to about:blank arrives, to dispatch the
     * previous special link again.
     */
    String lastUrl = "";

     PageWebViewClient() {
    }

    private void showErrorDialog(final WebView view, String url) {
      // Failures of any URL other than the current page, such as subresources, are ignored.
      if (Custompage460900.this.pageUrl != null && Custompage460900.this.pageUrl.equals(url)) {
        // onPageStarted does not record about:blank, so pageUrl still names the failed page for
        // Retry and refresh, and onPageFinished clears the back history once the blank page is
        // shown.
        view.loadUrl("about:blank");
        // When the activity is not resumed, the page is still blanked but no dialog appears.
        if (Custompage460900.this.resumed) {
          if (Custompage460900.this.isFinishing()) {
            return;
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(Custompage460900.this);
          builder.setTitle("No Internet connection");
          builder.setMessage("Please check your connection and try again.");
          DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              if (Custompage460900.this.pageUrl != null) {
                view.loadUrl(Custompage460900.this.pageUrl);
                return;
              }
            }
          };
          builder.setPositiveButton("Retry", onClickListener);
          DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener(){
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              dialogInterface.dismiss();
            }
          };
          builder.setNegativeButton("Cancel", onClickListener2);
          builder.create().show();
          return;
        }
        return;
      }
    }

    /**
     * The URI is recorded before launching so a later about:blank navigation can dispatch it
     * again; any failure toasts and returns false.
     */
    private boolean launchUri(Uri uri, String scheme) {
      this.lastUrl = uri.toString();
      try {
        Intent intent = IntentLauncher.createIntent(uri, scheme);
        Custompage460900.this.startActivity(intent);
        return true;
      }
      catch (Exception exception) {
        Toast.makeText(Custompage460900.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    /**
     * Returns true when the WebView must not load the URI and false to let it load. Checks run in
     * order: app URIs, tel, sms, mailto, geo, market, vnd.youtube, the external-open mode, the
     * asset webkit URL, about:blank, and finally a normal load.
     */
    private boolean handleUrl(WebView webView, Uri uri) {
      boolean redirect;
      String scheme = uri.getScheme();
      String url = uri.toString();
      // App URIs are always consumed, with a toast when IntentLauncher cannot open them.
      if (UriUtils.isAppUri(uri)) {
        if (!IntentLauncher.openUri(Custompage460900.this, uri)) {
          Context context = Custompage460900.this.getApplicationContext();
          String message = Custompage460900.this.getString(R.string.failed_to_open_url, UriUtils.describe(uri));
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        this.lastUrl = uri.toString();
        return true;
      }
      if ("tel".equals(scheme)) {
        String number = UriUtils.extractAddress(uri);
        Uri dialUri = IntentFactory.buildUri(number, 5432);
        // The DIAL action opens the dialer with the number filled in and does not place the call.
        this.startActivityOrToast("android.intent.action.DIAL", dialUri, R.string.dialer_not_available);
        return true;
      }
      if (!Custompage460900.this.externalOpenEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        Uri smsUri = IntentFactory.rewriteUri(uri, 5432);
        this.launchUri(smsUri, scheme);
        return true;
      }
      if ("mailto".equals(scheme)) {
        this.startActivityOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5418), R.string.no_email_clients_configured);
        return true;
      }
      if ("geo".equals(scheme)) {
        this.startActivityOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      }
      if ("market".equals(scheme)) {
        this.startActivityOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      }
      if ("vnd.youtube".equals(scheme)) {
        this.startActivityOrToast("android.intent.action.VIEW", IntentFactory.rewriteUri(uri, 5383), R.string.no_app_found_to_open_url);
        return true;
      }
      // Web URIs load in the WebView. Other URIs are resolved and opened with IntentLauncher. If
      // checking or resolving throws, the labeled break skips the open attempt and goes straight
      // to the failure toasts below.
      if (Custompage460900.this.externalOpenEnabled) {
        String externalUrl = null;
        Uri externalUri = null;
        openExternally: {
          try {
            if (UriUtils.isWebUri(uri)) {
              this.lastUrl = url;
              return false;
            }
            externalUri = IntentFactory.resolveUri(uri);
            externalUrl = externalUri.toString();
          }
          catch (Exception exception) {
            break openExternally;
          }
          try {
            try {
              // A missing handler is toasted but still counts as handled; any other exception
              // falls through to the failure toasts.
              IntentLauncher.openUrl(webView.getContext(), externalUrl);
            }
            catch (ActivityNotFoundException e) {
              Toast.makeText(Custompage460900.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            this.lastUrl = externalUrl;
            return true;
          }
          catch (Exception exception) {
            // falls through to the failure message below
          }
        }
        if (UriUtils.isWebUri(uri)) {
          Context context = Custompage460900.this.getApplicationContext();
          String message = Custompage460900.this.getString(R.string.failed_to_open_url, UriUtils.format(UriUtils.describe(uri)));
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
          // A resolved URI is named in the toast and recorded; otherwise the original URI is
          // named.
          if (externalUri != null) {
            Context context = Custompage460900.this.getApplicationContext();
            String message = Custompage460900.this.getString(R.string.failed_to_open_url, UriUtils.describe(externalUri));
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            this.lastUrl = externalUrl;
            return true;
          }
          Context context = Custompage460900.this.getApplicationContext();
          String message = Custompage460900.this.getString(R.string.failed_to_open_url, UriUtils.describe(uri));
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        this.lastUrl = url;
        return true;
      }
      // This asset URL loads in the WebView without being recorded in lastUrl.
      if ("file:///android_asset/webkit/".equals(url)) {
        return false;
      }
      if ("about:blank".equalsIgnoreCase(url)) {
        // The WebView is never left on about:blank by navigation. If the last recorded URL used
        // one of the schemes handled above, that URL is dispatched again. Anything else is ignored:
        // the blank navigation is cancelled and the current page stays. An initial empty lastUrl
        // parses to a Uri with no scheme, so it is ignored too.
        Uri previousUri = Uri.parse(this.lastUrl);
        if (previousUri == null) {
          redirect = false;
        } else {
          String previousScheme = previousUri.getScheme();
          redirect = false;
          // For example, after lastUrl is "tel:123", a navigation to about:blank opens the dialer
          // for that number again.
          if ("mivorio".equals(previousScheme)) {
            redirect = true;
          }
          if ("tel".equals(previousScheme)) {
            redirect = true;
          }
          if ("mailto".equals(previousScheme)) {
            redirect = true;
          }
          if ("geo".equals(previousScheme)) {
            redirect = true;
          }
          if ("market".equals(previousScheme)) {
            redirect = true;
          }
          if ("vnd.youtube".equals(previousScheme)) {
            redirect = true;
          }
          if ("sms".equals(previousScheme)) {
            redirect = true;
          }
          if ("smsto".equals(previousScheme)) {
            redirect = true;
          }
        }
        // Both branches return true, so this path never loads about:blank.
        if (redirect) {
          this.handleUrl(webView, previousUri);
          return true;
        }
        return true;
      }
      // Every other URL is recorded and loaded normally.
      this.lastUrl = url;
      return false;
    }

    /**
     * The URI is recorded first; on any exception false is returned, with a toast unless messageId
     * is 0.
     */
    private boolean startActivityOrToast(String action, Uri uri, int messageId) {
      boolean started;
      this.lastUrl = uri.toString();
      try {
        Intent intent = new Intent(action, uri);
        Custompage460900.this.startActivity(intent);
        return true;
      }
      catch (Exception exception) {
        started = false;
        if (messageId == 0) return started;
        Toast.makeText(Custompage460900.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
      // Clears the loading flag and spinner and flushes cookies to storage after every page.
      Custompage460900.this.pageLoading = false;
      if (Custompage460900.this.refreshItem != null) {
        MenuItemCompat.setActionView(Custompage460900.this.refreshItem, null);
      }
      CookieSyncManager.getInstance().sync();
      if (url.equals("about:blank")) {
        // Only the blank page from the error path lands here, and clearing history keeps Back from
        // returning to the failed page.
        webView.clearHistory();
        return;
      }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      // Skipping about:blank keeps pageUrl on the real page for Retry and refresh.
      if (!url.equals("about:blank")) {
        Custompage460900.this.pageUrl = url;
      }
      Custompage460900.this.pageLoading = true;
      Custompage460900.this.refreshMenuItem();
    }

    /**
     * Both error overloads lead to showErrorDialog; the request-based one also fires for failed
     * subresources, which the pageUrl comparison there filters out.
     */
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      this.showErrorDialog(webView, failingUrl);
    }

    @TargetApi(value=24)
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
      webResourceError.getErrorCode();
      this.showErrorDialog(webView, webResourceRequest.getUrl().toString());
    }

    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      // The base WebViewClient cancels the load on an SSL error.
      super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
      return super.shouldInterceptRequest(webView, url);
    }

    @TargetApi(value=24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      // Newer WebViews call this overload and pass the request URL into the same handleUrl logic.
      return this.handleUrl(webView, webResourceRequest.getUrl());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // A null or empty URL cancels the navigation and is stored as lastUrl.
      if (url != null && !"".equals(url)) {
        return this.handleUrl(webView, Uri.parse(url));
      }
      this.lastUrl = url;
      return true;
    }
  }

  private final class PageChromeClient
  extends WebChromeClient {
    private PageChromeClient() {
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
      // Each request grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
      quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
      if (Custompage460900.this.geolocationEnabled) {
        if (ContextCompat.checkSelfPermission(Custompage460900.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage460900.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
          // With both permissions already held, the origin is allowed at once; the false third
          // argument keeps the WebView from remembering the decision.
          callback.invoke(origin, true, false);
          return;
        }
        // Stored before asking so onRequestPermissionsResult or the dialog listeners below can
        // answer later.
        Custompage460900.this.geoCallback = callback;
        Custompage460900.this.geoOrigin = origin;
        // With no rationale needed, the system request goes out directly; otherwise the
        // explanation dialog comes first.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage460900.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage460900.this, "android.permission.ACCESS_COARSE_LOCATION")) {
          ActivityCompat.requestPermissions(Custompage460900.this, locationPermissions, 1);
          return;
        }
        String message = Custompage460900.this.getString(R.string.location_permission_request);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){

          @Override
          public final void onClick(DialogInterface dialogInterface, int which) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            switch (which) {
              case -2:
                Custompage460900.this.geoCallback.invoke(Custompage460900.this.geoOrigin, false, false);
                return;
              case -1:
                // The answer arrives later in onRequestPermissionsResult under request code 1.
                ActivityCompat.requestPermissions(Custompage460900.this, Custompage460900.locationPermissions, 1);
                return;
              default:
                return;
            }
          }
        };
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener(){

          @Override
          public final void onCancel(DialogInterface dialogInterface) {
            // Dismissing the dialog without a button also denies the origin.
            Custompage460900.this.geoCallback.invoke(Custompage460900.this.geoOrigin, false, false);
          }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage460900.this);
        builder.setMessage(message).setPositiveButton(R.string.ok, onClickListener).setNegativeButton(R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
        return;
      }
      // With geolocation disabled, every origin is denied.
      callback.invoke(origin, false, false);
    }
  }

}
