/*
 * Implements WallpaperDao on a Room database, using the wallpapers table with columns id, source,
 * type and filename. Each read acquires a pooled RoomSQLiteQuery and runs it for a Cursor. It
 * copies each row into a new Wallpaper through its setters, then closes the cursor and releases
 * the statement in a finally block. Writes go through two statement adapters built once in the
 * constructor and run inside a transaction. Lookups return null when no row matches, and getAll
 * returns an empty list for an empty table.
 */
package com.selvotra.android.countdownstar.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class WallpaperDaoImpl implements WallpaperDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWallpaper;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWallpaper;

  public WallpaperDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallpaper = new EntityInsertionAdapter<Wallpaper>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, the value of a Wallpaper whose id was never set, into
        // NULL so SQLite assigns a new rowid; a nonzero id is stored as given, and OR ABORT makes
        // a conflict on it fail the insert.
        return "INSERT OR ABORT INTO `wallpapers`(`id`,`source`,`type`,`filename`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallpaper value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL because bindString rejects null.
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilename());
        }
      }
    };
    this.__deletionAdapterOfWallpaper = new EntityDeletionOrUpdateAdapter<Wallpaper>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the other fields of the passed Wallpaper do not matter.
        return "DELETE FROM `wallpapers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallpaper value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Wallpaper findById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallpapers WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final Wallpaper _result;
      // Only the first row is read; with no match the method returns null, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        _result = new Wallpaper();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        _result.setFilename(_tmpFilename);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the statement to Room's shared pool, so it must not be used afterwards;
      // it comes after closing the cursor that was read from it.
      _statement.release();
    }
  }

  @Override
  public Wallpaper findByFilename(String filename) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallpapers WHERE filename = ?", 1);
    int _argIndex = 1;
    // A null filename is bound as NULL, and since filename = NULL is never true in SQL, that
    // lookup returns null.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final Wallpaper _result;
      if(_cursor.moveToFirst()) {
        _result = new Wallpaper();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        _result.setFilename(_tmpFilename);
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
  public Long insert(Wallpaper wallpaper) {
    // The transaction wraps the adapter call; endTransaction in finally rolls back if
    // setTransactionSuccessful was not reached, for example when the insert throws.
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new rowid, which for an id of 0 is the value SQLite chose.
      long _result = __insertionAdapterOfWallpaper.insertAndReturnId(wallpaper);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Wallpaper> getAll() {
    // Sorted by source descending, then by higher ids first within each source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wallpapers ORDER BY source DESC, id DESC", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final List<Wallpaper> _result = new ArrayList<Wallpaper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Wallpaper _item;
        _item = new Wallpaper();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        _item.setFilename(_tmpFilename);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM wallpapers", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row; the 0 fallback only covers a cursor with none.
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

  @Override
  public void delete(Wallpaper wallpaper) {
    __db.beginTransaction();
    try {
      // handle runs the delete for this wallpaper's id; an id with no row deletes nothing and does
      // not throw.
      __deletionAdapterOfWallpaper.handle(wallpaper);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
