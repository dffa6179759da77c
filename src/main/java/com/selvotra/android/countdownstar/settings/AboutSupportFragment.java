package com.selvotra.android.countdownstar.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotra.android.countdownstar.R;

import org.joda.time.DateTime;

public class AboutSupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_support, container, false);

        // The version name ends with the build number after its last dot
        int substringIndex = "1.0.8.20180923".lastIndexOf(".");
        String version = "1.0.8.20180923".substring(0, substringIndex);
        String build = "1.0.8.20180923".substring(substringIndex + 1);

        TextView versionTextView = view.findViewById(R.id.fragment_about_support_version);
        versionTextView.setText(getString(R.string.version, version));

        TextView buildTextView = view.findViewById(R.id.fragment_about_support_build);
        buildTextView.setText(getString(R.string.build, build));

        int currentYear = new DateTime().getYear();
        TextView copyrightTextView = view.findViewById(R.id.fragment_about_support_copyright);
        copyrightTextView.setText(getString(R.string.copyright, 2012, currentYear));

        TextView websiteTextView = view.findViewById(R.id.fragment_about_support_website);
        websiteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.app-author.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                PackageManager packageManager = getActivity().getPackageManager();
                // resolveActivity returns null when no installed app handles the view intent;
                // checking it first avoids an ActivityNotFoundException and makes the tap do
                // nothing in that case.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                }
            }
        });

        return view;
    }

}
