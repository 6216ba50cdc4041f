package com.mivorio.dev8656.app653568;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.Html;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One fetch of one channel: the feed handlers of {@link FeedParserSet} hand it the items they
 * read (beginEntry, setField / setFieldIfEmpty / setPubDate, endEntry), and {@link #finish()}
 * stores them as the channel's entries, inserting or updating per link, each stamped with the
 * session's last_update. Media columns (media_link, thumb) are kept only with media support.
 */
public class FeedUpdateSession {

    private static final Pattern IMAGE_SOURCE = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean media;
    private final boolean pinterest;

    private final List<ContentValues> entries = new ArrayList<ContentValues>();
    private ContentValues entry;
    private String lastUpdate;

    /**
     * @param pinterest the feed is Pinterest's, whose items carry their image only in the
     *                  description's markup: with media support, that image is the media link.
     */
    public FeedUpdateSession(ContentResolver resolver, long channelId, boolean media, boolean pinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.media = media;
        this.pinterest = pinterest;
    }

    /** Begins the session: no entries yet, and now is the last_update its entries get. */
    public void start() {
        entries.clear();
        entry = null;
        lastUpdate = DateUtils.formatNow();
    }

    /** An item begins. */
    public void beginEntry() {
        entry = new ContentValues();
    }

    /** Sets a column of the current item (none: ignored); empty values are ignored. */
    public void setField(String column, String value) {
        if (entry == null || value == null || value.trim().isEmpty()) {
            return;
        }
        if (!media && (column.equals("media_link") || column.equals("thumb"))) {
            return;
        }
        entry.put(column, value.trim());
    }

    /** Sets a column of the current item unless it has a value already. */
    public void setFieldIfEmpty(String column, String value) {
        if (entry != null && !entry.containsKey(column)) {
            setField(column, value);
        }
    }

    /** The item's publication date as the feed writes it; kept as a stored timestamp if readable. */
    public void setPubDate(String text, boolean ifEmpty) {
        Date date = DateUtils.parseDate(text);
        if (date != null) {
            if (ifEmpty) {
                setFieldIfEmpty("pubdate", DateUtils.formatTimestamp(date));
            } else {
                setField("pubdate", DateUtils.formatTimestamp(date));
            }
        }
    }

    /** The item ends: kept when it has a link, which is what identifies an entry. */
    public void endEntry() {
        if (entry == null) {
            return;
        }
        if (entry.containsKey("link")) {
            String text = entry.containsKey("description") ? entry.getAsString("description")
                    : entry.getAsString("content");
            if (!entry.containsKey("summary") && text != null) {
                entry.put("summary", text);
            }
            // Cards show the summary as plain text (images dropped).
            if (entry.containsKey("summary")) {
                String plain = Html.fromHtml(entry.getAsString("summary")).toString();
                entry.put("summary", plain.replace('\uFFFC', ' ').trim());
            }
            if (!entry.containsKey("title")) {
                entry.put("title", "");
            }
            if (pinterest && text != null) {
                Matcher image = IMAGE_SOURCE.matcher(text);
                if (image.find()) {
                    setFieldIfEmpty("media_link", image.group(1));
                }
            }
            entries.add(entry);
        }
        entry = null;
    }

    /** Stores the entries read: a link already stored for the channel is updated, others inserted. */
    public void finish() {
        String channel = String.valueOf(channelId);
        for (ContentValues values : entries) {
            values.put("last_update", lastUpdate);
            int updated = resolver.update(RssContract.EntriesContract.entriesUri, values,
                    "channel_id = ? AND link = ?", new String[] {channel, values.getAsString("link")});
            if (updated == 0) {
                values.put("channel_id", channelId);
                resolver.insert(RssContract.EntriesContract.entriesUri, values);
            }
        }
        entries.clear();
    }
}
