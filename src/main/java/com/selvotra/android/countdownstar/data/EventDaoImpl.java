/*
 * Implements EventDao on a RoomDatabase. The constructor builds every write statement once:
 * adapters for insert, delete and update that bind an Event's fields by position, plus two shared
 * statements for the favorite and wallpaper updates. Each write runs inside its own transaction
 * whose end sits in finally, so a thrown error rolls the write back. Each read acquires a query,
 * maps cursor columns to a new Event by name, and closes the cursor and releases the query in
 * finally.
 */
package com.selvotra.android.countdownstar.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventDaoImpl implements EventDao {
  /**
   * The database that every statement and query here runs against; it also owns the transactions
   * begun here.
   */
  private final RoomDatabase __database;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Deletes by id only; the other fields of the passed Event are not read.
   */
  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  /**
   * Writes every column of the passed Event onto the row with the same id.
   */
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  /**
   * Reused statement; acquire and release in clearFavoriteExcept bracket each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearFavoriteExcept;

  /**
   * Reused statement; acquire and release in replaceWallpaper bracket each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfReplaceWallpaper;

  public EventDaoImpl(final RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next id, while any other
        // id is inserted as given. OR ABORT makes a clash with an existing id fail with an
        // exception instead of replacing the row. Example: a new Event with id 0, inserted after
        // ids 1 to 3 have been used, gets id 4.
        return "INSERT OR ABORT INTO `events`(`id`,`title`,`date`,`time_zone`,`wallpaper`,`timer_position`,`dark_timer_color`,`ignore_partial_day`,`default_time_unit`,`favorite_event`,`countdown_only`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Event value) {
        // Parameter indices follow the column list in createQuery, from 1 for id through 11 for
        // countdown_only. Reordering one without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }

        final Long _tmp;
        // The Date becomes a Long through DateConverter, and a null result is bound as SQL NULL.
        _tmp = DateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimeZone());
        }
        if (value.getWallpaper() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWallpaper());
        }
        stmt.bindLong(6, value.getTimerPosition());
        final int _tmp_1;
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp_1 = value.isDarkTimerColor() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIgnorePartialDay() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getDefaultTimeUnit());
        final int _tmp_3;
        _tmp_3 = value.isFavoriteEvent() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isCountdownOnly() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // An id with no row matches nothing, and the call returns without error.
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Event value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause picks the row by id. The id column is also rewritten, to the same
        // value, so the key never changes. An Event whose id has no row updates nothing.
        return "UPDATE OR ABORT `events` SET `id` = ?,`title` = ?,`date` = ?,`time_zone` = ?,`wallpaper` = ?,`timer_position` = ?,`dark_timer_color` = ?,`ignore_partial_day` = ?,`default_time_unit` = ?,`favorite_event` = ?,`countdown_only` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Event value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }

        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimeZone());
        }
        if (value.getWallpaper() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWallpaper());
        }
        stmt.bindLong(6, value.getTimerPosition());
        final int _tmp_1;
        _tmp_1 = value.isDarkTimerColor() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIgnorePartialDay() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getDefaultTimeUnit());
        final int _tmp_3;
        _tmp_3 = value.isFavoriteEvent() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isCountdownOnly() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        // Index 12 feeds the WHERE clause and repeats the value at index 1.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfClearFavoriteExcept = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Turns off the favorite flag on every other event but leaves the given event's row as it
        // is, so the caller must set that event's flag itself. Example: with favorites on ids 1
        // and 2, an argument of 3 clears both, while an argument of 1 clears only 2.
        final String _query = "UPDATE events SET favorite_event = 0 WHERE favorite_event = 1 AND id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfReplaceWallpaper = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Points every event that uses the old filename at the new one. Because = never matches
        // NULL in SQL, a null old filename changes no rows.
        final String _query = "UPDATE events SET wallpaper = ? WHERE wallpaper = ?";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final Event event) {
    // setTransactionSuccessful is reached only when the adapter call returns normally.
    // endTransaction runs in finally on every path, including when the insert throws.
    __database.beginTransaction();
    try {
      // Returns the row id of the new row. For an Event with id 0 this is the id the database
      // picked, and the passed Event does not receive it.
      final Long _result = __insertionAdapterOfEvent.insertAndReturnId(event);
      __database.setTransactionSuccessful();
      return _result;
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void delete(final Event event) {
    // Follows the same transaction pattern as insert: a failure in handle skips
    // setTransactionSuccessful, so the delete is rolled back.
    __database.beginTransaction();
    try {
      __deletionAdapterOfEvent.handle(event);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public List<Event> getAll() {
    // There is no ORDER BY, so SQL gives no fixed order for the returned events.
    final String _sql = "SELECT * FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __database.query(_statement);
    try {
      // Column indices are looked up by name once per call; getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfTimerPosition = _cursor.getColumnIndexOrThrow("timer_position");
      final int _cursorIndexOfDarkTimerColor = _cursor.getColumnIndexOrThrow("dark_timer_color");
      final int _cursorIndexOfIgnorePartialDay = _cursor.getColumnIndexOrThrow("ignore_partial_day");
      final int _cursorIndexOfDefaultTimeUnit = _cursor.getColumnIndexOrThrow("default_time_unit");
      final int _cursorIndexOfFavoriteEvent = _cursor.getColumnIndexOrThrow("favorite_event");
      final int _cursorIndexOfCountdownOnly = _cursor.getColumnIndexOrThrow("countdown_only");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        // getString yields null for a NULL title, time zone or wallpaper, so those fields can come
        // back null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final Long _tmp;
        // isNull is checked first so a NULL date reaches DateConverter as null instead of as a
        // number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.timestampToDate(_tmp);
        _item.setDate(_tmpDate);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpWallpaper;
        _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _item.setWallpaper(_tmpWallpaper);
        final int _tmpTimerPosition;
        _tmpTimerPosition = _cursor.getInt(_cursorIndexOfTimerPosition);
        _item.setTimerPosition(_tmpTimerPosition);
        final boolean _tmpDarkTimerColor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDarkTimerColor);
        // Any nonzero stored value reads as true.
        _tmpDarkTimerColor = _tmp_1 != 0;
        _item.setDarkTimerColor(_tmpDarkTimerColor);
        final boolean _tmpIgnorePartialDay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIgnorePartialDay);
        _tmpIgnorePartialDay = _tmp_2 != 0;
        _item.setIgnorePartialDay(_tmpIgnorePartialDay);
        final int _tmpDefaultTimeUnit;
        _tmpDefaultTimeUnit = _cursor.getInt(_cursorIndexOfDefaultTimeUnit);
        _item.setDefaultTimeUnit(_tmpDefaultTimeUnit);
        final boolean _tmpFavoriteEvent;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFavoriteEvent);
        _tmpFavoriteEvent = _tmp_3 != 0;
        _item.setFavoriteEvent(_tmpFavoriteEvent);
        final boolean _tmpCountdownOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCountdownOnly);
        _tmpCountdownOnly = _tmp_4 != 0;
        _item.setCountdownOnly(_tmpCountdownOnly);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, freeing the cursor and handing the query object back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Event findById(final int id) {
    // id is the primary key, so at most one row matches.
    final String _sql = "SELECT * FROM events WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfTimerPosition = _cursor.getColumnIndexOrThrow("timer_position");
      final int _cursorIndexOfDarkTimerColor = _cursor.getColumnIndexOrThrow("dark_timer_color");
      final int _cursorIndexOfIgnorePartialDay = _cursor.getColumnIndexOrThrow("ignore_partial_day");
      final int _cursorIndexOfDefaultTimeUnit = _cursor.getColumnIndexOrThrow("default_time_unit");
      final int _cursorIndexOfFavoriteEvent = _cursor.getColumnIndexOrThrow("favorite_event");
      final int _cursorIndexOfCountdownOnly = _cursor.getColumnIndexOrThrow("countdown_only");
      final Event _result;
      // With no matching row the result stays null, so callers must handle a null Event.
      if(_cursor.moveToFirst()) {
        _result = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.timestampToDate(_tmp);
        _result.setDate(_tmpDate);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpWallpaper;
        _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.setWallpaper(_tmpWallpaper);
        final int _tmpTimerPosition;
        _tmpTimerPosition = _cursor.getInt(_cursorIndexOfTimerPosition);
        _result.setTimerPosition(_tmpTimerPosition);
        final boolean _tmpDarkTimerColor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDarkTimerColor);
        _tmpDarkTimerColor = _tmp_1 != 0;
        _result.setDarkTimerColor(_tmpDarkTimerColor);
        final boolean _tmpIgnorePartialDay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIgnorePartialDay);
        _tmpIgnorePartialDay = _tmp_2 != 0;
        _result.setIgnorePartialDay(_tmpIgnorePartialDay);
        final int _tmpDefaultTimeUnit;
        _tmpDefaultTimeUnit = _cursor.getInt(_cursorIndexOfDefaultTimeUnit);
        _result.setDefaultTimeUnit(_tmpDefaultTimeUnit);
        final boolean _tmpFavoriteEvent;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFavoriteEvent);
        _tmpFavoriteEvent = _tmp_3 != 0;
        _result.setFavoriteEvent(_tmpFavoriteEvent);
        final boolean _tmpCountdownOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCountdownOnly);
        _tmpCountdownOnly = _tmp_4 != 0;
        _result.setCountdownOnly(_tmpCountdownOnly);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final Event event) {
    // Follows the same transaction pattern as insert and delete.
    __database.beginTransaction();
    try {
      __updateAdapterOfEvent.handle(event);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public Event getFavorite() {
    // LIMIT 1 has no ORDER BY, so if several rows are favorites, SQL does not fix which one is
    // returned. With no favorites, the result is null.
    final String _sql = "SELECT * FROM events WHERE favorite_event = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfTimerPosition = _cursor.getColumnIndexOrThrow("timer_position");
      final int _cursorIndexOfDarkTimerColor = _cursor.getColumnIndexOrThrow("dark_timer_color");
      final int _cursorIndexOfIgnorePartialDay = _cursor.getColumnIndexOrThrow("ignore_partial_day");
      final int _cursorIndexOfDefaultTimeUnit = _cursor.getColumnIndexOrThrow("default_time_unit");
      final int _cursorIndexOfFavoriteEvent = _cursor.getColumnIndexOrThrow("favorite_event");
      final int _cursorIndexOfCountdownOnly = _cursor.getColumnIndexOrThrow("countdown_only");
      final Event _result;
      // Maps the first row exactly as findById does, and returns null when there is no row.
      if(_cursor.moveToFirst()) {
        _result = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = DateConverter.timestampToDate(_tmp);
        _result.setDate(_tmpDate);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpWallpaper;
        _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.setWallpaper(_tmpWallpaper);
        final int _tmpTimerPosition;
        _tmpTimerPosition = _cursor.getInt(_cursorIndexOfTimerPosition);
        _result.setTimerPosition(_tmpTimerPosition);
        final boolean _tmpDarkTimerColor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDarkTimerColor);
        _tmpDarkTimerColor = _tmp_1 != 0;
        _result.setDarkTimerColor(_tmpDarkTimerColor);
        final boolean _tmpIgnorePartialDay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIgnorePartialDay);
        _tmpIgnorePartialDay = _tmp_2 != 0;
        _result.setIgnorePartialDay(_tmpIgnorePartialDay);
        final int _tmpDefaultTimeUnit;
        _tmpDefaultTimeUnit = _cursor.getInt(_cursorIndexOfDefaultTimeUnit);
        _result.setDefaultTimeUnit(_tmpDefaultTimeUnit);
        final boolean _tmpFavoriteEvent;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFavoriteEvent);
        _tmpFavoriteEvent = _tmp_3 != 0;
        _result.setFavoriteEvent(_tmpFavoriteEvent);
        final boolean _tmpCountdownOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCountdownOnly);
        _tmpCountdownOnly = _tmp_4 != 0;
        _result.setCountdownOnly(_tmpCountdownOnly);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearFavoriteExcept(final int eventId) {
    // The statement obtained here is handed back in finally, after endTransaction, on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavoriteExcept.acquire();
    __database.beginTransaction();
    try {
      int _argIndex = 1;
      // eventId fills the single ? in id != ?.
      _stmt.bindLong(_argIndex, eventId);
      // The number of changed rows is not passed back. An eventId with no row still clears every
      // favorite.
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfClearFavoriteExcept.release(_stmt);
    }
  }

  @Override
  public void replaceWallpaper(final String newFilename, final String oldFilename) {
    // The statement is acquired before the transaction and released after it ends, as in
    // clearFavoriteExcept.
    final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceWallpaper.acquire();
    __database.beginTransaction();
    try {
      int _argIndex = 1;
      // A null new filename binds NULL, which clears the wallpaper column on the matching rows.
      if (newFilename == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, newFilename);
      }
      _argIndex = 2;
      if (oldFilename == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, oldFilename);
      }
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfReplaceWallpaper.release(_stmt);
    }
  }

  @Override
  public int count() {
    // DataSeeder compares this count with 0 to decide whether to seed events.
    final String _sql = "SELECT COUNT(*) FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __database.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table; the else branch returns 0 if the cursor
      // has none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
