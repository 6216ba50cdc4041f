/*
 * Follows the load_images switch from end to end. The settings menu item on Website405560 must
 * start SettingsActivity, and each toggle is read back two ways: through
 * PreferenceUtils.isDataSaver, which reports the opposite of the switch, and through a freshly
 * built SettingsActivity. The fresh screen only shows the new value if the value was stored, not
 * just held by the view.
 */
package com.mivorio.dev8656.app653568;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data-saver setting: opened from a top-level screen's toolbar menu, stored, shown again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Toolbar toolbar(MivorioActivity activity) {
        // Idles first so the toolbar's menu has been inflated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    private static SwitchPreferenceCompat loadImages(Intent intent) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
            settings.getSupportFragmentManager().findFragmentById(R.id.settings_frame);
        // Each call builds a new SettingsActivity, so the switch's state here comes from stored
        // preferences.
        return (SwitchPreferenceCompat) fragment.findPreference("load_images");
    }

    @Test
    public void settingsItemOpensScreenThatStoresAndShowsDataSaver() {
        Website405560 page = Robolectric.buildActivity(Website405560.class).setup().get();
        assertTrue(toolbar(page).getMenu().performIdentifierAction(R.id.action_settings, 0));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SwitchPreferenceCompat loadImages = loadImages(intent);
        assertTrue(loadImages.isChecked());
        // Turning images off turns data saver on, and a new screen built from the same intent must
        // show the switch off.
        loadImages.performClick();
        assertFalse(loadImages.isChecked());
        assertTrue(PreferenceUtils.isDataSaver(page));
        assertFalse(loadImages(intent).isChecked());

        // The click goes to the first screen's switch, and the third screen must still reflect it.
        loadImages.performClick();
        assertFalse(PreferenceUtils.isDataSaver(page));
        assertTrue(loadImages(intent).isChecked());
    }

    @Test
    public void detailScreenHasNoSettingsItem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // findItem returns null when the menu has no such item, so the settings screen must not
        // offer itself again.
        assertNull(toolbar(settings).getMenu().findItem(R.id.action_settings));
    }
}
