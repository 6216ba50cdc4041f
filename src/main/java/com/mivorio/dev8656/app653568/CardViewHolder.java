package com.mivorio.dev8656.app653568;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one card: its picture, title, date and description (each null when the card's
 * layout has no such view).
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView title;
    public final TextView date;
    public final TextView description;

    public CardViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.card_image);
        title = (TextView) itemView.findViewById(R.id.card_title);
        date = (TextView) itemView.findViewById(R.id.card_date);
        description = (TextView) itemView.findViewById(R.id.card_description);
    }
}
