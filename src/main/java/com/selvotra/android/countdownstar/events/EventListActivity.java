/*
 * Hosts an EventListFragment as the single fragment of a SingleFragmentActivity.
 */
package com.selvotra.android.countdownstar.events;

import android.support.v4.app.Fragment;

import com.selvotra.android.countdownstar.support.SingleFragmentActivity;

public class EventListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new EventListFragment();
    }
}
