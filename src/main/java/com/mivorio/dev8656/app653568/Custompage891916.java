/*
 * Shows one web page in a WebView and sends links the page should not load itself to other apps.
 * onCreate configures the WebView, attaches CustomWebViewClient and CustomWebChromeClient, then
 * loads an asset page named by an intent extra, else the saved state, else the default content
 * string. The client's handleUrl picks an action per URL scheme and records the target in lastUri,
 * while the page start and finish callbacks drive the loading flag and the refresh item's progress
 * view. Geolocation prompts park their callback and origin in fields until
 * onRequestPermissionsResult answers them, and the lifecycle methods pause and resume the WebView
 * and cookie syncing and track whether a dialog may be shown.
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
import java.lang.reflect.Method;

public class Custompage891916 extends MivorioActivity {
    /**
     * Requested together, so a prompt is granted only when both come back granted in
     * onRequestPermissionsResult.
     */
    private static final String LOCATION_PERMISSIONS[] = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Request code that links a permission result back to the pending geolocation prompt.
     */
    private static final int MANAGE_PERMISSIONS_REQUEST_LOCATION = 1;
    
	/**
	 * Shared by all instances; only isParentReachable uses it, to test for the "material" theme.
	 */
	private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

	WebView webView;

	/**
	 * Last URL that started loading other than about:blank; refresh and Retry reload it, and
	 * handleLoadError compares failing URLs against it.
	 */
	private String pageUrl;
	int initialState = -1;
	private int stateCode = -1;
	/**
	 * When true, sms and smsto links skip their own intent, and any other unmatched scheme is
	 * opened outside the WebView through its fallback URL.
	 */
	private boolean useExternalHandler = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished; lets onCreateOptionsMenu restore the
	 * progress view if the menu is built mid-load.
	 */
	private boolean loading = false;
	/**
	 * Null until onCreateOptionsMenu runs, so every use checks for null first.
	 */
	MenuItem refreshItem;
	/**
	 * True only between onResume and onPause; handleLoadError shows its dialog only then.
	 */
	private boolean resumed = false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and whether prompts are answered or
	 * denied outright.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One switch for built-in zoom, zoom support, overview mode and wide viewport together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Held with the origin while a rationale or system permission dialog is open; cleared once the
	 * result is delivered.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;

	/**
	 * Custom WebViewClient that catches and handles links directly.
	 *
	 */
	private final class CustomWebViewClient extends WebViewClient {
		/**
		 * Last URL handled or let through; starts empty and is re-dispatched when the page tries
		 * to load about:blank.
		 */
		String lastUri = "";

		/**
		 * Returns true when the WebView must not load the URL itself. Checks run in order: app
		 * links, then tel, sms/smsto, mailto, geo, market and vnd.youtube, then the
		 * external-handler or special-URL cases, else the WebView loads it. For example
		 * "mailto:a@b" is rebuilt with flag 5418, sent as ACTION_VIEW, and true is returned even
		 * when no mail app exists, because launchIntent shows the toast instead.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			Uri fallbackUri = null;
			String url = uri.toString();
			if (UriUtils.isAppLink(uri)) {
				// A failed launch only shows a toast; the link is still consumed so the WebView
				// never tries to load it.
				if (!IntentLauncher.launchUri(Custompage891916.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUri = uri.toString();
				return true;
			}

			String scheme = uri.getScheme();

			if ("tel".equals(scheme)) {
				// The phone number is extracted before rebuilding the URI; ACTION_DIAL opens the
				// dialer without placing the call.
				uri = IntentFactory.buildUri(UriUtils.getPhoneNumber(uri), 5432);
				launchIntent(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
				return true;
			}

			if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				// Unless the useExternalHandler option is set, sms and smsto
				// links are started through an intent built for their scheme.
				uri = IntentFactory.buildUri(uri, 5432);
				launchExternalIntent(uri, scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				uri = IntentFactory.buildUri(uri, 5383);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
				return true;
			}

			// Reached only for schemes none of the checks above matched; a blocked URI returns
			// false, so the WebView loads it itself.
			if (useExternalHandler) {
				String fallbackUrl = null;
				// Open the link outside the WebView through its fallback URL.
				try {
					if (UriUtils.isBlockedUri(uri)) {
						lastUri = url;
						return false;
					}

					fallbackUri = IntentFactory.toFallbackUri(uri);
					fallbackUrl = fallbackUri.toString();
					// The inner catch covers only a missing activity; any other exception reaches
					// the outer catch, which picks its toast text by how far the conversion got.
					try {
						IntentLauncher.openExternalUrl(view.getContext(), fallbackUrl);
					} catch (final ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUri = fallbackUrl;
					return true;
				} catch (final Exception e) {
					// Could not open the link; report the failure.
					if (UriUtils.isBlockedUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayUrl(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
						lastUri = url;
						return true;
					} else if (fallbackUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fallbackUri)), Toast.LENGTH_SHORT).show();
						lastUri = fallbackUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
						lastUri = url;
						return true;
					}
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				// The WebView handles this asset URL itself.
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Instead of loading about:blank, handle the last URL again
				// through the app link handling if it has a special scheme;
				// otherwise ignore it and keep the current page.
				uri = Uri.parse(lastUri);
				// For a remembered special scheme, handleUrl runs again on lastUri; for example
				// lastUri "tel:123" reopens the dialer. Both paths return true, so about:blank is
				// never loaded from here.
				if (uri != null) {
					scheme = uri.getScheme();
					boolean doLoad = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
					if (doLoad) {
						handleUrl(view, uri);
						return true;
					}
				}

				return true;
			}

			// Let the WebView load any other URL.
			lastUri = url;
			return false;
		}

		/**
		 * Records the URI in lastUri before starting, so an about:blank retry can find it. Any
		 * exception, not only a missing activity, yields false and a toast when a message id is
		 * given; handleUrl ignores the return value.
		 */
		private boolean launchIntent(String action, Uri uri, int errorToastResId) {
			lastUri = uri.toString();
			try {
				final Intent intent = new Intent(action, uri);
				Custompage891916.this.startActivity(intent);
				return true;
			} catch (final Exception e) {
				if (errorToastResId != 0)
					Toast.makeText(getApplicationContext(), errorToastResId, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Same pattern as launchIntent, but IntentLauncher builds the intent for the scheme and
		 * the toast text is fixed.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastUri = uri.toString();
			try {
				final Intent intent = IntentLauncher.createIntent(uri, scheme);
				Custompage891916.this.startActivity(intent);
				return true;
			} catch (final Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		@Override
		public void onLoadResource(final WebView view, final String url) {
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			// Clearing the action view removes the progress indicator that onPageStarted put on
			// the refresh item.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Pushes cookies from the finished page to storage through the sync manager created in
			// onCreate.
			CookieSyncManager.getInstance().sync();

			// After the blank page that handleLoadError loads, the whole back history is cleared,
			// so Back cannot return to the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// about:blank never becomes the page URL, so a refresh reloads
			// the last real page instead.
			if (!url.equals("about:blank")) {
				pageUrl = url;
			}

			// Marks the load as running; the progress view appears now if the menu exists, or
			// later in onCreateOptionsMenu.
			loading = true;
			startRefreshAnimation();
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			// Callback for older platforms; both error callbacks share handleLoadError.
			handleLoadError(view, failingUrl);

		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
			error.getErrorCode();
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
			// Certificate errors are left to the default handling, which cancels the load.
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/*
		 * For devices running versions before Android N, this method is called to
		 * indicate that a URL on the page is going to be loaded. If we return a negative
		 * result, the URL is loaded normally. If we return true, the loading of the
		 * current URL is cancelled. Here we use it to capture app links and launch
		 * the appropriate apps or Android intents in response to them.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// Null or empty URLs are consumed, so the WebView loads nothing for them.
			if (url == null || url.equals("")) {
				lastUri = url;
				return true;
			}
			final Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		/*
		 * For devices running Android N or later, this method is called to indicate
		 * that a URL on the page is going to be loaded. If we return a negative
		 * result, the URL is loaded normally. If we return true, the loading of the
		 * current URL is cancelled. Here we use it to capture app links and launch
		 * the appropriate apps or Android intents in response to them.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
			// On Android N and later the request URI goes to handleUrl directly, without the
			// empty-string check of the older overload.
			return handleUrl(view, request.getUrl());
		}

		private void handleLoadError(final WebView view, String failingUrl) {
			// Only a failure of the main page URL reacts; a subresource failing at another URL,
			// such as one image, leaves the page and shows no dialog.
			if (pageUrl != null && pageUrl.equals(failingUrl)) {
				// Stop the load by loading a blank URL.
				view.loadUrl("about:blank");

				// Let the user know what is going on.
				if (resumed && !isFinishing()) {
					// Built only while the activity is resumed and not finishing, per the flag
					// kept by onResume and onPause.
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage891916.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							// Retry loads pageUrl, which onPageStarted never overwrites with
							// about:blank, so it is the page that failed.
							if (pageUrl != null)
								view.loadUrl(pageUrl);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					});

					builder.create().show();
				}
			}
		}
	}

	/**
	 * Custom web chrome client.
	 *
	 */
	private final class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);

		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// With geolocation disabled every prompt is denied immediately in the else branch.
			if (geolocationEnabled) {
				String message;

				// Both permissions already granted allow the origin at once; the false argument
				// means the decision is not retained.
				if (ContextCompat.checkSelfPermission(Custompage891916.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage891916.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Stored before any dialog so the dialog handlers and
					// onRequestPermissionsResult can answer this prompt later.
					pendingLocationCallback = callback;
					pendingLocationOrigin = origin;

					// When the system asks for an explanation of either permission, a dialog comes
					// first: OK requests the permissions, while Cancel or dismissing it denies the
					// prompt.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage891916.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage891916.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_NEGATIVE:
										pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
										break;

									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage891916.this, LOCATION_PERMISSIONS, MANAGE_PERMISSIONS_REQUEST_LOCATION);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface di) {
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage891916.this).setMessage(message).setPositiveButton(R.string.ok, onClick).setNegativeButton(R.string.cancel, onClick).setOnCancelListener(onCancel).create().show();
					} else {
						// No explanation needed, so the system request is made directly.
						ActivityCompat.requestPermissions((Custompage891916)Custompage891916.this, LOCATION_PERMISSIONS, MANAGE_PERMISSIONS_REQUEST_LOCATION);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

    /**
     * For the location code with a prompt pending, access is granted only if at least one result
     * came back and all are granted; an empty array, as from an interrupted request, denies. The
     * pending fields are then cleared so a later result cannot answer the same prompt twice. Other
     * codes, or no pending prompt, go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MANAGE_PERMISSIONS_REQUEST_LOCATION: {
                if (pendingLocationCallback != null && pendingLocationOrigin != null) {
                    boolean canAccess = false;
                    if (grantResults.length > 0) {
                        canAccess = true;

                        for (int i : grantResults) {
                            if (i != PackageManager.PERMISSION_GRANTED) {
                                canAccess = false;
                                break;
                            }
                        }
                    }

                    pendingLocationCallback.invoke(pendingLocationOrigin, canAccess, false);
                    pendingLocationCallback = null;
                    pendingLocationOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

	/*
	 * Required definitions for superclass.
	 */
	/**
	 * {@inheritDoc}
	 *
	 * This activity is a standalone item so always returns false.
	 *
	 */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.mivorio.dev8656.app653568.MivorioActivity#getParentClassNamesArray()
	 */
	@Override
	public String[] getParentClassNamesArray() {
		// Parent class names come from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.mivorio.dev8656.app653568.MivorioActivity#getActivityTitleForAnalytics
	 * ()
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage891916_activity_title);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.mivorio.dev8656.app653568.MivorioActivity#getActivityTypeForAnalytics
	 * ()
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.mivorio.dev8656.app653568.MivorioActivity#getHandleCustomWindowColor()
	 */
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.mivorio.dev8656.app653568.MivorioActivity#isParentReachable()
	 */
	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared ThemeChecker; the result depends on the "material" theme being
		// available.
		return helper.isThemeAvailable(this, "material");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.mivorio.dev8656.app653568.MivorioActivity#isToolbarEnabled()
	 */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected void setContentView() {
		// The layout must contain R.id.webView1, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}

	/*
	 * Activity lifecycle overrides
	 */
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Custompage891916_activity_title);
		// Created here, before onResume, onPause and onPageFinished call getInstance.
		CookieSyncManager.createInstance(this);

				webView = (WebView) findViewById(R.id.webView1);
				webView.setWebChromeClient(new CustomWebChromeClient());

		        // Turned on only with the flag, matching the check in
		        // onGeolocationPermissionsShowPrompt.
		        if (geolocationEnabled) {
		            webView.getSettings().setGeolocationEnabled(true);
		        }

				webView.setWebViewClient(new CustomWebViewClient());
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				webView.getSettings().setLightTouchEnabled(true);
				webView.getSettings().setDatabaseEnabled(true);
				// Database directory built from the package name under /data/data.
				webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
				webView.getSettings().setDomStorageEnabled(true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Compatibility mode lets HTTPS pages load some HTTP content; this and the
					// third-party cookie setting are Lollipop APIs, hence the version check.
					webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
					CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
				}

				// Zoom gestures follow zoomEnabled while the on-screen zoom buttons stay hidden.
				webView.getSettings().setBuiltInZoomControls(zoomEnabled);
				webView.getSettings().setDisplayZoomControls(false);
				webView.getSettings().setSupportZoom(zoomEnabled);

				webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
				webView.getSettings().setUseWideViewPort(zoomEnabled);

				if (Build.VERSION.SDK_INT > 7) {
					webView.getSettings().setPluginState(WebSettings.PluginState.ON);
				}

				// Downloads go to an app that can view the URL with its MIME type; if none exists,
				// IntentLauncher opens the URL externally, and a toast appears only when that
				// fails too.
				webView.setDownloadListener(new DownloadListener() {
					@Override
					public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.parse(url), mimetype);
						try
						{
							Custompage891916.this.startActivity(i);
						}
						catch (ActivityNotFoundException e)
						{
							try {
								IntentLauncher.openExternalUrl(webView.getContext(), url);
							} catch (ActivityNotFoundException e2) {
								Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

				// Load the page named by the intent, else the saved state,
				// else the default content.
				String pageName = "";
				final Intent intent = getIntent();
				if (intent != null)
					pageName = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

				if (pageName != null && !pageName.equals("") && staysInAssetFolder("file:///android_asset/Custompage891916" + pageName)) {
					final String url = "file:///android_asset/Custompage891916" + pageName;
					webView.loadUrl(url);
				} else if (savedInstanceState != null)
					webView.restoreState(savedInstanceState);
				else {
					// The default content string is loaded as a URL.
					webView.loadUrl(getString(R.string.Custompage891916_webview_content));
				}

		findViewById(R.id.contentAdLayout);
		int loadLevel = AdSettings.AdConfig.value;
		AdLoader.load(false);
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved into the same bundle; onCreate restores it only when no page extra is given.
		webView.saveState(outState);
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Called by reflection, so a WebView lacking the method is skipped silently.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// Cleared after pausing so load errors stop showing dialogs until onResume.
		resumed = false;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Scans the decoded path segments and rejects any that equal ".."; a URL with no path segments
	 * passes.
	 */
	private static boolean staysInAssetFolder(final String url) {
		for (final String segment : Uri.parse(url).getPathSegments()) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void invokeWebViewMethod(final String name) {
		if (webView != null) {
			try {
				final Class params[] = new Class[0];
				// Looks up a public no-argument method by name; the three caught exceptions are
				// swallowed, so failure leaves the WebView untouched.
				final Method method = WebView.class.getMethod(name, params);
				method.invoke(webView);
			} catch (final NoSuchMethodException e) {
			} catch (final IllegalAccessException e) {
			} catch (final InvocationTargetException e) {
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept for the page callbacks, which swap its action view between progress and none.
		refreshItem = menu.findItem(R.id.refresh);

		// A load that began before the menu existed gets its progress view now.
		if (loading)
			startRefreshAnimation();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			// Loads pageUrl rather than reloading, because after an error the current page is
			// about:blank; reload is used only when no page has started.
			if (webView != null)
				if (pageUrl != null)
					webView.loadUrl(pageUrl);
				else
					webView.reload();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			// Replaces the refresh item with the progress layout until onPageFinished clears it.
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		// Repeats the ad steps from the end of onCreate after the superclass handling.
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		int loadLevel = AdSettings.AdConfig.value;
		AdLoader.load(false);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key steps back in the WebView when canGoBackToPage allows it; otherwise the
		// activity handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
