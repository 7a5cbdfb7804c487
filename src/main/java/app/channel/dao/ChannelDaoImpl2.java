/*
 * Stores Channel objects as rows of the channel table, reads them back, and offers these
 * operations as Kotlin suspend calls or as LiveData on top of a Room database. The constructor
 * builds one insert adapter, one update adapter and one delete adapter, plus two shared delete
 * statements that each clear a single category. All of these are bound to the same database. Write
 * methods pass a Channel or a list to an adapter inside a transaction. Read methods either bind
 * arguments into a pooled RoomSQLiteQuery and copy each cursor row into a new Channel by column
 * name, or run a caller-supplied query and pass each row to readChannel, which tolerates missing
 * columns. Several interface methods just delegate to other methods, and executeDelete runs the
 * two cleanup deletes, compiling their SQL on each call.
 */
package app.channel.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.model.Channel;
import app.ui.util.UiHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Each method that takes a Continuation returns Object, which is how a Kotlin suspend function
 * looks from Java. Every field is final and assigned once in the constructor.
 */
public final class ChannelDaoImpl2 implements ChannelRepository {
    /**
     * Every adapter, pooled query, shared statement and transaction in this class runs against
     * this database. Each beginTransaction here is matched by an endTransaction on both the
     * success and the failure path.
     */
    public final androidx.room.RoomDatabase __db;
    /**
     * Writes all 11 Channel columns with INSERT OR REPLACE. If the new row collides with an
     * existing row on a uniqueness constraint, SQLite replaces that row instead of failing. Both
     * insertChannel and saveChannel go through this adapter.
     */
    public final androidx.room.EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;
    /**
     * Deletes rows that match on both id and category. A row with the same id in a different
     * category is left alone.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;
    /**
     * Rewrites every column of the row that matches the channel's current id and category.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;
    /**
     * Holds one reusable compiled statement. Each use must acquire it and then release it, so that
     * the next call can acquire it again.
     */
    public final androidx.room.SharedSQLiteStatement deleteFilteredStatement;
    /**
     * Same pattern as deleteFilteredStatement, but clears the search_channel category.
     */
    public final androidx.room.SharedSQLiteStatement deleteSearchStatement;

