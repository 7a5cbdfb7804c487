package app.channel.dao;

import androidx.room.RoomDatabase;

/**
 * The database's {@link ContentProvider} (Conversation table). It offers no queries of its own
 * yet.
 */
public final class ContentStore implements ContentProvider {
  public final RoomDatabase __db;

  public ContentStore(final RoomDatabase database) {
    __db = database;
  }

  @Override
  public void cleanUp() {
    CleanUpStatement.runInBackground(__db, "DELETE FROM Conversation WHERE isRemovedByUser = ?", 1L);
  }

  @Override
  public app.channel.model.Conversation2 getConversation(final String id) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(
        "SELECT id, type, cdate, mdate, latestMessageDate, lastSeenMsgDate, numberOfNewMessages, properties, profileCollectionId, isRemovedByUser FROM Conversation WHERE id = ?", 1);
    _statement.bindString(1, id);
    final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // The type column holds the constant's label ("group", "personal") or its name.
      final String _type = _cursor.getString(1);
      app.channel.model.ConversationType _tmpType = null;
      for (app.channel.model.ConversationType t : app.channel.model.ConversationType.values()) {
        if (t.label.equalsIgnoreCase(_type) || t.name().equalsIgnoreCase(_type)) {
          _tmpType = t;
        }
      }
      if (_tmpType == null) {
        throw new IllegalStateException("Unknown conversation type: " + _type);
      }
      return new app.channel.model.Conversation2(
          _cursor.getString(0),
          _tmpType,
          parseDate(_cursor, 2),
          parseDate(_cursor, 3),
          parseDate(_cursor, 4),
          parseDate(_cursor, 5),
          _cursor.getInt(6),
          _cursor.isNull(7) ? null : _cursor.getString(7),
          _cursor.getLong(8),
          _cursor.getInt(9) != 0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static java.util.Date parseDate(final android.database.Cursor cursor, final int index) {
    if (cursor.isNull(index)) {
      return null;
    }
    return app.data.converter.DateConverter.parseDate(cursor.getString(index));
  }
}
