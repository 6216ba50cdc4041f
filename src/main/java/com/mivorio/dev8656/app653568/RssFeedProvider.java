/*
 * Maps content URIs to the channels or entries table through MATCHER, then builds each SQL call
 * from the table name, an id-narrowed selection and its arguments. Query cursors register for
 * change notification on the requested URI. Writes run through the SQLiteContentProvider base on
 * its database field and, when rows change, hand the channels URI or both entries URIs to
 * addPendingUri. Deleting channels also hands over the entries URIs because the foreign key
 * cascades.
 */
package com.mivorio.dev8656.app653568;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The RSS feed's content provider (authority of {@link RssContract}): the channels and their
 * entries in SQLite. Paths: channels, channels/#, entries, entries/#, and entrieslist (the
 * entries, read only). Entries are listed newest first (pubdate is a sortable timestamp).
 * Inserting a channel whose link is already stored returns that row's URI instead of a new row.
 */
public class RssFeedProvider extends SQLiteContentProvider {

    static final String AUTHORITY = "com.mivorio.dev8656.app653568.provider.RSSFeed";

    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    private static final int ENTRIES_LIST = 5;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    /**
     * Default for entry queries that give no order; _id breaks ties between equal pubdate values
     * so the order is stable.
     */
    private static final String ENTRIES_ORDER = "pubdate DESC, _id ASC";

    /** The schema: every column the RSS screens and RssService read or write. */
    static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "rssfeed.db", null, 1);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // SQLite leaves foreign keys off by default; enabling them on each connection is what
            // makes ON DELETE CASCADE remove a channel's entries.
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " link TEXT NOT NULL UNIQUE, last_update TEXT)");
            // UNIQUE (channel_id, link) makes a second insert of the same entry link in one
            // channel fail, so insertOrThrow throws for it.
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " channel_id INTEGER NOT NULL REFERENCES channels(_id) ON DELETE CASCADE,"
                    + " title TEXT, link TEXT, summary TEXT, description TEXT, content TEXT,"
                    + " media_link TEXT, thumb TEXT, pubdate TEXT, _data TEXT, last_update TEXT,"
                    + " UNIQUE (channel_id, link))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public SQLiteOpenHelper createOpenHelper(Context context) {
        return new DatabaseHelper(context);
    }

    /**
     * Collection and row forms share a table, and entrieslist reads entries too; callers pass a
     * value from match, which has thrown for anything else.
     */
    private static String table(int match) {
        switch (match) {
            case CHANNELS:
            case CHANNEL_ID:
                return "channels";
            case ENTRIES:
            case ENTRY_ID:
            case ENTRIES_LIST:
                return "entries";
            default:
                return null;
        }
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static boolean isRow(int match) {
        return match == CHANNEL_ID || match == ENTRY_ID;
    }

    /** The selection, narrowed to the row of a channels/# or entries/# URI (see {@link #args}). */
    private static String selection(int match, String selection) {
        if (!isRow(match)) {
            return selection;
        }
        // Example: channels/3 with selection "title = ?" gives "_id = ? AND (title = ?)"; the
        // parentheses keep an OR in the caller's selection from escaping the id test.
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    /** The selection's arguments, led by the row id of a channels/# or entries/# URI. */
    private static String[] args(int match, Uri uri, String[] selectionArgs) {
        if (!isRow(match)) {
            return selectionArgs;
        }
        // Continuing the example with arguments {"News"}, the result is {"3", "News"}: the id
        // fills the first placeholder, matching its place at the front of the selection.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    /** What observers of this table listen to. */
    private void addPendingUris(int match) {
        // The entries list reads the entries table too, so its observers are told of entry changes
        // as well.
        if (table(match).equals("channels")) {
            addPendingUri(RssContract.ChannelsContract.channelsUri);
        } else {
            addPendingUri(RssContract.EntriesContract.entriesUri);
            addPendingUri(RssContract.EntriesContract.entriesListUri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        // Only entry queries get the newest-first default; channels without a sort order come back
        // with no ORDER BY.
        if (TextUtils.isEmpty(sortOrder) && !table(match).equals("channels")) {
            sortOrder = ENTRIES_ORDER;
        }
        Cursor cursor = openHelper.getReadableDatabase().query(table(match), projection,
                selection(match, selection), args(match, uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        // Example: channels/5 gives vnd.android.cursor.item/vnd.<authority>.channels, and
        // entrieslist gives the dir form ending in .entries.
        String kind = isRow(match) ? "vnd.android.cursor.item/"
                : "vnd.android.cursor.dir/";
        return kind + "vnd." + AUTHORITY + "." + table(match);
    }

    @Override
    public Uri insertInternal(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match != CHANNELS && match != ENTRIES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // Looks up the link first: a known channel returns its existing URI and queues nothing, so
        // the UNIQUE link constraint is not hit. A channel without a link skips the lookup and
        // fails the NOT NULL column in insertOrThrow.
        if (match == CHANNELS && values.getAsString("link") != null) {
            Cursor known = database.query("channels", new String[] {"_id"}, "link = ?",
                    new String[] {values.getAsString("link")}, null, null, null);
            try {
                if (known.moveToFirst()) {
                    return ContentUris.withAppendedId(uri, known.getLong(0));
                }
            } finally {
                known.close();
            }
        }
        // insertOrThrow raises constraint failures, such as a duplicate entry link, as an
        // exception instead of returning -1.
        long id = database.insertOrThrow(table(match), null, values);
        addPendingUris(match);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = database.update(table(match), values, selection(match, selection), args(match, uri, selectionArgs));
        // Observers are only told when at least one row changed.
        if (count > 0) {
            addPendingUris(match);
        }
        return count;
    }

    @Override
    public int deleteInternal(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = database.delete(table(match), selection(match, selection), args(match, uri, selectionArgs));
        if (count > 0) {
            addPendingUris(match);
            // SQLite removes a channel's entries by cascade without any entries URI being queued,
            // so those URIs are added here as well.
            if (table(match).equals("channels")) {
                addPendingUris(ENTRIES);
            }
        }
        return count;
    }
}
