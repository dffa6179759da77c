/*
 * Shows a live countdown to one stored event over its wallpaper, lets the user pick with a slider
 * the largest time unit shown, and shares the current countdown as text, with a screenshot when
 * that preference is on. onCreate loads the event and the preferences. onCreateView inflates one
 * of two layouts depending on the weeks preference, loads the wallpaper and wires the slider.
 * unitIndex drives both setLabelsVisible and updatePeriodType. Between onResume and onPause a
 * Timer runs refreshCountdown each second, which splits the time left by periodType into the long
 * fields that the views and shareCountdown read.
 */
package com.selvotra.android.countdownstar.countdown;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Event;
import com.selvotra.android.countdownstar.data.Wallpaper;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.io.File;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Every view field is assigned in onCreateView, so any method that touches views may only run
 * after it has.
 */
public class CountdownFragment extends Fragment {
    private TextView eventTitle;
    private TextView eventDate;

    //Countdown views
    private TextView secondsView;
    private TextView minutesView;
    private TextView hoursView;
    private TextView daysView;
    private TextView weeksView;
    private TextView monthsView;
    private TextView yearsView;

    //Countdown labels
    private TextView secondsLabel;
    private TextView minutesLabel;
    private TextView hoursLabel;
    private TextView daysLabel;
    private TextView weeksLabel;
    private TextView monthsLabel;
    private TextView yearsLabel;

    //positions
    private LinearLayout countdownContainer;
    /**
     * Built in onCreate with a fixed width taken from resources, then reused by
     * updateLayoutParams, which changes only its gravity and margins before applying it to
     * countdownContainer.
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Set by updatePeriodType from unitIndex and displayWeeks; refreshCountdown uses it to split
     * the time left into fields.
     */
    private PeriodType periodType;

    /**
     * Null while no countdown runs; stopTimer nulls it because a cancelled Timer cannot take new
     * tasks, so startTimer then builds a fresh one.
     */
    private Timer timer;
    private AppDatabase database;
    private Event event;

    /**
     * Chosen in onCreateView from the event's dark-timer flag: primary is the opaque color for
     * values and active labels, secondary the transparent one for labels of hidden units.
     */
    private int primaryTextColor;
    private int secondaryTextColor;

    /**
     * Slider position naming the largest unit shown, with 0 as years; each step drops the next
     * largest unit of the current layout, so step 2 is weeks with weeks shown and days without.
     */
    private int unitIndex;

    private boolean displayLeadingZero;
    private boolean displayWeeks;
    private boolean shareWithScreenshot;

    /**
     * Last values computed by refreshCountdown; shareCountdown reads them to choose plural words,
     * so they follow the numbers on screen.
     */
    private long years;
    private long months;
    private long weeks;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;

    private static final String ARG_EVENT_ID = "event_id";

    /**
     * Use this factory method to create a new instance of this
     * fragment using the provided parameters.
     *
     * @param eventId  the id of the event to count down to
     * @return A new instance of this fragment.
     */
    public static CountdownFragment newInstance(int eventId) {
        // The id is stored boxed as a Serializable Integer, and onCreate reads it back with a cast
        // to Integer, so both sides must keep that type.
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENT_ID, eventId);
        CountdownFragment frag = new CountdownFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get database instance
        database = AppDatabase.getInstance(getContext());

        //Get preferences
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        // Read here so onCreateView knows which layout to inflate; onResume reads them again.
        displayLeadingZero = sharedPreferences.getBoolean("pref_key_display_leading_zero", false);
        displayWeeks = sharedPreferences.getBoolean("pref_key_display_weeks", false);
        shareWithScreenshot = sharedPreferences.getBoolean("pref_key_share_with_screenshot", true);

        //Get event for this countdown
        int eventId = (Integer) getArguments().getSerializable(ARG_EVENT_ID);
        // The event is loaded once; the slider's chosen unit is written back through this same
        // object.
        event = database.eventDao().findById(eventId);

