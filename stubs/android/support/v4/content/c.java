package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for a shortened support-library name (ContextCompat) that the app's screens use;
 * it hands on to ContextCompat.
 */
public final class c {

    private c() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
