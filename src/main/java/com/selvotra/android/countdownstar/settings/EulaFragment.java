/*
 * Shows the EULA, stored as an HTML string resource, as styled text in a single TextView.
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

public class EulaFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eula, container, false);

        TextView textView = view.findViewById(R.id.fragment_eula_content);
        String html = getString(R.string.eula_content);
        // The Html.fromHtml overload with a mode flag exists only from API 24 (N), and older
        // versions use the one-argument form; FROM_HTML_MODE_LEGACY keeps the parsing of that
        // older call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }

        return view;
    }

}