        // getDimension returns pixels already scaled for the screen, and the cast drops any
        // fraction.
        int width = (int) getResources().getDimension(R.dimen.countdown_view_width);
        layoutParams = new FrameLayout.LayoutParams(
                width,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The weeks layout is the only one that has weeks views. Without it, weeksView and
        // weeksLabel are not looked up, so every use of them checks displayWeeks first.
        if (displayWeeks) {
            rootView = inflater.inflate(R.layout.fragment_countdown_weeks, container, false);

            //Weeks
            weeksView = rootView.findViewById(R.id.timer_weeks);
            weeksLabel = rootView.findViewById(R.id.label_weeks);
            // Labels use the quantity-2 plural form as fixed unit names.
            weeksLabel.setText(getResources().getQuantityString(R.plurals.week, 2));

        } else {
            rootView = inflater.inflate(R.layout.fragment_countdown_noweeks, container, false);
        }

        //Set countdown text colors
        if (event.isDarkTimerColor()) {
            // A dark timer gets white text; onResume pairs it with a translucent black container
            // background.
            primaryTextColor = getResources().getColor(R.color.colorWhiteOpaque);
            secondaryTextColor = getResources().getColor(R.color.colorWhiteTransparent);
        } else {
            primaryTextColor = getResources().getColor(R.color.colorBlackOpaque);
            secondaryTextColor = getResources().getColor(R.color.colorBlackTransparent);
        }

        //Countdown view
        countdownContainer = rootView.findViewById(R.id.countdown_view);

        //Event title
        eventTitle = rootView.findViewById(R.id.event_title);
        eventTitle.setText(event.getTitle());

        //Event date
        eventDate = rootView.findViewById(R.id.event_date);
        String dateFormatted = ImageUtils.formatDateTime(event.getDate());
        eventDate.setText(dateFormatted);

        //Wallpaper
        ImageView imageView = rootView.findViewById(R.id.event_wallpaper);
        // Load wallpaper image into ImageView
        Wallpaper wallpaper = database.wallpaperDao().findByFilename(event.getWallpaper());

        RequestBuilder<Drawable> requestBuilder;
        int resId;

        // Default wallpapers are drawables named after the stored filename without its extension:
        // the regex drops each dot with the word characters after it, so "sunset.jpg" becomes
        // "sunset". getIdentifier returns 0 when no drawable has that name.
        if (wallpaper.isDefault()) {
            String filename = wallpaper.getFilename();
            String filenameWithoutExtension = filename.replaceAll("\\.\\w+", "");

            resId = getResources().getIdentifier(
                    /*drawableName*/      filenameWithoutExtension,
                    /*defType*/           "drawable",
                    /*defPackage*/        getContext().getPackageName());

            // Glide.with(this) ties the load to this fragment's lifecycle.
            requestBuilder = Glide.with(this)
                    .load(resId);

        } else {

            // Load custom wallpaper into ImageView
            File wallpaperFile = wallpaper.getFile(getContext());
            // A custom wallpaper whose file is gone falls back to the bundled blue_bokeh drawable.
            if (wallpaperFile.exists()) {

                requestBuilder = Glide.with(this)
                        .load(wallpaper.getFilePath(getContext()));

            } else {

                resId = getResources().getIdentifier(
                        /*drawableName*/      "blue_bokeh",
                        /*defType*/           "drawable",
                        /*defPackage*/        getContext().getPackageName());

                requestBuilder = Glide.with(this)
                        .load(resId);
            }

        }

        requestBuilder.into(imageView);

        //Countdown views
        secondsView = rootView.findViewById(R.id.timer_seconds);
        minutesView = rootView.findViewById(R.id.timer_minutes);
        hoursView = rootView.findViewById(R.id.timer_hours);
        daysView = rootView.findViewById(R.id.timer_days);
        monthsView = rootView.findViewById(R.id.timer_months);
        yearsView = rootView.findViewById(R.id.timer_years);

        //Countdown labels
        secondsLabel = rootView.findViewById(R.id.label_seconds);
        secondsLabel.setText(getResources().getQuantityString(R.plurals.second, 2));

        minutesLabel = rootView.findViewById(R.id.label_minutes);
        minutesLabel.setText(getResources().getQuantityString(R.plurals.minute, 2));

        hoursLabel = rootView.findViewById(R.id.label_hours);
        hoursLabel.setText(getResources().getQuantityString(R.plurals.hour, 2));

        daysLabel = rootView.findViewById(R.id.label_days);
        daysLabel.setText(getResources().getQuantityString(R.plurals.day, 2));

        monthsLabel = rootView.findViewById(R.id.label_months);
        monthsLabel.setText(getResources().getQuantityString(R.plurals.month, 2));

        yearsLabel = rootView.findViewById(R.id.label_years);
        yearsLabel.setText(getResources().getQuantityString(R.plurals.year, 2));

        //Seekbar
        final SeekBar seekBar = rootView.findViewById(R.id.timer_seek_bar);
        unitIndex = event.getDefaultTimeUnit();
        seekBar.setProgress(unitIndex);
        // A unit saved with weeks on can be past this slider's end; the slider holds it at its end.
        unitIndex = seekBar.getProgress();
        // Visibility and period type both derive from unitIndex and are refreshed together
        // whenever it changes, as the listener below also does.
        setLabelsVisible(false);
        updatePeriodType();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the latest position during a drag; nothing is applied until the finger lifts,
            // so the database is written once per drag, not on every step.
            private int selectedProgress = seekBar.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                selectedProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                unitIndex = selectedProgress;
                event.setDefaultTimeUnit(unitIndex);
                // Saving the unit makes it the starting unit the next time this event is shown.
                database.eventDao().update(event);

                setLabelsVisible(false);
                updatePeriodType();
            }
        });

        applyTextColors();

        return rootView;
    }

    /**
     * getQuantityString takes only an int, so counts above Integer.MAX_VALUE are clamped, not
     * cast; a cast would wrap to another number and could pick the wrong plural form.
     */
    private String formatQuantity(int stringId, long quantity) {
        if (quantity > Integer.MAX_VALUE) {
            return getResources().getQuantityString(stringId, Integer.MAX_VALUE);
        }
        return getResources().getQuantityString(stringId, (int) quantity);
    }

    /**
     * With animate false, hides every value view and dims every unit label, then shows values and
     * brightens labels from the unit at unitIndex down to seconds. With animate true, it instead
     * hides the title, date, all values and labels, and the activity's ad view, and returns.
     */
    private void setLabelsVisible(boolean animate) {
        if (animate) {
            //Set all invisible
            eventTitle.setVisibility(View.INVISIBLE);
            eventDate.setVisibility(View.INVISIBLE);
            yearsView.setVisibility(View.INVISIBLE);
            yearsLabel.setVisibility(View.INVISIBLE);

            monthsView.setVisibility(View.INVISIBLE);
            monthsLabel.setVisibility(View.INVISIBLE);

            if (displayWeeks) {
                weeksView.setVisibility(View.INVISIBLE);
                weeksLabel.setVisibility(View.INVISIBLE);
            }

            daysView.setVisibility(View.INVISIBLE);
            daysLabel.setVisibility(View.INVISIBLE);

            hoursView.setVisibility(View.INVISIBLE);
            hoursLabel.setVisibility(View.INVISIBLE);

            minutesView.setVisibility(View.INVISIBLE);
            minutesLabel.setVisibility(View.INVISIBLE);

            secondsView.setVisibility(View.INVISIBLE);
            secondsLabel.setVisibility(View.INVISIBLE);

            //adView
            getActivity().findViewById(R.id.adView).setVisibility(View.INVISIBLE);

            return;
        }

        //Set all value labels transparent
        yearsView.setVisibility(View.INVISIBLE);
        yearsLabel.setTextColor(secondaryTextColor);

        monthsView.setVisibility(View.INVISIBLE);
        monthsLabel.setTextColor(secondaryTextColor);

        if (displayWeeks) {
            weeksView.setVisibility(View.INVISIBLE);
            weeksLabel.setTextColor(secondaryTextColor);
        }

        daysView.setVisibility(View.INVISIBLE);
        daysLabel.setTextColor(secondaryTextColor);

        hoursView.setVisibility(View.INVISIBLE);
        hoursLabel.setTextColor(secondaryTextColor);

        minutesView.setVisibility(View.INVISIBLE);
        minutesLabel.setTextColor(secondaryTextColor);

        secondsView.setVisibility(View.INVISIBLE);
        secondsLabel.setTextColor(secondaryTextColor);

        //calculate visibilities
        switch (unitIndex) {
            // Cases have no break, so each shows its unit and falls into the next smaller one.
            // Without weeks, unitIndex 3 shows hours, minutes and seconds and leaves years, months
            // and days hidden.
            case 0:
                yearsView.setVisibility(View.VISIBLE);
                yearsLabel.setTextColor(primaryTextColor);
            case 1:
                monthsView.setVisibility(View.VISIBLE);
                monthsLabel.setTextColor(primaryTextColor);
            case 2:
                if (displayWeeks) {
                    weeksView.setVisibility(View.VISIBLE);
                    weeksLabel.setTextColor(primaryTextColor);
                } else {
                    daysView.setVisibility(View.VISIBLE);
                    daysLabel.setTextColor(primaryTextColor);
                }
            case 3:
                if (displayWeeks) {
                    daysView.setVisibility(View.VISIBLE);
                    daysLabel.setTextColor(primaryTextColor);
                } else {
                    hoursView.setVisibility(View.VISIBLE);
                    hoursLabel.setTextColor(primaryTextColor);
                }
            case 4:
                if (displayWeeks) {
                    hoursView.setVisibility(View.VISIBLE);
                    hoursLabel.setTextColor(primaryTextColor);
                } else {
                    minutesView.setVisibility(View.VISIBLE);
                    minutesLabel.setTextColor(primaryTextColor);
                }
            case 5:
                if (displayWeeks) {
                    minutesView.setVisibility(View.VISIBLE);
                    minutesLabel.setTextColor(primaryTextColor);
                } else {
                    secondsView.setVisibility(View.VISIBLE);
                    secondsLabel.setTextColor(primaryTextColor);
                    // Seconds is the last unit of the no-weeks layout, so the walk ends here.
                    return;
                }
            case 6:
                if (displayWeeks) {
                    secondsView.setVisibility(View.VISIBLE);
                    secondsLabel.setTextColor(primaryTextColor);
                    return;
                } else {
                    // Without weeks, index 6 lands here directly and makes no view visible.
                    return;
                }
            default:
        }
    }

    /**
     * Runs refreshCountdown at once and then about every second. The Timer calls back on its own
     * thread, so the work is posted to the UI thread, where views may be changed. Calling this
     * twice without stopTimer adds a second task to the same timer.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshCountdown();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * cancel stops the timer's thread after any running task, purge drops cancelled tasks, and
     * nulling lets startTimer create a new timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * The Duration is whole seconds from now to the event, positive before it and negative after.
     */
    private void refreshCountdown() {
        final DateTime now = new DateTime();
        DateTime eventDate = new DateTime(event.getDate());

        //Always calculate seconds (across days)
        long durationInSeconds = new Duration(now, eventDate).getStandardSeconds();

        //If it's a countdown only and it has reached 0, stop and show dialog
        if (event.isCountdownOnly() && durationInSeconds <= 0L) {
            // A countdown-only event stops ticking at zero. The dialog appears only when a tick
            // lands on exactly zero seconds; if the fragment resumes after the event, the first
            // tick sees a negative value and shows zeros with no dialog.
            stopTimer();
            if (durationInSeconds == 0L) {
                FragmentManager fm = getFragmentManager();
                CountdownReachedDialog dialog = CountdownReachedDialog.newInstance(event.getId());
                dialog.setTargetFragment(this, 0);
                dialog.show(fm, "DialogCountdownReached");
            }
            //Set all values to 0
            years = 0L;
            months = 0L;
            weeks = 0L;
            days = 0L;
            hours = 0L;
            minutes = 0L;
            seconds = 0L;
        } else if (Objects.equals(periodType.getName(), "Seconds")) {
            // updatePeriodType uses PeriodType.seconds() for the seconds-only unit, and that
            // type's name is "Seconds", so the total comes straight from the Duration. The other
            // fields keep their last values, but their views are hidden for this unit.
            seconds = durationInSeconds;
        } else {
            // Joda returns 0 for fields the type leaves out, and time from those units is carried
            // in the largest unit it keeps. An event 1 day 2 h 3 min 4 s away with
            // PeriodType.time() gives hours 26, minutes 3, seconds 4. For an event that has passed
            // and is not countdown-only, the fields come out negative.
            Period period = new Period(now, eventDate, periodType);
            years = period.getYears();
            months = period.getMonths();
            weeks = period.getWeeks();
            days = period.getDays();
            hours = period.getHours();
            minutes = period.getMinutes();
            seconds = period.getSeconds();
        }

        //Set text values
        secondsView.setText(ImageUtils.formatNumber(seconds, displayLeadingZero));
        minutesView.setText(ImageUtils.formatNumber(minutes, displayLeadingZero));
        hoursView.setText(ImageUtils.formatNumber(hours, displayLeadingZero));
        daysView.setText(ImageUtils.formatNumber(days, displayLeadingZero));
        if (displayWeeks) {
            weeksView.setText(ImageUtils.formatNumber(weeks, displayLeadingZero));
        }
        monthsView.setText(ImageUtils.formatNumber(months, displayLeadingZero));
        yearsView.setText(ImageUtils.formatNumber(years, displayLeadingZero));
    }

    private void updatePeriodType() {
        // This first value is the one kept when unitIndex is 6 without weeks.
        periodType = displayWeeks ? PeriodType.standard() : PeriodType.yearMonthDayTime();
        // Each step removes the next largest field. With weeks: 0 keeps all, 1 drops years, 2
        // starts at weeks, 3 at days, 4 at hours, 5 at minutes, 6 is seconds only. Without weeks,
        // the same steps start from years, months, days and time, so 5 is seconds only. Any other
        // index gives seconds only.
        switch (unitIndex) {
            case 0:
                periodType = displayWeeks ? PeriodType.standard() : PeriodType.yearMonthDayTime();
                break;
            case 1:
                periodType = (displayWeeks ? PeriodType.standard() : PeriodType.yearMonthDayTime()).withYearsRemoved();
                break;
            case 2:
                periodType = displayWeeks ? PeriodType.standard().withYearsRemoved().withMonthsRemoved() : PeriodType.dayTime();
                break;
            case 3:
                periodType = displayWeeks ? PeriodType.dayTime() : PeriodType.time();
                break;
            case 4:
                periodType = displayWeeks ? PeriodType.time() : PeriodType.time().withHoursRemoved();
                break;
            case 5:
                periodType = displayWeeks ? PeriodType.time().withHoursRemoved() : PeriodType.seconds();
                break;
            case 6:
                periodType = displayWeeks ? PeriodType.seconds() : periodType;
                break;
            default:
                periodType = PeriodType.seconds();
        }
    }

    /**
     * Places the countdown by the event's timer position: 0 top with a 50 dp margin, 1 centered, 2
     * bottom. Any other position leaves the shared params as they were, and they are applied in
     * every case.
     */
    public void updateLayoutParams() {
        switch (event.getTimerPosition()) {
            case 0:
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = ImageUtils.dpToPx(50, getContext());
                break;
            case 1:
                layoutParams.gravity = Gravity.CENTER;
                break;
            case 2:
                // The bottom position sits 20 dp above the ad view. Its height is read now, so it
                // must already be laid out to give a nonzero value; onResume waits for that.
                int adHeight = getActivity().findViewById(R.id.adView).getHeight();
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.bottomMargin = adHeight + ImageUtils.dpToPx(20, getContext());
                break;
        }

        countdownContainer.setLayoutParams(layoutParams);
    }

    /**
     * Label colors are left to setLabelsVisible, which decides for each unit whether its label is
     * primary or secondary.
     */
    private void applyTextColors() {
        eventTitle.setTextColor(primaryTextColor);
        eventDate.setTextColor(primaryTextColor);

        yearsView.setTextColor(primaryTextColor);
        monthsView.setTextColor(primaryTextColor);
        if (displayWeeks) {
            weeksView.setTextColor(primaryTextColor);
        }
        daysView.setTextColor(primaryTextColor);
        hoursView.setTextColor(primaryTextColor);
        minutesView.setTextColor(primaryTextColor);
        secondsView.setTextColor(primaryTextColor);

    }

    /**
     * Builds a send Intent whose text lists the units on screen from unitIndex down to seconds,
     * using each view's displayed number and a plural word chosen from the matching field. With
     * screenshots on, the fragment's view is captured, saved to the app's files directory and
     * shared as an image through a content URI.
     */
    public void shareCountdown() {

        // Create the share Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        String message = getString(R.string.countdown) + ": " + event.getTitle() + ": ";

        // Create an image from this fragment's view and save it
        Bitmap screenshot = shareWithScreenshot ? ImageUtils.captureView(getView()) : null;

        // If no bitmap is obtained, the share falls back to plain text.
        if (screenshot != null) {
            // Save the bitmap to a file
            File file = ImageUtils.saveBitmap(screenshot,
                    ImageUtils.createWallpaperFileName(event.getId()),
                    ImageUtils.getFilesDirectory(getContext()));

            // getUriForFile needs a FileProvider declared for this authority, with a path covering
            // the files directory; otherwise it throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.example.android.countdownstar.fileprovider",
                    file);

            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.setType("text/plain");
        }

        //Create the message
        switch (unitIndex) {
            // Falls through as in setLabelsVisible. Without weeks and with unitIndex 4, the text
            // after the title gains the minutes text and its plural word, then the seconds text
            // and its plural word, and stops at the break.
            case 0:
                message = message + yearsView.getText().toString() + " " + formatQuantity(R.plurals.year, years) + " ";
            case 1:
                message = message + monthsView.getText().toString() + " " + formatQuantity(R.plurals.month, months) + " ";
            case 2:
                if (displayWeeks) {
                    message = message + weeksView.getText().toString() + " " + formatQuantity(R.plurals.week, weeks) + " ";
                } else {
                    message = message + daysView.getText().toString() + " " + formatQuantity(R.plurals.day, days) + " ";
                }
            case 3:
                if (displayWeeks) {
                    message = message + daysView.getText().toString() + " " + formatQuantity(R.plurals.day, days) + " ";
                } else {
                    message = message + hoursView.getText().toString() + " " + formatQuantity(R.plurals.hour, hours) + " ";
                }
            case 4:
                if (displayWeeks) {
                    message = message + hoursView.getText().toString() + " " + formatQuantity(R.plurals.hour, hours) + " ";
                } else {
                    message = message + minutesView.getText().toString() + " " + formatQuantity(R.plurals.minute, minutes) + " ";
                }
            case 5:
                if (displayWeeks) {
                    message = message + minutesView.getText().toString() + " " + formatQuantity(R.plurals.minute, minutes) + " ";
                } else {
                    message = message + secondsView.getText().toString() + " " + formatQuantity(R.plurals.second, seconds);
                    break;
                }
            case 6:
                message = message + secondsView.getText().toString() + " " + formatQuantity(R.plurals.second, seconds);
                break;
            default:
        }

        message = message + "\n\n" + "http://eventtimer.example";

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.countdown) + ": " + event.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);

        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));

    }

    @Override
    public void onResume() {
        // Preferences are read again because they may change while this fragment is paused.
        super.onResume();
        //Get preferences
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        displayLeadingZero = sharedPreferences.getBoolean("pref_key_display_leading_zero", false);
        // Remembers which layout the current view was inflated with.
        boolean weeksInflated = displayWeeks;
        displayWeeks = sharedPreferences.getBoolean("pref_key_display_weeks", false);
        shareWithScreenshot = sharedPreferences.getBoolean("pref_key_share_with_screenshot", true);
        if (displayWeeks != weeksInflated) {
            // The view was inflated for the other weeks setting: build it again, then resume anew.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            // Returning keeps the timer from starting on views that are about to be discarded.
            return;
        }
        // Run after the next layout pass, when the ad view has its height.
        countdownContainer.post(new Runnable() {
            @Override
            public void run() {
                updateLayoutParams();
            }
        });

        // The translucent background sets off the text color chosen in onCreateView.
        if (event.isDarkTimerColor()) {
            countdownContainer.setBackgroundColor(getResources().getColor(R.color.colorBlackTransparent));
        } else {
            countdownContainer.setBackgroundColor(getResources().getColor(R.color.colorWhiteTransparent));
        }
        // Paired with stopTimer in onPause, so the countdown ticks only while the fragment is
        // resumed.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }
}
