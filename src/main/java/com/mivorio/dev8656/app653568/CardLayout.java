package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The layout a card adapter inflates for each card, with the card's style (its background
 * colour, which the adapter and its cards share).
 */
public class CardLayout {

    public final int layoutId;
    public final Style style = new Style();

    public CardLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    /** The card's background colour; 0 keeps the layout's own background. */
    public static final class Style {

        private int color;

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * The card's picture: as wide as the card and as high as its ratio label ("16:9") says.
     * Without a ratio it measures as a plain ImageView.
     */
    public static class RatioImageView extends ImageView {

        private int ratioWidth;
        private int ratioHeight;

        public RatioImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** Takes a label "W:H"; anything else clears the ratio. */
        public void setRatio(String label) {
            String[] parts = label == null ? new String[0] : label.split(":");
            int w = 0;
            int h = 0;
            if (parts.length == 2) {
                try {
                    w = Integer.parseInt(parts[0].trim());
                    h = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException e) {
                    w = 0;
                }
            }
            if (w != ratioWidth || h != ratioHeight) {
                ratioWidth = w;
                ratioHeight = h;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (ratioWidth <= 0 || ratioHeight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        }
    }
}
