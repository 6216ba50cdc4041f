/*
 * Shows a web page in a WebView inside a toolbar activity and decides where each link it opens
 * should go. onCreate sets up the WebView, attaches ActivityChromeClient for location prompts and
 * storage quota and ActivityWebViewClient for navigation, then loads a page taken from an intent
 * extra, saved state or a string resource. Navigations pass through handleUrlOverride, which sends
 * app, phone, message, mail, map, store and video links to other apps. It keeps lastUrl so that a
 * later about:blank can replay an external launch. currentUrl, loading and resumed are shared by
 * the page callbacks, the refresh menu item and the offline dialog, and a location prompt waits in
 * pendingGeoCallback until onRequestPermissionsResult answers it.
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
import java.lang.reflect.Method;

public class Custompage746816 extends MivorioActivity
{
    /**
     * The two location permissions are requested together under request code 1, and
     * onRequestPermissionsResult grants the page access only if every entry comes back granted.
     */
    private static String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

	/**
	 * Shared by all instances; isParentReachable asks it whether the current theme matches
	 * "material".
	 */
	private static MivorioActivity.ThemeChecker themeHelper = new MivorioActivity.ThemeChecker();
	WebView webView;
	MenuItem refreshItem;
	/**
	 * The last real page URL, set in onPageStarted and never about:blank; refresh and the offline
	 * dialog's Retry both reload it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is set.
	 */
	private boolean resumed;
	/**
	 * The value -1 marks that no session value has been loaded yet; onCreate replaces it with the
	 * result of ConfigLoader.load.
	 */
	int sessionId = -1;
	private int navigationIndex = -1;
    private boolean customSchemeHandling = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu that is created during a load
     * can still start the refresh animation.
     */
    private boolean loading = false;
	/**
	 * While this is false, every geolocation prompt is denied at once and onCreate leaves WebView
	 * geolocation off.
	 */
	private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds a prompt that is waiting for the runtime permission answer; both fields are filled
     * together and cleared once onRequestPermissionsResult invokes the callback.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage746816_activity_title);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}
	
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}
	
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
	
	@Override
	protected boolean isParentReachable()
	{
		return themeHelper.matches(this, "material");
	}
	
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

	private final class ActivityChromeClient extends WebChromeClient
	{
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
            // Grants twice the size the page estimated, so an estimated 5 MB database gets a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // Every branch answers the callback with retain set to false, so the decision covers
            // only this request and the page will be asked again next time.
            if (geolocationEnabled)
            {
                // The origin is allowed without asking only if both fine and coarse location are
                // already held.
                if (ContextCompat.checkSelfPermission(Custompage746816.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(Custompage746816.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    // Stored before any request so that onRequestPermissionsResult or the dialog
                    // buttons can answer the page later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    boolean needPermissionRequest = true;
                    // When the system advises no rationale for either permission, the system
                    // request is made directly; otherwise a dialog explains the need first, and
                    // only its positive button leads on to the request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage746816.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Custompage746816.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        needPermissionRequest = true;
                    }
                    else
                    {
                        needPermissionRequest = false;
                    }

                    if (needPermissionRequest)
                    {
                        ActivityCompat.requestPermissions(Custompage746816.this, locationPermissions, 1);
                    }
                    else
                    {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage746816.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Choosing the negative button or cancelling the
                                        // explanation denies the origin without asking the system.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        new AlertDialog.Builder(Custompage746816.this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, onClickListener)
                            .setNegativeButton(R.string.cancel, onClickListener)
                            .setOnCancelListener(new DialogInterface.OnCancelListener()
                            {
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                }
                            }).create().show();
                    }
                }
                else
                {
                    callback.invoke(origin, true, false);
                }
            }
            else
            {
                callback.invoke(origin, false, false);
            }
        }
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Request code 1 is the code the geolocation prompt uses, and both pending fields must be
        // set; any other result goes to the superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null)
        {
            final boolean granted;
            // An empty result array, as happens when the request is interrupted, counts as denied;
            // otherwise one non-granted entry denies, so fine granted and coarse denied gives
            // false.
            if (grantResults.length > 0)
            {
                boolean allGranted = true;
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        allGranted = false;
                        break;
                    }
                }
                granted = allGranted;
            }
            else
            {
                granted = false;
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // Clearing the pending prompt makes a later result with code 1 fall through to the
            // superclass instead of answering a stale callback.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	protected final void startRefreshAnimation()
	{
		// The menu may not be inflated yet when a page starts; onCreateOptionsMenu starts the
		// animation later by checking loading.
		if (refreshItem != null)
		{
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	private final class ActivityWebViewClient extends WebViewClient
	{
		/**
		 * The target for the about:blank replay. The initial empty string parses to a URI with no
		 * scheme, so nothing is replayed before the first navigation has been recorded.
		 */
		String lastUrl = "";
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is cancelled by returning true and is stored as lastUrl.
			if (url != null && !url.equals(""))
			{
				return handleUrlOverride(view, Uri.parse(url));
			}
			else
			{
				lastUrl = url;
			}

			return true;
		}

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // This request-based overload feeds the same routing as the string overload.
            return handleUrlOverride(view, request.getUrl());
        }

		/**
		 * The checks run in a fixed order. App URIs come first, then the named external schemes,
		 * then the custom scheme mapping, and anything left loads in the WebView. Each handled
		 * branch records lastUrl before returning, so an about:blank navigation can replay an app
		 * link.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri)
		{
			final String scheme = uri.getScheme();
			String url = uri.toString();
			// App URIs are passed to IntentLauncher; if it cannot handle one, a toast shows the
			// URI in display form, and the navigation is cancelled either way.
			final boolean canHandle = UriUtils.isAppUri(uri);
			if (canHandle)
			{
				if (!IntentLauncher.handleUri(Custompage746816.this, uri))
				{
					String uriString = UriUtils.toDisplayString(uri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, uriString), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme))
			{
				// The link opens the dialer with the number filled in; it does not place a call.
				String number = UriUtils.getNumber(uri);
				Uri telUri = IntentFactory.buildTelUri(number, 5432);
				launchIntent(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
				return true;
			}

            // When custom scheme handling is on, sms links skip this branch and go through the
            // custom mapping below.
            if (!customSchemeHandling && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                Uri smsUri = IntentFactory.buildUri(uri, 5432);
                launchUri(smsUri, scheme);
                return true;
            }

			if ("mailto".equals(scheme))
			{
				Uri mailUri = IntentFactory.buildUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme))
			{
				Uri geoUri = IntentFactory.buildUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme))
			{
				Uri marketUri = IntentFactory.buildUri(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			}

            if ("vnd.youtube".equals(scheme))
            {
                Uri youtubeAppUri = IntentFactory.buildUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, youtubeAppUri, R.string.no_app_found_to_open_url);
                return true;
            }

			// Web URIs load in the WebView, and any other scheme is mapped by IntentFactory.mapUri
			// and opened outside. If opening fails with ActivityNotFoundException a toast is
			// shown, and the navigation is still consumed.
			if (customSchemeHandling)
			{
				Uri mappedUri = null;
                try
                {
                    if (!UriUtils.isWebUri(uri))
                    {
                        mappedUri = IntentFactory.mapUri(uri);
                    }
                    else
                    {
                        lastUrl = url;
                        return false;
                    }

                    final String mappedUriStr = mappedUri.toString();
                    try
                    {
                        IntentLauncher.openUrl(view.getContext(), mappedUriStr);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = mappedUriStr;
                    return true;
                }
                catch (Exception e)
                {
                    // This is reached when mapping or opening throws any other exception. The
                    // toast names the mapped URI if mapping succeeded, and the original URI
                    // otherwise.
                    if (!UriUtils.isWebUri(uri))
                    {
                        if (mappedUri != null)
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(mappedUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = mappedUri.toString();
                            return true;
                        }
                    }

                    if (UriUtils.isWebUri(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
			}

			// This matches the exact string only, and it returns without updating lastUrl, unlike
			// the final branch.
			if ("file:///android_asset/webkit/".equals(url))
			{
				return false; 	// allow these
			}

			// about:blank stands in for the last real navigation. An external scheme is launched
			// again; anything else is ignored: the blank navigation is cancelled and the current
			// page stays.
			if ("about:blank".equalsIgnoreCase(url))
			{
				// on about:blank, fall back to lastUrl
				boolean validScheme = false;
				// The replayed URI always has one of the listed schemes and is never about:blank,
				// so the recursive call below cannot reach this branch again.
				Uri last = Uri.parse(lastUrl);
				if (last != null)
				{
					String lastScheme = last.getScheme();
					if ("mivorio".equals(lastScheme) ||
						"tel".equals(lastScheme) ||
						"mailto".equals(lastScheme) ||
						"geo".equals(lastScheme) ||
						"market".equals(lastScheme) ||
                        "vnd.youtube".equals(lastScheme) ||
                        "sms".equals(lastScheme) ||
                        "smsto".equals(lastScheme))
					{
						validScheme = true;
					}
				}

				if (validScheme)
				{
					handleUrlOverride(view, last);
				}
				// Returning true cancels the blank navigation in every case; the result of the
				// replay is ignored.
				return true;
			}
			
			// Web and other remaining URLs are remembered and then loaded by the WebView.
			lastUrl = url;
			return false;	// anything else, just load it
		}

		private boolean launchIntent(String action, Uri uri, int toastMsgResId)
		{
			// lastUrl is recorded before the launch is tried, so even a failed launch becomes the
			// target of a later about:blank replay.
			lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception ex)
			{
				// A zero resource id suppresses the toast; every caller here passes a message.
				if (toastMsgResId != 0)
				{
					Toast.makeText(getApplicationContext(), toastMsgResId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

        private boolean launchUri(Uri uri, String scheme)
        {
            lastUrl = uri.toString();
            try
            {
                // IntentLauncher.buildIntent builds the message intent from the URI and its
                // scheme; any failure to build or start it ends in the generic toast.
                Intent intent = IntentLauncher.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // about:blank is skipped so that currentUrl keeps naming the real page that an error
            // replaced.
            if (!url.equals("about:blank"))
            {
                currentUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

		@Override
		public void onPageFinished(WebView view, String url)
		{
            loading = false;
            if (refreshItem != null)
			{
                // Removing the action view turns the spinner back into the plain refresh item.
                MenuItemCompat.setActionView(refreshItem, null);
			}
			// Writes the cookies set by the page to storage after each load.
			CookieSyncManager.getInstance().sync();
			final String blank = "about:blank";
			if (url.equals(blank))
			{
				// Clearing history on the blank page stops the back key from stepping back through
				// the pages that came before it.
				view.clearHistory();
			}
		}
		
		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	    {
	        // certificate errors are left to the default handling, which rejects them
	        super.onReceivedSslError(view, handler, error);
	    }
	
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

        private void handleLoadError(final WebView view, String url)
        {
            // Only errors for the page in currentUrl are handled; a failing image or script has
            // its own URL and is ignored.
            if (currentUrl != null)
            {
                if (currentUrl.equals(url))
                {
                    // The error page is replaced by a blank one, while currentUrl still names the
                    // failed page for Retry.
                    view.loadUrl("about:blank");
                    // The dialog is built only while the activity is in the foreground and is not
                    // finishing.
                    if (resumed && !isFinishing())
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage746816.this);
                        builder.setTitle("No Internet connection");
                        builder.setMessage("Please check your connection and try again.");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Retry reloads the failed page, and the dialog closes on its own
                                // after the button is pressed.
                                if (currentUrl != null)
                                {
                                    view.loadUrl(currentUrl);
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String urlStr)
        {
            // This overload receives the failing URL directly.
            handleLoadError(view, urlStr);
        }

        @TargetApi(24)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // This overload reads the URL from the request; both overloads share handleLoadError.
            int statusCode = error.getErrorCode();
            String urlStr = request.getUrl().toString();
            handleLoadError(view, urlStr);
        }

        @Override
		public void onLoadResource(WebView view, String url)
		{
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Checking the sentinel makes each instance load the session value only once.
		if (sessionId == -1)
        {
            sessionId = ConfigLoader.load(this);
        }
		
		setToolbarTitle(R.string.Custompage746816_activity_title);

        // The cookie sync manager must exist before onPageFinished, onPause and onResume call
        // getInstance on it.
        CookieSyncManager.createInstance(this);

        webView = (WebView)findViewById(R.id.webView1);
        webView.setWebChromeClient(new ActivityChromeClient());

        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new ActivityWebViewClient());
        // JavaScript, automatic window opening, database and DOM storage are enabled for the page,
        // and databases are kept under the app's own data directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and the third-party cookie switch need API 21, which is why they sit
        // behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7)
        {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled controls pinch zoom, overview mode and wide viewport together, while the
        // on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads are handed to another app. A view intent with the reported MIME type is tried
        // first, then IntentLauncher.openUrl with the bare URL, and a toast appears if neither
        // finds an app.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    try {
                        IntentLauncher.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null)
        {
            // getStringExtra returns null when the extra is absent, and the next check treats null
            // the same as an empty value.
            navigationPage = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
        }

        // The extra takes priority over saved state. It is appended directly to the asset base, so
        // it must include its own separator: "/index.html" loads Custompage746816/index.html from
        // the assets.
        if (navigationPage != null && !navigationPage.equals(""))
        {
            String baseUrl = "file:///android_asset/Custompage746816";
            String fullUrl = baseUrl + navigationPage;
			webView.loadUrl(fullUrl);
        }
		else if (savedInstanceState != null)
        {
			// Saved WebView history is restored only when the intent did not ask for a page.
			webView.restoreState(savedInstanceState);
        }
		else
        {
			webView.loadUrl(getString(R.string.Custompage746816_webview_content)); 
        }

		findViewById(R.id.contentAdLayout);
        int rotationLock = AdConfig.mode;
		// Ads are requested here once, and again in onDelayedAdLoad when the superclass signals a
		// delayed load.
		AdLoader.load(false);
	}

   @Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can swap the refresh item's action view; if a load is already
        // running, the spinner starts at once.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading)
        {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.refresh)
		{
			if (webView != null)
			{
				// Loading currentUrl instead of calling reload matters after an error: the WebView
				// then shows about:blank, and reload would only reload the blank page.
				if (currentUrl != null)
				{
					webView.loadUrl(currentUrl);
				}
				else
				{
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back and forward list so onCreate can restore it.
        webView.saveState(outState);
    }

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
        int rotationLock = AdConfig.mode;
		AdLoader.load(false);
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it; if the lookup or the call
	 * throws one of the three reflection exceptions, nothing happens.
	 */
	private void callWebViewMethod(String methodName)
	{
		if (webView != null)
		{
			try
			{
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			}
			catch (NoSuchMethodException e)
			{
				// ignore the exception
			}
			catch (IllegalAccessException e)
			{
				// ignore the exception
			}
			catch (InvocationTargetException e)
			{
				// ignore the exception
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// canGoBackToPage comes from MivorioActivity; when it allows it, the back key steps
		// through WebView history instead of leaving the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView))
		{
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pauses the WebView and stops cookie syncing, and setting resumed to false keeps the
		// offline dialog from appearing while the activity is paused.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reverses onPause: the WebView and cookie sync start again, and the offline dialog is
		// allowed once more.
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        resumed = true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
