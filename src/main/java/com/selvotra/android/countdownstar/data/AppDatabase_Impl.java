/*
 * Supplies the concrete Room database behind AppDatabase. It builds the SQLite open helper,
 * creates or checks the events and wallpapers tables, and hands out one EventDaoImpl and one
 * WallpaperDaoImpl per database object. On open, the delegate in createOpenHelper stores the
 * database handle, starts the invalidation tracker and notifies registered callbacks. The table
 * names in dropAllTables, createAllTables, validateMigration, clearAllTables and
 * createInvalidationTracker must stay in step, so adding a table means touching each of them.
 */
package com.selvotra.android.countdownstar.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Created on the first eventDao call and reused after that; volatile so a thread that skips the
   * lock still sees a fully published reference.
   */
  private volatile EventDao _eventDao;

  /**
   * Follows the same lazy single-instance rule as _eventDao, for wallpaperDao.
   */
  private volatile WallpaperDao _wallpaperDao;

  /**
   * The CREATE statements in createAllTables and the column maps in validateMigration describe the
   * same schema and must change together. Otherwise the check in validateMigration throws on every
   * open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate. The first hash string is the one createAllTables
    // writes into room_master_table, and the helper compares the stored value with it when
    // opening, so the two copies must match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run even when a table was never created.
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `wallpapers`");
      }

      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Text and date columns allow NULL while the int and boolean columns are NOT NULL,
        // matching the notNull flags in validateMigration. AUTOINCREMENT means ids freed by
        // deletes are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `date` INTEGER, `time_zone` TEXT, `wallpaper` TEXT, `timer_position` INTEGER NOT NULL, `dark_timer_color` INTEGER NOT NULL, `ignore_partial_day` INTEGER NOT NULL, `default_time_unit` INTEGER NOT NULL, `favorite_event` INTEGER NOT NULL, `countdown_only` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallpapers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `type` TEXT, `filename` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash in one fixed row so later opens can compare against it; INSERT
        // OR REPLACE keeps that row single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0ef38841b3510762210568550a8d2002\")");
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Stores the opened handle for the base class, then starts change tracking on it, then
        // notifies registered callbacks in list order.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // The loop reads the size once, so a callback added while the loop runs is not visited.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        // Runs when the database file is first created, after the tables exist, so callbacks can
        // act on the new schema.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(final SupportSQLiteDatabase _db) {
        // Capacity 11 matches the eleven columns. Each Column takes a name, a type, a notNull flag
        // and a primary-key position, and only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(11);
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEvents.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEvents.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsEvents.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0));
        _columnsEvents.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0));
        _columnsEvents.put("timer_position", new TableInfo.Column("timer_position", "INTEGER", true, 0));
        _columnsEvents.put("dark_timer_color", new TableInfo.Column("dark_timer_color", "INTEGER", true, 0));
        _columnsEvents.put("ignore_partial_day", new TableInfo.Column("ignore_partial_day", "INTEGER", true, 0));
        _columnsEvents.put("default_time_unit", new TableInfo.Column("default_time_unit", "INTEGER", true, 0));
        _columnsEvents.put("favorite_event", new TableInfo.Column("favorite_event", "INTEGER", true, 0));
        _columnsEvents.put("countdown_only", new TableInfo.Column("countdown_only", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        // Reads the real table layout from the opened file. Any difference in columns, types,
        // nullability, keys or indices throws, and the open fails.
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          throw new IllegalStateException("Migration didn't properly handle events(com.selvotra.android.countdownstar.data.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // Runs the same check for wallpapers and its four columns.
        final HashMap<String, TableInfo.Column> _columnsWallpapers = new HashMap<String, TableInfo.Column>(4);
        _columnsWallpapers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWallpapers.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsWallpapers.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsWallpapers.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallpapers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallpapers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallpapers = new TableInfo("wallpapers", _columnsWallpapers, _foreignKeysWallpapers, _indicesWallpapers);
        final TableInfo _existingWallpapers = TableInfo.read(_db, "wallpapers");
        if (! _infoWallpapers.equals(_existingWallpapers)) {
          throw new IllegalStateException("Migration didn't properly handle wallpapers(com.selvotra.android.countdownstar.data.Wallpaper).\n"
                  + " Expected:\n" + _infoWallpapers + "\n"
                  + " Found:\n" + _existingWallpapers);
        }
      }
    }, "0ef38841b3510762210568550a8d2002", "e50acd4bbfb5bcf87ab0ca9f0bcbf94b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback)
      .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Both tables are emptied in one transaction, so if either DELETE throws, endTransaction
    // without success rolls both back. The tables and their AUTOINCREMENT counters remain, so new
    // ids continue past the old highest id.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `wallpapers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists both tables so observers are told about writes to either one.
    return new InvalidationTracker(this, "events","wallpapers");
  }

  @Override
  public EventDao eventDao() {
    // The first read skips the lock once the DAO exists. The second check inside the lock stops
    // two threads from each creating one.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public WallpaperDao wallpaperDao() {
    if (_wallpaperDao != null) {
      return _wallpaperDao;
    } else {
      synchronized(this) {
        if(_wallpaperDao == null) {
          _wallpaperDao = new WallpaperDaoImpl(this);
        }
        return _wallpaperDao;
      }
    }
  }
}
