/*
 * Robolectric tests that start the RSS list and its detail pager as the app does and check what
 * they show and share. Time is stepped by hand: settle() idles the main looper in 100 ms steps,
 * runs each RssService intent a screen starts by calling onHandleIntent directly, and counts those
 * runs in fetches, until a condition holds. FeedHost is started before every test but stopped only
 * once after all of them. Taps, drags and menu clicks go to real views, and the intents they start
 * are read back from the shadow activity.
 */
package com.mivorio.dev8656.app653568;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorio.dev8656.app653568.stubs.FeedHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The RSS screens as the app starts them: the card list Rss97423 fetching from the loopback feed
 * host, its detail pager, and sharing an item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Rss97423Test {

    private Application app;
    /** How many times a screen started RssService. */
    private int fetches;

    @Before
    public void setUp() throws Exception {
        // JUnit builds a new instance for each test, so fetches starts at zero every time.
        FeedHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void tearDown() {
        FeedHost.stop();
    }

    /** Condition the host waits for. */
    private interface Done {
        boolean done();
    }

    /**
     * The host's part: runs each started RssService intent as IntentService's worker does, and
     * the main looper, until done (the loaders' queries run on their own threads).
     */
    private void settle(Done done) throws Exception {
        // Up to 100 rounds, each idling 100 ms of looper time and sleeping 20 ms of real time. If
        // the condition never holds, the loop just ends and the caller's asserts fail.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A started service is always run before done() is asked, so a pending fetch cannot be
            // skipped by an early return; one intent is run per round.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                fetches++;
                // onHandleIntent runs on the test thread, not on a worker thread.
                Robolectric.buildService(RssService.class, started).create().get().onHandleIntent(started);
            } else if (done.done()) {
                return;
            }
            // The real sleep gives the loaders' own threads time to finish their queries.
            Thread.sleep(20);
        }
    }

    private Rss97423 openList() throws Exception {
        final Rss97423 list = Robolectric.buildActivity(Rss97423.class).setup().get();
        // Done once the adapter holds the 5 items the test expects and at least one card is laid
        // out.
        settle(() -> recycler(list).getAdapter().getItemCount() == 5 && recycler(list).getChildCount() > 0);
        return list;
    }

    private static RecyclerView recycler(Activity list) {
        return (RecyclerView) list.findViewById(R.id.recycler);
    }

    private static View card(Activity list, int position) {
        // Returns a null holder, and so throws here, for a position that is not laid out.
        return recycler(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * A finger drag on the view, from one point to another in its own coordinates, then the
     * frames that the screen draws while the views settle (scrolls and animations advance as
     * they are drawn).
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        // One down event, ten moves 30 ms apart along a straight line, then an up at 330 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, toX, toY, 0));
        View root = view.getRootView();
        // Sixty 16 ms frames drawn onto a software canvas the size of the root, about one second,
        // let scrolls and animations finish.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The text a started ACTION_SEND intent (or a chooser around one) shares. */
    private static String sharedText(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Unwraps a chooser to reach the ACTION_SEND intent inside it.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listFetchesTheFeedAndShowsACardPerItem() throws Exception {
        final Rss97423 list = openList();
        // Opening the list starts exactly one fetch.
        assertEquals(1, fetches);
        View first = card(list, 0);
        assertEquals("Spring market opens on the square", text(first, R.id.card_title));
        assertEquals("Apr 15, 2024", text(first, R.id.card_date));
        assertEquals("Stalls with plants, bread and cheese fill the square this weekend.",
                text(first, R.id.card_description));

        shadowOf(list).clickMenuItem(R.id.refresh);
        settle(() -> fetches == 2);
        assertEquals(2, fetches);

        View swipe = list.findViewById(R.id.swipe_container);
        // Pulls down from 10 px to 600 px at the horizontal centre of the swipe container.
        drag(swipe, swipe.getWidth() / 2f, 10, swipe.getWidth() / 2f, 600);
        // Robolectric runs view animations itself and never calls View.onAnimationEnd, where the
        // spinner's move into place ends and SwipeRefreshLayout calls its listener; a device's
        // frame would, so the host does.
        ReflectionHelpers.callInstanceMethod(((ViewGroup) swipe).getChildAt(1), "onAnimationEnd");
        settle(() -> fetches == 3);
        assertEquals(3, fetches);

        // A second list reaches its five cards without starting RssService again, so fetches stays
        // at 3.
        list.finish();
        openList();
        assertEquals(3, fetches);
    }

    @Test
    public void tappingACardOpensThePagerAtThatItem() throws Exception {
        Rss97423 list = openList();
        card(list, 1).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        final RSSClassicContentActivity detail =
                Robolectric.buildActivity(RSSClassicContentActivity.class, detailIntent).setup().get();
        // The detail screen must use the same theme as the list.
        assertEquals(shadowOf(list).callGetThemeResId(), shadowOf(detail).callGetThemeResId());
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        settle(() -> pager.getAdapter().getCount() == 5 && pager.getChildCount() > 0);
        // The pager opens at the tapped card's position, 1.
        assertEquals(1, pager.getCurrentItem());

        // A right-to-left drag across the pager moves to the next item.
        drag(pager, pager.getWidth() - 20, 200, 20, 200);
        settle(() -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());

        shadowOf(detail).clickMenuItem(R.id.share);
        // Shared text is the item's title, a colon and space, then its link.
        assertEquals("Cycling route through the park: http://127.0.0.1:8097/news/cycling-route", sharedText(detail));

        ExtendedWebView page = (ExtendedWebView) ((RSSContentFragment) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem())).getView();
        assertEquals("http://127.0.0.1:8097/news/cycling-route", shadowOf(page).getLastLoadedUrl());
        assertNotNull(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh));
        shadowOf(detail).clickMenuItem(R.id.refresh);
        // Refresh on the detail screen reloads the current page's WebView once rather than loading
        // a new URL.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void longPressOnACardSharesTitleAndLink() throws Exception {
        Rss97423 list = openList();
        card(list, 0).performLongClick();
        // A long press shares straight from the list in the same title-and-link form, without
        // opening the pager.
        assertEquals("Spring market opens on the square: http://127.0.0.1:8097/news/spring-market", sharedText(list));
    }
}

