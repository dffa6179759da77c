/*
 * Builds the settings screen from the app_preferences XML; the framework PreferenceFragment stores
 * each changed value itself, with no code here.
 */
package com.selvotra.android.countdownstar.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.selvotra.android.countdownstar.R;

public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_preferences);
    }

}
