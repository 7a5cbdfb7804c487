package app.channel.dao.extra;

import androidx.room.RoomDatabase;

/**
 * The database's {@link ChannelDaoProvider}. It offers no queries of its own yet.
 */
public final class ChannelDao implements ChannelDaoProvider {
  public final RoomDatabase __db;

  public ChannelDao(final RoomDatabase database) {
    __db = database;
  }
}
