/*
 * Holds the fields of one countdown event as plain getters and setters, with no checks on any
 * value. EventDaoImpl reads and writes each field as one column of the events table, storing the
 * booleans as 0 or 1 and the Date as a timestamp. makeDefaultEvent builds a fresh event with
 * presentation defaults for a new entry.
 */
package com.selvotra.android.countdownstar.data;

import java.util.Date;

import org.joda.time.DateTime;

public class Event {
    /**
     * Stays 0 on a new event. Insert binds 0 as NULL so the database assigns the id, while update
     * and delete match rows by this value.
     */
    private int id;

    private String title;

    /**
     * May be null; it is then stored as a NULL column and read back as null.
     */
    private Date date;

    /**
     * Neither the seeder nor makeDefaultEvent sets this, so it stays null for those events.
     */
    private String timeZone;

    private String wallpaper;

    private int timerPosition;

    private boolean darkTimerColor;

    private boolean ignorePartialDay;

    private int defaultTimeUnit;

    private boolean favoriteEvent;

    private boolean countdownOnly;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /* Presentation options */

    public String getWallpaper() {
        return this.wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public int getTimerPosition() {
        return this.timerPosition;
    }

    public void setTimerPosition(int timerPosition) {
        this.timerPosition = timerPosition;
    }

    public boolean isDarkTimerColor() {
        return this.darkTimerColor;
    }

    public void setDarkTimerColor(boolean darkTimerColor) {
        this.darkTimerColor = darkTimerColor;
    }

    public boolean isIgnorePartialDay() {
        return this.ignorePartialDay;
    }

    public void setIgnorePartialDay(boolean ignorePartialDay) {
        this.ignorePartialDay = ignorePartialDay;
    }

    public int getDefaultTimeUnit() {
        return this.defaultTimeUnit;
    }

    public void setDefaultTimeUnit(int defaultTimeUnit) {
        this.defaultTimeUnit = defaultTimeUnit;
    }

    public boolean isFavoriteEvent() {
        return this.favoriteEvent;
    }

    public void setFavoriteEvent(boolean favoriteEvent) {
        this.favoriteEvent = favoriteEvent;
    }

    public boolean isCountdownOnly() {
        return this.countdownOnly;
    }

    public void setCountdownOnly(boolean countdownOnly) {
        this.countdownOnly = countdownOnly;
    }

    /* Dynamically generate defaults for a new event */
    public Event makeDefaultEvent() {
        // Starts from the beginning of today in the JVM's default time zone, then moves one month
        // on. Joda clamps to the month's last day, so the 31st followed by a 30-day month gives
        // the 30th.
        DateTime later = new DateTime();
        later = later.withTimeAtStartOfDay();
        later = later.plusMonths(1);

        // Id is left 0 and timeZone null, so the event is ready for insert. ignorePartialDay and
        // favoriteEvent keep their false defaults.
        Event event = new Event();
        event.setTitle("");
        event.setDate(later.toDate());
        event.setWallpaper("blue_bokeh.jpg");
        event.setDarkTimerColor(true);
        event.setTimerPosition(1);
        event.setDefaultTimeUnit(2);
        event.setCountdownOnly(false);

        return event;
    }

}
