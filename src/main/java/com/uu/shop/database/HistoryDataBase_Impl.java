/*
 * Builds the SQLite open helper for the one-table history database. On creation it makes the
 * HistoryFile table and a master table holding the schema identity hash, and on each open it
 * checks the real table against the expected columns. getHistoryDao hands out one shared
 * HistoryDao_Impl, and clearAllTables empties the table and then compacts the file.
 */
package com.uu.shop.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HistoryDataBase_Impl extends HistoryDataBase {
  /**
   * volatile lets the unsynchronized first check in getHistoryDao see a fully published instance.
   */
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryFile` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `history_name` TEXT)");
        // The identity hash stored here is compared with the hash passed to RoomOpenHelper below,
        // so a database built from another schema is detected on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b95f617798e6437c5c879933b4c3e7bd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when a migration is destructive; callbacks are told only after the table is
        // dropped.
        _db.execSQL("DROP TABLE IF EXISTS `HistoryFile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // The database reference and the invalidation tracker are set up before the registered
        // callbacks run, so those callbacks can already use them.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHistoryFile = new HashMap<String, TableInfo.Column>(2);
        // Expected Id: INTEGER, not null, first primary key column; history_name: nullable TEXT,
        // not part of the key.
        _columnsHistoryFile.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryFile.put("history_name", new TableInfo.Column("history_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryFile = new TableInfo("HistoryFile", _columnsHistoryFile, _foreignKeysHistoryFile, _indicesHistoryFile);
        final TableInfo _existingHistoryFile = TableInfo.read(_db, "HistoryFile");
        // Any difference from the table read off disk fails validation, with both descriptions in
        // the message.
        if (! _infoHistoryFile.equals(_existingHistoryFile)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryFile(com.uu.shop.database.HistoryFile).\n"
                  + " Expected:\n" + _infoHistoryFile + "\n"
                  + " Found:\n" + _existingHistoryFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b95f617798e6437c5c879933b4c3e7bd", "df5c4788abff78a3bfb5cab8882d0cc6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration decides which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the HistoryFile table is observed, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HistoryFile");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; the WAL checkpoint and VACUUM come after endTransaction
      // because VACUUM cannot run inside a transaction, which is also why it is skipped while one
      // is still open.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HistoryFile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Double-checked locking: the lock is taken only while no DAO exists, and the second check
    // keeps two threads from each creating one.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
