package com.selvotra.android.countdownstar.data;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Stores a Date as its epoch milliseconds in an INTEGER column; null stays null both ways.
 */
public class DateConverter {

    @TypeConverter
    public static Date timestampToDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
