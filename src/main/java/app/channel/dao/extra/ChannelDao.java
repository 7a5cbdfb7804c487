package app.channel.dao.extra;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The database's {@link ChannelDaoProvider}.
 */
public final class ChannelDao implements ChannelDaoProvider {
  public final RoomDatabase __db;

  public ChannelDao(final RoomDatabase database) {
    __db = database;
  }

  @Override
  public List<Long> getAlertTargets1(final long channelId, final String category) {
    final String _sql = "SELECT childId FROM ChannelChannel WHERE parentId = ? AND parentChannelCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, category);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getChildChannelCount(final long channelId, final String category) {
    final String _sql = "SELECT COUNT(*) FROM ChannelChannel WHERE parentId = ? AND parentChannelCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, category);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
