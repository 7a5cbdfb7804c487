package app.channel.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.Profile2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the Profile table, keyed by uid. Rows are changed by UPDATE and INSERT
 * only (never REPLACE), so the ProfileFts triggers see every change.
 */
public final class ProfileDaoImpl implements CollectionDataSource {
  public final RoomDatabase __db;

  /** The database, under the name the callables read it by. */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Profile2> __insertionAdapterOfProfile;

  public final EntityDeletionOrUpdateAdapter<Profile2> __updateAdapterOfProfile;

  public ProfileDaoImpl(final RoomDatabase database) {
    __db = database;
    this.database = database;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile2>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Profile` (`uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile2 value) {
        bindProfile(stmt, value);
      }
    };
    this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile2>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Profile` SET `uid` = ?,`fullName` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`prefix` = ?,`jobTitle` = ?,`company` = ?,`department` = ?,`picture` = ?,`phone` = ?,`email` = ?,`sort` = ?,`sortInitial` = ?,`content` = ?,`lastUpdated` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile2 value) {
        bindProfile(stmt, value);
        stmt.bindString(17, value.getUid());
      }
    };
  }

  static void bindProfile(SupportSQLiteStatement stmt, Profile2 value) {
    stmt.bindString(1, value.getUid());
    ArticleDaoImpl.bindNullable(stmt, 2, value.getFullName());
    ArticleDaoImpl.bindNullable(stmt, 3, value.getFirstName());
    ArticleDaoImpl.bindNullable(stmt, 4, value.getMiddleName());
    ArticleDaoImpl.bindNullable(stmt, 5, value.getLastName());
    ArticleDaoImpl.bindNullable(stmt, 6, value.getPrefix());
    ArticleDaoImpl.bindNullable(stmt, 7, value.getJobTitle());
    ArticleDaoImpl.bindNullable(stmt, 8, value.getCompany());
    ArticleDaoImpl.bindNullable(stmt, 9, value.getDepartment());
    ArticleDaoImpl.bindNullable(stmt, 10, value.getPicture());
    ArticleDaoImpl.bindNullable(stmt, 11, value.getPhone());
    ArticleDaoImpl.bindNullable(stmt, 12, value.getEmail());
    if (value.getSort() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, value.getSort());
    }
    if (value.getSortInitial() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, value.getSortInitial());
    }
    ArticleDaoImpl.bindNullable(stmt, 15, value.getContent());
    if (value.getLastUpdated() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, value.getLastUpdated());
    }
  }

  @Override
  public void insertProfiles(final List<Profile2> profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A stored profile is updated in place, a new one inserted.
      __updateAdapterOfProfile.handleMultiple(profiles);
      __insertionAdapterOfProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Profile2 profile) {
    insertProfiles(Collections.singletonList(profile));
  }

  @Override
  public void updateProfiles(final List<Profile2> profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProfile.handleMultiple(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Profile2> getProfilesByUids(final List<String> uids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Profile WHERE uid IN (");
    StringUtil.appendPlaceholders(_stringBuilder, uids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), uids.size());
    int _argIndex = 1;
    for (String _item : uids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return readProfiles(_statement);
  }

  @Override
  public Profile2 getProfileByUid(final String uid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Profile WHERE uid = ?", 1);
    _statement.bindString(1, uid);
    final List<Profile2> _profiles = readProfiles(_statement);
    return _profiles.isEmpty() ? null : _profiles.get(0);
  }

  @Override
  public List<String> getUidsByCollection(final long collectionId) {
    final String _sql = "SELECT Profile.uid FROM Profile INNER JOIN CollectionProfiles ON Profile.uid = CollectionProfiles.profileId WHERE CollectionProfiles.collectionId = ?";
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
  public void deleteOrphanProfiles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM Profile WHERE uid NOT IN (SELECT profileId FROM CollectionProfiles)");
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

  private List<Profile2> readProfiles(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final List<Profile2> _result = new ArrayList<Profile2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Profile2(
            _cursor.getString(_cursorIndexOfUid),
            _cursor.getString(_cursorIndexOfFullName),
            _cursor.getString(_cursorIndexOfFirstName),
            _cursor.getString(_cursorIndexOfMiddleName),
            _cursor.getString(_cursorIndexOfLastName),
            _cursor.getString(_cursorIndexOfPrefix),
            _cursor.getString(_cursorIndexOfJobTitle),
            _cursor.getString(_cursorIndexOfCompany),
            _cursor.getString(_cursorIndexOfDepartment),
            _cursor.getString(_cursorIndexOfPicture),
            _cursor.getString(_cursorIndexOfPhone),
            _cursor.getString(_cursorIndexOfEmail),
            _cursor.isNull(_cursorIndexOfSort) ? null : _cursor.getInt(_cursorIndexOfSort),
            _cursor.isNull(_cursorIndexOfSortInitial) ? null : _cursor.getInt(_cursorIndexOfSortInitial),
            _cursor.getString(_cursorIndexOfContent),
            _cursor.isNull(_cursorIndexOfLastUpdated) ? null : _cursor.getLong(_cursorIndexOfLastUpdated)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** The profiles of a collection, read again whenever the profile tables change. */
  public androidx.lifecycle.LiveData<List<Profile2>> getCollectionFlow(final long collectionId) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"Profile", "CollectionProfiles"}, false,
        () -> {
          final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Profile WHERE uid IN (SELECT profileId FROM CollectionProfiles WHERE collectionId = ?)", 1);
          _statement.bindLong(1, collectionId);
          return readProfiles(_statement);
        });
  }
}
