/*
 * Lets the user pick a new calendar day for a date passed in the arguments while keeping its time
 * of day. The combined Date goes back to the target fragment through onActivityResult.
 * onCreateDialog splits the given date into fields, seeds the DatePicker and remembers hour and
 * minute in fields; the OK listener joins the picked day with them.
 */
package com.selvotra.android.countdownstar.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.selvotra.android.countdownstar.R;

import java.util.Calendar;
import java.util.Date;

public class EventDateDialog extends DialogFragment {

    private DatePicker datePicker;
    /**
     * Hour and minute of the original date, set in onCreateDialog and read by the OK listener.
     */
    private int hour, minute;

    public static EventDateDialog newInstance(Date date) {
        Bundle args = new Bundle();
        args.putSerializable("date", date);
        EventDateDialog fragment = new EventDateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void sendResult(int resultCode, Date date) {
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("com.example.android.countdownstar.date", date);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Date date = (Date) getArguments().getSerializable("date");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date, null);
        datePicker = view.findViewById(R.id.dialog_date_picker);
        // No change listener is set; the picked value is only read when OK is pressed.
        datePicker.init(year, month, day, null);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int day = datePicker.getDayOfMonth();
                        Calendar calendar = Calendar.getInstance();
                        // Seconds and milliseconds are zeroed: an event at 14:30:45 on 5 March
                        // moved to 10 June becomes 10 June 14:30:00.000. Month is zero-based in
                        // both DatePicker and Calendar, so it passes through unchanged.
                        calendar.set(year, month, day, hour, minute, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date date = calendar.getTime();
                        sendResult(Activity.RESULT_OK, date);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
    }
}
