/*
 * Shows a timeline of tweets for a screen name read from string resources in a RecyclerView. Pages
 * load in the background through TweetLoadTask, and results come back through the TweetCallback
 * methods. Pull-to-refresh or the refresh menu item fetches tweets newer than the first one, and
 * scrolling to the end fetches tweets older than the last one. The isLoading flag allows one fetch
 * at a time, and onTweetsLoaded and onRateLimited clear it. A fetch interrupted by onPause is
 * cancelled and restarted in the same direction by onResume.
 */
package com.mivorio.dev8656.app653568;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;

public class Twitter20480 extends MivorioActivity implements TweetFetchTask.TweetCallback {

    int themeId = -1;
    /**
     * Media URL map handed to each TweetLoadTask and merged into by onTweetsLoaded, which keeps
     * any value already stored for a key.
     */
    private final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>(20);
    private final int initialOffset = 0;
    private String consumerKey = "YOUR_CONSUMER_KEY";
    private String consumerSecret = "YOUR_CONSUMER_SECRET";
    private String accessToken = "";
    private String accessTokenSecret = "";
    /**
     * Static, so every instance shares these; onCreate reloads them from string resources, and
     * only screenName is passed to the fetch task.
     */
    private static String screenName = "";
    private static String listName = "";
    private static String searchString = "";

    private static ThemeChecker parentChecker = new ThemeChecker();

    private Toast toast = null;

