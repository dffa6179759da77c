/*
 * Edits one event, either a new default event or one loaded by id. The event is held in memory
 * while views and dialogs change it, and is written to the database only from the save menu item.
 * onCreate loads the event and picks the mode before onCreateView reads it to fill the views.
 * Date, time, timer position and delete confirmation come back from child dialogs, and the
 * wallpaper from an activity, all through onActivityResult keyed by request code: 0 date, 1 time,
 * 2 timer position, 3 delete confirmed, 4 wallpaper chosen, and 5 for the warning dialog, which
 * has no branch there. Save and delete finish the host activity with an event id as its result.
 */
package com.selvotra.android.countdownstar.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Event;
import com.selvotra.android.countdownstar.data.Wallpaper;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.util.Date;
import java.util.List;

/**
 * This Fragment is used for both adding and editing events
 */
public class EventFragment extends Fragment {

    private TextView dateView, timeView, positionView;
    private ImageView wallpaperView;
    // 0 when adding a new event, 1 when editing an existing one
    private int mode;
    private AppDatabase database;
    /**
     * The event being edited; listeners change it directly, so unsaved changes live only here and
     * are dropped on cancel.
     */
    private Event event;

    /**
     * Date and time are both drawn from event.getDate(); the two update methods format the same
     * Date differently through ImageUtils.
     */
    private void updateTime() {
        String timeString = ImageUtils.formatTime(event.getDate());
        timeView.setText(timeString);
    }

    private void updateWallpaper() {
        // The event refers to its wallpaper by filename. A default wallpaper is shown from a
        // bundled drawable, and a custom one from its thumbnail file, which is generated first if
        // missing. A custom one whose image file is gone falls back to a fixed bundled drawable.
        Wallpaper wallpaper = database.wallpaperDao().findByFilename(event.getWallpaper());
        RequestBuilder<Drawable> request;
        if (wallpaper.isDefault()) {
            // Drawable names carry no extension, so unlike getThumbnailFilename this appends no
            // .jpg: sunset.jpg maps to the drawable sunset_thumbnail.
            String thumbnailName = wallpaper.getFilename().replaceAll("\\.\\w+", "_thumbnail");
            int resourceId = getResources().getIdentifier(thumbnailName, "drawable", getContext().getPackageName());
            request = Glide.with(this).load(resourceId);
        } else if (wallpaper.getFile(getContext()).exists()) {
            if (!wallpaper.getThumbnailFile(getContext()).exists()) {
                ImageUtils.saveWallpaperThumbnail(wallpaper, getContext());
            }
            request = Glide.with(getContext()).load(wallpaper.getThumbnailFilePath(getContext()));
        } else {
            int resourceId = getResources().getIdentifier("blue_bokeh_thumbnail", "drawable", getContext().getPackageName());
            request = Glide.with(getContext()).load(resourceId);
        }
        request.into(wallpaperView);
    }

    private void updatePosition() {
        // Timer position is 0 top, 1 middle, 2 bottom; any other value leaves the text as it was.
        switch (event.getTimerPosition()) {
            case 0:
                positionView.setText(R.string.top);
                break;
            case 1:
                positionView.setText(R.string.middle);
                break;
            case 2:
                positionView.setText(R.string.bottom);
                break;
        }
    }

    private void updateDate() {
        String dateString = ImageUtils.formatDate(event.getDate());
        dateView.setText(dateString);
    }

    public static EventFragment newInstance(int eventId) {
        Bundle args = new Bundle();
        // The id is stored boxed as a Serializable, and -1 tells onCreate to build a new event.
        args.putSerializable("event_id", eventId);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);

