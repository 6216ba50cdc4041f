package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView of an RSS detail page. WebViewPager asks it whether a horizontal drag should scroll
 * the page's content (a wide table or picture) before it turns to the next page.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    /** Whether the content can still scroll in the direction of dx (negative: left, positive: right). */
    public boolean canScrollBy(int dx) {
        return canScrollHorizontally(dx);
    }
}
