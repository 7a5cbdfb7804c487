package app.channel.dao.extra;

import androidx.room.RoomDatabase;

/**
 * The database's {@link MessageDao} (ChannelProfileCollection table). It offers no queries of its
 * own yet.
 */
public final class MessageDaoImpl implements MessageDao {
  public final RoomDatabase __db;

  public MessageDaoImpl(final RoomDatabase database) {
    __db = database;
  }
}
