package app.channel.dao.extra;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.ProfileCollectionRef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the CollectionProfiles table, keyed by (collectionId, profileId).
 */
public final class ConnectionRepositoryImpl implements ConnectionRepository {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ProfileCollectionRef> __insertionAdapterOfProfileCollectionRef;

  public ConnectionRepositoryImpl(final RoomDatabase database) {
    __db = database;
    // INSERT OR IGNORE: adding a profile that is already a member changes nothing.
    this.__insertionAdapterOfProfileCollectionRef = new EntityInsertionAdapter<ProfileCollectionRef>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `CollectionProfiles` (`collectionId`,`profileId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileCollectionRef value) {
        stmt.bindLong(1, value.getCollectionId());
        stmt.bindString(2, value.getUid());
      }
    };
  }

  @Override
  public void insertCollectionRefs(final List<ProfileCollectionRef> refs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileCollectionRef.insert(refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addConnections(final List<ProfileCollectionRef> refs) {
    insertCollectionRefs(refs);
  }

  @Override
  public void insertAll(final List<ProfileCollectionRef> refs) {
    insertCollectionRefs(refs);
  }

  @Override
  public void save(final ProfileCollectionRef ref) {
    insertCollectionRefs(Collections.singletonList(ref));
  }

  @Override
  public List<String> getUidsForCollection(final long collectionId) {
    final String _sql = "SELECT profileId FROM CollectionProfiles WHERE collectionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, collectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteCollectionRefs(final long collectionId, final List<String> uids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CollectionProfiles WHERE collectionId = ? AND profileId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, uids.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindLong(1, collectionId);
    int _argIndex = 2;
    for (String _item : uids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
