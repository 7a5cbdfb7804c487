package app.channel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.Source;
import app.channel.model.ref.ChannelRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the Source table. Source rows carry no order of their own: a source read
 * for a channel takes its sort from the ChannelSource relation, otherwise 0.
 */
public final class ChannelDaoImpl implements ChannelDao2 {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Source> __insertionAdapterOfSource;

  public ChannelDaoImpl(final RoomDatabase database) {
    __db = database;
    this.__insertionAdapterOfSource = new EntityInsertionAdapter<Source>(database) {
      @Override
      public String createQuery() {
        return "INSERT INTO `Source` (`id`,`title`,`kind`,`rawType`) VALUES (?,?,?,?) ON CONFLICT(`id`) DO UPDATE SET `title` = excluded.`title`, `kind` = excluded.`kind`, `rawType` = excluded.`rawType`";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Source value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getKind() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKind());
        }
        stmt.bindString(4, value.getRawType());
      }
    };
  }

  @Override
  public void putSources(final List<Source> sources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSource.insert(sources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Source> getAllSources() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *, 0 AS sort FROM Source", 0);
    return readSources(_statement);
  }

  @Override
  public List<Source> sourcesForChannel(final long channelId, final String channelCategory) {
    final String _sql = "SELECT Source.id, Source.title, Source.kind, Source.rawType, ChannelSource.sort FROM Source INNER JOIN ChannelSource ON Source.id = ChannelSource.sourceId WHERE ChannelSource.channelId = ? AND ChannelSource.channelCategory = ? ORDER BY ChannelSource.sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, channelCategory);
    return readSources(_statement);
  }

  /**
   * One source by its id, or null.
   */
  public Source getSourceById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *, 0 AS sort FROM Source WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<Source> _sources = readSources(_statement);
    return _sources.isEmpty() ? null : _sources.get(0);
  }

  @Override
  public ChannelRef channelSourceBySourceId(final long sourceId) {
    final String _sql = "SELECT * FROM ChannelSource WHERE sourceId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, sourceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new ChannelRef(
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "channelId")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sort")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Source> readSources(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<Source> _result = new ArrayList<Source>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Source(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfKind),
            _cursor.getString(_cursorIndexOfRawType),
            _cursor.getInt(_cursorIndexOfSort)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void cleanUp() {
    CleanUpStatement.runInBackground(__db, "DELETE FROM Source WHERE id NOT IN (SELECT sourceId FROM ChannelSource)");
  }
}
