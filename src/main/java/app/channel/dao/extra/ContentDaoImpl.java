package app.channel.dao.extra;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.ref.ChannelRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the ChannelSource table. The primary key is (channelId, sourceId,
 * channelCategory); the adapters bind by position, so each bind order follows its SQL string.
 */
public final class ContentDaoImpl implements ContentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChannelRef> __insertionAdapterOfChannelRef;

  public final EntityDeletionOrUpdateAdapter<ChannelRef> __updateAdapterOfChannelRef;

  public ContentDaoImpl(final RoomDatabase database) {
    __db = database;
    // A plain INSERT: a relation that is already stored makes the insert fail.
    this.__insertionAdapterOfChannelRef = new EntityInsertionAdapter<ChannelRef>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ChannelSource` (`channelId`,`sourceId`,`sort`,`channelCategory`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelRef value) {
        stmt.bindLong(1, value.getChannelId());
        stmt.bindLong(2, value.getSourceId());
        stmt.bindLong(3, value.getSort());
        stmt.bindString(4, value.getChannelCategory());
      }
    };
    // The row is found by its key; only sort can really change.
    this.__updateAdapterOfChannelRef = new EntityDeletionOrUpdateAdapter<ChannelRef>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ChannelSource` SET `channelId` = ?,`sourceId` = ?,`sort` = ?,`channelCategory` = ? WHERE `channelId` = ? AND `sourceId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelRef value) {
        stmt.bindLong(1, value.getChannelId());
        stmt.bindLong(2, value.getSourceId());
        stmt.bindLong(3, value.getSort());
        stmt.bindString(4, value.getChannelCategory());
        stmt.bindLong(5, value.getChannelId());
        stmt.bindLong(6, value.getSourceId());
        stmt.bindString(7, value.getChannelCategory());
      }
    };
  }

  @Override
  public void insertRelations(final List<ChannelRef> relations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelRef.insert(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRelations(final List<ChannelRef> relations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChannelRef.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The source relations of one channel, in stored order.
   */
  public List<ChannelRef> relationship(final long channelId, final String channelCategory) {
    final String _sql = "SELECT * FROM ChannelSource WHERE channelId = ? AND channelCategory = ? ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, channelCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
      final List<ChannelRef> _result = new ArrayList<ChannelRef>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ChannelRef(
            _cursor.getLong(_cursorIndexOfChannelId),
            _cursor.getLong(_cursorIndexOfSourceId),
            _cursor.getInt(_cursorIndexOfSort),
            _cursor.getString(_cursorIndexOfChannelCategory)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
