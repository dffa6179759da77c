/*
 * Shows a one-button alert whose title and message come from string resources; the OK listener
 * does nothing, so pressing it only closes the dialog and nothing is reported back to any caller.
 */
package com.selvotra.android.countdownstar.events;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.selvotra.android.countdownstar.R;

public class DeleteWarningDialogFragment extends DialogFragment {

    /**
     * Takes no arguments, so no Bundle is needed and the same dialog is rebuilt after recreation.
     */
    public static DeleteWarningDialogFragment newInstance() {
        return new DeleteWarningDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_this_event)
                .setMessage(R.string.one_event_required_alert)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .create();
    }

}
