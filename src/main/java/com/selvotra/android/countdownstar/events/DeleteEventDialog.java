/*
 * Shows a confirmation dialog for deleting an event and reports a confirmed choice to its target
 * fragment. It does this through onActivityResult with the target request code.
 */
package com.selvotra.android.countdownstar.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.selvotra.android.countdownstar.R;

public class DeleteEventDialog extends DialogFragment {
    private void sendResult(int resultCode, boolean deleteEvent) {
        // Without a target fragment the choice is dropped silently.
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("com.example.android.countdownstar.delete_event", deleteEvent);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

    public static DeleteEventDialog newInstance() {
        return new DeleteEventDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_this_event)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResult(Activity.RESULT_OK, true);
                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
    }

}
