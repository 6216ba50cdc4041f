package com.mivorio.dev8656.app653568;

/**
 * Attribute sets that the app's custom views read from their layout attributes.
 */
public final class AttrIds {

    private AttrIds() {
    }

    public static final class StyleableAttrs {

        /** Index 0 is insetForeground, the drawable drawn in the system window insets. */
        public static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;

        private StyleableAttrs() {
        }
    }
}
