/*
 * Runs a single-value query inside a transaction and returns its first column as an Integer, or
 * null when there is no row or the value is NULL.
 */
package app.channel.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class CountCallable implements Callable {
  public final AppDatabase appDatabase;

  public final androidx.room.RoomSQLiteQuery query;

  public CountCallable(AppDatabase appDatabase, androidx.room.RoomSQLiteQuery query) {
    this.appDatabase = appDatabase;
    this.query = query;
  }

  /**
   * The query is released only when this object is finalized, not after call, so call can run the
   * same query again.
   */
  @Override
  public void finalize() {
    this.query.release();
  }

  @Override
  public Object call() {
    this.appDatabase.database.beginTransaction();

    Integer _result;
    try {
      _result = null;
      Cursor _cursor = androidx.room.util.DBUtil.query(this.appDatabase.database, this.query, false, null);
      try {
        if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
          _result = _cursor.getInt(0);
        }

        this.appDatabase.database.setTransactionSuccessful();
      } finally {
        _cursor.close();
      }
    } finally {
      this.appDatabase.database.endTransaction();
    }

    return _result;
  }
}
