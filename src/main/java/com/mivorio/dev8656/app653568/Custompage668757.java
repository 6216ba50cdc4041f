/*
 * Hosts one WebView page inside a toolbar activity. onCreate sets up the WebView and then loads
 * one of three things, in this order of preference: an asset page named by the launching intent's
 * NAVIGATION_PAGE extra, the saved WebView state, or the configured page URL. CustomWebViewClient
 * sends each navigation through handleUrlLoading, which hands app schemes such as tel, mailto and
 * geo to other apps and records the latest target in currentUrl. onPageStarted and onPageFinished
 * keep loading, lastLoadedUrl and the refresh-menu spinner in step. CustomWebChromeClient answers
 * geolocation prompts, holding the WebView callback in geoCallback and geoOrigin until
 * onRequestPermissionsResult or a dialog button settles it.
 */
package com.mivorio.dev8656.app653568;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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

public class Custompage668757 extends MivorioActivity {
  WebView webView;
 int counter = -1;
 private int requestCode = -1;
 /**
  * When true, a link that no app-scheme branch in handleUrlLoading consumes leaves the WebView
  * through IntentLauncher, unless it is an internal URI; sms and smsto links also take that path
  * instead of their own branch.
  */
 private boolean openExternally = false;
 /**
  * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it so that a menu
  * built during a load still shows the spinner.
  */
 private boolean loading = false;
 /**
  * Left false here, so onCreate keeps WebView geolocation off and the chrome client denies every
  * location prompt.
  */
 private boolean geolocationEnabled = false;
 /**
  * One switch for four settings: built-in zoom, zoom support, overview mode and wide viewport.
  */
 private boolean zoomEnabled = true;
 /**
  * True from onResume until onPause; handleLoadError shows its dialog only while this is true.
  */
 private boolean resumed;
 /**
  * Static, so all instances of this activity share one checker; only isParentReachable uses it.
  */
 private static ThemeChecker themeChecker = new ThemeChecker();
 /**
  * The last URL, other than about:blank, that a page load started with. Refresh reloads it, and
  * handleLoadError compares failing URLs against it.
  */
 private String lastLoadedUrl;

 /**
  * Calls a public no-argument WebView method by name through reflection. A missing method, an
  * access failure or an exception thrown inside the method is swallowed, so the call silently does
  * nothing in those cases.
  */
 private void invokeWebViewMethod(String str) {
   if (webView != null) {
     try {
       WebView.class.getMethod(str).invoke(webView);
     } catch (NoSuchMethodException e) {
     } catch (IllegalAccessException e) {
     } catch (InvocationTargetException e) {
     }
   }
 }

 @Override
 protected String getActivityTitleForAnalytics() {
   return getString(R.string.Custompage668757_activity_title);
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
   // Parent navigation is offered only when the activity's theme matches "material".
   return themeChecker.matchesTheme(this, "material");
 }

 @Override
 protected boolean isToolbarEnabled() {
   return true;
 }

 @Override
 public void onBackPressed() {
   // onKeyDown consumes the back key while canGoBackToPage(webView) is true, so a back press that
   // reaches this point leaves the screen.
   super.onBackPressed();
 }

