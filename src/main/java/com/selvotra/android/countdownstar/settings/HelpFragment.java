/*
 * Turns the help screen into a menu of four rows: overview, about and support, EULA, and licenses.
 * Each row starts its own activity. The rows are ConstraintLayouts made clickable by their
 * listeners. Each click sends an explicit Intent with no extras, and this fragment reads no
 * results back.
 */
package com.selvotra.android.countdownstar.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvotra.android.countdownstar.R;

public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_help, container, false);

        // The found view is assigned to a ConstraintLayout, so each of these ids must belong to a
        // ConstraintLayout in fragment_help.
        ConstraintLayout overviewLayout = view.findViewById(R.id.fragment_help_overview);
        overviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit intent names the target class directly, so each destination activity
                // must be declared in the app manifest.
                Intent intent = new Intent(getActivity(), OverviewActivity.class);
                startActivity(intent);
            }
        });

        ConstraintLayout aboutLayout = view.findViewById(R.id.fragment_help_about_support);
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutSupportActivity.class);
                startActivity(intent);
            }
        });

        ConstraintLayout eulaLayout = view.findViewById(R.id.fragment_help_eula);
        eulaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EulaActivity.class);
                startActivity(intent);
            }
        });

        ConstraintLayout licensesLayout = view.findViewById(R.id.fragment_help_licenses);
        licensesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LicensesActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

}
