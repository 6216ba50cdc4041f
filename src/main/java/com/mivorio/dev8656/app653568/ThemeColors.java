package com.mivorio.dev8656.app653568;

/**
 * The card colour the app's theme sets for its card lists. 0 means none is set: cards keep their
 * layout's background and colour their title scrim with the theme's colorPrimary.
 */
public final class ThemeColors {

    public static int cardColor = 0;

    private ThemeColors() {
    }
}
