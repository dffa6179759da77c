/*
 * Describes one wallpaper row and maps it to files in the app's private files directory: the image
 * stored under filename, and a thumbnail whose name is derived from that filename. Paths are
 * rebuilt from the Context on each call rather than stored.
 */
package com.selvotra.android.countdownstar.data;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class Wallpaper {

    private int id;
    private String source;
    private String filename;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public File getFile(Context context) {
        File folder = context.getFilesDir();
        return new File(folder, getFilename());
    }

    public String getFilePath(Context context) {
        File file = getFile(context);
        return file.getPath();
    }

    public File getThumbnailFile(Context context) {
        File folder = context.getFilesDir();
        return new File(folder, getThumbnailFilename());
    }

    public String getThumbnailFilename() {
        // Replaces every run of a dot followed by word characters with _thumbnail.jpg, so
        // IMG_1234.png becomes IMG_1234_thumbnail.jpg; a name with no dot comes back unchanged.
        String filename = getFilename().replaceAll("\\.\\w+", "_thumbnail.jpg");
        return filename;
    }

    public String getThumbnailFilePath(Context context) {
        File file = getThumbnailFile(context);
        return file.getPath();
    }

    public String generateFilename() {
        // Only returns a fresh name; it does not call setFilename.
        return "IMG_" + UUID.randomUUID().toString() + ".jpg";
    }

    public boolean deleteFile(Context context) {
        return getFile(context).delete();
    }

    public boolean deleteThumbnail(Context context) {
        return getThumbnailFile(context).delete();
    }

    public boolean isDefault() {
        // Default wallpapers are told apart from others only by the source value "default".
        return getSource().equals("default");
    }
}
