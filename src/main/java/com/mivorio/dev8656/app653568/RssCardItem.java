/*
 * Turns rows of an RSS entries cursor into wide card items and sends card clicks back to
 * caller-supplied listeners as cursor and position. createItem reads the title, summary,
 * publication date and, when media is enabled, a media or thumbnail link from each row. It cleans
 * those values and builds a WideCardItem wired to this adapter for clicks. Click handlers look up
 * the row cursor for the holder's adapter position before calling the listener. Diffs between old
 * and new cursors are delegated to CursorDiffCallback.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;

import java.util.Date;

public final class RssCardItem extends BaseCardAdapter implements ItemClickable, ItemLongClickable {

	private OnItemClickListener clickListener;


	private OnItemLongClickListener longClickListener;

	protected boolean hasMedia;

	protected boolean selected;
	protected boolean useMediaLink;
	private int primaryColor;
	private int defaultImage;

	/**
	 * A shared transparent drawable, used so that images embedded in title HTML take no visible
	 * space and trigger no loading.
	 */
	protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);

	static Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			return placeholderDrawable;
		}
	};

	@SuppressWarnings("all")
	public RssCardItem(Context context, OnItemClickListener clickListener
			, OnItemLongClickListener longClickListener, boolean hasMedia, String unselectedLabel) {
		super(new CardLayout(R.layout.card_wide_scrim_title_date_desc_auto_01)
				, unselectedLabel);
		wideLayout = true;
		cardStyle.setColor(ThemeColors.cardColor);
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.hasMedia = hasMedia;
		this.selected = false;
		primaryColor = ThemeUtils.getColor(context, R.attr.colorPrimary);
		defaultImage = R.drawable.rss_feed_default_wide;
	}

	/**
	 * Uses the publication date string as the Glide cache signature, so an entry's image is
	 * reloaded when its date changes. Null or empty gives the empty signature.
	 */
	private static Key createGlideKey(String str) {
		if (str == null || str.equals("")) {
			return com.bumptech.glide.signature.EmptySignature.obtain();
		}
		else return new com.bumptech.glide.signature.StringSignature(str);
	}

	@Override
	protected android.support.v7.util.DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int pageNumber, int totalPages) {
		// Passing false skips move detection in the diff.
		return android.support.v7.util.DiffUtil.calculateDiff(new CursorDiffCallback(oldCursor, newCursor, pageNumber, totalPages), false);
	}

	@Override
	public CardItem createItem(Context context, Cursor cursor, int position) {
		// A null cursor yields no item rather than an exception.
		if (cursor == null)
		{
			return null;
		}
		String mediaLink = null, thumbnailLink = null;
		if (hasMedia) {
			mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
			// The media link is used as the thumbnail only when useMediaLink is set and the link
			// is non-empty; otherwise the thumb column is read.
			if (useMediaLink && mediaLink != null && !mediaLink.equals("")) {
				thumbnailLink = mediaLink;
			}
			else {
				thumbnailLink = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
			}
		}
		int thumbnailDefault = defaultImage, mediaDefault = defaultImage;
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		// Title HTML is parsed into styled text, with any inline images replaced by the
		// transparent placeholder.
		Spanned htmlTitle = Html.fromHtml(title, imageGetter, null);

		String description = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
		if (description != null) {
			// A summary that is empty or equal to the plain title text is dropped. For example,
			// title "<b>News</b>" with summary "News" gives no description.
			if (!description.equals(htmlTitle.toString()) && !description.equals("")) {
				//strip leading spaces
				description = description.replaceAll("^\\s+", "");
			} else {
				description = null;
			}
		}
		String dateString = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		Date date = null;
		if (dateString != null && !dateString.equals(""))
		{
			// The date is parsed only for a non-empty string, so blank pubdate values leave the
			// card without a date.
			date = DateUtils.parseDate(dateString);
		}
		return new WideCardItem.Builder()
				.setTitle(htmlTitle)
				.setDescription(description)
				.setDate(date)
				.setImage(thumbnailLink, createGlideKey(dateString), thumbnailDefault)
				.setMedia(mediaLink, createGlideKey(dateString), mediaDefault)
				.setCardType(cardType)
				.setLabel(cardLabel)
				.setStyle(this.cardConfig.style)
				.setContext(context)
				.setPosition(position)
				.setOnItemClick((ItemClickable) this)
				.setOnItemLongClick((ItemLongClickable) this)
				.setColor(ThemeColors.cardColor != 0 ? ThemeColors.cardColor : primaryColor)
				.build();
	}

	@Override
	public boolean onLongClick(CardViewHolder vh) {
		int position = vh.getAdapterPosition();
		Cursor item = getItemCursor(position);

		// Returning false without a listener reports the long click as unhandled.
		if (longClickListener != null) {
			longClickListener.onItemLongClick2(item, position);
			return true;
		}
		return false;
	}

	public interface OnItemClickListener {
		void onItemClick2(Cursor cursor, int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick2(Cursor cursor, int position);
	}

	@Override
	public void onItemClick(View v, CardViewHolder vh) {
		int position = vh.getAdapterPosition();
		Cursor item = getItemCursor(position);
		if (clickListener != null) {
			clickListener.onItemClick2(item, position);
		}
	}
}
