/*
 * Implements HistoryDao against a RoomDatabase. The constructor builds one reusable SQL adapter or
 * statement per write method, and each write runs in its own transaction that commits only if no
 * exception is thrown. query reads every row through a cursor and rebuilds HistoryFile objects
 * from the Id and history_name columns. Every method first asserts that it is not inside a
 * suspending transaction.
 */
package com.uu.shop.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryFile> __insertionAdapterOfHistoryFile;

  private final EntityDeletionOrUpdateAdapter<HistoryFile> __deletionAdapterOfHistoryFile;

  private final EntityDeletionOrUpdateAdapter<HistoryFile> __updateAdapterOfHistoryFile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryFile = new EntityInsertionAdapter<HistoryFile>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an Id of 0 into NULL, so an entity with Id 0 gets the next autoincrement Id
        // from SQLite; OR ABORT makes an Id that already exists fail the insert.
        return "INSERT OR ABORT INTO `HistoryFile` (`Id`,`history_name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryFile value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL, which the history_name column allows.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfHistoryFile = new EntityDeletionOrUpdateAdapter<HistoryFile>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by Id alone, so the name on the passed entity plays no part.
        return "DELETE FROM `HistoryFile` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryFile value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHistoryFile = new EntityDeletionOrUpdateAdapter<HistoryFile>(__db) {
      @Override
      public String createQuery() {
        // Id is written back with the same value the WHERE clause matches, so only the name
        // changes; an entity whose Id has no row changes nothing.
        return "UPDATE OR ABORT `HistoryFile` SET `Id` = ?,`history_name` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryFile value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The third placeholder is the WHERE Id, bound from the same getter as the first.
        stmt.bindLong(3, value.getId());
      }
    };
    // Compiled once and handed out through acquire and release in deleteAllHistory.
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HistoryFile";
        return _query;
      }
    };
  }

  @Override
  public void insertName(HistoryFile... historyFile) {
    __db.assertNotSuspendingTransaction();
    // All given entities go in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryFile.insert(historyFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteName(HistoryFile... historyFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHistoryFile.handleMultiple(historyFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateName(HistoryFile... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryFile.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so the shared
      // statement can be acquired again.
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  @Override
  public List<HistoryFile> query() {
    final String _sql = "SELECT * FROM historyfile";
    // The query has no arguments, hence 0 bind slots; the pooled statement is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and throw if a column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "history_name");
      final List<HistoryFile> _result = new ArrayList<HistoryFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryFile _item;
        final String _tmpName;
        // The name goes through the constructor and the Id through setId; a NULL history_name
        // comes back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new HistoryFile(_tmpName);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
