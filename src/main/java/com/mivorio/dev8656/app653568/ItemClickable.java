package com.mivorio.dev8656.app653568;

import android.view.View;

/**
 * A card adapter that hears taps on its cards: the card's view and its view holder are handed
 * on, so the adapter can find the row behind the card.
 */
public interface ItemClickable {

    void onItemClick(View v, CardViewHolder vh);
}
