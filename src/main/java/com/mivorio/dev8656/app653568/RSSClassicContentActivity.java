/*
 * Shows a channel's entries as swipeable pages, one RSSContentFragment per cursor row, inside the
 * pager and loader that RSSContentActivity sets up. The options menu gets a refresh button only
 * when links open in the app and the current page has a link.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {

    public final class ContentPagerAdapter extends CursorPagerAdapter {

        public ContentPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public final Fragment createFragment(Cursor cursor) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            String htmlText = getContentText(cursor);

            String pubDateStr;
            String dateString = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            if (dateString == null || dateString.equals(""))
                pubDateStr = "";
            else {
                Date pubDate = DateUtils.parseTimestamp(dateString);
                Date now = new Date();
                // The date is shown relative to the moment the page is created, not to when the
                // entry was loaded.
                pubDateStr = (pubDate != null) ? DateUtils.formatRelative(pubDate, now) : "";
            }

            return RSSContentFragment.newInstance(title, link, htmlText, pubDateStr, openLinkInApp);
        }
    }

    @Override
    protected final CursorPagerAdapter createAdapter() {
        return new ContentPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager getPager() {
        // The pager view in rss_details_main must be a WebViewPager, or this cast throws.
        return (WebViewPager)findViewById(R.id.pager);
    }

    @Override
    protected final int getMenuResId() {
        // Set the refresh option for cases that launch the web view
        int refreshMenuId;
        String link = "";
        Cursor cursor = adapter.getCursor();

        // Reads the link of the page now shown. Before the cursor loads, link stays empty and the
        // menu without refresh is used.
        if ((cursor != null) && pager != null && cursor.moveToPosition(pager.getCurrentItem())) {
            link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }

        if (openLinkInApp && link != null && !link.equals(""))
            refreshMenuId = R.menu.rss_content_options_menu;  // web view with refresh button
        else
            refreshMenuId = R.menu.rss_content_options_menu_no_refresh;

        return refreshMenuId;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "RSS Content";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_details_main);
    }

}
