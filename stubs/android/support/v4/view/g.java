package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for a shortened support-library name (MenuItemCompat) that the app's screens use
 * to show and hide the refresh item's progress. It hands on to MenuItemCompat.
 */
public final class g {

    private g() {
    }

    /** Takes the progress away: the item shows its icon or title again. */
    public static MenuItem a(MenuItem item) {
        return MenuItemCompat.setActionView(item, null);
    }

    /** Shows an indeterminate progress in place of the item. */
    public static MenuItem b(MenuItem item) {
        return MenuItemCompat.setActionView(item, com.mivorio.dev8656.app653568.R.layout.actionbar_progress);
    }
}
