package app.channel.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs a query selecting one article id and returns the id of its first row, or null when the
 * query selects no row.
 */
public final class LatestArticleIdCallable implements Callable<Long> {
  public final ArticleDaoImpl dao;

  public final RoomSQLiteQuery query;

  public LatestArticleIdCallable(ArticleDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  protected void finalize() {
    this.query.release();
  }

  @Override
  public Long call() {
    Cursor cursor = DBUtil.query(this.dao.getDb(), this.query, false, null);
    try {
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
    } finally {
      cursor.close();
    }
  }
}
