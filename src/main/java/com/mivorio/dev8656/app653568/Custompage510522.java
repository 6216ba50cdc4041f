/*
 * Hosts a WebView screen that opens one of three pages: an asset page named by an intent extra,
 * the state saved before re-creation, or a page from a string resource. WebPageClient.handleUrl
 * decides for each link whether the WebView loads it or whether it goes to another app through an
 * intent. currentUrl and lastLoadedUrl record where navigation went, so refresh, retry and
 * about:blank loads can return to it. Geolocation prompts from pages go through runtime location
 * permissions: the page's callback is parked in the pendingGeo fields until
 * onRequestPermissionsResult answers it with request code 1. The loading flag and refreshItem keep
 * the toolbar progress spinner in step with page loads.
 */
package com.mivorio.dev8656.app653568;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class Custompage510522 extends MivorioActivity {
	/**
	 * Assigned in onCreate and used by every later lifecycle and menu method; onSaveInstanceState
	 * dereferences it without a null check.
	 */
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, so page events that arrive before the menu exists
	 * only set the loading flag and leave the spinner alone.
	 */
	MenuItem refreshItem;
	int reserved = -1;
	/**
	 * Last URL whose load started, with about:blank never stored; null until the first page
	 * starts. Refresh, the retry button and the error filter in showConnectionError all read it.
	 */
	private String currentUrl;
	/**
	 * True only between onResume and onPause, so the connection-error dialog is not shown while
	 * the activity is in the background.
	 */
	private boolean resumed;
	private int requestCode = -1;
	/**
	 * While this is true, sms and smsto links skip their own branch in handleUrl and fall through
	 * to the general external-scheme branch.
	 */
	private boolean handleExternalSchemes = true;
	/**
	 * Set when a page starts and cleared when it finishes, so onCreateOptionsMenu can start the
	 * spinner late for a load already under way.
	 */
	private boolean loading = false;
	/**
	 * While false, onCreate leaves WebView geolocation off and onGeolocationPermissionsShowPrompt
	 * denies at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives five zoom and viewport settings in onCreate together, so one switch turns pinch zoom
	 * and fit-to-width on or off as a group.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Both permissions are always requested together, under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	/**
	 * Parked page callback and its origin, kept while a permission request or rationale dialog is
	 * open; onRequestPermissionsResult answers it and resets both to null.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. A
	 * missing method, blocked access or exception thrown inside is ignored, and the call does
	 * nothing while webView is null.
	 */
	private void invokeWebViewMethod(final String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
				// method not available on this WebView
			}
		}
	}

	/**
	 * Swaps the refresh item for a progress layout; onPageFinished restores it by setting the
	 * action view back to null.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null)
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage510522_activity_title);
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
		return parentChecker.check(this, "material");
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
		// findViewById below needs webview_main already inflated, and setContentView() further
		// down is the only place here that sets that layout.
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Custompage510522_activity_title);

		// Must come before the CookieSyncManager.getInstance() calls in onPause, onResume and
		// onPageFinished.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeHandler());

		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Database path is built from the package name; a package "a.b" gives
		// "/data/data/a.b/databases/".
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookie acceptance need Lollipop APIs, so older
		// devices keep the WebView defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// Built-in pinch zoom stays active while the on-screen zoom buttons are hidden; overview
		// mode with a wide viewport makes pages open scaled to fit the screen width.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are handed off and never saved here: first an ACTION_VIEW intent carrying the
		// URL and MIME type, then the browser, and a toast if neither has an app.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
				downloadIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(downloadIntent);
				} catch (ActivityNotFoundException e) {
					try {
						IntentLauncher.openInBrowser(Custompage510522.this.webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		Intent intent = getIntent();
		String url = "";
		if (intent != null) {
			url = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");
		}

		if (url != null && !url.equals("")) {
			url = "file:///android_asset/Custompage510522" + url;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// History is restored only when no page was requested explicitly, so a new navigation
			// extra wins over the saved back stack.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage510522_webview_content));
		}

		findViewById(R.id.contentAdLayout);
		int adSetting = AdSettings.AdConfig.value;
		AdLoader.load(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// If a load began before the menu existed, the spinner is started here so it still matches
		// the loading flag.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		int adSetting = AdSettings.AdConfig.value;
		AdLoader.load(false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView's own history when the inherited canGoBackToPage check passes;
		// otherwise the activity's normal back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBackToPage(webView)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// Refresh loads currentUrl rather than calling reload(). After an error has
				// replaced the page with about:blank, this goes back to the failed page instead of
				// reloading the blank one.
				if (currentUrl == null) {
					webView.reload();
				} else {
					webView.loadUrl(currentUrl);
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
		// Pausing the WebView and cookie sync mirrors onResume; clearing resumed suppresses error
		// dialogs until the next resume.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a code-1 result with a parked callback is handled here; every other result goes to
		// the superclass.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean allowed = false;

			// Access is granted only if every entry is granted. An empty array, as for a cancelled
			// request, stays denied; {GRANTED, DENIED} gives false when the loop breaks on the
			// second entry.
			if (grantResults.length > 0) {
				for (int result : grantResults) {
					if (result == PackageManager.PERMISSION_GRANTED) {
						allowed = true;
					} else {
						allowed = false;
						break;
					}
				}
			}

			// The last argument false means the WebView does not remember the decision, so the
			// origin is asked again next time.
			pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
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
		resumed = true;
	}

	/**
	 * Save the state of the web view
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the back/forward list that onCreate hands to restoreState when the activity is
		// re-created without a navigation extra.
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

	private final class WebChromeHandler extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so a 5 MB estimate raises the quota to 10 MB.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Access is granted at once only when fine and coarse location are both held;
				// otherwise the callback is parked and permission is requested.
				if ((ContextCompat.checkSelfPermission(Custompage510522.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
						(ContextCompat.checkSelfPermission(Custompage510522.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					boolean shouldShowFine = ActivityCompat.shouldShowRequestPermissionRationale(Custompage510522.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
					boolean shouldShowCoarse = ActivityCompat.shouldShowRequestPermissionRationale(Custompage510522.this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
					// A rationale dialog is shown first if either permission needs one; otherwise
					// the system prompt opens directly.
					boolean shouldShowRationale = shouldShowFine || shouldShowCoarse;
					if (!shouldShowRationale) {
						ActivityCompat.requestPermissions(Custompage510522.this, locationPermissions, 1);
					} else {
						String message = Custompage510522.this.getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									// OK leads to the system prompt, and the answer arrives later
									// in onRequestPermissionsResult. Cancel and dismissing the
									// dialog answer the page with a denial right away.
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage510522.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage510522.this)
								.setMessage(message)
								.setPositiveButton(R.string.ok, clickListener)
								.setNegativeButton(R.string.cancel, clickListener)
								.setOnCancelListener(cancelListener)
								.create().show();
					}

				}
			} else {
				// With geolocation disabled, every origin is denied without retaining the choice.
				callback.invoke(origin, false, false);
			}
		}
	}

	private final class WebPageClient extends WebViewClient {
		/**
		 * Last URL that handleUrl loaded or handed to another app. When an about:blank navigation
		 * arrives, it is used to run the handling again for the schemes handled here.
		 */
		String lastLoadedUrl = "";

		/**
		 * Acts only when the failing URL is the main page in currentUrl, so failed subresources
		 * are ignored. The page becomes about:blank, and the dialog is skipped when the activity
		 * is paused or finishing.
		 */
		private void showConnectionError(final WebView view, String failingUrl) {
			if ((currentUrl != null) && (currentUrl.equals(failingUrl))) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage510522.this);

					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reads currentUrl when tapped; the about:blank load never overwrites
							// it, so this is still the failing URL.
							if (currentUrl != null)
								view.loadUrl(currentUrl);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

	    /**
	     * Records the URI, builds the intent through IntentLauncher.createIntent, and returns
	     * false with a toast when building or starting the intent throws.
	     */
	    private boolean launchActivityForUri(Uri uri, String scheme) {
	        lastLoadedUrl = uri.toString();
	        try {
	            Intent intent = IntentLauncher.createIntent(uri, scheme);
	            startActivity(intent);
	        } catch (Exception ex) {
	            // no apps available to handle url
	            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	            return false;
	        }

	        return true;
	    }

		/**
		 * Returns false to let the WebView load the URI itself and true when the URI was handled
		 * here. Checks run in order: launch targets, then fixed schemes, then the general external
		 * branch, then blank and asset special cases.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String originalUrlStr = uri.toString();
            Uri fallbackUri = null;

            // Counts as handled whether or not the launch succeeded; a failed launch only shows a
            // toast naming the URI.
            if (UriClassifier.isLaunchTarget(uri)) {
                if (!IntentLauncher.launchUri(Custompage510522.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.displayName(uri)), Toast.LENGTH_SHORT).show();
                }

                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Tel links open the dialer through ACTION_DIAL, which shows the number for the
                // user to confirm rather than calling.
                uri = UriConverter.buildUri(UriClassifier.normalizePhoneUri(uri), 5432);
                launchIntentWithFallback(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
                return true;
            } else if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                uri = UriConverter.buildUri(uri, 5432);
                launchActivityForUri(uri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                uri = UriConverter.buildUri(uri, 5418);
                launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                uri = UriConverter.buildUri(uri, 5418);
                launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                uri = UriConverter.buildUri(uri, 5432);
                launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                uri = UriConverter.buildUri(uri, 5383);
                launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternalSchemes) {
                String fallbackUriStr = null;


                try {
                    if (UriClassifier.isWebViewLoadable(uri)) {
                        lastLoadedUrl = originalUrlStr;
                        return false;
                    }

                    // fallbackUri is set before the browser launch, so the catch below can name
                    // the converted URI if a later step throws.
                    fallbackUri = UriConverter.toFallbackUri(uri);
                    fallbackUriStr = fallbackUri.toString();

                    try {
                        IntentLauncher.openInBrowser(view.getContext(), fallbackUriStr);
                    } catch (ActivityNotFoundException ex) {
                        // no apps available to handle url
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastLoadedUrl = fallbackUriStr;
                    return true;
                } catch (Exception ex) {
                    // Report that the URL could not be opened
					if (UriClassifier.isWebViewLoadable(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.formatForDisplay(UriClassifier.displayName(uri))), Toast.LENGTH_SHORT).show();
						lastLoadedUrl = originalUrlStr;
					} else if (fallbackUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.displayName(fallbackUri)), Toast.LENGTH_SHORT).show();
						lastLoadedUrl = fallbackUriStr;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.displayName(uri)), Toast.LENGTH_SHORT).show();
						lastLoadedUrl = originalUrlStr;
					}
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(originalUrlStr)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(originalUrlStr)) {
                // If the last loaded URL uses one of the internally handled schemes, handle it again;
                // otherwise just keep the current page
                Uri lastUri = Uri.parse(lastLoadedUrl);

                // If lastLoadedUrl has the scheme "market", handleUrl runs on it again and reaches
                // the market branch. about:blank is never loaded through this path, whether or not
                // a scheme matched.
                boolean found = false;
                if (lastUri != null) {
                    String dscheme = lastUri.getScheme();
                    found = "mivorio".equals(dscheme) ||
                            "tel".equals(dscheme) ||
                            "mailto".equals(dscheme) ||
                            "geo".equals(dscheme) ||
                            "market".equals(dscheme) ||
                            "vnd.youtube".equals(dscheme) ||
                            "sms".equals(dscheme) ||
                            "smsto".equals(dscheme);
                }

                if (found) {
                    handleUrl(view, lastUri);
                    return true;
                }

                return true;
            }

            // Any URI not caught above loads in the WebView and becomes the new lastLoadedUrl.
            lastLoadedUrl = originalUrlStr;
            return false;
        }

		/**
		 * Records the URI before launching. On any failure it shows the given message, or nothing
		 * when the resource id is 0, and returns false.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int messageResourceId) {
			lastLoadedUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			} catch (Exception ex) {
				// no apps available to handle Intent
				if (messageResourceId != 0) {
					Toast.makeText(getApplicationContext(), messageResourceId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}

			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
        }

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the spinner that onPageStarted began.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}

			// Writes cookies from this page load to storage.
			CookieSyncManager.getInstance().sync();

			// Clearing history on the blank page means the back key finds no earlier entries to
			// return to.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
			// Skipping about:blank keeps the failed page in currentUrl for Retry and refresh.
			if (!url.equals("about:blank")) {
				// remember the current URL
				currentUrl = url;
			}

			loading = true;
			startRefreshAnimation();
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			// Older error callback, which reports only main-frame failures; both error callbacks
			// go through showConnectionError.
			showConnectionError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
			int errorCode = error.getErrorCode();
			// The request-based callback also reports subresource failures; the currentUrl match
			// in showConnectionError filters them out.
			showConnectionError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// certificate errors are never bypassed
			super.onReceivedSslError(view, handler, error);
		}


		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// The newer callback already supplies a Uri, so it goes straight to handleUrl.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is blocked and recorded as is, and never reaches Uri.parse.
			if (url == null || url.equals("")) {
				lastLoadedUrl = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}
	}
}
