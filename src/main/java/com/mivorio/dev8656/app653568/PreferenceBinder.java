/*
 * Listens for changes to a switch preference and applies the inverse of its new value as the
 * data-saver setting through PreferenceUtils, using the host fragment's activity.
 */
package com.mivorio.dev8656.app653568;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Binds the settings screen's image switch to the data-saver setting.
 */
final class PreferenceBinder implements Preference.OnPreferenceChangeListener {
	final PreferenceFragmentCompat fragment;

	PreferenceBinder(PreferenceFragmentCompat fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// A true switch value means data saver off; a non-Boolean value would throw
		// ClassCastException, and null would fail on unboxing.
		boolean dataSaver = !((Boolean) newValue);
		PreferenceUtils.applyPreference(fragment.getActivity(), dataSaver);
		// Returning true lets the preference store the new value.
		return true;
	}
}
