package com.mivorio.dev8656.app653568;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class PreferenceBinder$1 implements Preference.OnPreferenceChangeListener {
	final PreferenceFragmentCompat val$fragment;

	PreferenceBinder$1(PreferenceFragmentCompat fragment) {
		val$fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The incoming Boolean is inverted, so a true value applies dataSaver = false and a false
		// value applies true.
		boolean dataSaver = !((Boolean) newValue);
		PreferenceUtils.applyPreference(val$fragment.getActivity(), dataSaver);
		return true;
	}
}
