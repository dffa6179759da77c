/*
 * Hosts an EulaFragment through SingleFragmentActivity's createFragment hook, with no extras.
 */
package com.selvotra.android.countdownstar.settings;

import android.support.v4.app.Fragment;

import com.selvotra.android.countdownstar.support.SingleFragmentActivity;

public class EulaActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new EulaFragment();
    }

}
