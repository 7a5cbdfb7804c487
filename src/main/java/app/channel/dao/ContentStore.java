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
}
