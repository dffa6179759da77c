package com.selvotra.android.countdownstar.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts SettingsFragment, a framework PreferenceFragment, in the framework fragment manager.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