        EditText titleView = view.findViewById(R.id.event_title);
        titleView.setText(event.getTitle());
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke updates the in-memory title.
                event.setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dateView = view.findViewById(R.id.event_date);
        updateDate();
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                EventDateDialog dialog = EventDateDialog.newInstance(event.getDate());
                // Request code 0 routes the picked date to the date branch of onActivityResult.
                dialog.setTargetFragment(EventFragment.this, 0);
                dialog.show(fm, "DialogDate");
            }
        });

        timeView = view.findViewById(R.id.event_time);
        updateTime();
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                TimePickerDialogFragment dialog = TimePickerDialogFragment.newInstance(event.getDate());
                // Code 1: the time dialog is seeded with the full current Date and returns a full
                // Date.
                dialog.setTargetFragment(EventFragment.this, 1);
                dialog.show(fm, "DialogTime");
            }
        });

        wallpaperView = view.findViewById(R.id.event_wallpaper);
        updateWallpaper();
        wallpaperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling startActivityForResult on the fragment rather than the activity delivers
                // the result, with code 4, to this fragment's onActivityResult.
                Intent intent = EventChooseWallpaperActivity.Companion.createIntent(getContext(), -1);
                startActivityForResult(intent, 4);
            }
        });

        Switch darkTimerSwitch = view.findViewById(R.id.dark_timer_color);
        darkTimerSwitch.setChecked(event.isDarkTimerColor());
        darkTimerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                event.setDarkTimerColor(isChecked);
            }
        });

        positionView = view.findViewById(R.id.timer_position);
        updatePosition();
        positionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                TimerPositionDialogFragment dialog = TimerPositionDialogFragment.newInstance(event.getTimerPosition());
                dialog.setTargetFragment(EventFragment.this, 2);
                dialog.show(fm, "DialogTimerPosition");
            }
        });

        Switch countdownOnlySwitch = view.findViewById(R.id.countdown_only);
        countdownOnlySwitch.setChecked(event.isCountdownOnly());
        countdownOnlySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                event.setCountdownOnly(isChecked);
            }
        });

        Switch favoriteSwitch = view.findViewById(R.id.favorite_event);
        favoriteSwitch.setChecked(event.isFavoriteEvent());
        favoriteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                event.setFavoriteEvent(isChecked);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything but RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            Date date = (Date) data.getSerializableExtra("com.example.android.countdownstar.date");
            event.setDate(date);
            updateDate();
        } else if (requestCode == 1) {
            // The time dialog's Date replaces the whole event date, so it carries the day as well
            // as the new time.
            Date date = (Date) data.getSerializableExtra("com.example.android.countdownstar.time");
            event.setDate(date);
            updateTime();
        } else if (requestCode == 2) {
            int timerPosition = (int) data.getSerializableExtra("com.example.android.countdownstar.timer_position");
            event.setTimerPosition(timerPosition);
            updatePosition();
        } else if (requestCode == 3) {
            // Rechecked after confirmation so the last remaining event is never deleted; the
            // warning dialog is shown instead.
            if (database.eventDao().count() <= 1) {
                FragmentManager fm = getFragmentManager();
                DeleteWarningDialogFragment dialog = DeleteWarningDialogFragment.newInstance();
                dialog.setTargetFragment(EventFragment.this, 5);
                dialog.show(fm, "DialogEventRequired");
                return;
            }
            database.eventDao().delete(event);
            Event favoriteEvent = database.eventDao().getFavorite();
            // 0 stands for no favorite found, and then the first event from getAll is used. That
            // event exists because more than one event was present before the delete.
            int firstEventId = 0;
            if (favoriteEvent != null) {
                firstEventId = favoriteEvent.getId();
            }
            if (firstEventId == 0) {
                List<Event> eventList = database.eventDao().getAll();
                firstEventId = eventList.get(0).getId();
            }
            Intent intent = new Intent();
            intent.putExtra("com.example.android.countdownstar.event_id", firstEventId);
            // The caller receives the id of the event to show next, not the id of the deleted one.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (requestCode == 4) {
            int wallpaperId = (int) data.getSerializableExtra("com.example.android.countdownstar.wallpaper_id");
            // The chosen id is turned into a filename because the event stores its wallpaper by
            // filename.
            Wallpaper wallpaper = database.wallpaperDao().findById(wallpaperId);
            String filename = wallpaper.getFilename();
            event.setWallpaper(filename);
            updateWallpaper();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        database = AppDatabase.getInstance(getContext());
        // -1 means add: a default event is built and nothing is stored until save; any other id is
        // loaded from the event DAO.
        int eventId = (int) getArguments().getSerializable("event_id");
        if (eventId == -1) {
            mode = 0;
            getActivity().setTitle(R.string.add_event);
            event = new Event().makeDefaultEvent();
        } else {
            mode = 1;
            getActivity().setTitle(R.string.edit_event);
            event = database.eventDao().findById(eventId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_event, menu);
        // A new event has nothing to delete, so the delete item is hidden in add mode.
        if (mode == 0) {
            MenuItem deleteMenuItem = menu.findItem(R.id.fragment_event_delete);
            deleteMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fragment_event_save:
                int eventId;
                if (mode == 0) {
                    // Insert returns the new row id as a Long, narrowed to int for the intent
                    // extra.
                    eventId = database.eventDao().insert(event).intValue();
                } else {
                    database.eventDao().update(event);
                    eventId = event.getId();
                }
                // Runs after the insert or update so that a new event's id is known when it is
                // passed to clearFavoriteExcept.
                if (event.isFavoriteEvent()) {
                    database.eventDao().clearFavoriteExcept(eventId);
                }
                Intent intent = new Intent();
                intent.putExtra("com.example.android.countdownstar.event_id", eventId);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return true;
            case R.id.fragment_event_delete:
                FragmentManager fm = getFragmentManager();
                // With one event or fewer, the warning dialog (code 5) is shown instead of the
                // confirmation (code 3).
                if (database.eventDao().count() <= 1) {
                    DeleteWarningDialogFragment dialog = DeleteWarningDialogFragment.newInstance();
                    dialog.setTargetFragment(EventFragment.this, 5);
                    dialog.show(fm, "DialogEventRequired");
                    return true;
                }
                DeleteEventDialog dialog = DeleteEventDialog.newInstance();
                dialog.setTargetFragment(EventFragment.this, 3);
                dialog.show(fm, "DialogDeleteEvent");
                return true;
            case R.id.fragment_event_cancel:
                // Finishing without setResult leaves the caller with a cancelled result and the
                // database untouched.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
