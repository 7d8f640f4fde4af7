/*
 * Room database for schema version 1, holding a single favouriteSpots table. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops and validates that table and forwards create
 * and open events to registered callbacks. The configuration's open-helper factory then builds the
 * SQLite helper from that callback. The invalidation tracker watches favouriteSpots,
 * clearAllTables empties it in one transaction, and favoriteSpotDao hands out one lazily created
 * DAO bound to this database.
 */
package com.zendavex.android.v2.data.local.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first check in favoriteSpotDao sees a DAO fully published by another
   * thread.
   */
  private volatile FavoriteSpotDao _favoriteSpotDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two hash strings after the delegate are what RoomOpenHelper
    // compares with the hash stored in room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key, and coverImage is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favouriteSpots` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `rate` REAL NOT NULL, `coverImage` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema hash; it must stay equal to the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '987e4eaa360833736f79d97dabbd1c95')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped; createAllTables overwrites its row through INSERT OR
        // REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `favouriteSpots`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps; the shadow-table map in createInvalidationTracker is empty,
        // so no full-text tables are declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of favouriteSpots and compares it with the table read from
        // disk after a migration. Any difference in column type, nullability or primary-key
        // position throws with both descriptions. The last Column argument is the primary-key
        // position: 1 for id, 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsFavouriteSpots = new HashMap<String, TableInfo.Column>(5);
        _columnsFavouriteSpots.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavouriteSpots.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsFavouriteSpots.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFavouriteSpots.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
        _columnsFavouriteSpots.put("coverImage", new TableInfo.Column("coverImage", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteSpots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteSpots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteSpots = new TableInfo("favouriteSpots", _columnsFavouriteSpots, _foreignKeysFavouriteSpots, _indicesFavouriteSpots);
        final TableInfo _existingFavouriteSpots = TableInfo.read(_db, "favouriteSpots");
        if (! _infoFavouriteSpots.equals(_existingFavouriteSpots)) {
          throw new IllegalStateException("Migration didn't properly handle favouriteSpots(com.zendavex.android.v2.data.local.cache.FavoriteSpot).\n"
                  + " Expected:\n" + _infoFavouriteSpots + "\n"
                  + " Found:\n" + _existingFavouriteSpots);
        }
      }
    }, "987e4eaa360833736f79d97dabbd1c95", "a714cdd8b3dd2effa44dbe8baf141824");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so change notifications cover only favouriteSpots.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favouriteSpots");
  }

  @Override
  public void clearAllTables() {
    // This check honours the allowMainThreadQueries setting that AppDatabase's builder turns on.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached; endTransaction in finally
      // closes the transaction either way and rolls it back after an exception.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favouriteSpots`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public FavoriteSpotDao favoriteSpotDao() {
    // Fast path without locking once the DAO exists; the second check under the lock keeps two
    // threads from each creating one.
    if (_favoriteSpotDao != null) {
      return _favoriteSpotDao;
    } else {
      synchronized(this) {
        if(_favoriteSpotDao == null) {
          _favoriteSpotDao = new FavoriteSpotDaoImpl(this);
        }
        return _favoriteSpotDao;
      }
    }
  }
}