    /**
     * Builds every adapter up front. Each adapter's createQuery supplies its SQL when Room
     * compiles that statement.
     */
    public ChannelDaoImpl2(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannel = new androidx.room.EntityInsertionAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes in bind below: id is 1, category is
                // 2, and so on up to language at 11. Adding a column means changing the column
                // list, the placeholder count and every later index together.
                return "INSERT OR REPLACE INTO `Channel` (`id`,`category`,`type`,`info`,`title`,`root`,`sort`,`checksum`,`eventStart`,`eventEnd`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // id is a primitive long, so it is bound directly with no null check, unlike the
                // string columns.
                stmt.bindLong(1, value.getId());
                // A null string is bound as SQL NULL, because bindString rejects null. The same
                // pattern repeats for every nullable string column.
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getInfo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInfo());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                final int _tmp;
                // SQLite has no boolean type, so root is stored as 1 for true and 0 for false. The
                // readers below treat any nonzero value as true.
                _tmp = value.getRoot() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // The int sort value widens to long without loss.
                stmt.bindLong(7, value.getSort());
                if (value.getChecksum() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChecksum());
                }
                if (value.getEventStart() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventStart());
                }
                if (value.getEventEnd() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEventEnd());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLanguage());
                }
            }
        };
        this.__deletionAdapterOfChannel = new androidx.room.EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // Only id and category are bound. The Channel's other fields play no part in
                // choosing the row to delete.
                return "DELETE FROM `Channel` WHERE `id` = ? AND `category` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                stmt.bindLong(1, value.getId());
                // A null category binds NULL. In SQL, `category` = NULL is never true, so a
                // channel with a null category deletes nothing.
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
            }
        };
        this.__updateAdapterOfChannel = new androidx.room.EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw. The throw
                // then leaves updateChannel's transaction before setTransactionSuccessful, so the
                // transaction rolls back.
                return "UPDATE OR ABORT `Channel` SET `id` = ?,`category` = ?,`type` = ?,`info` = ?,`title` = ?,`root` = ?,`sort` = ?,`checksum` = ?,`eventStart` = ?,`eventEnd` = ?,`language` = ? WHERE `id` = ? AND `category` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // Indexes 1 to 11 fill the SET list in the same order the insert adapter uses.
                stmt.bindLong(1, value.getId());
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getInfo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInfo());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                final int _tmp;
                _tmp = value.getRoot() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.getSort());
                if (value.getChecksum() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChecksum());
                }
                if (value.getEventStart() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventStart());
                }
                if (value.getEventEnd() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEventEnd());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLanguage());
                }
                // Indexes 12 and 13 bind the WHERE clause from the same id and category. The
                // update therefore never changes which row it targets. For example, a channel with
                // id 5 and category "x" updates only the row with id 5 and category "x", and
                // writes those same two values back. A null category matches no row.
                stmt.bindLong(12, value.getId());
                if (value.getCategory() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCategory());
                }
            }
        };
        this.deleteFilteredStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The SQL is fixed and has no arguments, so the shared statement can be reused as
                // is on every call.
                final String _query = "DELETE FROM channel WHERE category=\"filtered_channel\"";
                return _query;
            }
        };
        this.deleteSearchStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Fixed SQL with no arguments, so it is reused the same way as the filtered
                // delete.
                final String _query = "DELETE FROM channel WHERE category=\"search_channel\"";
                return _query;
            }
        };
    }

    /**
     * Returns LiveData that runs the caller's query once it is observed. It runs the query again
     * each time Room records a change to the Channel or ChannelChannel table. A change to any
     * other table the query reads does not cause a rerun. The false flag means each run is not
     * wrapped in a transaction.
     */
    @Override
    public LiveData<List<Channel>> observeChannels(final SupportSQLiteQuery sqLiteQuery) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"Channel",
                "ChannelChannel"}, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                // The caller's query may select any subset of columns, so each row goes through
                // readChannel instead of using fixed column indexes. The cursor is closed in
                // finally even if mapping a row throws.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, sqLiteQuery, false, null);
                try {
                    // getCount sizes the list before the loop, so adding rows never has to grow
                    // it.
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Channel _item = ChannelDaoImpl2.readChannel(ChannelDaoImpl2.this, _cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Deletes every listed channel in one transaction. A failure partway through rolls back the
     * deletes already done, so the whole list is removed or none of it is. An empty list deletes
     * nothing and commits an empty transaction.
     */
    @Override
    public Object deleteChannels(final List<? extends Channel> channels,
            kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds id and category for each element and runs the delete
                    // once per element.
                    __deletionAdapterOfChannel.handleMultiple(channels);
                    // Must come after every delete. Without it, endTransaction would roll back the
                    // deletes.
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the first row with this id in the platform_channel category, or null if there is
     * none. The SELECT gives every column an alias, so the name lookups below find each column.
     */
    @Override
    public Object getPlatformChannelById(final long id,
            kotlin.coroutines.Continuation<? super Channel> $completion) {
        final String _sql = "SELECT `Channel`.`id` AS `id`, `Channel`.`category` AS `category`, `Channel`.`type` AS `type`, `Channel`.`info` AS `info`, `Channel`.`title` AS `title`, `Channel`.`root` AS `root`, `Channel`.`sort` AS `sort`, `Channel`.`checksum` AS `checksum`, `Channel`.`eventStart` AS `eventStart`, `Channel`.`eventEnd` AS `eventEnd`, `Channel`.`language` AS `language` FROM channel WHERE id = ? AND category=\"platform_channel\"";
        // Takes a pooled query sized for one argument. The query is released in the callable's
        // finally, so the callable must run only once.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Callable<Channel> _callable = new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are found once per query, not once per row. A missing column
                    // throws here instead of falling back to a default as readChannel does.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                    final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                    final int _cursorIndexOfEventStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                    final int _cursorIndexOfEventEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                    final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final Channel _result;
                    // Only the first row is read. If several rows match, the rest are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final boolean _tmpRoot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRoot);
                        // Any nonzero stored value reads as true: 1 or 2 gives true, and 0 gives
                        // false.
                        _tmpRoot = _tmp != 0;
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        final String _tmpChecksum;
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                        final String _tmpEventStart;
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                        final String _tmpEventEnd;
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _result = new Channel(_tmpId,_tmpCategory,_tmpType,_tmpInfo,_tmpTitle,_tmpRoot,_tmpSort,_tmpChecksum,_tmpEventStart,_tmpEventEnd,_tmpLanguage);
                    } else {
                        // When no row matches, the result is null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The query goes back to Room's pool only after the cursor it produced is
                    // closed.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // The false flag runs this single read without a transaction.
        return androidx.room.CoroutinesRoom.execute(__db, false, _callable, $completion);
    }

    @Override
    public Object getPlatformChannelsByIds(final List<Long> ids,
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        // The SQL is built on each call because the number of ? placeholders depends on how many
        // ids are passed.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM channel WHERE id IN (");
        final int _inputSize = ids.size();
        // For three ids this appends "?,?,?". The SQL then ends in IN (?,?,?) AND
        // category="platform_channel", and _argCount is 3.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND category=\"platform_channel\"");
        final String _sql = _stringBuilder.toString();
        // The ids are the only arguments, because the SQL has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL. NULL never equals an id in an IN list, so that element
            // matches nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            // The index advances for every element, including nulls, so each value lines up with
            // its own ? mark.
            _argIndex ++;
        }
        final Callable<List<Channel>> _callable = new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                    final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                    final int _cursorIndexOfEventStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                    final int _cursorIndexOfEventEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                    final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    // There is no ORDER BY, so rows come back in whatever order SQLite returns
                    // them, not in the order of ids. Listing an id twice still returns its row
                    // only once, because IN only tests membership.
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Channel _item_1;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final boolean _tmpRoot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRoot);
                        _tmpRoot = _tmp != 0;
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        final String _tmpChecksum;
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                        final String _tmpEventStart;
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                        final String _tmpEventEnd;
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _item_1 = new Channel(_tmpId,_tmpCategory,_tmpType,_tmpInfo,_tmpTitle,_tmpRoot,_tmpSort,_tmpChecksum,_tmpEventStart,_tmpEventEnd,_tmpLanguage);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(__db, false, _callable, $completion);
    }

    /**
     * Updates through the update adapter inside a transaction. If no row has the channel's id and
     * category, nothing changes and no error is raised.
     */
    @Override
    public Object updateChannel(final Channel channel,
            kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // The true flag sends this write through Room's transaction path. The explicit begin and
        // end below still bracket the update.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfChannel.handle(channel);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts or replaces the channel in one transaction, using the same insertion adapter as
     * saveChannel.
     */
    @Override
    public Object insertChannel(final Channel channel,
            kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfChannel.insert(channel);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * One-shot version of observeChannels. It runs the same caller query with the same readChannel
     * mapping once, off the caller's thread, and does not rerun on later changes.
     */
    @Override
    public Object getChannels(final SupportSQLiteQuery sqLiteQuery,
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                // Columns missing from the caller's query become defaults in readChannel. For
                // example, a query selecting only id and title yields channels with a null
                // category, root false and sort 0.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, sqLiteQuery, false, null);
                try {
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Channel _item;
                        _item = ChannelDaoImpl2.readChannel(ChannelDaoImpl2.this, _cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, $completion);
    }

    /**
     * Runs the same INSERT OR REPLACE as insertChannel. Saving a channel that already exists
     * overwrites its stored columns.
     */
    @Override
    public Object saveChannel(final Channel channel,
            kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfChannel.insert(channel);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns every row in the platform_channel category. There is no ORDER BY, so the order is
     * whatever SQLite returns.
     */
    @Override
    public Object getAllPlatformChannels(
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        final String _sql = "SELECT `Channel`.`id` AS `id`, `Channel`.`category` AS `category`, `Channel`.`type` AS `type`, `Channel`.`info` AS `info`, `Channel`.`title` AS `title`, `Channel`.`root` AS `root`, `Channel`.`sort` AS `sort`, `Channel`.`checksum` AS `checksum`, `Channel`.`eventStart` AS `eventStart`, `Channel`.`eventEnd` AS `eventEnd`, `Channel`.`language` AS `language` FROM channel WHERE category=\"platform_channel\"";
        // Takes no arguments, but the query is still taken from the pool and released after the
        // callable runs.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        final Callable<List<Channel>> _callable = new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                    final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                    final int _cursorIndexOfEventStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                    final int _cursorIndexOfEventEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                    final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Channel _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final boolean _tmpRoot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRoot);
                        _tmpRoot = _tmp != 0;
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        final String _tmpChecksum;
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                        final String _tmpEventStart;
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                        final String _tmpEventEnd;
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _item = new Channel(_tmpId,_tmpCategory,_tmpType,_tmpInfo,_tmpTitle,_tmpRoot,_tmpSort,_tmpChecksum,_tmpEventStart,_tmpEventEnd,_tmpLanguage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(__db, false, _callable, $completion);
    }

    @Override
    public Object deleteFilteredChannels(kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins. Both the success
                // path and the failure path below release it.
                final SupportSQLiteStatement _stmt = deleteFilteredStatement.acquire();
                __db.beginTransaction();
                final kotlin.Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = kotlin.Unit.INSTANCE;
                } catch (Throwable e) {
                    __db.endTransaction();
                    deleteFilteredStatement.release(_stmt);
                    throw e;
                }
                // Reached only on success. Ending the transaction after setTransactionSuccessful
                // commits the delete.
                __db.endTransaction();
                // Release the shared statement so it can be acquired again
                deleteFilteredStatement.release(_stmt);
                return _result;
            }
        }, $completion);
    }

    @Override
    public Object deleteSearchChannels(kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // Acquired before the transaction begins, and released on both paths, as in
                // deleteFilteredChannels.
                final SupportSQLiteStatement _stmt = deleteSearchStatement.acquire();
                __db.beginTransaction();
                final kotlin.Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = kotlin.Unit.INSTANCE;
                } catch (Throwable e) {
                    __db.endTransaction();
                    deleteSearchStatement.release(_stmt);
                    throw e;
                }
                // Reached only on success, so ending the transaction here commits the delete.
                __db.endTransaction();
                // Release the shared statement so it can be acquired again
                deleteSearchStatement.release(_stmt);
                return _result;
            }
        }, $completion);
    }

    @Override
    public Object getFirstChannel(kotlin.coroutines.Continuation<? super Channel> $completion) {
        // withTransaction runs the block, UiHelpers.getSearchChannel called with this DAO, inside
        // one Room transaction. Any database calls the helper makes on this database run in that
        // transaction and commit or roll back together. The block's result becomes this method's
        // result.
        return androidx.room.RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super Channel>, Object>() {
            @Override
            public Object invoke(kotlin.coroutines.Continuation<? super Channel> p1) {
                // p1 is the continuation that withTransaction supplies for the block, not the
                // outer $completion.
                return UiHelpers.getSearchChannel(ChannelDaoImpl2.this, p1);
            }
        },$completion);
    }

    @Override
    public Object getLastChannel(kotlin.coroutines.Continuation<? super Channel> $completion) {
        // Same pattern as getFirstChannel, but the block inside the transaction is
        // UiHelpers.getBookmarksChannel. Its result is returned.
        return androidx.room.RoomDatabaseKt.withTransaction(__db, new kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super Channel>, Object>() {
            @Override
            public Object invoke(kotlin.coroutines.Continuation<? super Channel> p1) {
                return UiHelpers.getBookmarksChannel(ChannelDaoImpl2.this, p1);
            }
        },$completion);
    }

    @Override
    public Object getChannelsByCategory(final String category,
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        // Returns every row whose category equals the argument. There is no ORDER BY, so the order
        // is whatever SQLite returns.
        final String _sql = "SELECT `Channel`.`id` AS `id`, `Channel`.`category` AS `category`, `Channel`.`type` AS `type`, `Channel`.`info` AS `info`, `Channel`.`title` AS `title`, `Channel`.`root` AS `root`, `Channel`.`sort` AS `sort`, `Channel`.`checksum` AS `checksum`, `Channel`.`eventStart` AS `eventStart`, `Channel`.`eventEnd` AS `eventEnd`, `Channel`.`language` AS `language` FROM channel WHERE category=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null category binds NULL. category=NULL is never true in SQL, so a null argument
        // returns an empty list.
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final Callable<List<Channel>> _callable = new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                    final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                    final int _cursorIndexOfEventStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                    final int _cursorIndexOfEventEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                    final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Channel _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final boolean _tmpRoot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRoot);
                        _tmpRoot = _tmp != 0;
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        final String _tmpChecksum;
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                        final String _tmpEventStart;
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                        final String _tmpEventEnd;
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _item = new Channel(_tmpId,_tmpCategory,_tmpType,_tmpInfo,_tmpTitle,_tmpRoot,_tmpSort,_tmpChecksum,_tmpEventStart,_tmpEventEnd,_tmpLanguage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing the query returns it to Room's pool, so the statement must not be
                    // used again after this callable.
                    _statement.release();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(__db, false, _callable, $completion);
    }

    @Override
    public Object getChannelsBySourceId(final long sourceId,
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        // The join matches on channel id only. A linked id therefore returns channels with that id
        // in every category. A channel linked to the same source by two channelsource rows appears
        // twice, because the join yields one row per link. The aliases keep each column name
        // unambiguous for the lookups below.
        final String _sql = "SELECT `Channel`.`id` AS `id`, `Channel`.`category` AS `category`, `Channel`.`type` AS `type`, `Channel`.`info` AS `info`, `Channel`.`title` AS `title`, `Channel`.`root` AS `root`, `Channel`.`sort` AS `sort`, `Channel`.`checksum` AS `checksum`, `Channel`.`eventStart` AS `eventStart`, `Channel`.`eventEnd` AS `eventEnd`, `Channel`.`language` AS `language` FROM channel INNER JOIN channelsource ON channel.id=channelsource.channelId WHERE channelsource.sourceId=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // sourceId is a primitive long, so it is bound with no null check.
        _statement.bindLong(_argIndex, sourceId);
        final Callable<List<Channel>> _callable = new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                    final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                    final int _cursorIndexOfEventStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                    final int _cursorIndexOfEventEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                    final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Channel _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final boolean _tmpRoot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfRoot);
                        _tmpRoot = _tmp != 0;
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        final String _tmpChecksum;
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                        final String _tmpEventStart;
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                        final String _tmpEventEnd;
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _item = new Channel(_tmpId,_tmpCategory,_tmpType,_tmpInfo,_tmpTitle,_tmpRoot,_tmpSort,_tmpChecksum,_tmpEventStart,_tmpEventEnd,_tmpLanguage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(__db, false, _callable, $completion);
    }

    // Columns missing from a raw query fall back to default values.
    public static Channel readChannel(ChannelDaoImpl2 dao, Cursor _cursor) {
        // dao is only null-checked and not otherwise used. A null dao throws NullPointerException
        // before any column is read.
        Objects.requireNonNull(dao);
        // getColumnIndex returns -1 for a column the cursor lacks, and the -1 checks below rely on
        // that. This method runs once per row, so the lookups repeat for every row.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfCategory = _cursor.getColumnIndex("category");
        final int _cursorIndexOfType = _cursor.getColumnIndex("type");
        final int _cursorIndexOfInfo = _cursor.getColumnIndex("info");
        final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
        final int _cursorIndexOfRoot = _cursor.getColumnIndex("root");
        final int _cursorIndexOfSort = _cursor.getColumnIndex("sort");
        final int _cursorIndexOfChecksum = _cursor.getColumnIndex("checksum");
        final int _cursorIndexOfEventStart = _cursor.getColumnIndex("eventStart");
        final int _cursorIndexOfEventEnd = _cursor.getColumnIndex("eventEnd");
        final int _cursorIndexOfLanguage = _cursor.getColumnIndex("language");
        final long _tmpId;
        // A missing id becomes 0. For example, with SELECT title FROM channel every Channel gets
        // id 0.
        if (_cursorIndexOfId == -1) {
            _tmpId = 0;
        } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCategory;
        // A missing string column becomes null. A present column that holds NULL also comes back
        // as null from getString.
        if (_cursorIndexOfCategory == -1) {
            _tmpCategory = null;
        } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpType;
        if (_cursorIndexOfType == -1) {
            _tmpType = null;
        } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpInfo;
        if (_cursorIndexOfInfo == -1) {
            _tmpInfo = null;
        } else {
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
        } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpRoot;
        // A missing root becomes false. A present root reads any nonzero value as true.
        if (_cursorIndexOfRoot == -1) {
            _tmpRoot = false;
        } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRoot);
            _tmpRoot = _tmp != 0;
        }
        final int _tmpSort;
        // A missing sort becomes 0.
        if (_cursorIndexOfSort == -1) {
            _tmpSort = 0;
        } else {
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        final String _tmpChecksum;
        if (_cursorIndexOfChecksum == -1) {
            _tmpChecksum = null;
        } else {
            _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        }
        final String _tmpEventStart;
        if (_cursorIndexOfEventStart == -1) {
            _tmpEventStart = null;
        } else {
            _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
        }
        final String _tmpEventEnd;
        if (_cursorIndexOfEventEnd == -1) {
            _tmpEventEnd = null;
        } else {
            _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
        }
        final String _tmpLanguage;
        if (_cursorIndexOfLanguage == -1) {
            _tmpLanguage = null;
        } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        // The argument order must match the Channel constructor, the same order the fixed queries
        // above use.
        return new Channel(_tmpId,_tmpCategory,_tmpType,_tmpInfo,_tmpTitle,_tmpRoot,_tmpSort,_tmpChecksum,_tmpEventStart,_tmpEventEnd,_tmpLanguage);
    }

    /**
     * Returns exactly what getAllPlatformChannels returns, so channels in other categories are
     * left out.
     */
    @Override
    public Object getAllChannels(
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        return getAllPlatformChannels($completion);
    }

    /**
     * Also delegates to getAllPlatformChannels, so it returns the same platform_channel rows as
     * getAllChannels.
     */
    @Override
    public Object loadChannels(
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        return getAllPlatformChannels($completion);
    }

    /**
     * Passes the same sourceId to getChannelsBySourceId, so it shares that method's join and
     * duplicate behaviour.
     */
    @Override
    public Object getChannelsForSource(final long sourceId,
            kotlin.coroutines.Continuation<? super List<? extends Channel>> $completion) {
        return getChannelsBySourceId(sourceId, $completion);
    }

    @Override
    public Object cleanUpChannels(kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Deletes the filtered_channel and search_channel rows in one statement and one
        // transaction. The effect equals deleteFilteredChannels plus deleteSearchChannels, but
        // done at once. The two categories bind in order to the two ? marks.
        return executeDelete("DELETE FROM channel WHERE category IN (?, ?)", $completion, "filtered_channel", "search_channel");
    }

    @Override
    public Object cleanUpContent(kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Removes each Article row whose channelId and channelCategory pair names no Channel row.
        // For example, an article pointing at channel 7 in search_channel goes once
        // cleanUpChannels has removed that channel. An article with a NULL channelCategory is also
        // removed, because the equality can never be true.
        return executeDelete("DELETE FROM Article WHERE NOT EXISTS (SELECT 1 FROM Channel WHERE Channel.id = Article.channelId AND Channel.category = Article.channelCategory)", $completion);
    }

    /** Runs a DELETE with the given values bound, in a transaction off the caller's thread. */
    private Object executeDelete(final String sql, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion, final String... args) {
        // The true flag sends the delete through Room's transaction path, as the other write
        // methods do.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // Compiled afresh on each call, not shared, because the SQL string comes from the
                // caller. It is closed in the finally below.
                final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
                // Each value binds to the placeholder at its position plus one. With no values, as
                // in cleanUpContent, nothing is bound.
                for (int i = 0; i < args.length; i++) {
                    _stmt.bindString(i + 1, args[i]);
                }
                // Only the execution runs inside the transaction. Compiling and binding happen
                // before it begins.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    // The transaction ends before the statement is closed. If executeUpdateDelete
                    // threw, setTransactionSuccessful was skipped, so this rolls back.
                    __db.endTransaction();
                    _stmt.close();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, $completion);
    }
}
