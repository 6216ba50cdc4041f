/*
 * Hosts a WebView that shows one page: a bundled asset page named by a launch-intent extra, the
 * restored saved state, or a URL from a string resource, in that order of preference.
 * CustomWebViewClient records the current URL on each page start and drives the refresh spinner
 * through the loading flag and refreshItem. It replaces a failed current page with about:blank and
 * a retry dialog, and routes non-web schemes to outside apps. CustomChromeClient turns web
 * geolocation prompts into runtime permission requests, parking the callback until
 * onRequestPermissionsResult answers it. The lifecycle methods pause and resume the WebView and
 * cookie syncing, and set resumed, which decides whether the error dialog may appear.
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

import com.mivorio.dev8656.app653568.AdSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage538105 extends MivorioActivity
{
	/**
	 * Shared by every instance and read only by isParentReachable, which asks it whether this
	 * activity uses the "material" theme.
	 */
	private static ThemeChecker parentChecker = new ThemeChecker();

    // Permissions requested for web page geolocation
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * onRequestPermissionsResult matches this code to send the result to the parked geolocation
     * callback instead of to super.
     */
    private static final int REQUEST_CODE_LOCATION = 1;

	/**
	 * Assigned in onCreate; onKeyDown, onSaveInstanceState and the download listener dereference
	 * it without a null check, so they rely on onCreate having run.
	 */
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every user checks it before touching the
	 * action view.
	 */
	MenuItem refreshItem;

	/**
	 * Last non-blank URL whose load started. handleLoadError compares failing URLs against it, and
	 * both Retry and refresh reload it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the error dialog is only shown while it is true.
	 */
	private boolean resumed;
	int pendingState = -1;
	private int lastRequestCode = -1;
	/**
	 * When true, sms and smsto links skip their own branch and go through the internal-or-fallback
	 * branch in handleUrlScheme with every other unmatched link.
	 */
	private boolean openExternally = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so a menu created in the middle of a
	 * load can still show the spinner.
	 */
	private boolean loading = false;
	/**
	 * Read in onCreate to turn on WebView geolocation, and by the chrome client to deny every
	 * prompt at once while it is false.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives five zoom and viewport settings together in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds the prompt's callback, with its origin below, between the permission request and its
	 * result. A second prompt before the result replaces both, and the result then answers
	 * whichever callback is stored.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it. A missing method, an
	 * access failure and any exception thrown inside the call are all swallowed. It does nothing
	 * when webView is still null.
	 */
	private void invokeWebViewMethod(String name)
	{
		if (webView != null)
		{
			// Call the method by reflection and ignore any failure
			try
			{
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			}
			catch (NoSuchMethodException exception)
			{
			}
			catch (IllegalAccessException exception)
			{
			}
			catch (InvocationTargetException exception)
			{
			}
		}
	}

	/**
	 * Swaps the refresh item for the progress layout. onPageFinished removes it again by setting a
	 * null action view. Called from onPageStarted and from onCreateOptionsMenu.
	 */
	protected final void showRefreshAnimation()
	{
		// Ignore if the menu has not been created
		if (refreshItem == null)
		{
			return;
		}
		
		MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	}




	/**
	 * Sizes web database quotas and links the page's geolocation prompts to Android runtime
	 * permissions.
	 */
	private final class CustomChromeClient extends WebChromeClient
	{
		
		/**
		 * For example, an estimated size of 1,000,000 bytes is granted a quota of 2,000,000 bytes.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			// Increase quota to twice the estimated size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Decision order: feature off means deny; both location permissions held means allow;
		 * otherwise the callback is parked and permission is requested, with a rationale dialog
		 * first if either permission calls for one. The last invoke argument is false throughout,
		 * so no answer is retained and later prompts ask again.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            if (!geolocationEnabled)
            {
                callback.invoke(origin, false, false);
                return;
            }

            // Both the fine and the coarse permission must be granted to allow at once.
            if (ContextCompat.checkSelfPermission(Custompage538105.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage538105.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                // We already have the necessary permissions
                callback.invoke(origin, true, false);
                return;
            }

            // Save the pending callback so we can respond later
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;

            // The rationale dialog appears only if at least one permission reports that it needs
            // an explanation.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage538105.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(Custompage538105.this, Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                // No need to explain reason for requesting permissions
                ActivityCompat.requestPermissions(Custompage538105.this, Custompage538105.locationPermissions, REQUEST_CODE_LOCATION);
                return;
            }

            String message = getString(R.string.location_permission_request);

            // Show rationale and request permission.
            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int button)
                {
                    // Only positive and negative buttons are set. Positive leaves the answer to
                    // onRequestPermissionsResult. Negative answers here and leaves the pending
                    // fields set, since only onRequestPermissionsResult clears them.
                    switch (button)
                    {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Positive button tapped, request permission
                            ActivityCompat.requestPermissions(Custompage538105.this, Custompage538105.locationPermissions, REQUEST_CODE_LOCATION);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Negative button tapped, return false to continue as before
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            break;
                    }
                }
            };

            // Show alert dialog asking for Location permission
            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage538105.this);
            builder.setMessage(message)
                    .setPositiveButton(R.string.ok, buttonListener)
                    .setNegativeButton(R.string.cancel, buttonListener)
                    .setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        // Back or an outside tap dismisses the dialog, and that is treated the
                        // same as the negative button.
                        @Override
                        public void onCancel(DialogInterface dialogInterface)
                        {
                            // Dialog cancelled, return false to continue as before
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    })
                    .create()
                    .show();
        }
	}

	/**
	 * Tracks the current and last URL and decides which links leave the WebView. lastUrl is
	 * recorded on most handled paths, so the about:blank recovery in handleUrlScheme can replay
	 * it when it is an app link.
	 */
	private final class CustomWebViewClient extends WebViewClient
	{
		/**
		 * Empty until the first link is handled. The about:blank branch of handleUrlScheme reads
		 * it but never writes it, so the recorded link survives the placeholder page.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url)
		{
			// Ignore
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Cleared here so that a menu created later does not restart the spinner.
			loading = false;

			// Clear the refresh button animation
			if (refreshItem != null)
			{
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Flushes cookies to storage after every finished page.
			CookieSyncManager.getInstance().sync();
			
			// about:blank is the placeholder that handleLoadError loads. Clearing all history once
			// it finishes lets the back key leave the activity instead of stepping back into the
			// failed page.
			if (url.equals("about:blank"))
			{
				// Clear the history of the web view
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Ignore about:blank
			if (!url.equals("about:blank"))
			{
				// Skipping the placeholder keeps currentUrl on the page that failed, so Retry and
				// refresh request it again.
				currentUrl = url;
			}

			loading = true;
			
			showRefreshAnimation();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// Both error overloads feed handleLoadError with the failing URL, which does the
			// filtering.
			handleLoadError(view, failingUrl);
		}

        /**
         * This overload is also called for failed subresources, so it depends on handleLoadError's
         * URL match to leave the page alone when, for example, only an image fails.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            error.getErrorCode();

            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Keeps the default WebViewClient behaviour, which cancels the load when a certificate
         * error occurs.
         */
        @Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * The default returns null, so the WebView fetches every resource itself.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Returning true stops the WebView from loading the URL. A null or empty URL is consumed
		 * and recorded in lastUrl; any other URL is parsed and routed through handleUrlScheme.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url != null && !url.equals(""))
			{
				Uri uri = Uri.parse(url);
				return handleUrlScheme(view, uri);
			}
			else
			{
				lastUrl = url;
				return true;
			}
		}

        /**
         * Unlike the string overload, this passes the request URI straight on with no empty check.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrlScheme(view, request.getUrl());
        }

        /**
         * Acts only when the failing URL equals currentUrl. It loads about:blank, which
         * onPageStarted does not record, so currentUrl still names the failed page for the Retry
         * button.
         */
        private void handleLoadError(WebView view, String url)
        {
            // Only errors for the current page are handled
            if (currentUrl != null && currentUrl.equals(url))
            {
                view.loadUrl("about:blank");

                // Showing a dialog from a paused or finishing activity would attach it to a window
                // that is going away, so the error page is left without a prompt then.
                if (resumed && !isFinishing())
                {
                    // Display a dialog asking the user to retry or cancel
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage538105.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (currentUrl != null)
                                    {
                                        // If the page fails again, handleLoadError runs again and
                                        // shows a new dialog.
                                        view.loadUrl(currentUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Dismissing leaves the about:blank placeholder on screen.
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        }

		/**
		 * lastUrl is recorded before the attempt, so even a failed launch can be replayed from
		 * about:blank. Returns true once the activity starts, or false after a toast if any
		 * exception occurs.
		 */
		private boolean launchIntentForUri(Uri uri, String scheme)
		{
			// Remember the uri as the last url
			lastUrl = uri.toString();

			try
			{
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);

				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			
			return false;
		}

		/**
		 * Same pattern as launchIntentForUri but with an explicit action. An errorId of 0 skips
		 * the toast; callers in this class always pass a string resource.
		 */
		private boolean launchIntentWithAction(String action, Uri uri, int errorId)
		{
			// Remember the uri as the last url
			lastUrl = uri.toString();

			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);

				return true;
			}
			catch (Exception e)
			{
				if (errorId != 0)
				{
					Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
				}
			}
			
			return false;
		}

        /**
         * True means the WebView must not load the link; false lets it load. Checks run in order:
         * intent URIs, tel, sms and smsto, mailto, geo, market, vnd.youtube, the external branch,
         * the webkit asset URL, about:blank, then the default. Each scheme branch ignores its
         * launch helper's result and consumes the link.
         */
        private boolean handleUrlScheme(WebView view, Uri uri)
        {
            // Call this method from shouldOverrideUrlLoading to handle intents, fallback etc

            String scheme = uri.getScheme();
            String urlStr = uri.toString();

            // An intent URI is always consumed, whether tryOpenUri succeeds or only a toast is
            // shown.
            if (UriUtils.isIntentUri(uri))
            {
                if (!IntentLauncher.tryOpenUri(Custompage538105.this, uri))
                {
                    String message = getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri));
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

                // Save the uri so a later about:blank can replay it
                lastUrl = uri.toString();

                return true;
            }
            else if ("tel".equals(scheme))
            {
                // Launch intent for tel URIs
                // Use the ACTION_DIAL action instead of ACTION_VIEW. This
                // brings up the phone dialer program without actually calling
                // anything.
                Uri number = IntentFactory.create(UriUtils.extractNumber(uri), 5432);
                launchIntentWithAction(Intent.ACTION_DIAL, number, R.string.dialer_not_available);
                return true;
            }
            else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                // Launch intent for sms URIs
                Uri formattedUri = IntentFactory.create(uri, 5432);
                launchIntentForUri(formattedUri, scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                // Launch email intent
                uri = IntentFactory.create(uri, 5418);
                launchIntentWithAction(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                // Launch maps intent
                uri = IntentFactory.create(uri, 5418);
                launchIntentWithAction(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                uri = IntentFactory.create(uri, 5432);
                launchIntentWithAction(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                launchIntentWithAction(Intent.ACTION_VIEW, IntentFactory.create(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openExternally)
            {
                // Open the link outside the web view through its fallback url
                Uri fallbackUri = null;
                String fallbackUrl = null;

                try
                {
                    if (UriUtils.isInternalUri(uri))
                    {
                        // Link will be handled here
                        lastUrl = urlStr;
                        return false;
                    }
                    else
                    {
                        fallbackUri = IntentFactory.toFallbackUri(uri);
                        fallbackUrl = fallbackUri.toString();

                        try
                        {
                            IntentLauncher.launchFallback(view.getContext(), fallbackUrl);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            Toast.makeText(getApplicationContext(),
                                    R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
                                    .show();
                        }

                        lastUrl = fallbackUrl;
                        return true;
                    }
                }
                catch (Exception e)
                {
                    // Three outcomes: an internal URI gets a toast with its formatted display
                    // string; a computed fallback gets a toast naming it and is recorded;
                    // otherwise the toast names the original URI. The first and last cases record
                    // urlStr below, and every case consumes the link.
                    if (UriUtils.isInternalUri(uri))
                    {
                        Toast.makeText(getApplicationContext(),
                                        getString(R.string.failed_to_open_url,
                                                UriUtils.formatText(UriUtils.toDisplayString(uri))),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    else if (fallbackUri != null)
                    {
                        // Fallback failed
                        Toast.makeText(getApplicationContext(),
                                                getString(R.string.failed_to_open_url,
                                                        UriUtils.toDisplayString(fallbackUri)),
                                Toast.LENGTH_SHORT)
                                .show();

                        lastUrl = fallbackUrl;
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.toDisplayString(uri)),
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    lastUrl = urlStr;
                    return true;
                }
            }

			// Let the web view handle the webkit asset url
			if ("file:///android_asset/webkit/".equals(urlStr))
			{
				return false;
			}

			// Recover the last app link when about:blank is loaded
			if ("about:blank".equalsIgnoreCase(urlStr))
			{
				// Try get the uri from the last known URL
				uri = Uri.parse(lastUrl);
				String lastScheme = (uri == null ? null : uri.getScheme());

				// Check for expected schemes
				boolean isLastUrlOverrideable = false;
				if ("mivorio".equals(lastScheme)
						|| "tel".equals(lastScheme)
						|| "mailto".equals(lastScheme)
						|| "geo".equals(lastScheme)
						|| "market".equals(lastScheme)
						|| "vnd.youtube".equals(lastScheme)
						|| "sms".equals(lastScheme)
						|| "smsto".equals(lastScheme))
				{
					// This uri may be interpreted by the app
					isLastUrlOverrideable = true;
				}

				if (isLastUrlOverrideable)
				{
					handleUrlScheme(view, uri);
					
					// Stop default processing of this uri
					return true;
				}

				return true;
			}

			// Ordinary links such as http pages are recorded and left to the WebView.
			lastUrl = urlStr;
			
			return false;
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage538105_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Parent activity class names come from a string-array resource.
	 */
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	/**
	 * The parent is reachable only when the theme check for "material" passes.
	 */
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.checkTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Finds webView1 in the layout, so that layout must already be set. It then configures the
	 * WebView, picks the first page and starts ad loading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Custompage538105_activity_title);

		// CookieSyncManager.getInstance throws until an instance exists, and onPageFinished,
		// onPause and onResume all call it, so it is created here.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomChromeClient());

        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }

		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Web databases are stored under the app's private data directory, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed content and third-party cookies are only set on API 21 and above, where these
		// settings exist.
		if (android.os.Build.VERSION.SDK_INT >= 21)
		{
			// Allow mixed content (https pages loading http content)
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > 7)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// All five settings follow zoomEnabled. The on-screen zoom buttons stay hidden even when
		// pinch zoom is on.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download opens an ACTION_VIEW intent for the URL and its MIME type. If no app handles
		// it, the fallback launcher is tried, and a toast is shown if that fails too.
		webView.setDownloadListener(new DownloadListener()
			{
				@Override 
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long size)
				{
					// Launch the download or viewer intent
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), mimetype);
					
					try
					{
						// Try direct intent
						startActivity(intent);
						
					}
					catch (ActivityNotFoundException e)
					{
						// Device does not have download app,
						// try using fallback
						try {
							IntentLauncher.launchFallback(webView.getContext(), url);
						} catch (ActivityNotFoundException e2) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

		String page = "";
		Intent launchIntent = getIntent();
		if (launchIntent != null)
		{
			page = launchIntent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (page != null && !page.equals(""))
		{
			// Use Android assets base directory
			String baseUrl = "file:///android_asset/Custompage538105";

			page = baseUrl + page;
			webView.loadUrl(page);
		}
		else if (savedInstanceState != null)
		{
			// Restore
			webView.restoreState(savedInstanceState);
		}
		else
		{
			webView.loadUrl(getString(R.string.Custompage538105_webview_content));
		}
		
		// Ads are loaded here and again from onDelayedAdLoad.
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.adType;
		AdLoader.loadAds(false);
	}

	/**
	 * Captures the refresh item. If a page is already loading, the spinner is started now, because
	 * onPageStarted ran while refreshItem was still null.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		
		// Show the refresh animation if loading
		refreshItem = menu.findItem(R.id.refresh);
		if (loading)
		{
			showRefreshAnimation();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Repeats the ad load that onCreate performs.
	 */
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		
		findViewById(R.id.contentAdLayout);
		int adType = AdSettings.adType;
		AdLoader.loadAds(false);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}



	/**
	 * The back key first walks the WebView's history when canGoBackToPage allows it; otherwise the
	 * activity handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView))
		{
			webView.goBack();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Refresh reloads currentUrl rather than calling reload(), so after an error placeholder
		// the failed page is requested again. reload() is used only when no real page has started
		// yet.
		switch (item.getItemId())
		{
			case R.id.refresh:
				if (webView != null)
				{
					if (currentUrl != null)
					{
						// Reload using the last initial url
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

	/**
	 * Pauses the WebView by reflection, stops cookie syncing and clears resumed so load errors no
	 * longer show dialogs.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

    /**
     * A permission is granted only if every entry is PERMISSION_GRANTED. An empty result array,
     * which means the request was interrupted, counts as denied. The pending fields are cleared
     * afterwards. Other request codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == REQUEST_CODE_LOCATION && pendingGeoCallback != null && pendingGeoOrigin != null)
        {
            // Received permission result for Location permission.
            boolean permissionGranted = true;
            if (grantResults.length > 0)
            {
                for (int grantResult : grantResults)
                {
                    if (grantResult != PackageManager.PERMISSION_GRANTED)
                    {
                        permissionGranted = false;
                        break;
                    }
                }
            }
            else
            {
                // No user interaction, probably cancelled
                permissionGranted = false;
            }

            // Notify the WebView of the permission result
            pendingGeoCallback.invoke(pendingGeoOrigin, permissionGranted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onPause: resumes the WebView, restarts cookie syncing and allows error dialogs
     * again.
     */
    @Override
	protected void onResume()
	{
		super.onResume();
		
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	/**
	 * This state is restored in onCreate only when the launch intent carries no page extra.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Save the web view state
		webView.saveState(savedInstanceState);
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

	/**
	 * Supplies the layout that must contain webView1 for onCreate's lookup.
	 */
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}
}
