/*
 * Hosts an AboutSupportFragment as the single fragment supplied through SingleFragmentActivity's
 * createFragment hook.
 */
package com.selvotra.android.countdownstar.settings;

import android.support.v4.app.Fragment;

import com.selvotra.android.countdownstar.support.SingleFragmentActivity;

public class AboutSupportActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new AboutSupportFragment();
    }

}