    private Intent createShareIntent(int position) {
        if (position < 0) {
            return null;
        }

        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                return null;
            }
        } else {
            return null;
        }

        String shareText = "";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Tweet tweet = null;
        try {
            tweet = adapter.getTweet(position);
        } catch (IndexOutOfBoundsException ignored) {
        }
        if (tweet != null) {
            if (tweet.isValid()) {
                shareText = tweet.getText() + " -- " + tweet.getUserName() + " (@" + tweet.getScreenName() + ")";
            }
        }

        if (shareText == null || shareText.equals("")) {
            return null;
        }
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    private boolean hasAdShown = false;
    private boolean isFirstLoad = false;
    protected TweetAdapter adapter;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;

    private SwipeRefreshLayout swipeRefreshLayout;
    private MenuItem refreshMenuItem;

    /**
     * Guards against overlapping fetches; loadNewerTweets and loadOlderTweets do nothing while it
     * is true.
     */
    boolean isLoading = false;

    private TweetFetchTask currentTask = null;
    /**
     * Direction of the running fetch, true for newer; onPause copies it into resumeMode, where
     * null means there is nothing to restart.
     */
    private boolean currentMode = false;
    private Boolean resumeMode = null;

    private void loadTweets(Paging paging, boolean mode) {
        currentMode = mode;
        // The task gets a reference to this activity as its callback and the shared cache, so
        // results land in onTweetsLoaded or onRateLimited.
        currentTask = new TweetLoadTask(cache, this, consumerKey, consumerSecret, accessToken, accessTokenSecret, paging, mode);
        currentTask.execute(screenName);
    }

    private void showRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, R.layout.actionbar_progress);
        }
    }

    /**
     * Besides stopping both progress indicators, this cancels any running task, so every caller
     * also ends the fetch in flight.
     */
    private void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, null);
        }
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Asks for tweets strictly older than the last one shown: a last id of 1000 gives maxId 999,
     * so that tweet is not fetched again. Returns null when the list is empty or the last tweet is
     * invalid.
     */
    private Paging getOlderPaging() {
        Paging result = null;
        if (adapter != null) {
            int temp = (adapter.getItemCount() - 1);
            if (temp >= 0) {
                try {
                    if (temp < adapter.getItemCount()) {
                        Tweet tweet = adapter.getTweet(temp);
                        if (tweet != null && tweet.isValid()) {
                            result = new Paging();
                            result.setMaxId(tweet.getId() - 1);
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException exc) {
                    exc.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Asks for tweets newer than the first one shown; with an empty list or an invalid first tweet
     * the Paging carries no sinceId.
     */
    private Paging getNewerPaging() {
        Paging result = new Paging();
        if (adapter != null) {
            try {
                if (adapter.getItemCount() > 0) {
                    Tweet tweet = adapter.getTweet(0);
                    if (tweet != null && tweet.isValid()) {
                        result.setSinceId(tweet.getId());
                    }
                }
            } catch (ArrayIndexOutOfBoundsException exc) {
                exc.printStackTrace();
            }
        }
        return result;
    }

    final void loadNewerTweets() {
        if (!isLoading) {
            isLoading = true;
            showRefreshing();
            loadTweets(getNewerPaging(), true);
        }
    }

    final void loadOlderTweets() {
        if (!isLoading) {
            isLoading = true;
            showRefreshing();
            loadTweets(getOlderPaging(), false);
        }
    }

    @Override
    public final String getRetryTime() {
        String result = "";
        // The retry time is kept in private preferences under RETRY_TIME; an absent value reads as
        // an empty string.
        SharedPreferences settings = getSharedPreferences("TWITTER_PREFS", MODE_PRIVATE);
        if (settings != null) {
            result = settings.getString("RETRY_TIME", "");
        }
        return result;
    }

    @Override
    public final void setRetryTime(String newRetryTime) {
        if (newRetryTime != null) {
            SharedPreferences settings = getSharedPreferences("TWITTER_PREFS", MODE_PRIVATE);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                if (editor != null) {
                    editor.putString("RETRY_TIME", newRetryTime);
                    // commit writes synchronously, so a following getRetryTime sees the new value.
                    editor.commit();
                }
            }
        }
    }

    @Override
    public final void onRateLimited(Date retryTime) {
        String temp = retryTime.toString();
        long rcTime = System.currentTimeMillis();
        final long delta = retryTime.getTime() - rcTime;
        String message;
        // Shows the wait in whole minutes, rounded down but at least one: 90 seconds gives 1, and
        // a retry time already past gives a negative delta and also 1. Only an exact zero delta
        // shows the retry clock time instead.
        if (delta != 0) {
            long mins = delta / 60000;
            if (mins <= 0) {
                mins = 1;
            }
            message = getString(R.string.twitter_rate_limit_exceeded_minutes, mins);
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("hh:mm:ss aa");
            TimeZone timeZone = TimeZone.getDefault();
            fmt.setTimeZone(timeZone);
            message = getString(R.string.twitter_rate_limit_exceeded_time, fmt.format(retryTime));
        }
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        if (toast != null) {
            toast.show();
        }
        // Ending the fetch here cancels the task and lets a later refresh or scroll try again.
        hideRefreshing();
        isLoading = false;
    }

    @Override
    public final void onTweetsLoaded(List<Tweet> items, HashMap<String, String> mediaUrlMap, boolean insertedAtFront, Paging paging) {
        if (adapter != null && items != null) {
            // Newer tweets are walked from last to first and each is put at index 0, so [A, B, C]
            // ends up as A, B, C above the old top. A tweet whose id equals the requested sinceId
            // is skipped, as are invalid tweets and every tweet when paging is null.
            if (insertedAtFront) {
                for (ListIterator<?> i = items.listIterator(items.size()); i.hasPrevious(); ) {
                    Object o = i.previous();
                    if (o != null) {
                        Tweet tweet = (Tweet) o;
                        if (tweet.isValid() && paging != null) {
                            if (tweet.getId() != paging.getSinceId()) {
                                adapter.tweets.add(0, tweet);
                                adapter.notifyItemInserted(0);
                            }
                        }
                    }
                }
            } else {
                // Older tweets are appended in the given order, with no validity check.
                for (Tweet newTweet : items) {
                    adapter.tweets.add(newTweet);
                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                }
            }
        }
        if (mediaUrlMap != null) {
            for (Map.Entry<String, String> entry : mediaUrlMap.entrySet()) {
                String value = cache.get(entry.getKey());
                if (value == null) {
                    cache.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Cleared before hideRefreshing so it does not cancel the task that has just delivered.
        currentTask = null;
        hideRefreshing();
        isLoading = false;
    }

    @Override
    public final void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    protected boolean isParentReachable() {
        // The result depends on whether the activity uses the "material" theme, checked through a
        // checker shared by all instances.
        return parentChecker.checkTheme(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Twitter";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Twitter20480_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.twitter_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu's group id carries the adapter position of the tweet that was pressed.
        int groupId = item.getGroupId();
        int menuItemId = item.getItemId();
        switch (menuItemId) {
            case R.id.share:
                // A negative position falls through to the superclass; a valid one is consumed
                // even when nothing could be shared or no app handles the chooser.
                if (groupId >= 0) {
                    Intent intent = createShareIntent(groupId);
                    if (intent != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                    return true;
                }
                break;
            case R.id.follow_user:
                // Follow passes action code 1 to the adapter for the tweet at this position.
                adapter.handleAction(this, groupId, 1);
                return true;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Twitter20480_activity_title);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        // The theme id is looked up only while it still has its initial value of -1.
        if (themeId == -1) {
            themeId = ThemeUtils.getThemeId(this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Resources res = getApplicationContext().getResources();
        if (res != null) {
            screenName = res.getString(R.string.Twitter20480_screen_name);
            listName = res.getString(R.string.Twitter20480_list_name);
            searchString = res.getString(R.string.Twitter20480_search_string);
        }

        adapter = new TweetAdapter(this, new ArrayList<Tweet>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads older tweets once the last item is on screen: 10 children with the first
                // visible at 15 and 25 items in total gives 25 >= 25. With an empty list the first
                // position is -1, so 0 + -1 >= 0 fails and no load starts here.
                int childCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && (childCount + scrollOutItems >= totalItemCount)) {
                    loadOlderTweets();
                }
            }
        });

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public final void onRefresh() {
                            loadNewerTweets();
                        }
                    }
            );
        }

        // First page; its Paging is null because the adapter was just created empty.
        loadOlderTweets();

        // Ads
        findViewById(R.id.contentAdLayout);
        int tier = AdSettings.AdConfig.value;
        AdLoader.load(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.twitter_list_options_menu, menu);

        refreshMenuItem = menu.findItem(R.id.refresh);
        // A fetch started in onCreate can begin before the menu exists, so the new refresh item is
        // switched to its progress view here.
        if (isLoading) {
            showRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int tier = AdSettings.AdConfig.value;
        AdLoader.load(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        switch (menuItemId) {
            case R.id.refresh:
                loadNewerTweets();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentTask != null) {
            // Remembers the direction of an interrupted fetch and clears isLoading so onResume can
            // start it again; hideRefreshing then cancels the task.
            resumeMode = currentMode;
            isLoading = false;
        }
        hideRefreshing();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeMode is cleared before reloading, so each pause leads to at most one restart.
        if (resumeMode != null) {
            boolean mode = resumeMode;
            resumeMode = null;
            if (mode) {
                loadNewerTweets();
            } else {
                loadOlderTweets();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
