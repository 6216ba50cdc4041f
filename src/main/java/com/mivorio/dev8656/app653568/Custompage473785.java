/*
 * Hosts one WebView screen that opens a bundled asset page named by an intent extra, a saved
 * WebView state, or a start URL from resources, and either loads clicked links in place or hands
 * them to other apps. The inner view client records the current URL and the last dispatched URI,
 * drives the toolbar progress view through the shared loading flag, and swaps a failed page for
 * about:blank with a retry dialog. The chrome client answers storage-quota and geolocation
 * prompts; a geolocation prompt that needs a runtime permission parks its callback and origin in
 * fields until onRequestPermissionsResult answers request code 1. The activity's pause and resume
 * also pause and resume the WebView and cookie syncing.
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

public class Custompage473785 extends MivorioActivity {
	int lastErrorCode = -1;

	/**
	 * Last non-blank URL a page load started on; refresh and retry reload it, and the offline
	 * dialog only reacts to failures of this URL.
	 */
	private String currentUrl;

	WebView webView;

	MenuItem refreshItem;

	private int lastFlag = -1;

	/**
	 * When true, handleUrl sends every non-web URL that reaches its catch-all branch to another
	 * app, and sms/smsto links fall into that branch instead of their own; while false those links
	 * go to the later branches.
	 */
	private boolean externalSchemes = false;

	/**
	 * Set by onPageStarted and cleared by onPageFinished; read when the menu is created so a menu
	 * built mid-load still shows progress.
	 */
	private boolean loading = false;

	/**
	 * Gates both the WebView geolocation setting and every geolocation prompt; while false each
	 * prompt is denied without asking the user.
	 */
	private boolean geolocationEnabled = false;

	/**
	 * One switch for zoom support, built-in zoom gestures, overview mode and wide viewport
	 * together.
	 */
	private boolean zoomEnabled = true;

	/**
	 * True between onResume and onPause; the offline dialog is only shown while it is true, so no
	 * dialog appears over a backgrounded screen.
	 */
	private boolean resumed;

	/**
	 * Both location permissions are always requested together under request code 1.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Pending geolocation answer kept while a permission request or rationale dialog is open;
	 * onRequestPermissionsResult invokes it and then clears both fields.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage473785_activity_title);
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
		// Parent navigation is offered only while the shared helper reports the "material" theme.
		return helper.hasTheme(this, "material");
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

		setToolbarTitle(R.string.Custompage473785_activity_title);

		// CookieSyncManager.getInstance, used in onResume, onPause and onPageFinished, requires
		// createInstance to have run first.
		CookieSyncManager.createInstance(this);

		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new PageChromeClient());

		if (this.geolocationEnabled)
			this.webView.getSettings().setGeolocationEnabled(true);

		this.webView.setWebViewClient(new PageViewClient());

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);

		this.webView.getSettings().setDatabaseEnabled(true);

		// Web databases are stored under the app's private data directory, built from the package
		// name.
		String databasepath = "/data/data/" + this.getPackageName() + "/databases/";
		this.webView.getSettings().setDatabasePath(databasepath);

		this.webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookie settings only exist from API 21.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > 7) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Zoom gestures follow zoomEnabled, but the on-screen zoom buttons are always hidden.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);

		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		// A download is handed to another app: first ACTION_VIEW with the URL and MIME type, then
		// IntentLauncher.openUrl with the bare URL, and a toast only if both find no app.
		this.webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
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

		String navigationPart = "";
		final Intent intent = this.getIntent();
		if (intent != null)
			navigationPart = intent.getStringExtra("com.mivorio.dev8656.app653568.NAVIGATION_PAGE");

		if (navigationPart == null || navigationPart.equals(""))
			if (savedInstanceState != null)
				this.webView.restoreState(savedInstanceState);
			else
				this.webView.loadUrl(this.getString(R.string.Custompage473785_webview_content));
		else {
			final String url = "file:///android_asset/Custompage473785" + navigationPart;
			this.webView.loadUrl(url);
		}

		findViewById(R.id.contentAdLayout);
		final int provider = AdSettings.AdConfig.provider;
		AdLoader.loadAds(false);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// The menu can be created after a load has already started, so the spinner is applied here
		// if loading is still set.
		this.refreshItem = menu.findItem(R.id.refresh);

		if (this.loading)
			this.updateRefreshIcon();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		final int provider = AdSettings.AdConfig.provider;
		AdLoader.loadAds(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key walks WebView history when canGoBackToPage allows it; otherwise the
		// activity's default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackToPage(this.webView)) {
			this.webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int menuId = item.getItemId();

		switch (menuId) {
			// currentUrl is preferred over reload because a failed page has been replaced by
			// about:blank; onPageStarted never records about:blank, so currentUrl still holds the
			// page to retry.
			case R.id.refresh:
				if (this.webView != null)
					if (this.currentUrl != null)
						this.webView.loadUrl(this.currentUrl);
					else
						this.webView.reload();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it; lookup and call failures
	 * are swallowed, so an absent method is a silent no-op, as is a null webView.
	 */
	private void invokeWebViewMethod(final String method) {
		if (this.webView != null)
			try {
				final Method m = WebView.class.getMethod(method);
				m.invoke(this.webView);
			} catch (final NoSuchMethodException e1) {
			} catch (final IllegalAccessException e2) {
			} catch (final InvocationTargetException e3) {
			}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pausing the WebView and cookie sync mirrors onResume; clearing resumed suppresses the
		// offline dialog while in the background.
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
		case 1: {
			if (this.geoCallback == null || this.geoOrigin == null) {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
			}

			// Granted only if the result array is non-empty and every entry is granted: {GRANTED,
			// DENIED} gives false, and an empty array from an interrupted request also gives
			// false.
			boolean allPermissionsGranted;
			if (grantResults.length > 0) {
				allPermissionsGranted = true;
				for (int result : grantResults)
					if (result != PackageManager.PERMISSION_GRANTED) {
						allPermissionsGranted = false;
						break;
					}
			} else
				allPermissionsGranted = false;

			// Retain is false, so the page is asked again next time; clearing both fields keeps a
			// later result from answering the same prompt twice.
			this.geoCallback.invoke(this.geoOrigin, allPermissionsGranted, false);
			this.geoCallback = null;
			this.geoOrigin = null;
		}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	@Override
	public void onSaveInstanceState(final Bundle savedState) {
		super.onSaveInstanceState(savedState);
		// The WebView state is saved here too; onCreate restores it when no navigation extra is
		// present.
		this.webView.saveState(savedState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shared theme checker consulted by isParentReachable.
	 */
	private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * Replaces the refresh item with a progress layout; before the menu exists this is a no-op,
	 * and onCreateOptionsMenu reapplies it.
	 */
	protected final void updateRefreshIcon() {
		if (this.refreshItem != null)
			MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_progress);
	}

	/**
	 * Routes each navigation through handleUrl, keeps currentUrl, loading and the refresh icon in
	 * step with page loads, and turns load errors for the current page into the offline dialog.
	 */
	private final class PageViewClient extends WebViewClient {
		private void showOfflineDialog(final WebView view, final String url) {
			if (Custompage473785.this.currentUrl == null || !Custompage473785.this.currentUrl.equals(url))
				return;

			view.loadUrl("about:blank");

			// A dialog is only built while the activity is in the foreground and not finishing.
			if (Custompage473785.this.resumed && !Custompage473785.this.isFinishing()) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(Custompage473785.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						if (Custompage473785.this.currentUrl != null)
							view.loadUrl(Custompage473785.this.currentUrl);
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});

				final AlertDialog ad = builder.create();
				ad.show();
			}
		}

		/**
		 * URI most recently handled or dispatched; the about:blank branch of handleUrl replays it
		 * when its scheme is one handled here.
		 */
		String lastUri = "";

		/**
		 * Records the URI before trying, builds the intent with IntentLauncher.buildIntent, and on
		 * any exception shows a toast and returns false.
		 */
		private boolean launchUri(final Uri uri, final String scheme) {
			this.lastUri = uri.toString();

			try {
				final Intent intent = IntentLauncher.buildIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (final Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		@Override
		public void onLoadResource(final WebView view, final String url) {
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			Custompage473785.this.loading = false;

			if (Custompage473785.this.refreshItem != null)
				MenuItemCompat.setActionView(Custompage473785.this.refreshItem, null);

			// Cookies from the finished page are flushed to storage.
			CookieSyncManager.getInstance().sync();

			// After the blank placeholder loads, WebView history is cleared, so the back key has
			// no earlier entries to walk back to.
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the page that failed, for refresh and
			// retry.
			if (!url.equals("about:blank"))
				Custompage473785.this.currentUrl = url;

			Custompage473785.this.loading = true;
			Custompage473785.this.updateRefreshIcon();
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			// Both error callbacks pass the failing URL to showOfflineDialog, which ignores any
			// URL other than currentUrl.
			this.showOfflineDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
			final int errorCode = error.getErrorCode();
			this.showOfflineDialog(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
			final Uri url = request.getUrl();
			return this.handleUrl(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// A null or empty URL is consumed without loading anything, and lastUri takes that
			// value.
			if (url == null || url.equals("")) {
				this.lastUri = url;
				return true;
			}

			final Uri parsedUri = Uri.parse(url);
			return this.handleUrl(view, parsedUri);
		}

		/**
		 * Returns true when the URL was handled here and the WebView must not load it, false to
		 * let it load. Branch order decides: app links, tel, sms (only while externalSchemes is
		 * false), mailto, geo, market, vnd.youtube, the externalSchemes catch-all, the webkit
		 * asset path, about:blank, then everything else.
		 */
		private boolean handleUrl(final WebView view, final Uri url) {
			final String scheme = url.getScheme();
			final String raw = url.toString();

			// An app link is consumed even when launching fails; the failure only shows a toast.
			if (UriUtils.isAppLink(url)) {
				final boolean success = IntentLauncher.launch(Custompage473785.this, url);
				if (!success)
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT).show();

				final String nextLastUri = url.toString();
				this.lastUri = nextLastUri;
				return true;
			} else if ("tel".equals(scheme)) {
				// The tel URI is normalized and transformed before being opened with ACTION_DIAL
				// rather than a direct call.
				final Uri telUrl = IntentFactory.transform(UriUtils.normalize(url), 5432);
				this.launchIntent(Intent.ACTION_DIAL, telUrl, R.string.dialer_not_available);
				return true;
			} else if (!externalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				final Uri smsUrl = IntentFactory.transform(url, 5432);
				this.launchUri(smsUrl, scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				final Uri emailUrl = IntentFactory.transform(url, 5418);
				this.launchIntent(Intent.ACTION_VIEW, emailUrl, R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				final Uri geoUrl = IntentFactory.transform(url, 5418);
				this.launchIntent(Intent.ACTION_VIEW, geoUrl, R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				final Uri marketUrl = IntentFactory.transform(url, 5432);
				this.launchIntent(Intent.ACTION_VIEW, marketUrl, R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				final Uri youtubeUrl = IntentFactory.transform(url, 5383);
				this.launchIntent(Intent.ACTION_VIEW, youtubeUrl, R.string.no_app_found_to_open_url);
				return true;
			} else if (externalSchemes) {
				// Web URLs still load in the WebView; any other URL is turned into an app URI and
				// opened, with a missing app reported by toast. An exception from the conversion
				// or opening skips to the fallback below.
				Uri intentUri = null;
				String appUrl = null;
				try {
					if (UriUtils.isWebUrl(url)) {
						this.lastUri = raw;
						return false;
					}

					intentUri = IntentFactory.toAppUri(url);
					appUrl = intentUri.toString();

					try {
						IntentLauncher.openUrl(view.getContext(), appUrl);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					this.lastUri = appUrl;
					return true;
				} catch (final Exception ex) {
				}

				// Fallback: a toast names the original URL, or the converted URI when conversion
				// succeeded, and the URL is consumed either way.
				if (UriUtils.isWebUrl(url))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(url))), Toast.LENGTH_SHORT).show();
				else
					if (intentUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
						this.lastUri = appUrl;
						return true;
					} else
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT).show();

				final String nextLastUri = raw;
				this.lastUri = nextLastUri;
				return true;
			} else if ("file:///android_asset/webkit/".equals(raw))
				return false;
			else if ("about:blank".equalsIgnoreCase(raw)) {
				// showOfflineDialog swaps a failed page for about:blank, so a navigation to
				// about:blank checks lastUri: schemes handled above are dispatched again,
				// anything else is ignored and the current page stays.
				final Uri lastUrl = Uri.parse(this.lastUri);
				// The accepted schemes mirror the dispatching branches above plus "mivorio"; a
				// match reruns handleUrl on lastUri, and either way about:blank is consumed.
				boolean schemeSupported = false;

				if (lastUrl != null) {
					final String lastScheme = lastUrl.getScheme();
					schemeSupported = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);
				}

				if (schemeSupported) {
					this.handleUrl(view, lastUrl);
					return true;
				}

				return true;
			} else {
				// Any other URL loads in the WebView and becomes lastUri, so a later about:blank
				// no longer replays an earlier app link.
				this.lastUri = raw;
				return false;
			}
		}

		/**
		 * lastUri is set before the attempt, so even a failed launch becomes the replay target for
		 * about:blank.
		 */
		private boolean launchIntent(final String action, final Uri uri, final int errorMsg) {
			this.lastUri = uri.toString();

			try {
				final Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (final Exception e) {
				// An errorMsg of 0 suppresses the toast.
				if (errorMsg != 0)
					Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
			}

			return false;
		}
	}

	/**
	 * Answers WebView storage-quota and geolocation prompts on behalf of the activity.
	 */
	private final class PageChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
			// Quota is raised to twice the estimate, e.g. 5 MB estimated gives 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}


		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Denied with retain false, so each later prompt is denied the same way.
			if (!Custompage473785.this.geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// Coarse permission is only checked once fine is granted; both are needed to grant at
			// once.
			boolean hasFine = ContextCompat.checkSelfPermission(Custompage473785.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			boolean hasCoarse = hasFine && ContextCompat.checkSelfPermission(Custompage473785.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			if (hasFine && hasCoarse) {
				callback.invoke(origin, true, false);
				return;
			}

			// Stored before asking, so onRequestPermissionsResult or the dialog listeners below
			// can answer the pending prompt.
			Custompage473785.this.geoCallback = callback;
			Custompage473785.this.geoOrigin = origin;

			// Coarse rationale is only checked when fine needs none; if neither needs a rationale,
			// the permissions are requested directly.
			boolean shouldShowFine = ActivityCompat.shouldShowRequestPermissionRationale(Custompage473785.this, Manifest.permission.ACCESS_FINE_LOCATION);
			boolean shouldShowCoarse = !shouldShowFine && ActivityCompat.shouldShowRequestPermissionRationale(Custompage473785.this, Manifest.permission.ACCESS_COARSE_LOCATION);
			if (!shouldShowFine && !shouldShowCoarse) {
				ActivityCompat.requestPermissions(Custompage473785.this, locationPermissions, 1);
				return;
			}

			// OK requests the permissions, whose answer arrives in onRequestPermissionsResult;
			// Cancel denies the stored callback at once.
			android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Request the permission
						ActivityCompat.requestPermissions(Custompage473785.this, locationPermissions, 1);
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// Permission denied
						Custompage473785.this.geoCallback.invoke(Custompage473785.this.geoOrigin, false, false);
						break;
					}
				}
			};
			// Dismissing the rationale dialog without a button also denies the stored callback.
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface dialog) {
					Custompage473785.this.geoCallback.invoke(Custompage473785.this.geoOrigin, false, false);
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(Custompage473785.this);
			builder.setMessage(Custompage473785.this.getString(R.string.location_permission_request))
				.setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, listener)
				.setOnCancelListener(cancelListener)
				.create().show();
		}
	}
}
