/*
 * Lists the entries of one RSS channel and keeps them fresh by driving RssService. onCreate reads
 * the feed URL from the subclass, registers a start receiver, calls refreshFeed and then starts a
 * cursor loader on the resolved channel's entries, whose results go into the recycler list.
 * refreshFeed starts the service and registers a response receiver only when the channel's last
 * update is over five minutes old or a refresh is forced. When the service reports the feed
 * processed, the receiver removes itself and stamps the new update time. onPause tears down both
 * receivers, the spinner and the service, and onResume sets them up again.
 */
package com.mivorio.dev8656.app653568;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends com.mivorio.dev8656.app653568.MivorioRecyclerActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        RssCardItem.OnItemClickListener,
        RssCardItem.OnItemLongClickListener
{

    /**
     * Holds the values that getLinkMode may return; onItemClick2 switches on them, and any other
     * value makes a tap do nothing.
     */
    public final static class LinkMode {
        public static final int MODE_DETAIL = 1;  // Always show the detail activity
        public static final int MODE_IN_APP = 2;  // Show the detail activity and open the link in the app
        public static final int MODE_BROWSER = 3; // Load everything in the web browser

        /**
         * values hands out a copy of this array, so a caller that changes the returned array
         * cannot alter the modes seen by others.
         */
        private static final int[] modes = {MODE_DETAIL, MODE_IN_APP, MODE_BROWSER};

        public static int[] values() {
            return modes.clone();
        }

        protected LinkMode() {
        }
    }

    /**
     * Held per instance. onCreate sets it, and both receivers compare broadcast URLs against it,
     * so each activity matches only its own feed's URL.
     */
    private String feedUrl;

    /**
     * Abstract methods implemented by subclasses
     */

    protected abstract int getLinkMode();

    /**
     * A null or empty value here disables both refreshing and the entry loader, since refreshFeed
     * and onCreate each check for it.
     */
    protected abstract String getFeedUrl();

    protected abstract boolean supportsMedia();

    /**
     * Passed to RssService as REMOVE_ITEMS_NOT_IN_FEED on each refresh that actually starts.
     */
    protected abstract boolean shouldRemoveOldItems();

    protected abstract String getAnalyticsType();

    protected abstract String getAnalyticsTitle();

    /**
     * Called by refreshFeed only for automatic refreshes (forceRefresh false) that go ahead, never
     * for refreshes forced from the menu.
     */
    protected abstract void onRefreshStart();

    /**
     * Called from stopRefreshAnimation, which runs both when a refresh finishes and on every
     * pause, even if no refresh was running.
     */
    protected abstract void onRefreshStopped();

    protected abstract Class<?> getDetailActivityClass();

    protected abstract boolean isIndexFixed();

    protected abstract Intent getUpIntent();

    protected abstract int getThemeResourceId();


    /**
     * -1 means not yet set; onCreate then asks ConfigLoader for it unless isIndexFixed returns
     * true, in which case the value is left as is. It picks the title passed to the detail
     * activity.
     */
    int listIndex = -1;
    /**
     * Id of the channel row that refreshFeed resolves from the feed URL; until then it stays -1,
     * and the entry loader filters on channel_id -1.
     */
    private long channelId = -1;
    private MenuItem refreshItem;
    /**
     * True when a refresh started before the options menu existed; onCreateOptionsMenu then starts
     * the spinner.
     */
    private boolean refreshPending;
    /**
     * Non-null while a refresh is in flight. refreshFeed does nothing while it is set, so no
     * second refresh can start until the service reports back or the activity pauses.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;

    @Override
    public final void onItemClick2(Cursor cursor, int position) {
        if (position >= 0) {
            Intent detailIntent = null;

            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            int linkMode = getLinkMode();

            // MODE_DETAIL and MODE_IN_APP both open the detail activity and differ only in
            // OPEN_LINK_IN_APP. MODE_BROWSER hands the link straight to IntentLauncher and builds
            // no intent, so the extras below are skipped.
            switch (linkMode) {
                case LinkMode.MODE_DETAIL :
                    detailIntent = new Intent(this, getDetailActivityClass());
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // If we already have one on top, then replace with the new one
                    detailIntent.putExtra("OPEN_LINK_IN_APP", false);
                    break;

                case LinkMode.MODE_IN_APP :
                    detailIntent = new Intent(this, getDetailActivityClass());
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // If we already have one on top, then replace with the new one
                    detailIntent.putExtra("OPEN_LINK_IN_APP", true);
                    break;

                case LinkMode.MODE_BROWSER :
                    try {
                        IntentLauncher.openUrl(this, link);
                    }
                    catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Only set extras if the intent was created
            if (detailIntent != null) {
                // These are the keys RSSContentActivity.onCreate reads back: POSITION lets the
                // pager open on the tapped row, and CHANNELID selects the same channel's entries.
                detailIntent.putExtra("POSITION", position);
                detailIntent.putExtra("CHANNELID", channelId);
                detailIntent.putExtra("FEED_LIST_ACTIVITY_TITLE", ConfigLoader.getTitle(this, listIndex));

                detailIntent.putExtra("SUPPRESS_ADMOB", false);
                detailIntent.putExtra("SUPPRESS_ADS", false);
                detailIntent.putExtra("UP_INTENT", getUpIntent());
                detailIntent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                detailIntent.putExtra("ThemeResourceId", getThemeResourceId());
            }

            if (detailIntent != null) {
                try {
                    // A missing target activity is swallowed, so the tap simply has no effect.
                    ActivityLauncher.launch(this, detailIntent);
                }
                catch (ActivityNotFoundException anfe) {
                    // Do nothing
                }
            }
        }

    }

    /***
     * Responds to a long click of a list item.  Bring up the share dialog.
     */
    @Override
    public final void onItemLongClick2(Cursor cursor, int position) {
        if (position >= 0) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String url = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

            // A title "Foo" and a link L give "Foo: L"; a null or empty title leaves just the
            // link.
            shareIntent.putExtra(Intent.EXTRA_TEXT, (title != null && !title.equals("") ? title + ": " : "") + url);
            // Wrapped in a chooser so the user picks the sharing app each time.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
        }
    }

    /**
     * forceRefresh skips the five-minute freshness check. Either way, the call does nothing while
     * responseReceiver is set or the feed URL is empty.
     */
    public final void refreshFeed(boolean forceRefresh) {
        if (responseReceiver == null) {
            if (feedUrl == null || feedUrl.equals(""))
                return;

            // Add channel if necessary
            ContentResolver cr = getContentResolver();
            ContentValues cvChannel = new ContentValues();
            cvChannel.put("title", feedUrl);
            cvChannel.put("link", feedUrl);
            // channelId is parsed from the URI returned here. The same row is then used for the
            // freshness check, both last_update writes and the entry loader.
            Uri uri = cr.insert(RssContract.ChannelsContract.channelsUri, cvChannel);

            String now = DateUtils.getNowTimestamp();
            String lastUpdatedTimestamp;

            boolean proceed = false;

            Cursor channelCursor = cr.query(uri, null, null, null, null);
            // If the channel row cannot be read, proceed stays false and no refresh starts.
            if ((channelCursor != null) && channelCursor.moveToFirst()) {
                channelId = ContentUris.parseId(uri);

                if (!forceRefresh) {
                    lastUpdatedTimestamp = channelCursor.getString(channelCursor.getColumnIndexOrThrow("last_update"));
                    if (lastUpdatedTimestamp == null || lastUpdatedTimestamp.equals("")) {
                        proceed = true;
                    }
                    else {
                        Date lastUpdate = DateUtils.parseTimestamp(lastUpdatedTimestamp);

                        if (lastUpdate != null) {
                            Calendar lastUpdateCal = Calendar.getInstance();
                            lastUpdateCal.setTime(lastUpdate);
                            // The feed counts as fresh for five minutes after its last update.
                            // With a last update at 10:00 the due time is 10:05, so a call at
                            // 10:03 compares greater than now and skips, while a call at 10:06
                            // compares less and refreshes. At exactly 10:05 the compare gives 0
                            // and no refresh happens.
                            lastUpdateCal.add(Calendar.MINUTE, 5);

                            Date dueToUpdate = lastUpdateCal.getTime();
                            Date dtNow = DateUtils.parseTimestamp(now);

                            int compare = -1; // Default to refreshing if either date is missing
                            if (dueToUpdate != null && dtNow != null) {
                                compare = dueToUpdate.compareTo(dtNow);
                            }

                            proceed = (compare < 0);
                        }
                        else {
                            proceed = true; // If we couldn't parse the timestamp, then it's time to refresh
                        }
                    }
                }
                else {
                    proceed = true;
                }

                channelCursor.close();
            }

            if (proceed) {
                if (!forceRefresh)
                    onRefreshStart();

                // Registered before the service is started, so a FEED_PROCESSED broadcast from the
                // service already has a receiver.
                IntentFilter filter = new IntentFilter("com.mivorio.dev8656.app653568.intent.action.FEED_PROCESSED");
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                responseReceiver = new RSSResponseReceiver();
                registerReceiver(responseReceiver, filter);

                ContentValues cv = new ContentValues();
                // Clearing last_update marks the channel stale until the response receiver writes
                // the new time. If the activity pauses first, the empty value makes the next
                // automatic refresh proceed at once.
                cv.put("last_update", "");
                cr.update(RssContract.ChannelsContract.channelsUri, cv, "_id=?",
                        new String[] {channelId + ""});

                // Start the feed service
                Intent intent = new Intent(this, RssService.class);
                // Both receivers accept only broadcasts whose URL extra equals feedUrl, so this
                // URL is what ties the service's replies to this activity.
                intent.putExtra("URL", feedUrl);
                intent.putExtra("CHANNEL_ID", channelId);
                intent.putExtra("MEDIA_SUPPORT", supportsMedia());
                intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", shouldRemoveOldItems());
                startService(intent);
            }
            else {
                unregisterResponseReceiver();  // Nothing to do, so unregister the receiver
            }
        }
    }

    /**
     * The null check means onCreate followed by onResume registers the receiver only once.
     */
    private void registerStartReceiver() {
        if (startReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev8656.app653568.intent.action.FEED_STARTING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, filter);
        }
    }

    /**
     * The null check makes repeated calls harmless, and resetting the field to null re-enables
     * refreshFeed.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    // Starts the animation now, or remembers to start it once the menu exists
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            // Replaces the refresh button with a progress layout as its action view;
            // stopRefreshAnimation restores the button by clearing the action view.
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_progress);
            refreshPending = false;
        }
        else
            refreshPending = true;
    }

    protected final void stopRefreshAnimation() {
        if (refreshItem != null)
            MenuItemCompat.setActionView(refreshItem, null);
        onRefreshStopped();
        refreshPending = false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getAnalyticsTitle();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return getAnalyticsType();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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

        feedUrl = getFeedUrl();

        if ((listIndex == -1) && !isIndexFixed())
            listIndex = ConfigLoader.getListIndex(this);

        // feedUrl must already be set here, because both receivers and refreshFeed read it.
        registerStartReceiver();
        // Runs before initLoader so that channelId is already resolved when onCreateLoader builds
        // its selection.
        refreshFeed(false);

        if (!(feedUrl == null || feedUrl.equals(""))) {
            // Loader id 1 is the only id that onLoadFinished handles.
            getSupportLoaderManager().initLoader(1, null, this);
        }

        View adLayout = findViewById(R.id.contentAdLayout);

        AdLoader.loadAds();


    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        String[] projection = {"_id", "title",
                "summary", "description",
                "content", "link",
                "media_link", "pubdate",
                "_data", "thumb"};

        String selection = "channel_id = ?";
        // Entries are limited to this activity's channel. channelId is read when the loader is
        // created, so it holds whatever refreshFeed had set by then.
        String selectionArgs[] = {Long.toString(channelId)};

        loader = new CursorLoader(this, RssContract.EntriesContract.entriesUri, projection, selection, selectionArgs, null);

        return loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so startRefreshAnimation can attach the spinner later; it is null until the menu
        // has been created.
        refreshItem = menu.findItem(R.id.refresh);

        // Replays a spinner request made before the menu existed.
        if (refreshPending) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        View adLayout = findViewById(R.id.contentAdLayout);

        AdLoader.loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 1 :
                // Hands the loaded entries to the recycler list; onLoaderReset swaps in null so
                // the list drops its old cursor.
                swapCursor(cursor);
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh)
            return super.onOptionsItemSelected(item);
        else {
            // Forced, so the five-minute check is skipped, but nothing happens if a refresh is
            // still waiting on its response receiver.
            refreshFeed(true);
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both receivers are dropped and the service is stopped, so no refresh work continues
        // while paused. onResume then registers the start receiver again and calls refreshFeed,
        // which can proceed because responseReceiver is null.
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();

        // Also calls onRefreshStopped and clears refreshPending, so a stale spinner request is not
        // replayed later.
        stopRefreshAnimation();

        Intent intent = new Intent(this, RssService.class);
        stopService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerStartReceiver();
        refreshFeed(false);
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
     * Starts the spinner when a FEED_STARTING broadcast carries this activity's URL; broadcasts
     * for other feeds are ignored.
     */
    public class RSSStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");

            if ((url != null) && url.equals(feedUrl))
                startRefreshAnimation();
        }
    }

    public class RSSResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);
            String action = intent.getAction();

            // Any action other than FEED_STARTING must carry this feed's URL. With STARTING false
            // the refresh is finished here; otherwise control falls through to start the spinner.
            if (!action.equals("com.mivorio.dev8656.app653568.intent.action.FEED_STARTING")) {
                if (url == null || !url.equals(feedUrl))
                    return;

                if (!starting) {
                    stopRefreshAnimation();
                    // Unregistering here lets the next refreshFeed start a new refresh.
                    unregisterResponseReceiver();

                    String now = DateUtils.getNowTimestamp();

                    ContentResolver cr = getContentResolver();
                    ContentValues cv = new ContentValues();
                    // Recording the finish time starts the five-minute window that refreshFeed
                    // checks against.
                    cv.put("last_update", now);
                    cr.update(RssContract.ChannelsContract.channelsUri, cv, "_id=?",
                            new String[] {channelId + ""});
                    return;
                }
            }

            startRefreshAnimation();
        }
    }

}
