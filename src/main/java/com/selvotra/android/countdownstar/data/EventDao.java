/*
 * Declares the event table operations: insert returning a row id, delete, update, lookups,
 * favorite handling, wallpaper renaming and a row count.
 */
package com.selvotra.android.countdownstar.data;

import java.util.List;

public interface EventDao {
    Long insert(Event event);

    void delete(Event event);

    List<Event> getAll();

    Event findById(int id);

    void update(Event event);

    Event getFavorite();

    void clearFavoriteExcept(int eventId);

    void replaceWallpaper(String newFilename, String oldFilename);

    int count();
}
