/*
 * Offers a single-choice list of three timer positions, in the order top, middle and bottom, with
 * the index passed in preselected. Tapping an item only updates selectedPosition. OK sends that
 * index (0-2) to the target fragment, and Cancel sends nothing.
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

public class TimerPositionDialogFragment extends DialogFragment {

    /**
     * Index into the entries array; starts from the argument and follows each tap.
     */
    private int selectedPosition;

    public static TimerPositionDialogFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putSerializable("timer_position", position);

        TimerPositionDialogFragment fragment = new TimerPositionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] entries = {getResources().getString(R.string.top), getResources().getString(R.string.middle), getResources().getString(R.string.bottom)};

        // The int was boxed when stored as a Serializable and is unboxed here, so it is the same
        // index the caller passed to newInstance.
        selectedPosition = (int) getArguments().getSerializable("timer_position");

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.timer_position)
                .setSingleChoiceItems(entries, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPosition = which;
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliverResult(Activity.RESULT_OK, selectedPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                }).create();
    }

    private void deliverResult(int resultCode, int position) {
        // Without getTargetFragment() the choice is dropped.
        if (getTargetFragment() == null) return;

        Intent intent = new Intent();
        intent.putExtra("com.example.android.countdownstar.timer_position", position);

        // Sent under the target request code, so the receiver identifies this result by that code
        // and reads the index under the timer_position extra key.
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

}
