package com.mivorio.dev8656.app653568;

/**
 * One card of a card list, made by the adapter from its row: it puts its values into a card's
 * views.
 */
public abstract class CardItem {

    public abstract void bind(CardViewHolder holder, ItemBindingUtils binding);
}
