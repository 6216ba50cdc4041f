package com.mivorio.dev8656.app653568;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A screen whose layout holds a RecyclerView (R.id.recycler) of cards. The subclass gives the
 * adapter, the grid settings and the spacing between cards; rows from its loader go to the
 * adapter through swapCursor.
 *
 * The grid has as many spans as cards of getLayoutMinSpanSize dp fit the screen's width (and,
 * when getLayoutMaxSpanSize is not 0, enough that no span is wider than that), kept between
 * getLayoutMinSpans and the orientation's maximum. A card takes getLayoutColumns spans; with
 * getLayoutMatchNaturalSpanSize the cards of a row stretch to fill it; wide cards
 * (BaseCardAdapter.wideLayout) fill the whole row. getLayoutStyle 0 scrolls vertically, any other
 * value horizontally.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    protected abstract RecyclerView.Adapter createAdapter();

    /** The space around each card, in dp. */
    protected abstract float getDecorationSize();

    /** 0: no space between cards; any other value: getDecorationSize dp around each card. */
    protected abstract int getDecorationType();

    protected abstract int getLayoutColumns();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutStyle();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract int getLayoutMinSpans();

    /** How the cards put their values into their views. */
    public abstract ItemBindingUtils getItemBindingUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        final int spanCount = getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount,
                getLayoutStyle() == 0 ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false);
        adapter = createAdapter();
        final boolean wide = adapter instanceof BaseCardAdapter && ((BaseCardAdapter) adapter).wideLayout;
        final int cardsPerRow = Math.max(1, spanCount / Math.max(1, getLayoutColumns()));
        final int cardSpan = wide ? spanCount
                : getLayoutMatchNaturalSpanSize() ? spanCount / cardsPerRow : Math.min(getLayoutColumns(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return cardSpan;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        if (getDecorationType() != 0) {
            final int space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    getDecorationSize(), getResources().getDisplayMetrics()));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(space, space, space, space);
                }
            });
        }
        if (adapter instanceof BaseCardAdapter) {
            ((BaseCardAdapter) adapter).setItemBindingUtils(getItemBindingUtils());
        }
        recyclerView.setAdapter(adapter);
    }

    private int getSpanCount() {
        Configuration config = getResources().getConfiguration();
        int spans = getLayoutMinSpanSize() > 0 ? (int) (config.screenWidthDp / getLayoutMinSpanSize()) : 1;
        if (getLayoutMaxSpanSize() > 0) {
            spans = Math.max(spans, (int) Math.ceil(config.screenWidthDp / getLayoutMaxSpanSize()));
        }
        int maxSpans = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        return Math.max(Math.max(1, getLayoutMinSpans()), Math.min(maxSpans, spans));
    }

    /** Shows the rows of the cursor (none for null) in the card adapter. */
    protected void swapCursor(Cursor cursor) {
        if (adapter instanceof BaseCardAdapter) {
            ((BaseCardAdapter) adapter).swapCursor(cursor);
        }
    }
}
