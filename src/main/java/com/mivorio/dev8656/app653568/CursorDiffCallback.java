package com.mivorio.dev8656.app653568;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

/**
 * Compares the rows of two cursors of feed entries for DiffUtil: rows are the same item when
 * their _id matches, and unchanged when the columns a card shows match too. With totalPages
 * above 1, only the page pageNumber of each cursor's rows (an equal share, in order) is compared.
 */
public class CursorDiffCallback extends DiffUtil.Callback {

    private static final String[] SHOWN_COLUMNS = {"title", "summary", "pubdate", "thumb", "media_link"};

    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int pageNumber;
    private final int totalPages;

    public CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int pageNumber, int totalPages) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.pageNumber = pageNumber;
        this.totalPages = Math.max(1, totalPages);
    }

    private int pageStart(Cursor cursor) {
        return cursor.getCount() * pageNumber / totalPages;
    }

    private int pageSize(Cursor cursor) {
        return cursor.getCount() * (pageNumber + 1) / totalPages - pageStart(cursor);
    }

    @Override
    public int getOldListSize() {
        return pageSize(oldCursor);
    }

    @Override
    public int getNewListSize() {
        return pageSize(newCursor);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return sameColumn(oldItemPosition, newItemPosition, "_id");
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        for (String column : SHOWN_COLUMNS) {
            if (!sameColumn(oldItemPosition, newItemPosition, column)) {
                return false;
            }
        }
        return true;
    }

    private boolean sameColumn(int oldItemPosition, int newItemPosition, String column) {
        String oldValue = value(oldCursor, oldItemPosition, column);
        String newValue = value(newCursor, newItemPosition, column);
        return oldValue == null ? newValue == null : oldValue.equals(newValue);
    }

    private String value(Cursor cursor, int position, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || !cursor.moveToPosition(pageStart(cursor) + position)) {
            return null;
        }
        return cursor.getString(index);
    }
}
