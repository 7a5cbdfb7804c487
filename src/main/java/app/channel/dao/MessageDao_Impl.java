package app.channel.dao;

import androidx.room.RoomDatabase;

/**
 * The database's {@link SyncDao} (Message table). It offers no queries of its own yet.
 */
public final class MessageDao_Impl implements SyncDao {
  public final RoomDatabase __db;

  /** The database, under the name the callables read it by. */
  public final RoomDatabase database;

  public MessageDao_Impl(final RoomDatabase database) {
    __db = database;
    this.database = database;
  }
}
