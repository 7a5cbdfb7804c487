package app.channel.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.ChannelKind;
import app.channel.model.ProfileCollection;
import app.data.converter.KindConverter;

/**
 * Room data access for the ProfileCollection table. The id is AUTOINCREMENT: a collection with id
 * 0 gets a new one on insert. The type is stored by its ChannelKind code.
 */
public final class ProfileDaoImpl2 implements ProfileDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ProfileCollection> __insertionAdapterOfProfileCollection;

  public final EntityDeletionOrUpdateAdapter<ProfileCollection> __updateAdapterOfProfileCollection;

  public ProfileDaoImpl2(final RoomDatabase database) {
    __db = database;
    this.__insertionAdapterOfProfileCollection = new EntityInsertionAdapter<ProfileCollection>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ProfileCollection` (`id`,`type`,`lastUpdated`,`profilesHash`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileCollection value) {
        bindCollection(stmt, value);
      }
    };
    this.__updateAdapterOfProfileCollection = new EntityDeletionOrUpdateAdapter<ProfileCollection>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ProfileCollection` SET `id` = ?,`type` = ?,`lastUpdated` = ?,`profilesHash` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileCollection value) {
        bindCollection(stmt, value);
        stmt.bindLong(5, value.getId());
      }
    };
  }

  static void bindCollection(SupportSQLiteStatement stmt, ProfileCollection value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, KindConverter.toCode(value.getType()));
    if (value.getLastUpdated() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getLastUpdated());
    }
    if (value.getProfilesHash() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getProfilesHash());
    }
  }

  @Override
  public long insertCollection(final ProfileCollection collection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfProfileCollection.insertAndReturnId(collection);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProfileCollection getCollectionById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProfileCollection WHERE id = ?", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      return new ProfileCollection(
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          KindConverter.fromCode(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))),
          _cursor.isNull(_cursorIndexOfLastUpdated) ? null : _cursor.getLong(_cursorIndexOfLastUpdated),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCollection(final ProfileCollection collection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProfileCollection.handle(collection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProfileCollection loadPrimaryChannel() {
    return firstOfKind(ChannelKind.DEFAULT);
  }

  @Override
  public ProfileCollection loadSecondaryChannel() {
    return firstOfKind(ChannelKind.CONNECTIONS);
  }

  @Override
  public ProfileCollection loadBirthdaysChannel() {
    return firstOfKind(ChannelKind.BIRTHDAY_MONTHS);
  }

  @Override
  public ProfileCollection getCurrent() {
    final ProfileCollection current = firstOfKind(ChannelKind.DEFAULT);
    if (current != null) {
      return current;
    }
    return getCollectionById(insertCollection(new ProfileCollection(0L, ChannelKind.DEFAULT, null, null)));
  }

  @Override
  public ProfileCollection getLatest() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM ProfileCollection ORDER BY id DESC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final long id;
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      id = _cursor.getLong(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
    return getCollectionById(id);
  }

  /** The oldest stored collection of the kind, or null. */
  private ProfileCollection firstOfKind(final ChannelKind kind) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM ProfileCollection WHERE type = ? ORDER BY id LIMIT 1", 1);
    _statement.bindString(1, KindConverter.toCode(kind));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final long id;
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      id = _cursor.getLong(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
    return getCollectionById(id);
  }

  @Override
  public void cleanUp() {
    CleanUpStatement.runInBackground(__db, "DELETE FROM ProfileCollection WHERE type = ?", KindConverter.toCode(ChannelKind.SEARCH_RESULTS));
  }
}
