package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * A wide card: its picture (or, without one, its media's picture, or the default drawable) at the
 * ratio of its label, the title on a scrim of the card's colour, the date and the description.
 * A tap and a long press go to the adapter that built it.
 */
public class WideCardItem extends CardItem {

    /** The scrim behind the title lets the picture show through: the card's colour at 70%. */
    private static final int SCRIM_ALPHA = 0xB3;

    private CharSequence title;
    private String description;
    private Date date;
    private String imageUrl;
    private Key imageKey;
    private int imageDefault;
    private String mediaUrl;
    private Key mediaKey;
    private int mediaDefault;
    private int cardType;
    private String label;
    private CardLayout.Style style;
    private Context context;
    private int position;
    private ItemClickable onItemClick;
    private ItemLongClickable onItemLongClick;
    private int color;

    private WideCardItem() {
    }

    @Override
    public void bind(final CardViewHolder holder, ItemBindingUtils binding) {
        binding.bindText(holder.title, title);
        binding.bindText(holder.description, description);
        binding.bindDate(holder.date, date);
        if (holder.title != null) {
            holder.title.setBackgroundColor(Color.argb(SCRIM_ALPHA, Color.red(color), Color.green(color), Color.blue(color)));
        }
        if (holder.image instanceof CardLayout.RatioImageView) {
            ((CardLayout.RatioImageView) holder.image).setRatio(label);
        }
        if (!TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(mediaUrl)) {
            binding.bindImage(context, holder.image, imageUrl, imageKey, imageDefault);
        } else {
            binding.bindImage(context, holder.image, mediaUrl, mediaKey, mediaDefault);
        }
        if (style != null && style.getColor() != 0) {
            holder.itemView.setBackgroundColor(style.getColor());
        }
        holder.itemView.setOnClickListener(onItemClick == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(v, holder);
            }
        });
        holder.itemView.setOnLongClickListener(onItemLongClick == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick.onLongClick(holder);
            }
        });
    }

    /** Builds a WideCardItem; every value is optional. */
    public static class Builder {

        private final WideCardItem item = new WideCardItem();

        public Builder setTitle(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        /** The card's picture, the Glide signature it is cached under, and its default drawable. */
        public Builder setImage(String url, Key key, int defaultImage) {
            item.imageUrl = url;
            item.imageKey = key;
            item.imageDefault = defaultImage;
            return this;
        }

        /** The media's picture, shown when the card has no picture of its own. */
        public Builder setMedia(String url, Key key, int defaultImage) {
            item.mediaUrl = url;
            item.mediaKey = key;
            item.mediaDefault = defaultImage;
            return this;
        }

        public Builder setCardType(int cardType) {
            item.cardType = cardType;
            return this;
        }

        /** The picture's ratio label, "W:H". */
        public Builder setLabel(String label) {
            item.label = label;
            return this;
        }

        public Builder setStyle(CardLayout.Style style) {
            item.style = style;
            return this;
        }

        /** The screen the picture loads for. */
        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setOnItemClick(ItemClickable onItemClick) {
            item.onItemClick = onItemClick;
            return this;
        }

        public Builder setOnItemLongClick(ItemLongClickable onItemLongClick) {
            item.onItemLongClick = onItemLongClick;
            return this;
        }

        /** The colour of the scrim behind the title. */
        public Builder setColor(int color) {
            item.color = color;
            return this;
        }

        public WideCardItem build() {
            return item;
        }
    }
}
