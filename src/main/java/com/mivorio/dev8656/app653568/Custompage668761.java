/*
 * Shows one web page inside a toolbar activity, loading an asset page named by a navigation extra,
 * a restored WebView state, or a URL from string resources, in that order of preference.
 * PageWebClient passes every navigation through handleUrlOverride, which hands deep links and tel,
 * sms, mailto, geo, market and YouTube links to other apps and lets ordinary URLs load in place.
 * It shares currentUrl with refresh and error retry, and keeps lastUrl for the about:blank replay.
 * PageChromeClient answers storage quota and geolocation prompts; a prompt that needs runtime
 * permission waits in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult
 * with request code 1 resolves it. The lifecycle methods pause and resume the WebView and cookie
 * sync, while pageLoading and refreshItem show a progress view in the menu during loads.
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
import android.support.annotation.StringRes;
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

/**
 * The overrides below give the base activity its analytics labels, toolbar and parent-navigation
 * settings; all page content lives in webView.
 */
public class Custompage668761 extends MivorioActivity {

	/**
	 * Shared by every instance; isParentReachable asks it whether the "material" theme is
	 * available.
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

    int cachedIndex = -1;
    WebView webView;
    /**
     * Last non-blank URL whose load started, set in onPageStarted; refresh, the error check and
     * the Retry button all reload it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; handleReceivedError shows its dialog only while this is
     * true.
     */
    private boolean resumed;
    private int unusedCounter = -1;
    /**
     * Kept false here, so sms and smsto links go through launchUriIntent and the generic intent
     * branch of handleUrlOverride is skipped.
     */
    private boolean intentHandlingEnabled = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a menu
     * built mid-load still shows progress.
     */
    private boolean pageLoading = false;
    /**
     * False here, so the WebView geolocation setting stays off and every geolocation prompt is
     * denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings in onCreate together.
     */
    private boolean zoomEnabled = true;
    /**
     * Null until onCreateOptionsMenu runs, which is why startRefreshAnimation and onPageFinished
     * check it first.
     */
    MenuItem refreshItem;

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same title resource is used for the toolbar in onCreate.
        return getString(R.string.Custompage668761_activity_title);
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
        // Read from a string-array resource, not computed.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return themeChecker.isAvailable(this, "material");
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
    public void onCreate(final Bundle savedInstanceState) {

		// The base onCreate runs first; webView is then looked up in the layout this class names
		// in setContentView().
		super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage668761_activity_title);

        // Must run before any CookieSyncManager.getInstance() call in onResume, onPause and
        // onPageFinished, since getInstance throws until an instance exists.
        CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		// The chrome client answers database quota requests and geolocation prompts.
		webView.setWebChromeClient(new PageChromeClient());

