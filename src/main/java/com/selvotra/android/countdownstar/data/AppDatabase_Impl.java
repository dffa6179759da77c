package com.selvotra.android.countdownstar.data;

import android.arch.b.b.a_2;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile EventDao _eventDao;

  private volatile WallpaperDao _wallpaperDao;

  /**
   * The CREATE statements in b and the column maps in e describe the same schema and must change
   * together. Otherwise the check in e throws on every open.
   */
  @Override
  protected android.arch.b.a.c b(final a_2 configuration) {
    final android.arch.b.b.h _openCallback = new android.arch.b.b.h(configuration, new android.arch.b.b.h.a(1) {
      @Override
      public void a(final android.arch.b.a.b _db) {
        // Drops both tables outright, so every stored event and wallpaper row is lost when this
        // runs.
        _db.c("DROP TABLE IF EXISTS `events`");
        _db.c("DROP TABLE IF EXISTS `wallpapers`");
      }

      @Override
      public void b(final android.arch.b.a.b _db) {
        // Boolean fields are stored as INTEGER NOT NULL holding 0 or 1. The date is a nullable
        // INTEGER.
        _db.c("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `date` INTEGER, `time_zone` TEXT, `wallpaper` TEXT, `timer_position` INTEGER NOT NULL, `dark_timer_color` INTEGER NOT NULL, `ignore_partial_day` INTEGER NOT NULL, `default_time_unit` INTEGER NOT NULL, `favorite_event` INTEGER NOT NULL, `countdown_only` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `wallpapers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `type` TEXT, `filename` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must stay identical to the first string passed to the constructor below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0ef38841b3510762210568550a8d2002\")");
      }

      @Override
      public void c(final android.arch.b.a.b _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.c_3 != null) {
          // The list size is read once before the loop.
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(final android.arch.b.a.b _db) {
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c_3.get(_i).a(_db);
          }
        }
      }

      // Compares the expected layout of each table with what the file actually holds. Any
      // difference, such as a column added to Event without a schema change, throws
      // IllegalStateException.
      @Override
      protected void e(final android.arch.b.a.b _db) {
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsEvents = new HashMap<String, android.arch.b.b.b.a.a_2>(11);
        // The third argument is true exactly for the NOT NULL columns in the CREATE statement, and
        // the fourth is 1 only for the primary key id.
        _columnsEvents.put("id", new android.arch.b.b.b.a.a_2("id", "INTEGER", true, 1));
        _columnsEvents.put("title", new android.arch.b.b.b.a.a_2("title", "TEXT", false, 0));
        _columnsEvents.put("date", new android.arch.b.b.b.a.a_2("date", "INTEGER", false, 0));
        _columnsEvents.put("time_zone", new android.arch.b.b.b.a.a_2("time_zone", "TEXT", false, 0));
        _columnsEvents.put("wallpaper", new android.arch.b.b.b.a.a_2("wallpaper", "TEXT", false, 0));
        _columnsEvents.put("timer_position", new android.arch.b.b.b.a.a_2("timer_position", "INTEGER", true, 0));
        _columnsEvents.put("dark_timer_color", new android.arch.b.b.b.a.a_2("dark_timer_color", "INTEGER", true, 0));
        _columnsEvents.put("ignore_partial_day", new android.arch.b.b.b.a.a_2("ignore_partial_day", "INTEGER", true, 0));
        _columnsEvents.put("default_time_unit", new android.arch.b.b.b.a.a_2("default_time_unit", "INTEGER", true, 0));
        _columnsEvents.put("favorite_event", new android.arch.b.b.b.a.a_2("favorite_event", "INTEGER", true, 0));
        _columnsEvents.put("countdown_only", new android.arch.b.b.b.a.a_2("countdown_only", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysEvents = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesEvents = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoEvents = new android.arch.b.b.b.a("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final android.arch.b.b.b.a _existingEvents = android.arch.b.b.b.a.a(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          throw new IllegalStateException("Migration didn't properly handle events(com.selvotra.android.countdownstar.data.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // Same check for wallpapers; four columns, and only id is NOT NULL.
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsWallpapers = new HashMap<String, android.arch.b.b.b.a.a_2>(4);
        _columnsWallpapers.put("id", new android.arch.b.b.b.a.a_2("id", "INTEGER", true, 1));
        _columnsWallpapers.put("source", new android.arch.b.b.b.a.a_2("source", "TEXT", false, 0));
        _columnsWallpapers.put("type", new android.arch.b.b.b.a.a_2("type", "TEXT", false, 0));
        _columnsWallpapers.put("filename", new android.arch.b.b.b.a.a_2("filename", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysWallpapers = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesWallpapers = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoWallpapers = new android.arch.b.b.b.a("wallpapers", _columnsWallpapers, _foreignKeysWallpapers, _indicesWallpapers);
        final android.arch.b.b.b.a _existingWallpapers = android.arch.b.b.b.a.a(_db, "wallpapers");
        if (! _infoWallpapers.equals(_existingWallpapers)) {
          throw new IllegalStateException("Migration didn't properly handle wallpapers(com.selvotra.android.countdownstar.data.Wallpaper).\n"
                  + " Expected:\n" + _infoWallpapers + "\n"
                  + " Found:\n" + _existingWallpapers);
        }
      }
    }, "0ef38841b3510762210568550a8d2002", "e50acd4bbfb5bcf87ab0ca9f0bcbf94b");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b).a(configuration.c).a(_openCallback)
      .a();
    final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.d c() {
    return new android.arch.b.b.d(this, "events","wallpapers");
  }

  /**
   * Double-checked creation. The volatile field lets the unlocked read see a fully built DAO, and
   * the second null check under the lock stops two threads from each creating one.
   */
  @Override
  public EventDao eventDao() {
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

  /**
   * Same lazy, single-instance creation as eventDao.
   */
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
