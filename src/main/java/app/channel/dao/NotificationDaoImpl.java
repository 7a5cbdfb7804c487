package app.channel.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.group.ContentGroup;
import app.channel.model.ContentNotification2;
import app.data.converter.DateConverter;
import app.data.converter.MapConverter;
import app.data.converter.ValueEnumConverter;
import app.notification.content.NotificationType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Room DAO over the ContentNotification table. Every write binds, and every full-row read maps,
 * the same nine columns in the same order: id, type, cdate, channelId, articleId, read_status,
 * data, aggregation, count. `ContentNotification` and contentnotification name one table, since
 * SQLite identifiers ignore case.
 */
public final class NotificationDaoImpl implements NotificationDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ContentNotification2> insertionAdapter;

  public final androidx.room.EntityDeletionOrUpdateAdapter<ContentNotification2> updateAdapter;

  public NotificationDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ContentNotification2>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing row on a unique key
        // replaces that row instead of failing. Inserting the same id twice keeps only the later
        // values. The nine placeholders map, in this order, to the bind indexes 1 to 9 in d().
        return "INSERT OR REPLACE INTO `ContentNotification` (`id`,`type`,`cdate`,`channelId`,`articleId`,`read_status`,`data`,`aggregation`,`count`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentNotification2 value) {
        // Bind indexes follow the column list in b(), so reordering either one without the other
        // writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        final NotificationType type = value.getType();
        // type.value is the text stored in `type`. The literals in the queries ('new_article',
        // 'new_comment_aggregate', 'new_comment_reply_aggregate') only match rows whose value
        // equals them exactly, so renaming a value strands the rows already stored.
        final String _tmp = type.getKey();
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // cdate is stored as the text DateConverter.formatDate returns. Every ORDER BY cdate DESC
        // in this class sorts that text, so the order is chronological only as far as the text
        // format sorts that way. If the converter gives null, the column is NULL.
        final String _tmp_1 = DateConverter.formatDate(value.getCdate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // channelId and articleId are nullable. Absent values are stored as SQL NULL, which no
        // channelId=? or articleId=? filter ever matches.
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getChannelId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getArticleId());
        }
        // read_status is stored as 1 for true and 0 for false. The queries filter with
        // read_status=0, so only rows written with false count as unread.
        final int _tmp_2 = value.getRead_status() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // data and aggregation are stored as the JSON text of their maps. If MapConverter.toJson
        // gives null, NULL is bound, and the read path hands that column's text back to
        // MapConverter.fromJson.
        final String _tmp_3 = MapConverter.toJson(value.getData());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = MapConverter.toJson(value.getAggregation());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        // count is the figure added up by the SUM(count) queries, so each row contributes its
        // count to the unread totals, not 1.
        stmt.bindLong(9, value.getCount());
      }
    };
    // Created but never stored.
    new AtomicBoolean(false);
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<ContentNotification2>(database) {
      @Override
      public String createQuery() {
        // Ten placeholders: the first nine set every column, and the tenth is the WHERE id. A
        // value whose id has no stored row updates nothing and inserts nothing. UPDATE OR ABORT
        // makes a constraint violation fail the statement instead of replacing rows.
        return "UPDATE OR ABORT `ContentNotification` SET `id` = ?,`type` = ?,`cdate` = ?,`channelId` = ?,`articleId` = ?,`read_status` = ?,`data` = ?,`aggregation` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentNotification2 value) {
        stmt.bindLong(1, value.getId());
        final NotificationType type = value.getType();
        final String _tmp = type.getKey();
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = DateConverter.formatDate(value.getCdate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getChannelId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getArticleId());
        }
        final int _tmp_2 = value.getRead_status() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final String _tmp_3 = MapConverter.toJson(value.getData());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = MapConverter.toJson(value.getAggregation());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        stmt.bindLong(9, value.getCount());
        // Index 10 is the WHERE id and is bound to the same id as index 1. The row is therefore
        // located by the id it already has, and the SET `id` = ? leaves it unchanged.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public Object insertAll(final List<? extends ContentNotification2> entities,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAll(final List<? extends ContentNotification2> entities,
      final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          updateAdapter.handleMultiple(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<ContentNotification2>> observeNewArticlesForChannel(final long channelId) {
    // Unread 'new_article' rows for one channel, newest cdate first. The AS aliases give each
    // result column the plain name that the index lookups below search for.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // The table named here is the one this query reads.
    return database.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<ContentNotification2>>() {
      @Override
      public List<ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          // The query runs inside the callable, so each call reads the table as it is at that
          // moment. channelId was bound once when the LiveData was built, so every run uses the
          // same channel.
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              // Any non-zero stored value reads back as true, not just 1.
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              // The constructor argument order matches the column order of the insert and update
              // statements.
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // q() is called here rather than in the finally block above, because call() may be reached
      // more than once on the same bound statement. It therefore runs only when this callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getNewArticlesForChannel(final long channelId,
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // Same filter as observeNewArticlesForChannel but with no ORDER BY, so row order is not
    // guaranteed. Sort in the caller if order matters.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // This is a one-shot query, so q() follows the cursor close in the same finally and
            // runs even if mapping a row throws.
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getArticleNotifications(
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // NOT NULL here is the SQLite postfix test, so only rows tied to an article come back, of any
    // type and read state. The articleId null check below is then never taken for these rows.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE articleId NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUnreadNotifications(
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // Every unread row of any type, with no ordering.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE read_status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNewArticlesByArticle(final long articleId,
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // Unread 'new_article' rows are matched by articleId instead of channelId. Rows whose
    // articleId is NULL never match.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_article' AND read_status=0 AND articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<ContentNotification2>> observeReplyAggregates(final long articleId) {
    // Unread reply aggregates for one article, newest cdate first. getReplyAggregates runs the
    // same SQL once; this version re-runs through the LiveData.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return database.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<ContentNotification2>>() {
      @Override
      public List<ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // As in the other observing queries, q() waits for finalize, because the same bound
      // statement serves every run of call().
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getReplyAggregates(final long articleId,
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // Same SQL as observeReplyAggregates, but the result is delivered once through the
    // continuation instead of a LiveData.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<ContentNotification2>> observeCommentAggregates(final long articleId) {
    // Unread comment aggregates for one article, newest cdate first. It differs from the reply
    // query only in the type literal.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return database.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<ContentNotification2>>() {
      @Override
      public List<ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getCommentAggregates(final long articleId,
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // Same SQL as observeCommentAggregates, delivered once.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCommentAndReplyAggregates(final long articleId,
      final Continuation<? super List<? extends ContentNotification2>> $completion) {
    // AND binds tighter than OR in SQL, so the parentheses keep both type tests under the
    // articleId and read_status filters. Without them, every 'new_comment_reply_aggregate' row
    // would match, for any article and any read state. There is no ORDER BY, so the two types come
    // back in no fixed order.
    final String _sql = "SELECT `ContentNotification`.`id` AS `id`, `ContentNotification`.`type` AS `type`, `ContentNotification`.`cdate` AS `cdate`, `ContentNotification`.`channelId` AS `channelId`, `ContentNotification`.`articleId` AS `articleId`, `ContentNotification`.`read_status` AS `read_status`, `ContentNotification`.`data` AS `data`, `ContentNotification`.`aggregation` AS `aggregation`, `ContentNotification`.`count` AS `count` FROM contentnotification WHERE articleId=? AND read_status=0 AND (type='new_comment_aggregate' OR type='new_comment_reply_aggregate')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<? extends ContentNotification2>>() {
      @Override
      public List<? extends ContentNotification2> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfData);
              _tmpData = MapConverter.fromJson(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              _tmpAggregation = MapConverter.fromJson(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Integer> observeUnreadCountForChannels(final List<Long> channelIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Only unread 'new_article' rows of the listed channels are summed. If none match, SUM yields
    // NULL and the LiveData value is null rather than 0.
    _stringBuilder.append("SELECT SUM(count) FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId IN (");
    final int _inputSize = channelIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // There is one argument per list element, bound in list order from index 1. For example, ids
    // [4, 7, 9] bind 4, 7 and 9 to indexes 1, 2 and 3, and _argCount is 3. A null element binds
    // NULL, and channelId IN (NULL) never matches, so that element contributes nothing to the sum.
    for (Long _item : channelIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return database.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
          try {
            final Integer _result;
            // An aggregate query without GROUP BY yields one row, so moveToFirst picks up that
            // row. The isNull branch carries the SUM-of-nothing case out as null.
            if (_cursor.moveToFirst()) {
              if (_cursor.isNull(0)) {
                _result = null;
              } else {
                _result = _cursor.getInt(0);
              }
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _stmt.release();
      }
    });
  }

  @Override
  public LiveData<Integer> observeUnreadCount() {
    // SUM over zero matching rows yields NULL in SQL, not 0. So with no unread rows this reports
    // null, and a caller must treat null as zero. Rows with count 0 add nothing, e.g. counts 2, 0
    // and 5 give 7.
    final String _sql = "SELECT SUM(count) FROM contentnotification WHERE read_status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
              if (_cursor.isNull(0)) {
                _result = null;
              } else {
                _result = _cursor.getInt(0);
              }
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllIds(final Continuation<? super List<Long>> $completion) {
    // Only the id column is selected, so the read below uses column index 0 instead of a lookup by
    // name.
    final String _sql = "SELECT id FROM contentnotification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Long _item;
              // A NULL id is kept as a null element rather than skipped, so the list size equals
              // the row count.
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getLong(0);
              }
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<ContentGroup>> observeSummaries() {
    // Five columns only: data, aggregation, read_status and count are not read. This includes read
    // rows, newest cdate first. ContentGroup is built from exactly these five values.
    final String _sql = "SELECT id, type, cdate, channelId, articleId FROM contentnotification ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<ContentGroup>>() {
      @Override
      public List<ContentGroup> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final List<ContentGroup> _result = new ArrayList<ContentGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentGroup _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final NotificationType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              _tmpType = ValueEnumConverter.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              _tmpCdate = DateConverter.parseDate(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              _item = new ContentGroup(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteByIds(final List<Long> ids, final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The IN list is built inside call(), so the size and contents of ids are read when the
        // callable runs, not when deleteByIds is invoked. Placeholders and bound values come from
        // the same pass over the list, so their counts agree.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM contentnotification WHERE id IN (");
        final int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled from the finished SQL before any binding, so the argument
        // indexes 1 to n match the n placeholders.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A null id binds NULL. id IN (NULL) is never true in SQL, so a null entry deletes
        // nothing. Duplicate ids are harmless, since each row is deleted at most once.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNotificationIds(final Continuation<? super List<Long>> $completion) {
    return getAllIds($completion);
  }
}
