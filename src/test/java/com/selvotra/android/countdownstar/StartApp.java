package com.selvotra.android.countdownstar;

import android.view.View;
import android.widget.TextView;

import com.selvotra.android.countdownstar.countdown.CountdownActivity;
import com.selvotra.android.countdownstar.data.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app on a fresh database from the manifest's launcher
 * intent, lets the timer tick and prints what the screen shows. Its name keeps it out of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String[] UNITS = {"years", "months", "weeks", "days", "hours", "minutes", "seconds"};

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void start() throws Exception {
        CountdownActivity activity = AppHost.launch();
        System.out.println(AppHost.text(activity, R.id.event_title) + "\n" + AppHost.text(activity, R.id.event_date));
        for (int tick = 0; tick < 3; tick++) {
            AppHost.tick(1000);
            StringBuilder fields = new StringBuilder();
            for (String unit : UNITS) {
                TextView value = activity.findViewById(activity.getResources().getIdentifier("timer_" + unit, "id", activity.getPackageName()));
                if (value != null && value.getVisibility() == View.VISIBLE) {
                    int label = activity.getResources().getIdentifier("label_" + unit, "id", activity.getPackageName());
                    fields.append(value.getText()).append(' ').append(AppHost.text(activity, label)).append("  ");
                }
            }
            System.out.println(fields.toString().trim());
        }
    }
}
