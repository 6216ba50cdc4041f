package com.mivorio.dev8656.app653568;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;

/**
 * The settings screen, a detail screen opened from the Settings item of the top-level screens'
 * toolbar menu. It holds one switch, "Load images", whose value is the inverse of data saver.
 */
public class SettingsActivity extends MivorioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_frame, new SettingsFragment()).commit();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.settings_activity);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.settings_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "settings";
    }

    /** The preference list; the switch starts from the stored flag and PreferenceBinder stores changes. */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
            SwitchPreferenceCompat loadImages = (SwitchPreferenceCompat) findPreference("load_images");
            loadImages.setChecked(!PreferenceUtils.isDataSaver(getActivity()));
            loadImages.setOnPreferenceChangeListener(new PreferenceBinder(this));
        }
    }
}