		if(geolocationEnabled ) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		// Every navigation the page starts itself goes through PageWebClient and
		// handleUrlOverride.
		webView.setWebViewClient(new PageWebClient());
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name, e.g. a package a.b gives
		// /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// On Lollipop and later, HTTPS pages may load some HTTP content, and this WebView accepts
		// third-party cookies; the CookieManager call requires API 21.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {

			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
			
		
		// With zoomEnabled true, pinch zoom works but the on-screen zoom buttons stay hidden, and
		// pages are laid out on a wide viewport zoomed out to fit.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
	
		
		// A download first goes to any app that handles ACTION_VIEW for the URL and MIME type; if
		// none exists, IntentLauncher.openUrl is tried, and only if that also fails is a toast
		// shown. The remaining callback parameters are ignored.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(final String url, String arg1,
					String arg2, final String mimetype, long arg4) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (final ActivityNotFoundException e) {
                    try {
                                    IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
				}

			}

		});
		
		
		// Starts empty and may become null, because getStringExtra returns null when the extra is
		// absent; the check below covers both.
		String navigationPage = ""; // navigation pane intent

		Intent intent = getIntent();
		if (intent != null)
			navigationPage = intent
					.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

		if (navigationPage != null && !navigationPage.equals(""))
			webView.loadUrl("file:///android_asset/Custompage668761"
					+ navigationPage);
		else if (savedInstanceState != null) {
			// Restores the history that onSaveInstanceState stored with webView.saveState.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage668761_webview_content));
		}

        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        // The same ad load runs again in onDelayedAdLoad.
        AdLoader.load(false);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so that onPageStarted and onPageFinished can swap its action view later.
        refreshItem = menu.findItem(R.id.refresh);
        // onPageStarted may have run before the menu existed, when refreshItem was still null, so
        // the progress view is attached here instead.
        if (pageLoading) {
            startRefreshAnimation();
        }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back steps through WebView history while canGoBackToPage allows and consumes the key;
		// otherwise the activity's normal back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    if (item.getItemId()!=R.id.refresh) {
	        return super.onOptionsItemSelected(item);
        }

        // currentUrl is preferred to reload() because after an error the WebView shows
        // about:blank, and reload() would only reload that blank page.
        if( webView!=null ) {
            if( currentUrl!=null ) {
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }
        return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        // Pauses the WebView and stops cookie syncing; clearing resumed keeps the error dialog
        // from opening while the activity is in the background.
        invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	/**
	 * Both permissions are requested together under request code 1, the code
	 * onRequestPermissionsResult checks.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Set only while a geolocation prompt waits for a permission answer, and cleared once that
	 * answer is delivered.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Location is allowed only if every result is granted: fine denied and coarse granted
		// gives false, and an empty result array, as when the request is interrupted, also counts
		// as denied.
		if( requestCode==1 && pendingGeoCallback!=null && pendingGeoOrigin!=null) {
			boolean allowed = true;
			if (grantResults.length > 0) {
				  for (int result : grantResults) {
				    if (result != PackageManager.PERMISSION_GRANTED) {
				      allowed = false;
				      break;
				    }
				  }
			} else {
				allowed = false;
			}
			    	
			// The third argument false means the WebView does not retain the decision, so the page
			// is asked again on its next request.
			pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
			// Cleared so a later result with code 1 can't invoke a callback that has already been
			// answered.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
	    } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
        invokeWebViewMethod("onResume");
		// Mirrors onPause: WebView resumed, cookie sync restarted, and error dialogs allowed
		// again.
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		// Saves the WebView history into the same bundle that onCreate passes to restoreState.
		webView.saveState(state);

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
		// This layout must contain webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}
	
    /**
     * Replaces the refresh item's icon with a progress layout; onPageFinished puts the icon back
     * by setting the action view to null.
     */
    protected final void startRefreshAnimation() {
        if( refreshItem!=null ) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adConfig = AdSettings.AdConfig.value;
        AdLoader.load(false);
    }
    
    // Calls a WebView method by name, ignoring it when unavailable
    private void invokeWebViewMethod(String methodName) {
    	if( webView!=null ) {
            try {
            	// getMethod finds only a public method with no parameters; a missing method,
            	// access failure or exception thrown inside it is swallowed, making the call a
            	// no-op.
            	Method pauseMethod = WebView.class.getMethod(methodName);
            	pauseMethod.invoke(webView);
	    	} catch (NoSuchMethodException e) {	    		
	    	} catch (IllegalAccessException e) {
	    	} catch (InvocationTargetException e) {
	    	}    	
    	}
    }

    /**
     * Answers the WebView's storage-quota and geolocation requests for this activity.
     */
    private final class PageChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(final String url,
                                            final String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota,
                                            final WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. 5 MB estimated gives a 10 MB quota, without
            // regard to current or total usage.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
            // Three outcomes: geolocation off means deny; both location permissions already
            // granted means allow; otherwise the callback is parked and permissions are requested.
            if( !geolocationEnabled ) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Custompage668761.this,Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage668761.this,Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // When the system says either permission needs explaining, a dialog comes first:
                // OK requests both permissions with code 1, while Cancel or dismissing the dialog
                // denies the page at once.
                if(ActivityCompat.shouldShowRequestPermissionRationale(Custompage668761.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage668761.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(
                                            Custompage668761.this,
                                            locationPermissions,
                                            1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage668761.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, onClickListener)
                            .setNegativeButton(R.string.cancel, onClickListener)
                            .setOnCancelListener(onCancelListener)
                            .create()
                            .show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(
                            Custompage668761.this,
                                locationPermissions,
                                    1);
                }
            }

        }
    }

    private final class PageWebClient extends WebViewClient {
        /**
         * Last URL handed to another app or let through to the WebView; only the about:blank
         * branch of handleUrlOverride reads it.
         */
        String lastUrl = "";

        /**
         * Acts only when the failure is for currentUrl, the main page, so failed subresources are
         * ignored. The page is replaced with about:blank, and the dialog appears only while the
         * activity is resumed and not finishing.
         */
        private void handleReceivedError(final WebView view, final String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // onPageStarted keeps currentUrl on the failed page, and onPageFinished clears
                // history on about:blank, so Retry reloads the failed page and back can't return
                // to it.
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            Custompage668761.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return;
                }
            }
        }

        /**
         * lastUrl is recorded before the attempt, so a link that no app can open is still
         * replayed. Any exception from building or starting the intent gives a toast and false.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        /**
         * Returns true when the URL was handled here and the WebView must not load it, or false to
         * let the WebView load it. lastUrl is updated on each path so the about:blank branch can
         * replay an app link.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {

            final String scheme = uri.getScheme();
            final String url = uri.toString();

            // Check for mivorio deep links
            if (UriUtils.isMivorioLink(uri)) {
                if (!IntentLauncher.openMivorioLink(Custompage668761.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                // Recorded whether or not the deep link opened, and the WebView never loads it.
                lastUrl = uri.toString();
                return true;
            }
            // Native intents
            if ("tel".equals(scheme)) {
                String phoneNumber = UriUtils.getPhoneNumber(uri);
                // ACTION_DIAL opens the dialer with the number filled in but does not place a
                // call.
                Uri parseUri = IntentFactory.buildUriFromString(phoneNumber, 5432);
                startIntentOrToast(Intent.ACTION_DIAL, parseUri, R.string.dialer_not_available);
                return true;
            } else if (!intentHandlingEnabled
                    && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // The result of launchUriIntent is ignored; true is returned either way, so the
                // WebView never tries to load an sms link.
                launchUriIntent(IntentFactory.buildUri(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                Uri parseUri = IntentFactory.buildUri(uri, 5418);
                startIntentOrToast(Intent.ACTION_VIEW, parseUri, R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                Uri parseUri = IntentFactory.buildUri(uri, 5418);
                startIntentOrToast(Intent.ACTION_VIEW, parseUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                Uri parseUri = IntentFactory.buildUri(uri, 5432);
                startIntentOrToast(Intent.ACTION_VIEW, parseUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                Uri parseUri = IntentFactory.buildUri(uri, 5383);
                startIntentOrToast(Intent.ACTION_VIEW, parseUri, R.string.no_app_found_to_open_url);
                return true;
            }

            // When enabled, pass-through links load in the WebView and all others are turned into
            // intent URIs and opened; any exception along the way falls through to the failure
            // toasts below.
            if (intentHandlingEnabled) {
                Uri intentUri = null;

                try {
                    // Other intent links are passed through
                    if (UriUtils.isPassThrough(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    intentUri = IntentFactory.toIntentUri(uri);
                    String intentUrl = intentUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
                                .show();
                    }
                    lastUrl = intentUrl;
                    return true;
                } catch (Exception ex) {

                }

                // After a failure, the toast names the original URI if it is pass-through or the
                // intent URI could not be built, otherwise the intent URI; every path returns
                // true, so the WebView loads nothing.
                if (UriUtils.isPassThrough(uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if( intentUri!=null) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = intentUri.toString();
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // The WebView reached about:blank, either from the error handler or from an
                // app-link page. App-link schemes in the last URL are dispatched again; anything
                // else is ignored and the current page stays. Every scheme in this list is handled
                // by an earlier branch that returns true, so the recursive call ends there.
                Uri lastUri = Uri.parse(lastUrl);

                boolean isIntentScheme = false;

                if (lastUri != null) {
                    String scheme1 = lastUri.getScheme();

                    // These schemes mirror the dispatch branches above; a scheme added there must
                    // also be added here to be replayed.
                    if ("mivorio".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("tel".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("mailto".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("geo".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("market".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("vnd.youtube".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("sms".equals(scheme1)) {
                        isIntentScheme = true;
                    } else if ("smsto".equals(scheme1)) {
                        isIntentScheme = true;
                    }
                }
                if (isIntentScheme) {
                    handleUrlOverride(view, lastUri);
                }
                return true;
            } else {
                // Ordinary URLs are recorded and loaded by the WebView itself.
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is set before the attempt. Any exception, such as no app handling the action,
         * shows the given message, and 0 suppresses it. Callers ignore the return value.
         */
        private boolean startIntentOrToast(String action, Uri uri, @StringRes int errorMessageId) {
            lastUrl = uri.toString();
            try {
                final Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (final Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // Clears the loading flag and progress view, then writes cookies to storage.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }

            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page keeps back from reaching the failed page or
            // the blank page itself.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(final WebView frame, final String url,
                                  final Bitmap favIcon) {
            // The error page's about:blank must not overwrite currentUrl, or refresh and Retry
            // would reload the blank page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(final WebView view, final int errorCode,
                                    final String description, final String failingUrl) {
            // Older devices report errors here with a failing URL string; both error callbacks end
            // in handleReceivedError.
            handleReceivedError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(final WebView view, final WebResourceRequest request,
                                    final WebResourceError error) {
            error.getErrorCode();
            // The newer callback supplies the URL as a Uri, so it is turned into the string
            // handleReceivedError compares with currentUrl.
            final Uri failingUrl = request.getUrl();
            final String failingUrlString = failingUrl.toString();

            handleReceivedError(view, failingUrlString);
        }

        @Override
        public void onReceivedSslError(final WebView view,
                                       final SslErrorHandler handler, final SslError error) {
            // The default handling cancels the load, so a page with a certificate error is not
            // shown.
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(final WebView view,
                                                final WebResourceRequest request) {
            // Newer devices pass the request here; the URL goes to the same handler as the string
            // version below.
            Uri uri = request.getUrl();
            return handleUrlOverride(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view,
                                                final String url) {
            // A null or empty URL is consumed without loading and recorded as lastUrl.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            // Parsed once and dispatched like every other navigation.
            return handleUrlOverride(view, Uri.parse(url));
        }
    }

}
