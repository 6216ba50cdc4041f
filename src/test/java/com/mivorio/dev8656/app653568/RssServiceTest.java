/*
 * Drives RssService the way its worker thread would. Each test inserts a channel row into
 * RssFeedProvider, builds the service with an intent carrying the feed URL, channel id and flags,
 * and calls onHandleIntent on the test thread. It then idles the main looper so that toasts and
 * broadcasts posted there land, and reads results back by querying the entries URI filtered on
 * channel_id. FeedHost is started in setUp before every test and stopped once after the whole
 * class.
 */
package com.mivorio.dev8656.app653568;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.mivorio.dev8656.app653568.stubs.FeedHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * RssService as RSSActivityBase starts it (intent extras URL, CHANNEL_ID, MEDIA_SUPPORT,
 * REMOVE_ITEMS_NOT_IN_FEED), fetching from the loopback feed host into RssFeedProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {

    /**
     * The application context, used for the content resolver, string resources and recorded
     * broadcasts.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Every fetch except the unknown-host ones points at FeedHost.url(...), so the host has to
        // be up before any test body runs.
        FeedHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void tearDown() {
        // Static and run once after all tests, so FeedHost stays up between tests.
        FeedHost.stop();
    }

    /** The channel row for this URL, as RSSActivityBase.refreshFeed adds it. */
    private long channel(String url) {
        ContentValues channel = new ContentValues();
        channel.put("title", url);
        channel.put("link", url);
        // The provider's insert returns a content URI ending in the new row's id; parseId takes
        // that id, which fetch passes as CHANNEL_ID so the service attaches entries to this row.
        return ContentUris.parseId(app.getContentResolver().insert(RssContract.ChannelsContract.channelsUri, channel));
    }

    /** Runs the service on one intent as IntentService's worker does, then the main looper. */
    private void fetch(String url, long channelId, boolean removeOldItems) {
        Intent intent = new Intent(app, RssService.class);
        intent.putExtra("URL", url);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("MEDIA_SUPPORT", true);
        intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeOldItems);
        // create() runs onCreate first, and onHandleIntent is then called directly, so the whole
        // download and store finishes before the next line runs.
        RssService service = Robolectric.buildService(RssService.class, intent).create().get();
        service.onHandleIntent(intent);
        // Toasts and other work the service posts to the main thread run only when the looper
        // idles; the ShadowToast checks depend on this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Column values of the channel's entries, in the provider's order (newest first). */
    private List<String> entries(long channelId, String column) {
        List<String> values = new ArrayList<String>();
        // A null sort order leaves the ordering to the provider, and the checks on index 0 rely on
        // that default order.
        Cursor cursor = app.getContentResolver().query(RssContract.EntriesContract.entriesUri, null,
                "channel_id = ?", new String[] {String.valueOf(channelId)}, null);
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow fails the test at once on a wrong column name instead of
            // returning -1.
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    private void addEntry(long channelId, String link, String title) {
        ContentValues entry = new ContentValues();
        entry.put("channel_id", channelId);
        entry.put("link", link);
        entry.put("title", title);
        // The row goes straight through the provider rather than through the service, so
        // last_update is filled in by hand.
        entry.put("last_update", "2000-01-01 00:00:00.000");
        app.getContentResolver().insert(RssContract.EntriesContract.entriesUri, entry);
    }

    @Test
    public void storesTheFeedItemsAsTheChannelsEntriesAndBroadcasts() {
        long channelId = channel(FeedHost.url("feed.xml"));

        fetch(FeedHost.url("feed.xml"), channelId, false);

        // The feed.xml served by FeedHost holds five items, so one fetch leaves five rows for the
        // channel.
        assertEquals(5, entries(channelId, "link").size());
        assertEquals("Spring market opens on the square", entries(channelId, "title").get(0));
        assertEquals("2024-04-15 09:30:00.000", entries(channelId, "pubdate").get(0));
        assertTrue(entries(channelId, "content").get(0).contains("The market opens at nine."));
        assertEquals("http://127.0.0.1:8097/images/market.jpg", entries(channelId, "media_link").get(0));
        assertEquals("http://127.0.0.1:8097/images/market-thumb.jpg", entries(channelId, "thumb").get(0));
        assertTrue(entries(channelId, "link").contains("http://127.0.0.1:8097/news/town-hall-concert"));
        // Broadcasts are recorded in send order: index 0 must be FEED_STARTING and index 1
        // FEED_PROCESSED, which carries the fetched URL.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.mivorio.dev8656.app653568.intent.action.FEED_STARTING", broadcasts.get(0).getAction());
        assertEquals("com.mivorio.dev8656.app653568.intent.action.FEED_PROCESSED", broadcasts.get(1).getAction());
        assertEquals(FeedHost.url("feed.xml"), broadcasts.get(1).getStringExtra("URL"));
    }

    @Test
    public void readsAtomRdfAndGzipEncodedFeeds() {
        long atom = channel(FeedHost.url("atom.xml"));
        long rdf = channel(FeedHost.url("rdf.xml"));
        // The ?gzip query gets the same feed gzip-encoded, so its count must equal the plain
        // feed's five.
        long gzip = channel(FeedHost.url("feed.xml?gzip"));

        fetch(FeedHost.url("atom.xml"), atom, false);
        fetch(FeedHost.url("rdf.xml"), rdf, false);
        fetch(FeedHost.url("feed.xml?gzip"), gzip, false);

        assertEquals(3, entries(atom, "link").size());
        assertEquals("http://127.0.0.1:8097/atom/harbour-festival", entries(atom, "link").get(0));
        assertEquals("http://127.0.0.1:8097/images/harbour.jpg", entries(atom, "media_link").get(0));
        // Atom and RDF dates come out in the same yyyy-MM-dd HH:mm:ss.SSS text as RSS dates, so
        // the provider stores one format.
        assertEquals("2024-04-14 10:30:00.000", entries(atom, "pubdate").get(1));
        assertEquals(2, entries(rdf, "link").size());
        assertEquals("2024-04-15 08:00:00.000", entries(rdf, "pubdate").get(0));
        assertEquals("Pupils sell their vegetables at the gate.", entries(rdf, "summary").get(1));
        assertEquals(5, entries(gzip, "link").size());
    }

    @Test
    public void anUnknownHostShowsUnableToResolveHost() {
        // .invalid is a reserved top-level domain that never resolves, so this reaches the
        // host-lookup failure path without any network.
        fetch("http://feedhost.invalid/feed.xml", channel("http://feedhost.invalid/feed.xml"), false);

        assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBodyThatIsNotAFeedShowsErrorParsingXml() {
        // The download succeeds but the body is HTML, so the run ends in the XML parsing error.
        fetch(FeedHost.url("notafeed.html"), channel(FeedHost.url("notafeed.html")), false);

        assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeItemsNotInFeedDeletesTheEntriesTheFetchDidNotSee() {
        long channelId = channel(FeedHost.url("feed.xml"));
        // This link is not in feed.xml, so it is the one row a removing fetch must delete, leaving
        // the five fetched rows.
        addEntry(channelId, "http://127.0.0.1:8097/news/old-story", "Old story");

        fetch(FeedHost.url("feed.xml"), channelId, true);

        assertEquals(5, entries(channelId, "link").size());
        assertFalse(entries(channelId, "link").contains("http://127.0.0.1:8097/news/old-story"));

        // A fetch that fails removes nothing.
        fetch("http://feedhost.invalid/feed.xml", channelId, true);
        // Neither failed fetch changes the five rows.
        fetch(FeedHost.url("notafeed.html"), channelId, true);
        assertEquals(5, entries(channelId, "link").size());
    }

    @Test
    public void anEntryWhoseLinkIsStoredIsUpdatedNotDuplicated() {
        long channelId = channel(FeedHost.url("feed.xml"));
        // The road-works link is in feed.xml, so the fetch must match this row by link and
        // overwrite its title; the second fetch checks that fetching again adds no duplicate.
        addEntry(channelId, "http://127.0.0.1:8097/news/road-works", "Old title");

        fetch(FeedHost.url("feed.xml"), channelId, false);
        fetch(FeedHost.url("feed.xml"), channelId, false);

        assertEquals(5, entries(channelId, "link").size());
        assertTrue(entries(channelId, "title").contains("Road works on the high street"));
        assertFalse(entries(channelId, "title").contains("Old title"));
    }
}
