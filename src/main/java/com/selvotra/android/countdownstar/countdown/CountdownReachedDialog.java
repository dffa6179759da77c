package com.selvotra.android.countdownstar.countdown;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.data.AppDatabase;
import com.selvotra.android.countdownstar.data.Event;
import com.selvotra.android.countdownstar.data.Wallpaper;
import com.selvotra.android.countdownstar.support.ImageUtils;

import java.io.File;

/**
 * A simple {@link DialogFragment} subclass shown when a countdown is reached.
 * Use the {@link CountdownReachedDialog#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CountdownReachedDialog extends DialogFragment {
    /**
     * Must match the key written by newInstance. The id is read back as an Integer.
     */
    private static final String ARG_EVENT_ID = "event_id";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param eventId   Id of the event to display in dialog
     * @return A new instance of this fragment.
     */
    public static CountdownReachedDialog newInstance(int eventId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENT_ID, eventId);
        CountdownReachedDialog frag = new CountdownReachedDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get event id
        int eventId = (Integer) getArguments().getSerializable(ARG_EVENT_ID);

        // Get event
        AppDatabase database = AppDatabase.getInstance(getContext());
        Event event = database.eventDao().findById(eventId);

        View inflatedView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_countdown_reached, null);

        //Event title
        TextView eventTitle = inflatedView.findViewById(R.id.dialog_countdown_reached_title);
        eventTitle.setText(event.getTitle());

        //Event date
        TextView eventDate = inflatedView.findViewById(R.id.dialog_countdown_reached_date);
        String dateFormatted = ImageUtils.formatDateTime(event.getDate());
        eventDate.setText(dateFormatted);

        ImageView wallpaperImage = inflatedView.findViewById(R.id.dialog_countdown_reached_wallpaper);
        // Load wallpaper into ImageView
        Wallpaper wallpaper = database.wallpaperDao().findByFilename(event.getWallpaper());

        RequestBuilder<Drawable> requestBuilder;
        int resId;

        if (wallpaper.isDefault()) {
            String filename = wallpaper.getFilename();
            // Built-in thumbnails are drawables named "<name>_thumbnail", e.g. "beach.jpg" becomes
            // "beach_thumbnail".
            String thumbnailName = filename.replaceAll("\\.\\w+", "_thumbnail");

            resId = getResources().getIdentifier(
                    /*drawableName*/      thumbnailName,
                    /*defType*/           "drawable",
                    /*defPackage*/        getContext().getPackageName());

            requestBuilder = Glide.with(getContext())
                    .load(resId);

        } else {

            // Load custom wallpaper into ImageView
            File wallpaperFile = wallpaper.getFile(getContext());
            if (wallpaperFile.exists()) {

                //Check that thumbnail exists
                File thumbnailFile = wallpaper.getThumbnailFile(getContext());
                // A custom wallpaper's thumbnail is created the first time it is needed and reused
                // after that.
                if (!thumbnailFile.exists()) {
                    //Create thumbnail
                    ImageUtils.saveWallpaperThumbnail(wallpaper, getContext());
                }
                requestBuilder = Glide.with(getContext())
                        .load(wallpaper.getThumbnailFilePath(getContext()));

            } else {

                // If the custom file is gone, the built-in blue_bokeh thumbnail is shown instead.
                resId = getResources().getIdentifier(
                        /*drawableName*/      "blue_bokeh_thumbnail",
                        /*defType*/           "drawable",
                        /*defPackage*/        getContext().getPackageName());

                requestBuilder = Glide.with(getContext())
                        .load(resId);

            }

        }

        requestBuilder.into(wallpaperImage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.countdown_reached)
                .setView(inflatedView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Nothing to do, the dialog just closes
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
