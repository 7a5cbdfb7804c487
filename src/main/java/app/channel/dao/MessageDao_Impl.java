package app.channel.dao;

import androidx.room.RoomDatabase;

/**
 * The database's {@link SyncDao} (Message table). It offers no queries of its own yet.
 */
public final class MessageDao_Impl implements SyncDao {
  public final RoomDatabase __db;

  public MessageDao_Impl(final RoomDatabase database) {
    __db = database;
  }
}
