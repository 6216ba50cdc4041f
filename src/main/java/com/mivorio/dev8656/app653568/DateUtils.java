package com.mivorio.dev8656.app653568;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the RSS feed. Everything stored and compared (entries' pubdate and last_update, the
 * channel's last_update, the refresh dates RssService saves) is one timestamp format,
 * "yyyy-MM-dd HH:mm:ss.SSS" in UTC, whose text order is its time order. Feed dates (RFC 822 in
 * RSS, ISO 8601 in Atom and Dublin Core) are read by {@link #parseDate}.
 */
public final class DateUtils {

    private static final String TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Feed date forms tried after the stored timestamp, most common first. */
    private static final String[] FEED_DATES = {
            "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss zzz", "d MMM yyyy HH:mm:ss Z",
            "d MMM yyyy HH:mm:ss zzz", "EEE, d MMM yyyy HH:mm Z", "EEE, d MMM yyyy HH:mm zzz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd"};

    private DateUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /** The stored timestamp of this moment. */
    public static String formatTimestamp(Date date) {
        return format(TIMESTAMP).format(date);
    }

    /** The stored timestamp of now. */
    public static String formatNow() {
        return formatTimestamp(new Date());
    }

    /** Another name of {@link #formatNow()}. */
    public static String getNowTimestamp() {
        return formatNow();
    }

    /** Reads a stored timestamp; null when the text is not one. */
    public static Date parseTimestamp(String timestamp) {
        return parse(TIMESTAMP, timestamp);
    }

    /** Reads a stored timestamp or a feed's date (RFC 822 or ISO 8601); null when it is neither. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        Date date = parseTimestamp(trimmed);
        for (int i = 0; date == null && i < FEED_DATES.length; i++) {
            date = parse(FEED_DATES[i], trimmed.replaceFirst("Z$", "+00:00"));
        }
        return date;
    }

    /** How long before {@code now} the date was, as "5 minutes ago", "2 days ago" and so on. */
    public static String formatRelative(Date date, Date now) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
