/*
 * Inflates the fixed overview layout and returns it; there are no listeners, arguments or saved
 * state, so all content comes from the layout resource.
 */
package com.selvotra.android.countdownstar.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvotra.android.countdownstar.R;

public class OverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);

        return view;
    }

}
