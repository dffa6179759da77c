/*
 * Fills an empty events table with three sample events and an empty wallpapers table with fifteen
 * bundled wallpaper filenames. populate must run first: it fetches the database and stores it in
 * the field that both add methods write through. Each table is checked on its own, so one can be
 * seeded while the other already has rows. toFutureDate moves each seeded event date into the
 * future.
 */
package com.selvotra.android.countdownstar.data;

import android.content.Context;

import com.selvotra.android.countdownstar.R;

import java.util.Date;

import org.joda.time.DateTime;

class DataSeeder {

    /**
     * Null until populate sets it; the add methods use it without a check.
     */
    private AppDatabase database;

    /**
     * Builds the moment in the default time zone with 1-based months, then adds one year if that
     * moment has already passed. A moment not yet reached, or exactly now, stays in the given
     * year. For month 1, day 1 at midnight, this almost always gives next year's value.
     */
    private Date toFutureDate(int year, int month, int day, int hour, int minute, int second) {
        DateTime dateTime = new DateTime(year, month, day, hour, minute, second, 0);
        DateTime now = new DateTime();
        if (now.isAfter(dateTime)) {
            dateTime = dateTime.plusYears(1);
        }

        return dateTime.toDate();
    }

    private void addDefaultWallpapers(Context context) {
        String[] wallpapers = {
                "autumn_leaves.jpg",
                "baby_mobile.jpg",
                "beach.jpg",
                "birthday_cake.jpg",
                "blue_bokeh.jpg",
                "clouds.jpg",
                "concert.jpg",
                "fireworks.jpg",
                "graduation.jpg",
                "leaf.jpg",
                "pebbles.jpg",
                "rainbow_bokeh.jpg",
                "rose_rings.jpg",
                "snow.jpg",
                "spike_flower.jpg",
        };

        // Each wallpaper is inserted with source "default" and a null type. The list includes the
        // filenames that the seeded events and makeDefaultEvent point to.
        for (String filename : wallpapers) {
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.setSource("default");
            wallpaper.setFilename(filename);
            database.wallpaperDao().insert(wallpaper);
        }
    }

    private void addDefaultEvents(Context context) {
        DateTime now = new DateTime();
        int thisYear =  now.getYear();

        // All three events share timer position 1, default time unit 2 and countdown-only. Only
        // newYear is marked favorite, so getFavorite returns it right after seeding.
        Event birthday = new Event();
        birthday.setTitle(context.getString(R.string.my_birthday));
        birthday.setDate(toFutureDate(thisYear, 9, 9, 0, 0, 0));
        birthday.setWallpaper("birthday_cake.jpg");
        birthday.setDarkTimerColor(true);
        birthday.setTimerPosition(1);
        birthday.setDefaultTimeUnit(2);
        birthday.setCountdownOnly(true);

        Event newYear = new Event();
        newYear.setTitle(context.getString(R.string.new_year));
        newYear.setDate(toFutureDate(thisYear, 1, 1, 0, 0, 0));
        newYear.setWallpaper("fireworks.jpg");
        newYear.setDarkTimerColor(true);
        newYear.setTimerPosition(1);
        newYear.setDefaultTimeUnit(2);
        newYear.setCountdownOnly(true);
        newYear.setFavoriteEvent(true);

        Event vacation = new Event();
        vacation.setTitle(context.getString(R.string.vacation));
        vacation.setDate(toFutureDate(thisYear, 7, 10, 0, 0, 0));
        vacation.setWallpaper("beach.jpg");
        vacation.setDarkTimerColor(false);
        vacation.setTimerPosition(1);
        vacation.setDefaultTimeUnit(2);
        vacation.setCountdownOnly(true);

        database.eventDao().insert(birthday);
        database.eventDao().insert(newYear);
        database.eventDao().insert(vacation);
    }

    public void populate(Context context) {
        database = AppDatabase.getInstance(context);

        // Counting before inserting means repeat calls add nothing once each table has rows.
        int eventCount = database.eventDao().count();
        if (eventCount == 0) {
            addDefaultEvents(context);
        }

        int wallpaperCount = database.wallpaperDao().count();
        if (wallpaperCount == 0) {
            addDefaultWallpapers(context);
        }
    }
}
