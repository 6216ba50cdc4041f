package com.mivorio.dev8656.app653568;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the content URIs of the RSS feed provider's entries, entry list and channels. Each nested
 * class also carries the standard BaseColumns id and count column names.
 */
public final class RssContract {
	public static final class EntriesContract implements BaseColumns {
		public static final Uri entriesUri = Uri.parse("content://" + "com.mivorio.dev8656.app653568" + ".provider.RSSFeed/entries");
		public static final Uri entriesListUri = Uri.parse("content://" + "com.mivorio.dev8656.app653568" + ".provider.RSSFeed/entrieslist");
	}

	public static final class ChannelsContract implements BaseColumns {
		public static final Uri channelsUri = Uri.parse("content://" + "com.mivorio.dev8656.app653568" + ".provider.RSSFeed/channels");
	}
}
