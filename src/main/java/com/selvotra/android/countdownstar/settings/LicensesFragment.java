/*
 * Shows three license notices, for Unicode, Joda-Time and Glide. Each notice comes from its own
 * HTML string resource and is rendered into its own TextView.
 */
package com.selvotra.android.countdownstar.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotra.android.countdownstar.R;

public class LicensesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_licenses, container, false);

        TextView unicodeTextView = view.findViewById(R.id.fragment_licenses_unicode_content);
        TextView jodaTextView = view.findViewById(R.id.fragment_licenses_jodatime_content);
        TextView glideTextView = view.findViewById(R.id.fragment_licenses_glide_content);

        String unicodeContent = getString(R.string.unicode_content);
        String jodaContent = getString(R.string.jodatime_content);
        String glideContent = getString(R.string.glide_content);

        // This uses the same API 24 split as the EULA screen. The mode-flag overload of
        // Html.fromHtml is used where it exists, and the one-argument form is used otherwise.
        // LEGACY mode matches the older parsing, so the three notices render the same way on both
        // paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unicodeTextView.setText(Html.fromHtml(unicodeContent, Html.FROM_HTML_MODE_LEGACY));
            jodaTextView.setText(Html.fromHtml(jodaContent, Html.FROM_HTML_MODE_LEGACY));
            glideTextView.setText(Html.fromHtml(glideContent, Html.FROM_HTML_MODE_LEGACY));
        } else {
            unicodeTextView.setText(Html.fromHtml(unicodeContent));
            jodaTextView.setText(Html.fromHtml(jodaContent));
            glideTextView.setText(Html.fromHtml(glideContent));
        }

        return view;
    }

}
