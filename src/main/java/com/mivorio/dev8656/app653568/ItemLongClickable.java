package com.mivorio.dev8656.app653568;

/**
 * A card adapter that hears long presses on its cards. Returns true when it handled the press.
 */
public interface ItemLongClickable {

    boolean onLongClick(CardViewHolder vh);
}
