package com.mivorio.dev8656.app653568;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts one of the app's own screens from the intent a screen built for it (the RSS list opens
 * its detail pager, the detail pager goes up to its list). Throws ActivityNotFoundException when
 * the screen is not in the manifest.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
