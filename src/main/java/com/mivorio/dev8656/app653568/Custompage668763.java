/*
 * Shows one page in a WebView, either a page bundled under the app's assets or a URL taken from
 * resources, and sends links with non-web schemes to other apps. onCreate configures the WebView,
 * installs PageChromeClient and PageWebViewClient, then picks the first page. PageWebViewClient
 * records currentUrl and loading as pages start and finish, and the refresh menu item and
 * connection-error dialog reload from currentUrl. Geolocation prompts that need runtime permission
 * park their callback in pendingLocationCallback and pendingLocationOrigin.
 * onRequestPermissionsResult completes that callback when the result arrives with request code 1.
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

/**
 * The toolbar is always enabled, and the parent is reachable only under the "material" theme.
 */
public class Custompage668763 extends MivorioActivity {
   /**
    * Shared by all instances and read only by isParentReachable.
    */
   private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
   /**
    * True from onResume until onPause; showConnectionError shows its dialog only while this holds.
    */
   private boolean resumed;
   WebView webView;
   MenuItem refreshItem;
   /**
    * Holds the last non-blank URL whose load began. Refresh and Retry reload it, and connection
    * errors count only when the failing URL equals it.
    */
   private String currentUrl;
   int selectedIndex = -1;
   private int requestCode = -1;
   /**
    * When true, every non-internal link is sent to a browser, and sms/smsto links skip their own
    * branch and take that path too.
    */
   private boolean externalLinks = false;
   /**
    * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can still show
    * the spinner.
    */
   private boolean loading = false;
   /**
    * Gates both the WebView geolocation setting and the prompt handling; while false, every origin
    * is refused.
    */
   private boolean geolocationEnabled = false;
   /**
    * One flag drives all four zoom and viewport settings in onCreate.
    */
   private boolean zoomEnabled = true;
   /**
    * Always requested together under request code 1, which onRequestPermissionsResult matches.
    */
   private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
   /**
    * Non-null only while a geolocation prompt waits for a runtime permission answer; cleared
    * together with pendingLocationOrigin once the result is delivered.
    */
   private GeolocationPermissions.Callback pendingLocationCallback = null;
   private String pendingLocationOrigin = null;

   // Calls a WebView lifecycle method by reflection, ignoring it when unavailable.
   private void invokeWebViewMethod(String methodName) {
      // Does nothing if onCreate has not yet bound the WebView.
      if(this.webView != null) {
         try {
            // getMethod finds public methods, inherited ones included; the lookup takes no
            // parameters and the call passes no arguments.
            WebView.class.getMethod(methodName, new Class[0]).invoke(this.webView, new Object[0]);
         } catch (NoSuchMethodException e) {
            // A missing method, denied access, or an exception thrown inside the method all end
            // the call silently.
            return;
         } catch (IllegalAccessException e) {
            return;
         } catch (InvocationTargetException e) {
            return;
         }
      }

   }

