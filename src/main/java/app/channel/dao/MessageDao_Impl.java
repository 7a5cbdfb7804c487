package app.channel.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.channel.model.ChatMessage;
import app.channel.model.MessageType;
import app.channel.model.Profile2;
import app.core.MessageWithSender;
import app.data.converter.DateConverter;
import com.renmetix.androidcore.engine.database.CoreDatabase;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The database's {@link SyncDao} (Message table).
 */
public final class MessageDao_Impl implements SyncDao {
  public final RoomDatabase __db;

  public MessageDao_Impl(final RoomDatabase database) {
    __db = database;
  }

  @Override
  public List<MessageWithSender> getRecentMessages(final String conversationId, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT id, conversationId, fromId, type, cdate, message, meta, attachments, status FROM Message WHERE conversationId = ? ORDER BY cdate DESC LIMIT ?", 2);
    _statement.bindString(1, conversationId);
    _statement.bindLong(2, limit);
    final List<ChatMessage> messages = new ArrayList<>();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      while (_cursor.moveToNext()) {
        final String from = _cursor.isNull(2) ? null : _cursor.getString(2);
        // An unknown type code is inferred from the sender, as ChatMessage.fromJson does.
        MessageType type = MessageType.Companion.fromCode(_cursor.getString(3));
        if (type == null) {
          type = from == null || from.trim().isEmpty() ? MessageType.SYSTEM : MessageType.USER;
        }
        Date cdate = null;
        if (!_cursor.isNull(4)) {
          try {
            cdate = DateConverter.parseDate(_cursor.getString(4));
          } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
          }
        }
        messages.add(new ChatMessage(
            _cursor.getString(0),
            _cursor.getString(1),
            from,
            type,
            cdate,
            _cursor.isNull(5) ? null : _cursor.getString(5),
            _cursor.isNull(6) ? null : _cursor.getString(6),
            _cursor.isNull(7) ? null : _cursor.getString(7),
            _cursor.getInt(8),
            null));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    final CollectionDataSource profiles = ((CoreDatabase) __db).getTagDao();
    final List<MessageWithSender> result = new ArrayList<>(messages.size());
    for (ChatMessage message : messages) {
      final Profile2 sender = message.getFromId() == null ? null : profiles.getProfileByUid(message.getFromId());
      result.add(new MessageWithSender(message, sender));
    }
    return result;
  }
}
