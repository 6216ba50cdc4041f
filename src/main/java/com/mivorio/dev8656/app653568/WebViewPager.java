/*
 * Lets a web view inside the pager scroll horizontally before the pager takes the swipe.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        if (view instanceof ExtendedWebView) {
            // dx is negated because the pager's sign is the reverse of the web view's scroll
            // direction.
            boolean result = ((ExtendedWebView) view).canScrollBy(-dx);
            return result;
        } else {
            return super.canScroll(view, checkV, dx, x, y);
        }
    }
}
