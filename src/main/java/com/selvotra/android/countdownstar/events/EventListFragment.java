/*
 * Lists every event from the database in a RecyclerView, one row per event with title, formatted
 * date, a wallpaper thumbnail and a favorite marker. Tapping a row puts that event's id into a
 * result Intent and finishes the host activity. Returning OK from the add-event screen, opened
 * from the options menu, does the same with the new event's id. loadEvents runs from onCreateView
 * and onResume: the first call builds the adapter, and later calls either rebind the row last
 * tapped or replace the whole list. selectedPosition is shared between the row click handler and
 * loadEvents to pick between those two refreshes.
 */
package com.selvotra.android.countdownstar.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Event;
import com.selvotra.android.countdownstar.data.Wallpaper;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.util.List;

public class EventListFragment extends Fragment {

    private RecyclerView recyclerView;
    private EventAdapter adapter;
    /**
     * Adapter position of the last tapped row, or -1 when there is none; set in onClick and reset
     * to -1 by loadEvents once it has rebound that row.
     */
    private int selectedPosition = -1;

    private AppDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Used by loadEvents and also by bind, which queries the wallpaper table directly for each
        // row it binds.
        database = AppDatabase.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);

        recyclerView = view.findViewById(R.id.event_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // loadEvents also runs from onResume(). The adapter is built only on the first call and reused
        // after that.
        loadEvents();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and only request code 0, the add-event request started
        // from the menu, is handled.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 0) {
            // The id returned by the event screen is forwarded under the same extra key, so
            // finishing here closes the list and hands that event straight to whoever opened it.
            int eventId = (int)data.getSerializableExtra("com.example.android.countdownstar.event_id");
            Intent i = new Intent();
            i.putExtra("com.example.android.countdownstar.event_id", eventId);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_event_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_event:
                // Passes -1 as the event id; request code 0 is the value onActivityResult checks
                // for.
                Intent intent = EventActivity.createIntent(getContext(), -1);
                startActivityForResult(intent, 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadEvents();
    }

    /**
     * Fetches all events on every call, even when only one row is refreshed. When a row was tapped
     * (selectedPosition > -1), only that index is rebound against the adapter's existing list and
     * the fetched list is not installed. Otherwise the fetched list replaces the adapter's and
     * every row is rebound. Example: tapping row 3 sets selectedPosition to 3, and the next
     * onResume calls notifyItemChanged(3) and resets it to -1.
     */
    private void loadEvents() {
        List<Event> events = database.eventDao().getAll();

        if (adapter == null) {
            adapter = new EventAdapter(events);
            recyclerView.setAdapter(adapter);
        } else {
            if (selectedPosition > -1) {
                adapter.notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            } else {
                adapter.setEvents(events);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the list reference it is given; after setEvents the caller must send a notify call for
     * the rows to change.
     */
    private class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {

        private List<Event> events;

        public EventAdapter(List<Event> events) {
            this.events = events;
        }

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new EventViewHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(EventViewHolder holder, int position) {
            holder.bind(events.get(position));
        }

        @Override
        public int getItemCount() {
            return events.size();
        }

        public void setEvents(List<Event> events) {
            this.events = events;
        }

    }

    /**
     * One reusable row. The click listener is set once in the constructor, while bind records the
     * current Event, so onClick reports whichever event the recycled row last showed.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView dateView;
        private ImageView thumbnailView;
        private ImageView favoriteView;

        private Event event;

        public EventViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_event, parent, false));

            itemView.setOnClickListener(this);

            titleView = itemView.findViewById(R.id.event_title);
            dateView = itemView.findViewById(R.id.event_date);
            thumbnailView = itemView.findViewById(R.id.event_thumbnail);
            favoriteView = itemView.findViewById(R.id.event_favorite);
        }

        public void bind(Event event) {
            this.event = event;

            titleView.setText(this.event.getTitle());
            String formattedDate = ImageUtils.formatDateTime(this.event.getDate());
            dateView.setText(formattedDate);

            // The result is used without a null check, so every event's wallpaper name must have a
            // matching row in the wallpaper table.
            Wallpaper wallpaper = database.wallpaperDao().findByFilename(this.event.getWallpaper());
            RequestBuilder<Drawable> request;

            // Three thumbnail sources: bundled wallpapers use a drawable resource; user wallpapers
            // whose file exists use a cached thumbnail file, created when first needed; anything
            // else falls back to the blue_bokeh_thumbnail drawable.
            if (wallpaper.isDefault()) {
                // Bundled wallpapers have a matching "_thumbnail" drawable
                String thumbName = wallpaper.getFilename().replaceAll("\\.\\w+", "_thumbnail");
                // replaceAll swaps every dot followed by word characters, so "stars.jpg" becomes
                // "stars_thumbnail" for the drawable lookup; getIdentifier returns 0 when no such
                // drawable exists.
                int resourceId = getResources().getIdentifier(thumbName, "drawable", getContext().getPackageName());
                request = Glide.with(getContext()).load(resourceId);
            } else if (wallpaper.getFile(getContext()).exists()) {
                // The thumbnail is generated synchronously the first time the row is bound and is
                // reused on later binds.
                if (!wallpaper.getThumbnailFile(getContext()).exists()) {
                    ImageUtils.saveWallpaperThumbnail(wallpaper, getContext());
                }
                request = Glide.with(getContext()).load(wallpaper.getThumbnailFilePath(getContext()));
            } else {
                int resourceId = getResources().getIdentifier("blue_bokeh_thumbnail", "drawable", getContext().getPackageName());
                request = Glide.with(getContext()).load(resourceId);
            }
            request.into(thumbnailView);

            // Both branches set visibility because a recycled row may still show the previous
            // event's marker.
            if (!this.event.isFavoriteEvent()) {
                favoriteView.setVisibility(View.GONE);
            } else {
                favoriteView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Recorded so that if this fragment resumes, loadEvents rebinds only this row.
            selectedPosition = getAdapterPosition();

            Intent i = new Intent();
            i.putExtra("com.example.android.countdownstar.event_id", event.getId());
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

}