 @SuppressLint("SetJavaScriptEnabled")
 @Override
 public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);

   setToolbarTitle(R.string.Custompage668757_activity_title);

   // The sync manager must exist before onResume, onPause and onPageFinished call
   // CookieSyncManager.getInstance.
   CookieSyncManager.createInstance(this);
   webView = (WebView) findViewById(R.id.webView1);

   webView.setWebChromeClient(new CustomWebChromeClient());
   // WebView geolocation is switched on only when the flag is set; prompts are still answered by
   // CustomWebChromeClient.
   if (geolocationEnabled) {
     webView.getSettings().setGeolocationEnabled(true);
   }
   webView.setWebViewClient(new CustomWebViewClient());

   webView.getSettings().setJavaScriptEnabled(true);

   webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
   webView.getSettings().setLightTouchEnabled(true);
   webView.getSettings().setDatabaseEnabled(true);
   // Web SQL databases are kept under the app's own data directory, built from the package name.
   String databasePath = "/data/data/" + getPackageName() + "/databases/";
   webView.getSettings().setDatabasePath(databasePath);
   webView.getSettings().setDomStorageEnabled(true);

   // Allow mixing of secure and non-secure content on the same page (for Android Lollipop)
   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
     webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
     CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
   }

   // Plugins are turned on for every API level above 7.
   if (Build.VERSION.SDK_INT > 7) {
     webView.getSettings().setPluginState(WebSettings.PluginState.ON);
   }
   webView.getSettings().setBuiltInZoomControls(zoomEnabled);
   // Zoom gestures work, but the on-screen zoom buttons stay hidden.
   webView.getSettings().setDisplayZoomControls(false);
   webView.getSettings().setSupportZoom(zoomEnabled);

   webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
   webView.getSettings().setUseWideViewPort(zoomEnabled);
   // Offers each download to any app that views its URL with the given MIME type. If none can, it
   // falls back to IntentLauncher.openUrl, and if that also finds no app it shows a toast.
   webView.setDownloadListener(new DownloadListener() {
     @Override
     public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
       Intent intent = new Intent(Intent.ACTION_VIEW);
       intent.setDataAndType(Uri.parse(url), mimetype);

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

   // Check for URL passed in via the Intent
   String navigationPage = "";
   Intent intent = getIntent();
   if (intent != null) {
         navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
   }

   if (navigationPage != null && !navigationPage.equals("")) {
     String navigationPageUrl = "file:///android_asset/Custompage668757" + navigationPage;
     webView.loadUrl(navigationPageUrl);

   } else {
     if (savedInstanceState != null) {
       webView.restoreState(savedInstanceState);
     } else {
       webView.loadUrl(getString(R.string.Custompage668757_webview_content));
     }
   }

   findViewById(R.id.contentAdLayout);
   int adFrequency = AdConfig.adFrequency;
   // Same ad request that onDelayedAdLoad repeats later.
   AdLoader.loadAds(false);
 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
   getMenuInflater().inflate(R.menu.webview_options_menu, menu);
   refreshItem = menu.findItem(R.id.refresh);
   // A load that started before the menu existed had no refresh item to spin, so the spinner is
   // applied here.
   if (loading) startRefreshing();

   return super.onCreateOptionsMenu(menu);
 }

 @Override
 public void onDelayedAdLoad() {
   super.onDelayedAdLoad();
   findViewById(R.id.contentAdLayout);
   int adFrequency = AdConfig.adFrequency;
   AdLoader.loadAds(false);
 }

 @Override
 protected void onDestroy() {
   super.onDestroy();
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
   // Steps back through WebView history and consumes the key, so the activity is not closed while
   // earlier pages remain.
   if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
     webView.goBack();
     return true;
   }
   return super.onKeyDown(keyCode, keyEvent);
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
   int id = item.getItemId();
   // Reloads lastLoadedUrl rather than the current page, because after a load error the current
   // page is about:blank. If no page has started yet, it falls back to reload(). The item counts
   // as handled even when webView is null.
   if (id == R.id.refresh) {
     if (webView != null) {
       if (lastLoadedUrl != null) {
         webView.loadUrl(lastLoadedUrl);
       } else {
         webView.reload();
       }
     }
     return true;
   }

   return super.onOptionsItemSelected(item);
 }

 @Override
 protected void onPause() {
   super.onPause();

   invokeWebViewMethod("onPause");
   // Cookie syncing runs only while the activity is in the foreground; onResume starts it again.
   CookieSyncManager.getInstance().stopSync();
   resumed = false;
 }

 private GeolocationPermissions.Callback geoCallback = null;
 private String geoOrigin = null;

 /**
  * Request code 1 is the code the geolocation prompt uses. A result for code 1 with no pending
  * callback goes to the superclass like any other code.
  */
 @Override
 public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
   switch (requestCode) {
     case 1: {
       if (geoCallback != null && geoOrigin != null) {
         // Location is allowed only if every requested permission was granted
         boolean allowed = false;
         // An empty result array, such as from an interrupted request, leaves allowed false.
         // Example: results [GRANTED, DENIED] stop at the second entry and also give false.
         if (grantResults.length > 0) {
           allowed = true;
           for (int res : grantResults) {
             if (res != PackageManager.PERMISSION_GRANTED) {
               allowed = false;
               break;
             }
           }
         }
         // The final false asks the WebView not to remember the decision; the pending request is
         // then cleared so it is answered once.
         geoCallback.invoke(geoOrigin, allowed, false);
         geoCallback = null;
         geoOrigin = null;
         break;
       }
       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       break;
     }
     default: {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       break;
     }
   }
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
   // Stores the WebView's back/forward list, which onCreate restores when the intent names no
   // page.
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

 private MenuItem refreshItem;

 /**
  * Replaces the refresh item with a progress layout. It does nothing before the menu exists;
  * onPageFinished removes the progress view again.
  */
 protected final void startRefreshing() {
   if (refreshItem == null) return;
   MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
 }

 private final class CustomWebChromeClient extends WebChromeClient {
   @Override
   public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
     // Grants double the estimated size. Example: a 5 MB estimate receives a 10 MB quota.
     quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
   }

   @Override
   public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
     if (geolocationEnabled) {
       if ((ContextCompat.checkSelfPermission(Custompage668757.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(Custompage668757.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
         // Grant access without remembering the decision
         callback.invoke(origin, true, false);
       } else {
         // Permissions are missing; keep the request until the user answers
         geoCallback = callback;
         geoOrigin = origin;
         if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage668757.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage668757.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
           // No rationale required - just ask for permissions
            ActivityCompat.requestPermissions(Custompage668757.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
         } else {
           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Custompage668757.this);
           alertDialogBuilder.setMessage(getString(R.string.location_permission_request));
           OnClickListener onClickListener = new OnClickListener() {
             @Override
             public void onClick(DialogInterface dialogInterface, int i) {
               switch (i) {
                 case DialogInterface.BUTTON_NEGATIVE:
                   // Cancel denies the pending origin; OK runs the same permission request as the
                   // direct path.
                   geoCallback.invoke(geoOrigin, false, false);
                   break;
                 case DialogInterface.BUTTON_POSITIVE:
                   ActivityCompat.requestPermissions(Custompage668757.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                   break;
                 default:
                   break;
               }
             }
           };
           alertDialogBuilder.setPositiveButton(R.string.ok, onClickListener);
           alertDialogBuilder.setNegativeButton(R.string.cancel, onClickListener);
           // Dismissing the dialog with back or an outside touch denies access, as Cancel does.
           android.content.DialogInterface.OnCancelListener onCancelListener = new android.content.DialogInterface.OnCancelListener() {
             @Override
             public void onCancel(DialogInterface dialog) {
               geoCallback.invoke(geoOrigin, false, false);
             }
           };
           alertDialogBuilder.setOnCancelListener(onCancelListener);

           // Finally, show dialog
           alertDialogBuilder.create().show();
         }
       }
     } else {
       // Geolocation is disabled for this page - don't allow access
       callback.invoke(origin, false, false);
     }
   }
 }

 private final class CustomWebViewClient extends WebViewClient {
   /**
    * The latest target handed to handleUrlLoading or the launch helpers. The about:blank branch
    * reads it to decide whether to dispatch that target again.
    */
   String currentUrl = "";

   @Override
   public void onLoadResource(WebView webView, String url) {
   }

   @Override
   public void onPageFinished(WebView webView, String url) {
     loading = false;
     if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, null);
     // Writes cookies out once the page finishes, rather than waiting for the periodic sync.
     CookieSyncManager.getInstance().sync();
     // Once the blank page loaded after an error finishes, the back/forward list is dropped, so
     // the back key no longer steps through the pages before it.
     if (url.equals("about:blank")) {
       webView.clearHistory();
     }
   }

   @Override
   public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
     // The blank page must not replace lastLoadedUrl, or Retry and refresh would reload the blank
     // page instead of the one that failed.
     if (!url.equals("about:blank")) {
       Custompage668757.this.lastLoadedUrl = url;
     }

     loading = true;
     startRefreshing();
   }

   /**
    * Older callback signature; both onReceivedError overloads end in handleLoadError.
    */
   @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    handleLoadError(view, failingUrl);
   }

   /**
    * Acts only when the failing URL equals lastLoadedUrl, which means the page itself failed.
    * Example: a missing image URL differs from lastLoadedUrl and is ignored. Retry reads
    * lastLoadedUrl when clicked, not when the dialog is built.
    */
   private void handleLoadError(final WebView view, String failingUrl) {
    if (lastLoadedUrl != null && lastLoadedUrl.equals(failingUrl)) {
     // Error loading the last loaded URL - possible lack of connection
     // Load a blank (empty) page to wipe out current content being displayed
     view.loadUrl("about:blank");
     // Display a dialog informing the user
     if (resumed && !isFinishing()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668757.this);
      builder.setTitle("No Internet connection");
      builder.setMessage("Please check your connection and try again.");
      builder.setPositiveButton("Retry", new OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
      if (lastLoadedUrl != null) {
      view.loadUrl(lastLoadedUrl);
      }
      }
      });
      builder.setNegativeButton("Cancel", new OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        }
      });
      builder.create().show();
     }
    }
   }

   @TargetApi(24)
   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
   int errorCode = error.getErrorCode();
   handleLoadError(view, request.getUrl().toString());
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
     // Certificate errors, untrusted ones included, get the default handling
     super.onReceivedSslError(view, handler, error);
   }

   @Override
   public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
     return super.shouldInterceptRequest(view, url);
   }

   /**
    * Returns true when the URL was handled here and false to let the WebView load it. The order
    * matters: mivorio links and app schemes are handled before the open-externally branch.
    */
   private boolean handleUrlLoading(WebView webView, Uri uri) {
     String scheme = uri.getScheme();
     String urlStr = uri.toString();
     // A mivorio link is consumed even when opening it fails; the failure only produces a toast.
     if (UriUtils.isMivorioUri(uri)) {
       if (!IntentLauncher.openMivorioUri(Custompage668757.this, uri)) {
         Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
       }
       currentUrl = uri.toString();
       return true;
     }

     if ("tel".equals(scheme)) {
       // The phone URI is normalized before the dialer is opened.
       launchActionIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.normalizePhoneUri(uri), 5432), R.string.dialer_not_available);
       return true;
     }

     if ("sms".equals(scheme) || "smsto".equals(scheme)) {
       if (!openExternally) {
         launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
         return true;
       }
     }

     if ("mailto".equals(scheme)) {
       launchActionIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
       return true;
     }

     if ("geo".equals(scheme)) {
       launchActionIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
       return true;
     }

     if ("market".equals(scheme)) {
       launchActionIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
       return true;
     }

     if ("vnd.youtube".equals(scheme)) {
       launchActionIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
       return true;
     }

     // An internal URI is the one case here that returns false and stays in the WebView. Any
     // exception from the check, from toSafeUri or from opening falls through to the toast
     // branches below, which also consume the URL.
     if (openExternally) {
       Uri safeUri = null;
       String safeUrl = null;
       try {
         if (UriUtils.isInternalUri(uri)) {
           // Internal links stay in the WebView
           currentUrl = urlStr;
           return false;
         }
         safeUri = IntentFactory.toSafeUri(uri);
         safeUrl = safeUri.toString();
         try {
           IntentLauncher.openUrl(webView.getContext(), safeUrl);
         } catch (ActivityNotFoundException e) {
           // App not found!
           Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
         }
         currentUrl = safeUrl;
         return true;
       } catch (Exception ex) {
         // Some kind of problem! Carry on and report it below
       }
       if (UriUtils.isInternalUri(uri)) {
         Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
       } else if (safeUri != null) {
         Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(safeUri)), Toast.LENGTH_SHORT).show();
         currentUrl = safeUrl;
         return true;
       } else {
         Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
       }
       currentUrl = urlStr;
       return true;
     }

     // This asset URL is always left to the WebView.
     if ("file:///android_asset/webkit/".equals(urlStr)) {
       return false;
     }

     // After about:blank, the last URL is either given to its scheme handler again or ignored,
     // leaving the current page as it is.
     if ("about:blank".equalsIgnoreCase(urlStr)) {
       Uri currentUri = Uri.parse(currentUrl);
       boolean switchSite = false;
       if (currentUri != null) {
         String currentScheme = currentUri.getScheme();
         // This list mirrors the schemes handled above. A new scheme added above must also be
         // added here, or it will be ignored instead.
         if ("mivorio".equals(currentScheme) || "tel".equals(currentScheme) || "mailto".equals(currentScheme) || "geo".equals(currentScheme) || "market".equals(currentScheme) || "vnd.youtube".equals(currentScheme) || "sms".equals(currentScheme) || "smsto".equals(currentScheme)) {
           // Hand the last URL to its scheme handler again
           switchSite = true;
         }
       }
       if (switchSite) {
         // Cannot recurse twice, because currentUri has one of the listed schemes and so never
         // matches about:blank again. Example: currentUrl "tel:123" followed by about:blank opens
         // the dialer again.
         handleUrlLoading(webView, currentUri);
         return true;
       } else {
         return true;
       }
     }

     // Ordinary web URLs are recorded and left for the WebView to load.
     currentUrl = urlStr;
     return false;
   }

   /**
    * Records currentUrl before launching, so a later about:blank can dispatch it again even if
    * this launch fails. A message id of 0 suppresses the toast.
    */
   private boolean launchActionIntent(String action, Uri uri, int noAppsFoundMessage) {
     currentUrl = uri.toString();
     try {
       startActivity(new Intent(action, uri));
       return true;
     } catch (Exception ex) {
       // No Apps!
       if (noAppsFoundMessage != 0) {
         Toast.makeText(getApplicationContext(), noAppsFoundMessage, Toast.LENGTH_SHORT).show();
       }
         return false;
     }
   }

   /**
    * Builds the SMS intent from the URI and its scheme; any failure, not only a missing app,
    * produces the same toast.
    */
   private boolean launchUriIntent(Uri uri, String scheme) {
     currentUrl = uri.toString();
     try {
       Intent intent = IntentLauncher.createSmsIntent(uri, scheme);
       startActivity(intent);
       return true;
     } catch (Exception ex) {
       // No Apps!
       Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
       return false;
     }
   }

   @TargetApi(24)
   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
     // Handle URL just like the old method
     return handleUrlLoading(webView, request.getUrl());
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String url) {
     // An empty URL is consumed without loading anything
     if (url != null && !url.equals("")) {
       return handleUrlLoading(webView, Uri.parse(url));
     } else {
       currentUrl = url;
       return true;
     }
   }
 }
}
