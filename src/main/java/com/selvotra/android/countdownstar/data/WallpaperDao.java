/*
 * Declares the wallpaper storage operations: list, lookup by id or filename, insert returning the
 * new row id, delete and count.
 */
package com.selvotra.android.countdownstar.data;

import java.util.List;

public interface WallpaperDao {

    List<Wallpaper> getAll();

    Wallpaper findById(int id);

    Wallpaper findByFilename(String filename);

    Long insert(Wallpaper wallpaper);

    void delete(Wallpaper wallpaper);

    int count();

}