   // Accepts only file URLs whose path stays inside the app's asset folder.
   private static boolean isAssetPageUrl(String pageUrl) {
      Uri uri = Uri.parse(pageUrl);
      String path = uri.getPath();
      if(!"file".equals(uri.getScheme()) || path == null || !path.startsWith("/android_asset/")) {
         return false;
      }

      // Splits on both slash and backslash, and rejects any ".." segment. getPath returns the
      // decoded path, so "/android_asset/Custompage668763/../x" is refused.
      for(String segment : path.split("[/\\\\]")) {
         if("..".equals(segment)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Swaps the refresh item's view for a progress layout. It is a no-op until the menu exists, and
    * onPageFinished restores the icon by clearing the action view.
    */
   protected final void showLoadingIndicator() {
      if(this.refreshItem != null) {
         MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
      }

   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(com.mivorio.dev8656.app653568.R.string.Custompage668763_activity_title);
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
      return this.getResources().getStringArray(com.mivorio.dev8656.app653568.R.array.activity_000_classes);
   }

   @Override
   protected boolean isDetailActivity() {
      return false;
   }

   @Override
   protected boolean isParentReachable() {
      // Returns true only when the theme check matches "material".
      return themeChecker.matches(this, "material");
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
      this.setToolbarTitle(com.mivorio.dev8656.app653568.R.string.Custompage668763_activity_title);
      // CookieSyncManager.getInstance throws unless createInstance ran first, and onResume,
      // onPause and onPageFinished all call getInstance.
      CookieSyncManager.createInstance(this);
      this.webView = (WebView)this.findViewById(com.mivorio.dev8656.app653568.R.id.webView1);
      this.webView.setWebChromeClient(new PageChromeClient());
      // WebView geolocation is switched on only when the flag allows it; the chrome client's
      // prompt handler checks the same flag.
      if(this.geolocationEnabled) {
         this.webView.getSettings().setGeolocationEnabled(true);
      }

      this.webView.setWebViewClient(new PageWebViewClient());
      // Enables JavaScript and lets scripts open windows; Web SQL and DOM storage follow, with
      // databases kept under the app's data directory.
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      this.webView.getSettings().setLightTouchEnabled(true);
      this.webView.getSettings().setDatabaseEnabled(true);
      this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
      this.webView.getSettings().setDomStorageEnabled(true);
      // Mixed-content mode and third-party cookie control exist only from API 21.
      if(Build.VERSION.SDK_INT >= 21) {
         this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
         CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
      }

      // The plugin state is set on API 8 and later.
      if(Build.VERSION.SDK_INT > 7) {
         this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      }

      // Gives pinch zoom without the on-screen zoom buttons, since display controls are always
      // off.
      this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
      this.webView.getSettings().setDisplayZoomControls(false);
      this.webView.getSettings().setSupportZoom(this.zoomEnabled);
      this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
      this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
      // Hands a download to any app that accepts its URL and MIME type. If none does, it tries a
      // browser, and if that also fails it shows a toast.
      this.webView.setDownloadListener(new DownloadListener() {
         @Override
         public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(url), mimeType);
            boolean started = true;

            try {
               Custompage668763.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               started = false;
            }

            // The browser is tried only when the first activity lookup failed.
            if(!started) {
               try {
                  IntentLauncher.openInBrowser(Custompage668763.this.webView.getContext(), url);
               } catch (ActivityNotFoundException e2) {
                  Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
               }
            }

         }
      });
      // getStringExtra can return null, and both null and "" are rejected by the check below.
      String page = "";
      Intent intent = this.getIntent();
      if(intent != null) {
         page = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
      }

      String pageUrl = null;
      if(page != null && !page.equals("")) {
         pageUrl = "file:///android_asset/Custompage668763" + page;
      }

      // Priority order: a valid asset page from the extra, then saved WebView state, then the
      // default URL from resources. An extra that fails isAssetPageUrl falls through to the later
      // branches.
      if(pageUrl != null && isAssetPageUrl(pageUrl)) {
         this.webView.loadUrl(pageUrl);
      } else if(savedInstanceState != null) {
         // Rebuilds the back/forward list saved by onSaveInstanceState.
         this.webView.restoreState(savedInstanceState);
      } else {
         this.webView.loadUrl(this.getString(com.mivorio.dev8656.app653568.R.string.Custompage668763_webview_content));
      }

      this.findViewById(com.mivorio.dev8656.app653568.R.id.contentAdLayout);
      // Same ad setup steps as onDelayedAdLoad.
      int adType = AdConfig.Settings.adType;
      AdLoader.init(false);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(com.mivorio.dev8656.app653568.R.menu.webview_options_menu, menu);
      // Cached so that showLoadingIndicator and onPageFinished can swap its action view.
      this.refreshItem = menu.findItem(com.mivorio.dev8656.app653568.R.id.refresh);
      // A load may already be running when the menu is built, so the spinner is restored here.
      if(this.loading) {
         this.showLoadingIndicator();
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      this.findViewById(com.mivorio.dev8656.app653568.R.id.contentAdLayout);
      int adType = AdConfig.Settings.adType;
      AdLoader.init(false);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // When canGoBackToPage agrees, the back key moves the WebView one page back instead of
      // leaving the activity.
      if(keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(this.webView)) {
         this.webView.goBack();
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled = false;
      if(item.getItemId() != com.mivorio.dev8656.app653568.R.id.refresh) {
         handled = super.onOptionsItemSelected(item);
      } else {
         if(this.webView != null) {
            // Loads currentUrl instead of calling reload(), because after a connection error the
            // WebView shows about:blank, and reload() would only reload the blank page.
            if(this.currentUrl != null) {
               this.webView.loadUrl(this.currentUrl);
            } else {
               // Falls back to reload() before any page has started.
               this.webView.reload();
            }
         }

         handled = true;
      }

      return handled;
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Pauses the WebView by reflection, stops cookie syncing, and marks the activity as not
      // resumed, so no error dialog is shown while paused.
      this.invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
      this.resumed = false;
   }

   @Override
   public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
      // Handles only code 1, and only while a prompt is pending; any other result goes to the base
      // class.
      if(code == 1 && this.pendingLocationCallback != null && this.pendingLocationOrigin != null) {
         boolean granted = false;
         // Grants only if the array is non-empty and every entry is 0 (PERMISSION_GRANTED). For
         // example, [0, -1] breaks at index 1 and gives false, and an empty array also gives
         // false.
         if(grantResults.length > 0) {
            int count = grantResults.length;
            int index = 0;

            while(true) {
               if(index >= count) {
                  granted = true;
                  break;
               }

               if(grantResults[index] != 0) {
                  break;
               }

               ++index;
            }
         }

         // retain is false, so the WebView asks again on the next prompt from this origin.
         this.pendingLocationCallback.invoke(this.pendingLocationOrigin, granted, false);
         // Cleared so that a later code-1 result cannot reuse a callback that was already
         // answered.
         this.pendingLocationCallback = null;
         this.pendingLocationOrigin = null;
      } else {
         super.onRequestPermissionsResult(code, permissions, grantResults);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // Mirrors onPause in reverse order: resumes the WebView, restarts cookie syncing, and allows
      // error dialogs again.
      this.invokeWebViewMethod("onResume");
      CookieSyncManager.getInstance().startSync();
      this.resumed = true;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Pairs with restoreState in onCreate, which uses this state only when no valid asset page
      // was requested.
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
      // The layout must contain webView1, which onCreate looks up.
      this.setContentView(com.mivorio.dev8656.app653568.R.layout.webview_main);
   }

   private final class PageChromeClient extends WebChromeClient {
      private PageChromeClient() {
      }

      @Override
      public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
         // Ignores the offered quota and grants twice the estimated size. For example, an estimate
         // of 5 MB gives 10 MB.
         long newQuota = estimatedDatabaseSize * 2L;
         quotaUpdater.updateQuota(newQuota);
      }

      @Override
      public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
         if(Custompage668763.this.geolocationEnabled) {
            // Both location permissions must be granted before the origin is allowed at once.
            // Otherwise the callback is kept until the user answers.
            if(ContextCompat.checkSelfPermission(Custompage668763.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage668763.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
               callback.invoke(origin, true, false);
            } else {
               Custompage668763.this.pendingLocationCallback = callback;
               Custompage668763.this.pendingLocationOrigin = origin;
               // If the system asks for a rationale for either permission, a dialog explains
               // first; otherwise the request is made at once.
               if(ActivityCompat.shouldShowRequestPermissionRationale(Custompage668763.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Custompage668763.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                  String message = Custompage668763.this.getString(com.mivorio.dev8656.app653568.R.string.location_permission_request);
                  DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                        // -2 is BUTTON_NEGATIVE and refuses the origin; -1 is BUTTON_POSITIVE and
                        // makes the runtime request.
                        case -2:
                           Custompage668763.this.pendingLocationCallback.invoke(Custompage668763.this.pendingLocationOrigin, false, false);
                           break;
                        case -1:
                           ActivityCompat.requestPermissions(Custompage668763.this, Custompage668763.locationPermissions, 1);
                           break;
                        default:
                           return;
                        }

                     }
                  };
                  // Dismissing the dialog with back or an outside tap refuses the origin, just
                  // like Cancel.
                  DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                     @Override
                     public final void onCancel(DialogInterface dialog) {
                        Custompage668763.this.pendingLocationCallback.invoke(Custompage668763.this.pendingLocationOrigin, false, false);
                     }
                  };
                  (new AlertDialog.Builder(Custompage668763.this)).setMessage(message).setPositiveButton(R.string.ok, clickListener).setNegativeButton(R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
               } else {
                  // The answer arrives in onRequestPermissionsResult, which completes the parked
                  // callback.
                  ActivityCompat.requestPermissions(Custompage668763.this, Custompage668763.locationPermissions, 1);
               }
            }
         } else {
            // With geolocation off, every origin is refused and nothing is remembered.
            callback.invoke(origin, false, false);
         }

      }
   }

