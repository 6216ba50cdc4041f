/*
 * Shows a channel's entries in a ViewPager, starting at the channel and position given in the
 * launching intent's extras. onCreate reads those extras, builds the pager from the subclass's
 * createAdapter and getPager, and starts loader 1. onLoadFinished swaps the loaded cursor into the
 * adapter and then jumps to the start page. Subclasses supply the adapter, the pager view and the
 * menu resource, while this class adds a share action and handles Up through the passed UP_INTENT.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class RSSContentActivity extends MivorioActivity
    implements
        LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener
    {

    private Intent upIntent;

    String activityTitle = "";
    boolean openLinkInApp = false;

    private boolean suppressAdMob;

    /* Pager stuff */
    protected ViewPager pager;
    protected CursorPagerAdapter adapter;
    int selectedIndex = -1;

    /**
     * Defaults to -1 when the intent has extras but no CHANNELID; the loader filters entries by
     * this id.
     */
    private long channelId = 0;
    /**
     * The page shown once entries load: 0 when the extras lack POSITION, and -1 when there are no
     * extras at all.
     */
    private int startPosition =  -1;

    /**
     * When true, the loader keeps only entries whose last_update is at or after the channel's
     * stored refresh date.
     */
    private boolean onlyFeedItems = false;


    /**
     * Picks the first non-empty body in the order content, description, summary. With content
     * null, description empty and summary "S" it returns "S", and it never returns null.
     */
    protected static String getContentText(Cursor cursor) {
        String htmlText = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (htmlText == null || htmlText.equals(""))
            htmlText = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        if (htmlText == null || htmlText.equals(""))
            htmlText = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        // A null summary becomes "", while an empty content or description just falls through to
        // the next column.
        if (htmlText == null)
            htmlText = "";

        return htmlText;
    }

    private boolean suppressAds;

    /**
     *  Abstract methods
     */

    protected abstract CursorPagerAdapter createAdapter();

    protected abstract ViewPager getPager();

    protected abstract int getMenuResId();

    @Override
    protected String getActivityTitleForAnalytics() {
        return activityTitle;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPosition = extras.getInt("POSITION", 0);
            channelId = extras.getLong("CHANNELID", -1);
            activityTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdMob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
            upIntent = (Intent)extras.getParcelable("UP_INTENT");
            onlyFeedItems = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
        }

        if (activityTitle == null )
            activityTitle = "";

        setToolbarTitle(activityTitle);

        //Create the pager
        pager = getPager();
        // Keeps two pages on each side of the current one alive, so neighbouring pages need not be
        // rebuilt on every swipe.
        pager.setOffscreenPageLimit(2);

        adapter = createAdapter();
        // The adapter is in place before the loader starts, so onLoadFinished has somewhere to put
        // the cursor.
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(this);
        getSupportLoaderManager().initLoader(1, null, this);

        if (!suppressAds) {
            View adLayout = findViewById(R.id.contentAdLayout);
            int adConfigValue = AdSettings.AdConfig.value;

            AdLoader.loadAds(suppressAdMob);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        String selection, selectionArgs[];

        String[] projection = {"_id", "title", "summary", "description", "content",
                "link", "media_link", "pubdate", "_data", "thumb"};

        String channelIdAsString = Long.toString(channelId);
        selectionArgs = new String[] {channelIdAsString};

        // The refresh date comes from the RssRefreshDates preferences, keyed by the channel id as
        // a string. If no date is stored, all of the channel's entries are loaded.
        if (onlyFeedItems) {
            String lastUpdate = null;
            SharedPreferences sp = getSharedPreferences("com.mivorio.dev8656.app653568.RssRefreshDates", Context.MODE_PRIVATE);
            if (sp != null)
                lastUpdate = sp.getString(channelIdAsString, null);
            if (lastUpdate != null) {
                selection = "channel_id = ?" + " AND last_update >= ?";
                // The argument list grows with the extra placeholder, so the two ? marks receive
                // the channel id and the date in that order.
                selectionArgs = new String[] {channelIdAsString, lastUpdate};
            }
            else
                selection = "channel_id = ?";
        }
        else
            selection = "channel_id = ?";

        loader = new CursorLoader(this, RssContract.EntriesContract.entriesUri, projection, selection, selectionArgs, null);

        return loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The subclass picks its menu for the page shown now, then a share item is added and
        // always shown in the toolbar.
        getMenuInflater().inflate(getMenuResId(), menu);
        MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (mi != null){
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(mi != null){
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mi.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        if (!suppressAds) {
            View adLayout = findViewById(R.id.contentAdLayout);
            int adConfigValue = AdSettings.AdConfig.value;

            AdLoader.loadAds(suppressAdMob);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {
            case 1 :
            if(adapter != null)
                adapter.swapCursor(cursor);
            // Each delivered cursor, reloads included, moves the pager back to startPosition
            // without animation.
            if(pager != null)
                pager.setCurrentItem(startPosition, false);
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int currentItem;
        String title, link;
        Intent shareIntent = null;

        switch (item.getItemId()) {
            // With an UP_INTENT extra, Up launches that intent instead of the default behaviour.
            case android.R.id.home :
                if (upIntent != null) {
                    ActivityLauncher.launch(this, upIntent);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            case R.id.share :
                currentItem = pager.getCurrentItem();
                Cursor cursor = adapter.getCursor();

                // Nothing is shared when the pager position is negative or the cursor is empty,
                // but the item still counts as handled.
                if ((currentItem >= 0) && (cursor != null) && (cursor.getCount() > 0)) {
                    cursor.moveToPosition(currentItem);
                    title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    if (title == null)
                        title = "";
                    else if (!title.equals(""))
                        title += ": ";

                    // Title "Foo" and link L give "Foo: L"; a null or empty title leaves just the
                    // link.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, title + link);
                }
                // Unlike the list's long click, the share intent is started directly, without a
                // chooser.
                if (shareIntent != null)
                    startActivity(shareIntent);
                    return true;
            default :
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
