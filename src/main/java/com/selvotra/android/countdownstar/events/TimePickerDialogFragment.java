/*
 * Shows a time picker seeded from a Date passed in the arguments. On OK it sends back a new Date
 * that keeps that Date's year, month and day with the picked hour and minute. The date parts are
 * read in onCreateDialog and kept in fields so the OK listener can rebuild the full timestamp. The
 * result goes to the target fragment's onActivityResult under the target request code, and Cancel
 * sends nothing.
 */
package com.selvotra.android.countdownstar.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.selvotra.android.countdownstar.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerDialogFragment extends DialogFragment {

    private TimePicker timePicker;
    /**
     * Date parts of the argument, captured in onCreateDialog for the OK handler; month is
     * Calendar's zero-based value.
     */
    private int year;
    private int month;
    private int day;

    public static TimePickerDialogFragment newInstance(Date time) {
        Bundle args = new Bundle();
        args.putSerializable("time", time);

        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the JVM default locale from the resource configuration before Calendar.getInstance
        // reads it.
        Locale.setDefault(getResources().getConfiguration().locale);

        // Only affects how the picker is displayed; getCurrentHour still returns 0-23, which is
        // stored as HOUR_OF_DAY.
        boolean is24HourFormat = DateFormat.is24HourFormat(getContext());

        Date time = (Date) getArguments().getSerializable("time");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_time, null);

        timePicker = view.findViewById(R.id.dialog_time_picker);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setIs24HourView(is24HourFormat);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int hour = timePicker.getCurrentHour();
                        int minute = timePicker.getCurrentMinute();
                        Calendar calendar = Calendar.getInstance();
                        // Seconds and milliseconds are zeroed, so picking 9:30 for an argument of
                        // 14:05:47.123 gives 09:30:00.000 on that same day.
                        calendar.set(year, month, day, hour, minute, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date time = calendar.getTime();
                        deliverResult(Activity.RESULT_OK, time);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .create();
    }

    private void deliverResult(int resultCode, Date time) {
        // With no getTargetFragment() the chosen time is dropped without notice.
        if (getTargetFragment() == null) return;

        Intent intent = new Intent();
        intent.putExtra("com.example.android.countdownstar.time", time);

        // getTargetRequestCode() goes in the request-code slot. The receiver must read the time under this extra key.
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

}
