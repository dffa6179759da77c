package com.selvotra.android.countdownstar.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.selvotra.android.countdownstar.data.Wallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Formatting of dates and timer numbers, and the image files the app writes: screenshots to
 * share and the thumbnails of custom wallpapers.
 */
public class ImageUtils {

    private static final int THUMBNAIL_WIDTH = 256;

    public static String formatDateTime(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatTime(Date date) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    /**
     * With leadingZero, numbers below 10 get a leading 0 ("07").
     */
    public static String formatNumber(long number, boolean leadingZero) {
        return leadingZero ? String.format("%02d", number) : String.valueOf(number);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Draws the view into a new bitmap; null when there is no view or it has not been laid out.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG named filename into folder, replacing any file of that name.
     */
    public static File saveBitmap(Bitmap bitmap, String filename, File folder) {
        File file = new File(folder, filename);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
        return file;
    }

    /**
     * The screenshot of an event's countdown; each share replaces the previous one.
     */
    public static String createWallpaperFileName(int eventId) {
        return "countdown_" + eventId + ".jpg";
    }

    /**
     * The folder for saved images, the one Wallpaper uses and the FileProvider serves.
     */
    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Scales a custom wallpaper's image down to THUMBNAIL_WIDTH and saves it as its thumbnail.
     */
    public static void saveWallpaperThumbnail(Wallpaper wallpaper, Context context) {
        Bitmap image = BitmapFactory.decodeFile(wallpaper.getFilePath(context));
        int width = Math.min(THUMBNAIL_WIDTH, image.getWidth());
        int height = Math.max(1, image.getHeight() * width / image.getWidth());
        Bitmap thumbnail = Bitmap.createScaledBitmap(image, width, height, true);
        saveBitmap(thumbnail, wallpaper.getThumbnailFilename(), getFilesDirectory(context));
    }
}
