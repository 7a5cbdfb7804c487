package app.channel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.ArticleTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the Tag table, keyed by (tag, articleId, channelId, channelCategory); the
 * tag compares without letter case.
 */
public final class ArticleRecordDaoImpl implements ArticleQueries {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ArticleTag> __insertionAdapterOfArticleTag;

  public ArticleRecordDaoImpl(final RoomDatabase database) {
    __db = database;
    this.__insertionAdapterOfArticleTag = new EntityInsertionAdapter<ArticleTag>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Tag` (`tag`,`articleId`,`channelId`,`channelCategory`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleTag value) {
        stmt.bindString(1, value.getTag());
        stmt.bindLong(2, value.getArticleId());
        stmt.bindLong(3, value.getChannelId());
        stmt.bindString(4, value.getChannelCategory());
      }
    };
  }

  @Override
  public void insertArticleSections(final List<ArticleTag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getTags(final long articleId, final long channelId, final String channelCategory) {
    final String _sql = "SELECT tag FROM Tag WHERE articleId = ? AND channelId = ? AND channelCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, articleId);
    _statement.bindLong(2, channelId);
    _statement.bindString(3, channelCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
