/*
 * Builds one web view per page from the arguments newInstance stores: with openLinkInApp and a
 * non-empty link it loads that URL, otherwise it composes an HTML page from title, date and
 * content. onCreate turns on the options menu so the refresh item reaches onOptionsItemSelected,
 * and onDestroyView destroys the view and drops the reference.
 */
package com.mivorio.dev8656.app653568;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

/**
 * One page of the RSS detail pager: an ExtendedWebView showing the item's title, date and
 * content, or, when links open in the app and the item has one, the linked page itself, which the
 * refresh item reloads.
 */
public class RSSContentFragment extends Fragment {

    private static final String TITLE = "title";
    private static final String LINK = "link";
    private static final String CONTENT = "content";
    private static final String DATE = "date";
    private static final String OPEN_LINK_IN_APP = "openLinkInApp";

    private ExtendedWebView webView;

    public static RSSContentFragment newInstance(String title, String link, String htmlText, String pubDate,
            boolean openLinkInApp) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(LINK, link);
        args.putString(CONTENT, htmlText);
        args.putString(DATE, pubDate);
        args.putBoolean(OPEN_LINK_IN_APP, openLinkInApp);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String link = args.getString(LINK);
        webView = new ExtendedWebView(getActivity());
        // A plain WebViewClient keeps clicked links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        if (args.getBoolean(OPEN_LINK_IN_APP) && !TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        } else {
            String title = args.getString(TITLE);
            // The viewport tag and the img rule scale wide images down to the screen width; a
            // missing title, date or content becomes empty text, the date is HTML-escaped and the
            // content goes in as markup.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<style>img{max-width:100%;height:auto}</style></head><body>"
                    + "<h2>" + (title == null ? "" : title) + "</h2>"
                    + "<p><small>" + TextUtils.htmlEncode(args.getString(DATE, "")) + "</small></p>"
                    + args.getString(CONTENT, "") + "</body></html>";
            // The link as base URL lets relative image and anchor paths in the content resolve
            // against the item's own page.
            webView.loadDataWithBaseURL(link, html, "text/html", "UTF-8", null);
        }
        return webView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // webView is null between onDestroyView and the next onCreateView, so a refresh then falls
        // through to the default handling.
        if (item.getItemId() == R.id.refresh && webView != null) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        webView = null;
    }
}
