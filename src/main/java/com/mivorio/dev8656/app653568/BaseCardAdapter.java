package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter that shows each row of a cursor as a card. Subclasses make the card of a
 * row (createItem) and say how two cursors differ (calculateDiff), so that a new cursor from the
 * loader animates only the cards that changed.
 */
public abstract class BaseCardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    /** The card layout and its style. */
    protected final CardLayout cardConfig;
    /** The cards' style (cardConfig.style). */
    protected final CardLayout.Style cardStyle;
    /** The picture's ratio label, "W:H". */
    protected final String cardLabel;
    /** The cards' view type; all cards of an adapter share one layout. */
    protected int cardType = 0;
    /** Wide cards fill the whole row of the list's grid. */
    protected boolean wideLayout;

    private Cursor cursor;
    private ItemBindingUtils itemBindingUtils = new DefaultItemBindingUtils();

    protected BaseCardAdapter(CardLayout cardConfig, String cardLabel) {
        this.cardConfig = cardConfig;
        this.cardStyle = cardConfig.style;
        this.cardLabel = cardLabel;
    }

    /** The card of the cursor's current row, which is the row at position. */
    public abstract CardItem createItem(Context context, Cursor cursor, int position);

    /** How the rows of the page pageNumber (of totalPages) differ between the two cursors. */
    protected abstract DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int pageNumber, int totalPages);

    public void setItemBindingUtils(ItemBindingUtils itemBindingUtils) {
        this.itemBindingUtils = itemBindingUtils;
    }

    /** The cursor moved to the row at position, or null when there is no such row. */
    public Cursor getItemCursor(int position) {
        return cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    /**
     * Shows the rows of a new cursor (or none for null). The old cursor is not closed: the loader
     * that made it closes it.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        if (oldCursor == newCursor) {
            return;
        }
        if (oldCursor == null || newCursor == null || oldCursor.isClosed()) {
            cursor = newCursor;
            notifyDataSetChanged();
            return;
        }
        DiffUtil.DiffResult diff = calculateDiff(oldCursor, newCursor, 0, 1);
        cursor = newCursor;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return cardType;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(cardConfig.layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        CardItem item = createItem(holder.itemView.getContext(), getItemCursor(position), position);
        if (item != null) {
            item.bind(holder, itemBindingUtils);
        }
    }
}
