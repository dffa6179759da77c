package com.selvotra.android.countdownstar.countdown;

import static com.selvotra.android.countdownstar.AppHost.app;
import static com.selvotra.android.countdownstar.AppHost.clickMenu;
import static com.selvotra.android.countdownstar.AppHost.launch;
import static com.selvotra.android.countdownstar.AppHost.open;
import static com.selvotra.android.countdownstar.AppHost.text;
import static com.selvotra.android.countdownstar.AppHost.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvotra.android.countdownstar.AppHost;
import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Event;
import com.selvotra.android.countdownstar.data.FreshDatabase;
import com.selvotra.android.countdownstar.data.Wallpaper;
import com.selvotra.android.countdownstar.events.EventListActivity;
import com.selvotra.android.countdownstar.settings.SettingsActivity;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CountdownActivityTest {

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    private static final long HOUR = 3600 * 1000L;

    private static AppDatabase database() {
        return AppDatabase.getInstance(app());
    }

    /** Updates the favourite event (New Year) and returns it. */
    private static Event favorite(long millisFromNow, int timerPosition, boolean darkTimerColor) {
        Event event = database().eventDao().getFavorite();
        event.setDate(new Date(System.currentTimeMillis() + millisFromNow));
        event.setTimerPosition(timerPosition);
        event.setDarkTimerColor(darkTimerColor);
        database().eventDao().update(event);
        return event;
    }

    private static int visibility(CountdownActivity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility();
    }

    private static ImageView loaded(View root, int imageViewId) throws InterruptedException {
        ImageView view = root.findViewById(imageViewId);
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            tick(50);
        }
        return view;
    }

    @Test
    public void showsTheFavoritesCountdownTickingElseTheFirstEvent() throws Exception {
        Event newYear = favorite(3 * 24 * HOUR, 1, true);
        CountdownActivity activity = launch();
        assertEquals("New Year", text(activity, R.id.event_title));
        assertEquals(ImageUtils.formatDateTime(newYear.getDate()), text(activity, R.id.event_date));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.timer_months));
        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_days));
        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_seconds));
        assertEquals("days", text(activity, R.id.label_days));
        assertNotNull(loaded(activity.getWindow().getDecorView(), R.id.event_wallpaper).getDrawable());
        String seconds = text(activity, R.id.timer_seconds);
        tick(1100);
        assertNotEquals(seconds, text(activity, R.id.timer_seconds));

        database().eventDao().clearFavoriteExcept(0);
        assertEquals("My Birthday", text(launch(), R.id.event_title));
    }

    @Test
    public void sliderStoresTheLargestUnitAndTheNextStartShowsIt() throws Exception {
        favorite(3 * 24 * HOUR, 1, true);
        CountdownActivity activity = launch();
        SeekBar seekBar = activity.findViewById(R.id.timer_seek_bar);
        seekBar.setProgress(4);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        tick(1100);
        assertEquals(4, database().eventDao().getFavorite().getDefaultTimeUnit());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.timer_hours));
        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_minutes));
        // the days and hours roll into the minutes
        assertTrue(Long.parseLong(text(activity, R.id.timer_minutes)) > 3 * 24 * 60 - 2);

        CountdownActivity next = launch();
        SeekBar nextSeekBar = next.findViewById(R.id.timer_seek_bar);
        assertEquals(4, nextSeekBar.getProgress());
        assertEquals(View.INVISIBLE, visibility(next, R.id.timer_hours));
        assertEquals(View.VISIBLE, visibility(next, R.id.timer_minutes));

        // touched and let go without a move: the restored unit stays
        shadowOf(nextSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(nextSeekBar);
        assertEquals(4, database().eventDao().getFavorite().getDefaultTimeUnit());
    }

    @Test
    public void timerPositionAndColoursFollowTheEvent() throws Exception {
        favorite(3 * 24 * HOUR, 0, false);
        CountdownActivity activity = launch();
        View countdown = activity.findViewById(R.id.countdown_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) countdown.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ImageUtils.dpToPx(50, activity), params.topMargin);
        assertEquals(activity.getColor(R.color.colorBlackOpaque), ((TextView) activity.findViewById(R.id.event_title)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorWhiteTransparent), ((ColorDrawable) countdown.getBackground()).getColor());

        favorite(3 * 24 * HOUR, 2, true);
        activity = launch();
        countdown = activity.findViewById(R.id.countdown_view);
        params = (FrameLayout.LayoutParams) countdown.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(params.bottomMargin >= ImageUtils.dpToPx(20, activity));
        assertEquals(activity.getColor(R.color.colorWhiteOpaque), ((TextView) activity.findViewById(R.id.timer_seconds)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorBlackTransparent), ((ColorDrawable) countdown.getBackground()).getColor());
    }

    @Test
    public void countdownOnlyEventStopsAtZeroAndShowsTheReachedDialogOnlyThen() throws Exception {
        launch(); // a first start loads what the timed one needs, so it starts well within the lead
        Event newYear = favorite(4000, 1, true);
        CountdownActivity activity = launch();
        DialogFragment dialog = null;
        for (int i = 0; i < 60 && dialog == null; i++) {
            tick(200);
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogCountdownReached");
        }
        assertNotNull(dialog);
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        assertEquals("New Year", ((TextView) dialogView.findViewById(R.id.dialog_countdown_reached_title)).getText().toString());
        assertEquals(ImageUtils.formatDateTime(newYear.getDate()),
                ((TextView) dialogView.findViewById(R.id.dialog_countdown_reached_date)).getText().toString());
        assertNotNull(loaded(dialogView, R.id.dialog_countdown_reached_wallpaper).getDrawable());
        assertEquals("0", text(activity, R.id.timer_seconds));
        assertEquals("0", text(activity, R.id.timer_days));

        // opened after the date: zeros, no dialog
        favorite(-HOUR, 1, true);
        activity = launch();
        tick(300);
        assertEquals("0", text(activity, R.id.timer_hours));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogCountdownReached"));
    }

    private static String field(CountdownActivity activity, int valueId, int pluralId) {
        String value = text(activity, valueId);
        return value + " " + activity.getResources().getQuantityString(pluralId, Integer.parseInt(value));
    }

    @Test
    public void shareSendsTheVisibleFieldsWithAScreenshotWhenThatSettingIsOn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("pref_key_share_with_screenshot", false).commit();
        Event newYear = favorite(3 * 24 * HOUR, 1, true);
        CountdownActivity activity = launch();
        // read before the click, with no tick between them to refresh the fields
        String expected = "Countdown: New Year: " + field(activity, R.id.timer_days, R.plurals.day) + " "
                + field(activity, R.id.timer_hours, R.plurals.hour) + " "
                + field(activity, R.id.timer_minutes, R.plurals.minute) + " "
                + field(activity, R.id.timer_seconds, R.plurals.second) + "\n\nhttp://eventtimer.example";
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));

        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("pref_key_share_with_screenshot", true).commit();
        activity = launch();
        clickMenu(activity, R.id.menu_share);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri screenshot = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.android.countdownstar.fileprovider", screenshot.getAuthority());
        assertTrue(new File(app().getFilesDir(), "countdown_" + newYear.getId() + ".jpg").length() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Countdown: New Year: "));
    }

    private static Wallpaper customWallpaper(boolean withFile) throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setSource("custom");
        wallpaper.setFilename(wallpaper.generateFilename());
        if (withFile) {
            try (FileOutputStream out = new FileOutputStream(wallpaper.getFile(app()))) {
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        database().wallpaperDao().insert(wallpaper);
        Event event = database().eventDao().getFavorite();
        event.setWallpaper(wallpaper.getFilename());
        database().eventDao().update(event);
        return wallpaper;
    }

    @Test
    public void customWallpaperGetsItsThumbnailOnFirstUseAndAMissingFileFallsBack() throws Exception {
        Wallpaper custom = customWallpaper(true);
        CountdownActivity activity = launch();
        assertNotNull(loaded(activity.getWindow().getDecorView(), R.id.event_wallpaper).getDrawable());
        assertFalse(custom.getThumbnailFile(app()).exists());
        clickMenu(activity, R.id.menu_events);
        EventListActivity list = open(activity, EventListActivity.class).get();
        assertTrue(custom.getThumbnailFile(app()).exists());

        Wallpaper missing = customWallpaper(false);
        activity = launch();
        assertNotNull(loaded(activity.getWindow().getDecorView(), R.id.event_wallpaper).getDrawable());
        clickMenu(activity, R.id.menu_events);
        list = open(activity, EventListActivity.class).get();
        assertFalse(missing.getThumbnailFile(app()).exists());
        assertNotNull(loaded(list.getWindow().getDecorView(), R.id.event_thumbnail).getDrawable());
    }

    @Test
    public void weeksAndLeadingZeroSettingsChangeTheCountdown() throws Exception {
        favorite(3 * 24 * HOUR + 2 * HOUR + 30 * 60 * 1000L, 1, true);
        CountdownActivity activity = launch();
        assertNull(activity.findViewById(R.id.timer_weeks));
        assertEquals("3", text(activity, R.id.timer_days));

        clickMenu(activity, R.id.menu_settings);
        SettingsActivity settings = open(activity, SettingsActivity.class).get();
        PreferenceFragment preferences = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((CheckBoxPreference) preferences.findPreference("pref_key_display_weeks")).setChecked(true);
        ((CheckBoxPreference) preferences.findPreference("pref_key_display_leading_zero")).setChecked(true);
        settings.finish();
        AppHost.returnResult(settings, activity);
        tick(1100);

        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_weeks));
        assertEquals("weeks", text(activity, R.id.label_weeks));
        assertEquals("00", text(activity, R.id.timer_weeks));
        assertEquals("03", text(activity, R.id.timer_days));
        // 02, or 01 / 03 across a daylight saving change
        assertTrue(text(activity, R.id.timer_hours).matches("0[123]"));
    }

    @Test
    public void weeksSettingChangedWhileTheCountdownIsPausedIsShownWhenItResumes() throws Exception {
        favorite(3 * 24 * HOUR, 1, true);
        ActivityController<CountdownActivity> controller = Robolectric.buildActivity(CountdownActivity.class).setup();
        CountdownActivity activity = controller.get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app());
        controller.pause();
        preferences.edit().putBoolean("pref_key_display_weeks", true).commit();
        controller.resume();
        tick(1100);
        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_weeks));

        // seconds alone, chosen with weeks on, lie past the end of the slider without weeks
        SeekBar seekBar = activity.findViewById(R.id.timer_seek_bar);
        seekBar.setProgress(6);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        controller.pause();
        preferences.edit().putBoolean("pref_key_display_weeks", false).commit();
        controller.resume();
        tick(1100);
        assertNull(activity.findViewById(R.id.timer_weeks));
        assertEquals(View.VISIBLE, visibility(activity, R.id.timer_seconds));
    }
}
