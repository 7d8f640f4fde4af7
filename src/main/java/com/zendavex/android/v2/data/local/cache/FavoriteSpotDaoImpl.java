/*
 * Implements the favourite-spot DAO on the shared Room database. The constructor prepares two
 * reusable statements, an insert-or-replace adapter and a delete-by-id statement. Each write
 * method runs its statement inside a database transaction. getAll runs a plain select and maps
 * every cursor row to a FavoriteSpot by column name.
 */
package com.zendavex.android.v2.data.local.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteSpotDaoImpl implements FavoriteSpotDao {
  private final RoomDatabase __db;

  /**
   * Binds the five FavoriteSpot fields in column order; because of INSERT OR REPLACE, a spot whose
   * id already exists overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<FavoriteSpot> __insertionAdapterOfFavoriteSpot;

  /**
   * One compiled delete that each call acquires, binds and releases, so the statement is reused
   * across calls.
   */
  private final SharedSQLiteStatement __deletionAdapterOfDeleteById;

  public FavoriteSpotDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteSpot = new EntityInsertionAdapter<FavoriteSpot>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favouriteSpots`(`id`,`name`,`type`,`rate`,`coverImage`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteSpot value) {
        stmt.bindLong(1, value.getId());
        // name is NOT NULL with no default, so a null bound here makes the REPLACE clause fall
        // back to aborting the insert.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // type is bound as a long and rate as a double; getAll reads them back as int and float.
        stmt.bindLong(3, value.getType());
        stmt.bindDouble(4, value.getRate());
        if (value.getCoverImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverImage());
        }
      }
    };
    this.__deletionAdapterOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favouriteSpots WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FavoriteSpot favoriteSpot) {
    __db.assertNotMainThread();
    // One transaction per insert, so the row is written only when setTransactionSuccessful runs
    // before endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteSpot.insert(favoriteSpot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotMainThread();
    // Index 1 is the query's single placeholder; release in finally returns the shared statement
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<FavoriteSpot> getAll() {
    final String _sql = "SELECT * from favouriteSpots";
    // Zero arguments because the query has no placeholders; the pooled query object is returned by
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are resolved by name once, before the loop, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<FavoriteSpot> _result = new ArrayList<FavoriteSpot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteSpot _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final float _tmpRate;
        // The REAL column is read as a float, which narrows the stored double.
        _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
        final String _tmpCoverImage;
        _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
        _item = new FavoriteSpot(_tmpId,_tmpName,_tmpType,_tmpRate,_tmpCoverImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
