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

import com.a.a.c_2;
import com.a.a.i_2;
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
        frag.g(args);
        return frag;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // Get event id
        int eventId = (Integer) h().getSerializable(ARG_EVENT_ID);

        // Get event
        AppDatabase database = AppDatabase.getInstance(l());
        Event event = database.eventDao().findById(eventId);

        View inflatedView = LayoutInflater.from(n())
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
        Wallpaper wallpaper = database.wallpaperDao().findById(event.getWallpaper());

        i_2<Drawable> requestBuilder;
        int resId;

        if (wallpaper.isDefault()) {
            String filename = wallpaper.getFilename();
            // Built-in thumbnails are drawables named "<name>_thumbnail", e.g. "beach.jpg" becomes
            // "beach_thumbnail".
            String filenameWithoutExtension = filename.replaceAll("\\.\\w+", "_thumbnail");

            resId = o().getIdentifier(
                    /*drawableName*/      filenameWithoutExtension,
                    /*defType*/           "drawable",
                    /*defPackage*/        l().getPackageName());

            requestBuilder = c_2.b(l())
                    .a(resId);

        } else {

            // Load custom wallpaper into ImageView
            File filesDirectory = wallpaper.getFile(l());
            if (filesDirectory.exists()) {

                //Check that thumbnail exists
                File thumbnailFile = wallpaper.getThumbnailFile(l());
                // A custom wallpaper's thumbnail is created the first time it is needed and reused
                // after that.
                if (!thumbnailFile.exists()) {
                    //Create thumbnail
                    ImageUtils.saveWallpaperThumbnail(wallpaper, l());
                }
                requestBuilder = c_2.b(l())
                        .a(wallpaper.getThumbnailFilePath(l()));

            } else {

                // If the custom file is gone, the built-in blue_bokeh thumbnail is shown instead.
                resId = o().getIdentifier(
                        /*drawableName*/      "blue_bokeh_thumbnail",
                        /*defType*/           "drawable",
                        /*defPackage*/        l().getPackageName());

                requestBuilder = c_2.b(l())
                        .a(resId);

            }

        }

        requestBuilder.a(wallpaperImage);

        AlertDialog.Builder builder = new AlertDialog.Builder(n());

        builder.a(R.string.countdown_reached)
                .b(inflatedView)
                .a(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Nothing to do, the dialog just closes
                    }
                });

        // Create the AlertDialog object and return it
        return builder.b();
    }
}
