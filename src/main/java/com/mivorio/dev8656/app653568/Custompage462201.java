/*
 * Hosts a WebView that is set up for scripts, storage, cookies and zoom, and loads either a
 * bundled asset page named by an intent extra, a saved state, or a default URL from a string
 * resource. The nested WebViewClient sends each navigation through handleUrlOverride, which hands
 * schemes such as tel, sms, mailto, geo and market to other apps by intent and otherwise lets the
 * WebView load the page, recording it in lastUrl. The nested WebChromeClient answers geolocation
 * prompts and may ask for runtime location permissions; it stores the callback and origin, which
 * onRequestPermissionsResult later reads and clears, so the result must follow a prompt. Page
 * start and finish toggle the loading flag and the refresh item's progress view, and currentUrl is
 * reused by the refresh action and the connection-error retry.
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

import com.mivorio.dev8656.app653568.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage462201 extends MivorioActivity {
	int lastRequestCode = -1;

    /**
     * Both permissions are always requested together under request code 1, and
     * onRequestPermissionsResult allows location only when every returned result is a grant.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Set in onResume and cleared in onPause; showConnectionError checks it so the error dialog
     * appears only while the activity is in the foreground.
     */
    private boolean resumed;
    /**
     * Static, so one helper is shared by every instance; isParentReachable asks it whether the
     * parent screen can be reached.
     */
    private static ActivityHelper parentChecker = new ActivityHelper();
    /**
     * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it so a menu built
     * mid-load still shows the progress view.
     */
    private boolean loading = false;
    /**
     * Read in onCreate and in the geolocation prompt; while false the WebView's geolocation
     * setting stays off and every prompt is answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together, so
     * they switch on or off as a set.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds the last page URL other than about:blank, used to match load errors, to retry after an
     * error and to refresh.
     */
    private String currentUrl;
    /**
     * Kept from the geolocation prompt until the permission result arrives, then cleared along
     * with geoOrigin.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage462201_activity_title);
	}
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	WebView webView;

	/**
	 * While false, sms and smsto links are opened through openUriInApp and the external-browser
	 * branch of handleUrlOverride is skipped.
	 */
	private boolean openExternalLinks = false;

    private int pendingRequestCode = -1;

	/**
	 * Looks up a public no-argument WebView method by name via reflection and calls it; a missing
	 * method or a failed call is swallowed, so the call is a no-op, as it is when webView is still
	 * null.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				final Method method;
				method = WebView.class.getMethod(name);
				if (method != null) {
					method.invoke(webView);
				}
			} catch (NoSuchMethodException e) {
				// ignore
			} catch (IllegalAccessException e) {
				// ignore
			} catch (InvocationTargetException e) {
				// ignore
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		// Pairs with startSync in onResume; the CookieSyncManager instance is created in onCreate,
		// which runs before the first onResume.
		CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        resumed = true;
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Custompage462201_activity_title);

        // Must run before any CookieSyncManager.getInstance call in onResume, onPause or
        // onPageFinished.
        CookieSyncManager.createInstance(this);

		// The local variable shadows the field; the field is assigned next so the other methods
		// and callbacks reach the same view.
		WebView webView = (WebView)findViewById(R.id.webView1);
		this.webView = webView;

		webView.setWebChromeClient(new CustomWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database path is built from the package name, for example a package p gives
		// /data/data/p/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and the third-party cookie setting are API 21 calls, so they are
		// applied only on those versions.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			// Explicitly enable third party cookies
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        // The same zoom flag also sets overview mode and wide viewport, so pages are fitted to the
        // screen only when zooming is allowed.
        final boolean supportZoom = zoomEnabled;
		webView.getSettings().setSupportZoom(supportZoom);
        webView.getSettings().setLoadWithOverviewMode(supportZoom);
        webView.getSettings().setUseWideViewPort(supportZoom);

		// A download first tries an ACTION_VIEW intent with the URL and its MIME type; if no
		// activity handles it, IntentLauncher.openUrl is tried, and only when that also fails is a
		// toast shown.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		final Intent intent = getIntent();

		String urlExtra = "";
		if (intent != null) {
			urlExtra = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
			if (urlExtra != null && !urlExtra.equals("")) {
				urlExtra = "file:///android_asset/" + "Custompage462201" + urlExtra;
			}
		}

		// Priority is the URL extra, then the saved WebView state, then the default page resource,
		// so an extra wins even on recreation.
		if (urlExtra != null && !urlExtra.equals("")) {
			webView.loadUrl(urlExtra);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Custompage462201_webview_content));
		}

		// The view lookup's result is discarded.
		findViewById(R.id.contentAdLayout);
		// reading the field initializes the ad configuration class
		int adType = AdConfig.type;
		AdLoader.load(false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView history so onCreate can restore it, though onCreate restores it only
		// when no URL extra is present.
		webView.saveState(outState);
	}

    private MenuItem refreshItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

        // Kept so the page callbacks can later swap this item's action view between progress and
        // none.
        refreshItem = menu.findItem(R.id.refresh);

        // If a page began loading before the menu was created, the progress view is applied now,
        // since updateRefreshItem was a no-op earlier.
        if (loading) {
            updateRefreshItem();
        }

		return super.onCreateOptionsMenu(menu);
	}

    /**
     * Replaces the refresh item's action view with a progress layout; onPageFinished sets it back
     * to null. Does nothing before the menu exists.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
        }
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous WebView page when canGoBackToPage allows it; otherwise the
		// default key handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
											long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

			// Grants twice the size the page estimates, for example an estimate of 5 MB gives a 10
			// MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {

                // Both fine and coarse location must already be granted to answer yes at once; if
                // either is missing, the callback and origin are stored for the permission result.
                if (!((ContextCompat.checkSelfPermission(Custompage462201.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(Custompage462201.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
                    // fine or coarse location is not granted yet
                    geoCallback = callback;
                    geoOrigin = origin;
                    // When the system advises a rationale for either permission, a dialog explains
                    // it first and asks for permission only if the user taps OK.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage462201.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                                Custompage462201.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        // show dialog explaining why we would like the permission
                        final String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel denies the page right away, OK requests the permissions,
                                // and any other button does nothing.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage462201.this,
                                                locationPermissions,
                                                1);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog by back or an outside tap also denies, so the page
                        // still gets an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage462201.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();

                    } else {
                        // request permission
                        ActivityCompat.requestPermissions(Custompage462201.this, locationPermissions, 1);
                    }
                } else {
                    // both fine and coarse location are granted
                    callback.invoke(origin, true, false);
                }
            } else {
                // geolocation not enabled
                callback.invoke(origin, false, false);
            }
        }
	}

    /**
     * Only request code 1 with a pending callback and origin is handled; anything else goes to the
     * superclass. Location is allowed only if results are non-empty and all granted, for example
     * {GRANTED, DENIED} or an empty array both give false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // only location permission requests are handled here
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean allow = false;
        if(grantResults.length >0) {
            allow = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allow = false;
                    break;
                }
            }
        }

        // The last argument false tells the WebView not to retain the decision; the stored
        // callback and origin are then cleared so a stale prompt cannot be answered twice.
        geoCallback.invoke(geoOrigin, allow, false);
        geoCallback = null;
        geoOrigin = null;
    }


	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * The last URL opened in another app or let through; the about:blank branch reads it to
		 * re-dispatch that link.
		 */
		String lastUrl = "";

        /**
         * Acts only when the failing URL is the page being loaded, so a failed subresource is
         * ignored. The view is replaced with about:blank, whose history onPageFinished clears, and
         * the dialog appears only while resumed and not finishing.
         */
        private void showConnectionError(final WebView view, final String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // this is an error for the page we were trying to load
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage462201.this);
                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                // currentUrl still holds the failing page here because
                                // onPageStarted skips about:blank, so Retry reloads that page.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });

                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    dialogBuilder.create().show();
                }

            }
        }

        /**
         * Records the URI in lastUrl, then returns true if the activity started and false on any
         * exception; an errorString of 0 suppresses the toast.
         */
        private boolean startIntentWithFallback(final String actionType, final Uri uri, final int errorString) {
			lastUrl = uri.toString();

            boolean action = true;

            try {
                action = true;
                final Intent intent = new Intent(actionType, uri);
                startActivity(intent);
            } catch (Exception e) {
                action = false;
                if (errorString != 0) {
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
                }
            }

            return action;
        }

		/**
		 * Returns true when the WebView must not load the URI itself. Checks run in order: app
		 * links, tel, sms or smsto (only while external links are off), mailto, geo, market,
		 * vnd.youtube, then external links, the asset webkit URL, about:blank, and finally a
		 * normal load.
		 */
		private boolean handleUrlOverride(WebView webView, Uri uri) {
			boolean override = false;
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				override = true;
				final boolean success = IntentLauncher.openAppLink(Custompage462201.this, uri);
				if (!success) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
			}
			else if ("tel".equals(scheme)) {
				override = true;
				// The URI is turned into a tel form and prepared by IntentFactory, and ACTION_DIAL
				// opens the dialer with the number without placing the call.
				final Uri dialUri = IntentFactory.prepareUri(UriUtils.toTelUri(uri), 5432);
				startIntentWithFallback(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
			}
			else if (!openExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				override = true;
				final Uri smsUri = IntentFactory.prepareUri(uri, 5432);
				openUriInApp(smsUri, scheme);
			}
			else if ("mailto".equals(scheme)) {
				override = true;
				final Uri mailtoUri = IntentFactory.prepareUri(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, mailtoUri, R.string.no_email_clients_configured);
			}
			else if ("geo".equals(scheme)) {
				override = true;
				final Uri geoUri = IntentFactory.prepareUri(uri, 5418);
				startIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
			}
			else if ("market".equals(scheme)) {
				override = true;
				final Uri marketUri = IntentFactory.prepareUri(uri, 5432);
				startIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
			}
			else if ("vnd.youtube".equals(scheme)) {
				override = true;
				final Uri youTubeUri = IntentFactory.prepareUri(uri, 5383);
				startIntentWithFallback(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
			}
			else if (openExternalLinks) {
				boolean success = false;
				Uri targetUri = null;
				try {
                    if (UriUtils.isLocalUri(uri)) {
                        return false;
                    }

					targetUri = IntentFactory.toExternalUri(uri);
                    url = targetUri.toString();
					try {
						IntentLauncher.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					override = true;
					success = true;
					lastUrl = url;
				} catch (Exception e) {
                    // The toast text is chosen by how far the attempt got: a local URI, a
                    // converted target, or the raw URI.
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toLocalDisplayString(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else if (targetUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(targetUri)), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
				} finally {
					if (!success) {
						override = true;
						lastUrl = url;
					}
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				override = false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				override = true;
				final Uri lastUri = Uri.parse(lastUrl);
				boolean supportedScheme = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					supportedScheme = "mivorio".equals(lastScheme) ||
							("tel".equals(lastScheme)) ||
							"mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) ||
							"market".equals(lastScheme) ||
							"vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) ||
							"smsto".equals(lastScheme);
				}
				if (supportedScheme) {
					handleUrlOverride(webView, lastUri);
				}
			} else {
				// Any other URL loads normally and becomes lastUrl.
				override = false;
				lastUrl = url;
			}

			return override;
		}

		/**
		 * API 24 variant; it passes the request's URI to the shared handler.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
			final Uri uri = webResourceRequest.getUrl();
			return handleUrlOverride(webView, uri);
		}

		/**
		 * Older variant; a null or empty URL is overridden so nothing loads, and any other string
		 * is parsed and passed to the shared handler.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean override;
			if (url == null || url.equals("")) {
				lastUrl = url;
				override = true;
			}
			else {
				Uri uri = Uri.parse(url);
				override = handleUrlOverride(view, uri);
			}

			return override;
		}

		/**
		 * Builds the intent with IntentLauncher.createIntent and returns false with a toast if it
		 * cannot start; handleUrlOverride ignores this result and overrides anyway.
		 */
		private boolean openUriInApp(Uri uri, String scheme) {
			boolean override = true;
			lastUrl = uri.toString();
			try {
				final Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				override = true;
			} catch (Exception e) {
				override = false;
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return override;
		}

		public void onLoadResource(WebView view, String url) {
			// nothing
		}

		/**
		 * Ends the progress view, syncs cookies, and clears history after about:blank so Back does
		 * not return to the blank page placed by showConnectionError.
		 */
		public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		/**
		 * about:blank is not recorded, so currentUrl keeps the failed page for Retry and refresh.
		 */
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
           if (!url.equals("about:blank")) {
               currentUrl = url;
           }
            loading = true;
            updateRefreshItem();
		}

		/**
		 * Older error callback; both error callbacks route to showConnectionError with the failing
		 * URL.
		 */
		public void onReceivedError (WebView view, int errorCode, String
                description, String failingUrl) {

            showConnectionError(view, failingUrl);
        }

        /**
         * Request-based error callback; the request's URI string is compared with currentUrl in
         * the same way.
         */
        @TargetApi(24)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();

            showConnectionError(view, request.getUrl().toString());
        }

		public void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error) {
            // certificate errors are never ignored
            super.onReceivedSslError(webView, errorHandler, error);
		}

		public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			return super.shouldInterceptRequest(webView, url);
		}
	}

	/**
	 * Refresh loads currentUrl instead of reloading, so after an error, while about:blank is
	 * shown, it returns to the failed page; it falls back to reload only when no URL was recorded
	 * yet.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		// reading the field initializes the ad configuration class
		int adType = AdConfig.type;
		AdLoader.load(false);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
}
