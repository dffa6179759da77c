/*
 * Drives the event screens under Robolectric through AppHost's launch, clickMenu, clickRow, open
 * and returnResult helpers. The countdown launcher opens the event list or the editor from its
 * menu, and each opened activity's result is passed back to the screen that started it. Every test
 * starts from the three seeded events through FreshDatabase. Each then checks what the screens
 * show and what the database holds afterwards. The helpers here wrap the navigation, look up
 * dialogs by the tag of their fragment and press dialog buttons by label.
 */
package com.selvotra.android.countdownstar.events;

import static com.selvotra.android.countdownstar.AppHost.app;
import static com.selvotra.android.countdownstar.AppHost.clickMenu;
import static com.selvotra.android.countdownstar.AppHost.clickRow;
import static com.selvotra.android.countdownstar.AppHost.launch;
import static com.selvotra.android.countdownstar.AppHost.open;
import static com.selvotra.android.countdownstar.AppHost.returnResult;
import static com.selvotra.android.countdownstar.AppHost.text;
import static com.selvotra.android.countdownstar.AppHost.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.countdown.CountdownActivity;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Event;
import com.selvotra.android.countdownstar.data.FreshDatabase;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Reads the same singleton the screens write to, so assertions see what was saved. After the
     * rule clears it, the next call reopens a seeded database.
     */
    private static AppDatabase database() {
        return AppDatabase.getInstance(app());
    }

    /**
     * The list is reached through the launcher's events menu item, and open returns the activity
     * that click started.
     */
    private static EventListActivity openList(CountdownActivity launcher) throws Exception {
        clickMenu(launcher, R.id.menu_events);
        return open(launcher, EventListActivity.class).get();
    }

    /**
     * The editor opened from the launcher's edit item works on whichever event the launcher is
     * showing; the delete test's counts and titles depend on this.
     */
    private static EventActivity openEditor(CountdownActivity launcher) throws Exception {
        clickMenu(launcher, R.id.menu_edit);
        return open(launcher, EventActivity.class).get();
    }

    /** Shows the countdown of the list's row at position, as a tap in the list does. */
    private static void choose(CountdownActivity launcher, int position) throws Exception {
        // Passing the list's result back to the launcher is what changes the countdown it shows.
        EventListActivity list = openList(launcher);
        clickRow(list, R.id.event_recycler_view, position);
        returnResult(list, launcher);
    }

    /**
     * Returns null when no fragment was shown under that tag, which lets a test prove a dialog
     * never appeared.
     */
    private static AlertDialog dialog(AppCompatActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /**
     * Tries the positive and then the negative button and clicks the first whose text equals the
     * label. tick(0) then lets the posted work run; if neither button matches, the test fails.
     */
    private static void press(AlertDialog dialog, String label) throws InterruptedException {
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equals(label)) {
                button.performClick();
                tick(0);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void listShowsEveryEventWithItsStarAndATapShowsThatCountdown() throws Exception {
        CountdownActivity launcher = launch();
        EventListActivity list = openList(launcher);
        RecyclerView rows = list.findViewById(R.id.event_recycler_view);
        List<Event> events = database().eventDao().getAll();
        // One row per seeded event. Only row 1, New Year, shows the favorite star, and each date
        // is formatted by ImageUtils.formatDateTime exactly as the row shows it.
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(events.get(i).getTitle(), text(row, R.id.event_title));
            assertEquals(ImageUtils.formatDateTime(events.get(i).getDate()), text(row, R.id.event_date));
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.event_favorite).getVisibility());
        }

        // A tap finishes the list, and once its result reaches the launcher, Vacation's countdown
        // is shown.
        clickRow(list, R.id.event_recycler_view, 2);
        assertTrue(list.isFinishing());
        returnResult(list, launcher);
        assertEquals("Vacation", text(launcher, R.id.event_title));
    }

    @Test
    public void addFromTheListsMenuSavesAnEventWithTheDefaultsAndShowsIt() throws Exception {
        CountdownActivity launcher = launch();
        EventListActivity list = openList(launcher);
        clickMenu(list, R.id.add_event);
        EventActivity editor = open(list, EventActivity.class).get();
        // When opened from the list's add item, the editor is in add mode: it has the "Add event"
        // title and its delete item is hidden.
        assertEquals("Add event", editor.getTitle().toString());
        assertFalse(shadowOf(editor).getOptionsMenu().findItem(R.id.fragment_event_delete).isVisible());

        ((EditText) editor.findViewById(R.id.event_title)).setText("Party");
        clickMenu(editor, R.id.fragment_event_save);
        returnResult(editor, list);
        returnResult(list, launcher);
        assertEquals("Party", text(launcher, R.id.event_title));

        // The new event is fourth in getAll, after the seeded three. The values checked below are
        // whatever the editor saves when only a title is typed.
        Event party = database().eventDao().getAll().get(3);
        assertEquals("Party", party.getTitle());
        assertEquals("blue_bokeh.jpg", party.getWallpaper());
        assertEquals(1, party.getTimerPosition());
        assertEquals(2, party.getDefaultTimeUnit());
        assertTrue(party.isDarkTimerColor());
        assertFalse(party.isCountdownOnly());
        assertFalse(party.isFavoriteEvent());
    }

    @Test
    public void editChangesTheEventOnSaveAndCancelDropsTheEdits() throws Exception {
        CountdownActivity launcher = launch();
        // Choosing row 2 first makes the edit menu open Vacation instead of the favorite New Year.
        choose(launcher, 2);
        EventActivity editor = openEditor(launcher);
        assertEquals("Edit event", editor.getTitle().toString());

        // tick(0) lets the date dialog's fragment be shown before it is looked up by its tag.
        editor.findViewById(R.id.event_date).performClick();
        tick(0);
        AlertDialog date = dialog(editor, "DialogDate");
        ((DatePicker) date.findViewById(R.id.dialog_date_picker)).updateDate(2031, Calendar.MAY, 17);
        press(date, "OK");

        editor.findViewById(R.id.event_time).performClick();
        tick(0);
        AlertDialog time = dialog(editor, "DialogTime");
        TimePicker timePicker = time.findViewById(R.id.dialog_time_picker);
        timePicker.setHour(14);
        timePicker.setMinute(30);
        press(time, "OK");

        editor.findViewById(R.id.timer_position).performClick();
        tick(0);
        AlertDialog position = dialog(editor, "DialogTimerPosition");
        ListView choices = position.getListView();
        // Selects the third choice, position 2, which the field then shows as "Bottom" and which
        // is saved as timer position 2.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        press(position, "OK");
        assertEquals("Bottom", text(editor, R.id.timer_position));

        // Each click flips a checkbox, and the assertions after saving give the resulting states.
        editor.findViewById(R.id.dark_timer_color).performClick();
        editor.findViewById(R.id.countdown_only).performClick();
        editor.findViewById(R.id.favorite_event).performClick();
        clickMenu(editor, R.id.fragment_event_save);
        returnResult(editor, launcher);

        Event vacation = database().eventDao().getAll().get(2);
        Calendar expected = Calendar.getInstance();
        expected.set(2031, Calendar.MAY, 17, 14, 30, 0);
        // Calendar.set leaves the current milliseconds in place, so both times are compared in
        // whole seconds.
        assertEquals(expected.getTimeInMillis() / 1000, vacation.getDate().getTime() / 1000);
        assertEquals(2, vacation.getTimerPosition());
        assertTrue(vacation.isDarkTimerColor());
        assertFalse(vacation.isCountdownOnly());
        // Making Vacation the favorite also cleared New Year's flag at index 1.
        assertEquals(vacation.getId(), database().eventDao().getFavorite().getId());
        assertFalse(database().eventDao().getAll().get(1).isFavoriteEvent());
        assertEquals("Vacation", text(launcher, R.id.event_title));

        editor = openEditor(launcher);
        ((EditText) editor.findViewById(R.id.event_title)).setText("Beach");
        // Cancel finishes the editor with RESULT_CANCELED, and the typed title never reaches the
        // database.
        clickMenu(editor, R.id.fragment_event_cancel);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals("Vacation", database().eventDao().findById(vacation.getId()).getTitle());
    }

    @Test
    public void deleteAfterConfirmationShowsTheFavoriteElseTheFirstAndKeepsTheLastEvent() throws Exception {
        CountdownActivity launcher = launch();
        // The launcher starts on the favorite New Year, so this editor deletes New Year.
        EventActivity editor = openEditor(launcher);
        clickMenu(editor, R.id.fragment_event_delete);
        // Cancelling the confirmation keeps all three events.
        press(dialog(editor, "DialogDeleteEvent"), "Cancel");
        assertEquals(3, database().eventDao().count());

        clickMenu(editor, R.id.fragment_event_delete);
        press(dialog(editor, "DialogDeleteEvent"), "OK");
        returnResult(editor, launcher);
        assertEquals(2, database().eventDao().count());
        // With the favorite gone, the launcher falls back to the first remaining event.
        assertEquals("My Birthday", text(launcher, R.id.event_title));

        // After that deletion, index 1 is Vacation; flagging it makes it the next screen's
        // fallback while the birthday is deleted.
        Event vacation = database().eventDao().getAll().get(1);
        vacation.setFavoriteEvent(true);
        database().eventDao().update(vacation);
        editor = openEditor(launcher);
        clickMenu(editor, R.id.fragment_event_delete);
        press(dialog(editor, "DialogDeleteEvent"), "OK");
        returnResult(editor, launcher);
        assertEquals("Vacation", text(launcher, R.id.event_title));

        editor = openEditor(launcher);
        clickMenu(editor, R.id.fragment_event_delete);
        // With one event left, delete shows DialogEventRequired instead of the confirmation, and
        // the editor stays open with the event kept.
        assertNotNull(dialog(editor, "DialogEventRequired"));
        assertNull(dialog(editor, "DialogDeleteEvent"));
        assertFalse(editor.isFinishing());
        assertEquals(1, database().eventDao().count());
    }

    @Test
    public void pickingAWallpaperSetsTheEventsWallpaper() throws Exception {
        CountdownActivity launcher = launch();
        EventActivity editor = openEditor(launcher);
        editor.findViewById(R.id.event_wallpaper).performClick();
        tick(0);
        // The wallpaper row starts the picker, which lists the fifteen seeded wallpapers.
        EventChooseWallpaperActivity picker = open(editor, EventChooseWallpaperActivity.class).get();
        RecyclerView rows = picker.findViewById(R.id.wallpaper_recycler_view);
        assertEquals(15, rows.getAdapter().getItemCount());
        // Row 1 is snow.jpg, which the picker returns to the editor.
        clickRow(picker, R.id.wallpaper_recycler_view, 1);
        returnResult(picker, editor);

        clickMenu(editor, R.id.fragment_event_save);
        // The editor was opened on the favorite, so the saved pick shows up through getFavorite.
        assertEquals("snow.jpg", database().eventDao().getFavorite().getWallpaper());
    }
}