   private final class PageWebViewClient extends WebViewClient {
      /**
       * Records the last URL handled, loaded, or sent to another app. The about:blank branch reads
       * it to replay a link whose scheme opened another app.
       */
      String lastLoadedUrl;

      private PageWebViewClient() {
         this.lastLoadedUrl = "";
      }

      // Replaces the failed current page with a blank one and offers a retry.
      private void showConnectionError(final WebView view, String failingUrl) {
         // Only failures of the page in currentUrl count, so failing resources with other URLs
         // show no dialog.
         if(Custompage668763.this.currentUrl != null && Custompage668763.this.currentUrl.equals(failingUrl)) {
            // onPageStarted ignores about:blank, so currentUrl still holds the failing URL for
            // Retry and refresh.
            view.loadUrl("about:blank");
            // No dialog is built for a paused or finishing activity.
            if(Custompage668763.this.resumed && !Custompage668763.this.isFinishing()) {
               AlertDialog.Builder builder = new AlertDialog.Builder(Custompage668763.this);
               builder.setTitle("No Internet connection");
               builder.setMessage("Please check your connection and try again.");
               builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     // Retry reloads the page recorded in currentUrl when the button is pressed.
                     if(Custompage668763.this.currentUrl != null) {
                        view.loadUrl(Custompage668763.this.currentUrl);
                     }

                  }
               });
               builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               });
               builder.create().show();
            }
         }

      }

      /**
       * Records the URL before launching, then starts the intent built by
       * IntentLauncher.createSmsIntent. Any exception becomes a toast and a false result.
       */
      private boolean startUriIntent(Uri uri, String scheme) {
         String url = uri.toString();
         this.lastLoadedUrl = url;

         try {
            Intent intent = IntentLauncher.createSmsIntent(uri, scheme);
            Custompage668763.this.startActivity(intent);
            return true;
         } catch (Exception e) {
            Toast.makeText(Custompage668763.this.getApplicationContext(), com.mivorio.dev8656.app653568.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
         }
      }

      // Decides whether a URL is opened by another app or loaded in the WebView.
      private boolean handleUrlOverride(WebView view, Uri uri) {
         // Checks run in a fixed order: app-scheme links, then phone, sms, mail, map, store and
         // video schemes, then external-links mode, then the one asset URL, then about:blank.
         // Anything left loads in the WebView. Returning true stops the WebView from loading the
         // URL.
         String scheme = uri.getScheme();
         String url = uri.toString();
         if(UriUtils.isMivorioUri(uri)) {
            // If the app cannot open the link, a toast names it, but the WebView still never loads
            // it.
            if(!IntentLauncher.openMivorioUri(Custompage668763.this, uri)) {
               Toast.makeText(Custompage668763.this.getApplicationContext(), Custompage668763.this.getString(com.mivorio.dev8656.app653568.R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
            }

            this.lastLoadedUrl = uri.toString();
            return true;
         }

         if("tel".equals(scheme)) {
            // tel links open the dialer through ACTION_DIAL, which lets the user confirm before
            // any call is placed.
            this.startIntentWithFallback("android.intent.action.DIAL", UriRewriter.rewrite(UriUtils.toDialUri(uri), 5432), com.mivorio.dev8656.app653568.R.string.dialer_not_available);
            return true;
         }

         if(!Custompage668763.this.externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            this.startUriIntent(UriRewriter.rewrite(uri, 5432), scheme);
            return true;
         }

         if("mailto".equals(scheme)) {
            this.startIntentWithFallback("android.intent.action.VIEW", UriRewriter.rewrite(uri, 5418), com.mivorio.dev8656.app653568.R.string.no_email_clients_configured);
            return true;
         }

         if("geo".equals(scheme)) {
            this.startIntentWithFallback("android.intent.action.VIEW", UriRewriter.rewrite(uri, 5418), com.mivorio.dev8656.app653568.R.string.no_app_found_to_open_map_location);
            return true;
         }

         if("market".equals(scheme)) {
            this.startIntentWithFallback("android.intent.action.VIEW", UriRewriter.rewrite(uri, 5432), com.mivorio.dev8656.app653568.R.string.no_app_found_to_open_market_link);
            return true;
         }

         if("vnd.youtube".equals(scheme)) {
            this.startIntentWithFallback("android.intent.action.VIEW", UriRewriter.rewrite(uri, 5383), com.mivorio.dev8656.app653568.R.string.no_app_found_to_open_url);
            return true;
         }

         // In external-links mode every branch returns, so the checks below it are reached only
         // when the mode is off.
         if(Custompage668763.this.externalLinks) {
            String externalUrl = null;
            Uri externalUri = null;
            boolean failed = false;

            try {
               // Internal URIs stay in the WebView.
               if(UriUtils.isInternalUri(uri)) {
                  this.lastLoadedUrl = url;
                  return false;
               }

               // A conversion that throws sets failed, skips the browser launch, and leads to the
               // toast branch.
               externalUri = UriRewriter.toExternal(uri);
               externalUrl = externalUri.toString();
            } catch (Exception e) {
               failed = true;
            }

            if(!failed) {
               try {
                  // A missing browser only triggers a toast; the link still counts as handled and
                  // externalUrl is recorded.
                  try {
                     IntentLauncher.openInBrowser(view.getContext(), externalUrl);
                  } catch (ActivityNotFoundException e) {
                     Toast.makeText(Custompage668763.this.getApplicationContext(), com.mivorio.dev8656.app653568.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                  }

                  this.lastLoadedUrl = externalUrl;
                  return true;
               } catch (Exception e) {
               }
            }

            // Every failure path shows a toast and returns true, so the WebView does not load the
            // link.
            if(UriUtils.isInternalUri(uri)) {
               Toast.makeText(Custompage668763.this.getApplicationContext(), Custompage668763.this.getString(com.mivorio.dev8656.app653568.R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayString(uri))), Toast.LENGTH_SHORT).show();
            } else {
               if(externalUri != null) {
                  Toast.makeText(Custompage668763.this.getApplicationContext(), Custompage668763.this.getString(com.mivorio.dev8656.app653568.R.string.failed_to_open_url, UriUtils.getDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                  this.lastLoadedUrl = externalUrl;
                  return true;
               }

               Toast.makeText(Custompage668763.this.getApplicationContext(), Custompage668763.this.getString(com.mivorio.dev8656.app653568.R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
            }

            this.lastLoadedUrl = url;
            return true;
         }

         // This one exact asset URL loads in the WebView without updating lastLoadedUrl.
         if("file:///android_asset/webkit/".equals(url)) {
            return false;
         }

         // A blank page after a handled link: re-dispatch that link or keep the current page.
         if("about:blank".equalsIgnoreCase(url)) {
            boolean handledScheme = false;
            Uri previousUri = Uri.parse(this.lastLoadedUrl);
            if(previousUri != null) {
               String previousScheme = previousUri.getScheme();
               // The scheme list matches the earlier branches that hand links to other apps.
               if("mivorio".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) || "sms".equals(previousScheme) || "smsto".equals(previousScheme)) {
                  handledScheme = true;
               }
            }

            if(handledScheme) {
               // Sends the previous link through this method again; its result is ignored, and the
               // navigation to the blank page is cancelled.
               this.handleUrlOverride(view, previousUri);
               return true;
            }

            // After an ordinary page, the blank navigation is cancelled and the current page
            // stays.
            return true;
         }

         // Ordinary URLs are recorded and loaded by the WebView.
         this.lastLoadedUrl = url;
         return false;
      }

      /**
       * Records the URL before trying, so the about:blank replay works even when no app is found.
       * An errorMessage of 0 suppresses the toast.
       */
      private boolean startIntentWithFallback(String action, Uri uri, int errorMessage) {
         this.lastLoadedUrl = uri.toString();

         try {
            Intent intent = new Intent(action, uri);
            Custompage668763.this.startActivity(intent);
            return true;
         } catch (Exception e) {
            if(errorMessage != 0) {
               Toast.makeText(Custompage668763.this.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            return false;
         }
      }

      @Override
      public final void onLoadResource(WebView view, String url) {
      }

      @Override
      public final void onPageFinished(WebView view, String url) {
         // Clears the loading flag and puts back the refresh icon that showLoadingIndicator
         // replaced.
         Custompage668763.this.loading = false;
         if(Custompage668763.this.refreshItem != null) {
            MenuItemCompat.setActionView(Custompage668763.this.refreshItem, null);
         }

         // Flushes cookies after each page finishes loading.
         CookieSyncManager.getInstance().sync();
         // Once the blank error page has loaded, history is cleared, so the back key cannot step
         // to pages behind it.
         if(url.equals("about:blank")) {
            view.clearHistory();
         }

      }

      @Override
      public final void onPageStarted(WebView view, String url, Bitmap favicon) {
         // about:blank is never recorded, so currentUrl keeps the page that refresh and Retry
         // should reload.
         if(!url.equals("about:blank")) {
            Custompage668763.this.currentUrl = url;
         }

         Custompage668763.this.loading = true;
         Custompage668763.this.showLoadingIndicator();
      }

      @Override
      public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         // Older callback for main-page errors; shares the currentUrl filter in
         // showConnectionError.
         this.showConnectionError(view, failingUrl);
      }

      @Override
      @TargetApi(24)
      public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
         error.getErrorCode();
         // This variant can also report failing subresources, and the currentUrl comparison in
         // showConnectionError filters those out.
         String failingUrl = request.getUrl().toString();
         this.showConnectionError(view, failingUrl);
      }

      @Override
      public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
         // Keeps the default SSL error handling, which cancels the load.
         super.onReceivedSslError(view, handler, error);
      }

      @Override
      public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         return super.shouldInterceptRequest(view, url);
      }

      @Override
      @TargetApi(24)
      public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
         // The request-based callback supplies a Uri directly, so no parsing is needed.
         Uri uri = request.getUrl();
         return this.handleUrlOverride(view, uri);
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
         boolean handled = true;
         // A null or empty URL is treated as handled without parsing, so the WebView does not load
         // it.
         if(url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);
            handled = this.handleUrlOverride(view, uri);
         } else {
            this.lastLoadedUrl = url;
         }

         return handled;
      }
   }
}
