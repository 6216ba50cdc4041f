/*
 * Tests the Twitter20480 timeline against the local TwitterApi server. Each test starts the
 * server, makes AsyncTask background work run inline and opens the screen, so any load's request
 * has already finished when a test idles the main looper and the result reaches the adapter. Tests
 * add tweets, set a rate limit or a failure on TwitterApi, trigger a refresh through the menu, and
 * then check the adapter, toasts, the swipe spinner and the server's request count.
 */
package com.mivorio.dev8656.app653568;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorio.dev8656.app653568.stubs.TwitterApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The Twitter timeline screen against the Twitter API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Twitter20480Test {

    private ActivityController<Twitter20480> controller;
    private Twitter20480 screen;
    private RecyclerView recycler;

    @Before
    public void open() throws Exception {
        TwitterApi.start();
        // The load tasks' background work runs at once; their results wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(Twitter20480.class).setup();
        screen = controller.get();
        recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        // Delivers the first load's result, so every test begins with the first page of 20 tweets.
        idle();
    }

    @After
    public void close() {
        TwitterApi.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // only works for positions on screen.
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private void refresh() {
        shadowOf(screen).clickMenuItem(R.id.refresh);
        idle();
    }

    /** Long-presses a row and picks a context-menu item from the dialog that opens. */
    private Intent contextAction(int position, int itemIndex) {
        recycler.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        idle();
        // The context menu appears as an AlertDialog whose list holds the items; the tests use
        // index 0 for share and 1 for follow.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(items).performItemClick(itemIndex);
        idle();
        // Returns null if the picked item started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsNewestTweetsThenNewerAtTopAndOlderBelow() {
        // The server holds ids 100001 to 100030, and the first page is the newest 20, from 100030
        // down to 100011.
        assertEquals(20, screen.adapter.getItemCount());
        assertEquals("Bug fix round 30 shipped", row(0, R.id.tweet_text));
        assertEquals("Mivorio Dev", row(0, R.id.tweet_user_name));
        assertEquals("@MivorioDev", row(0, R.id.tweet_screen_name));

        // postTweet returns the new tweet's id, which must sort above 100030.
        long fresh = TwitterApi.postTweet("Fresh news");
        refresh();
        assertEquals(21, screen.adapter.getItemCount());
        assertEquals(fresh, screen.adapter.getTweet(0).getId());
        assertEquals(100030, screen.adapter.getTweet(1).getId());

        // Reaching the last row, position 20, makes the screen ask for older tweets; the remaining
        // ids 100010 down to 100001 then fill positions 21 to 30, giving 31 rows.
        recycler.scrollToPosition(20);
        idle();
        idle();
        assertEquals(31, screen.adapter.getItemCount());
        assertEquals(100010, screen.adapter.getTweet(21).getId());
        assertEquals(100001, screen.adapter.getTweet(30).getId());
    }

    @Test
    public void leavingDuringALoadDropsItsResultAndComingBackLoadsAgain() {
        long fresh = TwitterApi.postTweet("Fresh news");
        shadowOf(screen).clickMenuItem(R.id.refresh);
        // Pausing before the idle means the refresh's result arrives while the screen is paused
        // and is dropped, so the count stays at 20; resuming loads again and brings in the fresh
        // tweet.
        controller.pause();
        idle();
        assertEquals(20, screen.adapter.getItemCount());

        controller.resume();
        idle();
        assertEquals(21, screen.adapter.getItemCount());
        assertEquals(fresh, screen.adapter.getTweet(0).getId());
    }

    @Test
    public void contextMenuSharesTweetAndFollowsUserOnTheWeb() {
        Intent chooser = contextAction(1, 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Weekly digest number 29 is out -- Mivorio Dev (@MivorioDev)",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent follow = contextAction(0, 1);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("https://twitter.com/intent/follow?screen_name=MivorioDev", follow.getDataString());
    }

    @Test
    public void rateLimitedAnswerShowsMinutesAndHoldsRequestsUntilRetryTime() {
        // 630,000 ms is 10.5 minutes, and the toast is expected to say 10, so the shown minute
        // count drops the part minute.
        TwitterApi.rateLimitUntil(System.currentTimeMillis() + 630_000);
        int sent = TwitterApi.apiRequests();
        refresh();
        String minutes = screen.getString(R.string.twitter_rate_limit_exceeded_minutes, 10);
        assertEquals(minutes, ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(sent + 1, TwitterApi.apiRequests());

        refresh();
        // While the stored retry time lies ahead, a refresh sends no request at all.
        assertEquals(sent + 1, TwitterApi.apiRequests());

        // Once the retry time has passed, requests go out again.
        screen.setRetryTime(Long.toString(System.currentTimeMillis() - 1000));
        TwitterApi.rateLimitUntil(0);
        TwitterApi.postTweet("After the wait");
        refresh();
        assertEquals(sent + 2, TwitterApi.apiRequests());
        // The 20 tweets already shown plus "After the wait" make 21.
        assertEquals(21, screen.adapter.getItemCount());
    }

    @Test
    public void failedAnswerShowsItsMessageAndEndsTheLoad() {
        TwitterApi.failNext();
        refresh();
        // The toast shows the message text from the server's failed answer.
        assertEquals("Over capacity", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());

        TwitterApi.postTweet("Back again");
        refresh();
        // The failure leaves the screen usable: the next refresh adds the new tweet above the 20
        // already shown.
        assertEquals(21, screen.adapter.getItemCount());
    }
}
