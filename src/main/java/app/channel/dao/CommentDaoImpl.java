/*
 * Maps the Comment table to Comment2 objects and attaches Profile2 rows by uid, using Room's
 * adapter and query helpers. The constructor builds three entity adapters and a shared delete
 * statement, all over the one RoomDatabase stored in both __db and database. The insert adapter
 * replaces clashing rows, and the delete and update adapters match on id, articleId, channelId and
 * channelCategory. countComments runs a blocking count query. getCommentWithProfiles runs its
 * query in a coroutine, gathers the uids of the result rows into an ArrayMap, and calls
 * fillProfiles to load the matching profiles before it builds a CommentWithProfile. fillProfiles
 * is public and fills whatever map it is given in place.
 */
package app.channel.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.DateConverter;
import app.channel.model.Comment2;
import app.channel.model.Profile2;
import app.channel.result.CommentWithProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * Implements ArticleDao over the Comment and Profile tables. Every query and adapter here binds
 * parameters by 1-based position, so the order of the bind calls must match the order of the ?
 * marks in the SQL.
 */
@SuppressWarnings("unchecked")
public final class CommentDaoImpl implements ArticleDao {
    /**
     * Holds the same RoomDatabase as database; fillProfiles, countComments and
     * getCommentWithProfiles read this field.
     */
    public final RoomDatabase __db;

    /** The database, under the name the callables read it by. */
    public final RoomDatabase database;

    /**
     * Writes a Comment2 as a full row with INSERT OR REPLACE. A row that clashes on a primary key
     * or unique constraint is removed and the new one written, instead of the insert failing.
     */
    public final EntityInsertionAdapter<Comment2> __insertionAdapterOfComment;

    /**
     * Deletes the Comment2 row matched on id, articleId, channelId and channelCategory; the other
     * fields of the object play no part.
     */
    public final EntityDeletionOrUpdateAdapter<Comment2> __deletionAdapterOfComment;

    /**
     * Rewrites all eleven columns of the row matched on the same four columns as the delete
     * adapter; OR ABORT makes a constraint violation abort the statement.
     */
    public final EntityDeletionOrUpdateAdapter<Comment2> __updateAdapterOfComment;

    /**
     * Deletes the rows of one article and channel whose id or parent_id equals the bound values.
     * Binding the same value to both of the last two placeholders removes a comment and its direct
     * replies: with id 7, rows 8 and 9 whose parent_id is 7 go too, but a reply to 8 does not.
     * Room reuses one compiled statement between acquire and release.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Only creates the adapter and statement objects; each one supplies its SQL through
     * createQuery when Room compiles it later, so no database work happens here.
     */
    public CommentDaoImpl(final RoomDatabase database) {
        __db = database;
        this.database = database;
        new AtomicBoolean(false);
        this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment2>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Comment` (`articleId`,`channelId`,`channelCategory`,`id`,`parent_id`,`cdate`,`text`,`uid`,`author`,`deleted`,`checksum`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the eleven values in the order of the INSERT column list. Nullable reference
            // fields go in as SQL NULL, cdate as formatted text and deleted as 1 or 0.
            @Override
            public void bind(SupportSQLiteStatement stmt, Comment2 value) {
                stmt.bindLong(1, value.getArticleId());
                stmt.bindLong(2, value.getChannelId());
                // Each reference-typed field is tested for null because bindString does not accept
                // null and unboxing a null Long for bindLong would throw, so NULL is bound
                // explicitly instead.
                if (value.getChannelCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannelCategory());
                }
                stmt.bindLong(4, value.getId());
                // parent_id is a boxed Long, so a null parent is stored as NULL rather than
                // unboxed.
                if (value.getParent_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getParent_id());
                }
                // The date is stored as the string DateConverter.formatDate returns, and a null
                // result becomes NULL; reads turn it back into a Date with
                // DateConverter.parseDate.
                final String tmp = DateConverter.formatDate(value.getCdate());
                if (tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, tmp);
                }
                if (value.getText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getText());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUid());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAuthor());
                }
                // SQLite has no boolean type, so deleted is stored as an integer: true becomes 1
                // and false 0. Reads treat any nonzero value as true.
                final int _tmp = value.getDeleted() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                if (value.getChecksum() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getChecksum());
                }
            }
        };
        this.__deletionAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment2>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Comment` WHERE `id` = ? AND `articleId` = ? AND `channelId` = ? AND `channelCategory` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Comment2 value) {
                // Binds the key in WHERE order: id, articleId, channelId, channelCategory. A null
                // channelCategory binds NULL, and channelCategory = NULL is never true in SQL, so
                // such an object deletes no row.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getArticleId());
                stmt.bindLong(3, value.getChannelId());
                if (value.getChannelCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChannelCategory());
                }
            }
        };
        this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment2>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Comment` SET `articleId` = ?,`channelId` = ?,`channelCategory` = ?,`id` = ?,`parent_id` = ?,`cdate` = ?,`text` = ?,`uid` = ?,`author` = ?,`deleted` = ?,`checksum` = ? WHERE `id` = ? AND `articleId` = ? AND `channelId` = ? AND `channelCategory` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             Comment2 value) {
                // Positions 1 to 11 take the new values and positions 12 to 15 take the WHERE key,
                // both from the same object. The row is therefore found by the key the object
                // already carries: changing id, articleId, channelId or channelCategory on the
                // object makes the update look for a different row rather than rename this one.
                stmt.bindLong(1, value.getArticleId());
                stmt.bindLong(2, value.getChannelId());
                if (value.getChannelCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannelCategory());
                }
                stmt.bindLong(4, value.getId());
                if (value.getParent_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getParent_id());
                }
                final String tmp = DateConverter.formatDate(value.getCdate());
                if (tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, tmp);
                }
                if (value.getText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getText());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUid());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAuthor());
                }
                final int _tmp = value.getDeleted() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                if (value.getChecksum() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getChecksum());
                }
                // The key is bound again from the same getters as positions 4, 1, 2 and 3 above; a
                // null channelCategory again matches no row.
                stmt.bindLong(12, value.getId());
                stmt.bindLong(13, value.getArticleId());
                stmt.bindLong(14, value.getChannelId());
                if (value.getChannelCategory() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getChannelCategory());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comment WHERE articleId=? AND channelId=? AND (id=? OR parent_id=?)";
                return _query;
            }
        };
    }

    /**
     * Fills the lists in _map in place. Each key is a uid, and each Profile row whose uid equals a
     * key is appended to that key's list. Keys with no matching row keep their list unchanged, and
     * no key or list object is ever replaced. getCommentWithProfiles puts an empty list under each
     * uid first and reads the results from the same map after this returns.
     */
    public final void fillProfiles(final ArrayMap<String, ArrayList<Profile2>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // An empty map returns at once, so no query with an empty IN () list is built.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Query at most 999 keys at a time; larger maps are split into chunks.
        if (_map.size() > 999) {
            // Example: 2100 keys go out as 999 and 999 inside the loop, then 102 in the trailing
            // call. Each recursive call sees at most 999 keys and so takes the single-query path
            // below.
            ArrayMap<String, ArrayList<Profile2>> _tmpInnerMap = new ArrayMap<String, ArrayList<Profile2>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            // Keys and values are copied by index from the ArrayMap, so each sub-map shares the
            // caller's list objects and the profiles added by the recursive calls land in the
            // caller's lists.
            while(_mapIndex < _map.size()) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillProfiles(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<Profile2>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the remainder. When the size is an exact multiple of 999 this is skipped,
            // because the last chunk was already sent inside the loop.
            if (_tmpIndex > 0) {
                fillProfiles(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN (");
        final int _inputSize = __mapKeySet.size();
        // Adds one ? per key, separated by commas; for example, 3 keys make the SQL end in IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding walks the same key set whose size sized the placeholders, so each key gets one
        // slot. A null key binds NULL, which matches no uid under IN.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs the query on the calling thread; the finally block below closes the cursor whether
        // the loop completes or throws.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uid");
            // Without a uid column no row can be matched to a key, so the method returns and
            // leaves every list unchanged; the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These lookups use getColumnIndex, which returns -1 for a missing column; each -1
            // below makes that Profile2 field null instead of throwing.
            final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "uid");
            final int _cursorIndexOfFullName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "fullName");
            final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "firstName");
            final int _cursorIndexOfMiddleName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "middleName");
            final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "lastName");
            final int _cursorIndexOfPrefix = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "prefix");
            final int _cursorIndexOfJobTitle = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "jobTitle");
            final int _cursorIndexOfCompany = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "company");
            final int _cursorIndexOfDepartment = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "department");
            final int _cursorIndexOfPicture = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "picture");
            final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "phone");
            final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "email");
            final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "sort");
            final int _cursorIndexOfSortInitial = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "sortInitial");
            final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "content");
            final int _cursorIndexOfLastUpdated = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "lastUpdated");
            while (_cursor.moveToNext()) {
                // Rows with a NULL uid, or with a uid that is not a key in _map, are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<Profile2> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final String _tmpUid;
                        if (_cursorIndexOfUid == -1) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String _tmpFullName;
                        if (_cursorIndexOfFullName == -1) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final String _tmpFirstName;
                        if (_cursorIndexOfFirstName == -1) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpMiddleName;
                        if (_cursorIndexOfMiddleName == -1) {
                            _tmpMiddleName = null;
                        } else {
                            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                        }
                        final String _tmpLastName;
                        if (_cursorIndexOfLastName == -1) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpPrefix;
                        if (_cursorIndexOfPrefix == -1) {
                            _tmpPrefix = null;
                        } else {
                            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        }
                        final String _tmpJobTitle;
                        if (_cursorIndexOfJobTitle == -1) {
                            _tmpJobTitle = null;
                        } else {
                            _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        }
                        final String _tmpCompany;
                        if (_cursorIndexOfCompany == -1) {
                            _tmpCompany = null;
                        } else {
                            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                        }
                        final String _tmpDepartment;
                        if (_cursorIndexOfDepartment == -1) {
                            _tmpDepartment = null;
                        } else {
                            _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                        }
                        final String _tmpPicture;
                        if (_cursorIndexOfPicture == -1) {
                            _tmpPicture = null;
                        } else {
                            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                        }
                        final String _tmpPhone;
                        if (_cursorIndexOfPhone == -1) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpEmail;
                        if (_cursorIndexOfEmail == -1) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final Integer _tmpSort;
                        if (_cursorIndexOfSort == -1) {
                            _tmpSort = null;
                        } else {
                            // sort is a boxed Integer and getInt returns 0 for a NULL column, so
                            // isNull is checked first to keep a missing sort as null rather than
                            // 0.
                            if (_cursor.isNull(_cursorIndexOfSort)) {
                                _tmpSort = null;
                            } else {
                                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                            }
                        }
                        final Integer _tmpSortInitial;
                        if (_cursorIndexOfSortInitial == -1) {
                            _tmpSortInitial = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfSortInitial)) {
                                _tmpSortInitial = null;
                            } else {
                                _tmpSortInitial = _cursor.getInt(_cursorIndexOfSortInitial);
                            }
                        }
                        final String _tmpContent;
                        if (_cursorIndexOfContent == -1) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final Long _tmpLastUpdated;
                        if (_cursorIndexOfLastUpdated == -1) {
                            _tmpLastUpdated = null;
                        } else {
                            // Same NULL check as for sort, here with getLong so a missing
                            // lastUpdated stays null rather than 0.
                            if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                                _tmpLastUpdated = null;
                            } else {
                                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                            }
                        }
                        final Profile2 _item_1 = new Profile2(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
                        // Appended in cursor order; if the Profile table holds several rows with
                        // the same uid, each one is added to that key's list.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Counts, within one article, channel and channel category, the comment whose id is id_ plus
     * the rows whose parent_id is id_, which are its direct replies only. Example: with replies 8
     * and 9 to comment 7 and reply 10 to comment 8, id_ 7 gives 3 (rows 7, 8 and 9). It blocks the
     * calling thread.
     */
    @Override
    public int countComments(final long id_, final long articleId, final long channelId,
            final String channelCategory) {
        final String _sql = "SELECT COUNT() FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?)";
        // 5 is the number of ? marks in _sql; id_ fills both the id slot and the parent_id slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 3;
        // A null channelCategory binds NULL, and channelCategory=NULL is never true in SQL, so the
        // count is then 0.
        if (channelCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelCategory);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, id_);
        _argIndex = 5;
        _statement.bindLong(_argIndex, id_);
        // Room checks here that this blocking query is not issued from inside a suspending
        // transaction, and throws if it is.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT() without GROUP BY yields one row, so the 0 fallback only covers a cursor that
            // returns no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Hands the statement back to Room's shared query pool after the cursor is closed; it
            // must not be used after this.
            _statement.release();
        }
    }

    /**
     * Suspending lookup of one comment by id, articleId, channelId and channelCategory, together
     * with the profiles whose uid equals the comment's uid. The Continuation parameter and Object
     * return type are how a Kotlin suspend function looks from Java: CoroutinesRoom.execute runs
     * the Callable in a coroutine and resumes the continuation with its result. The result is null
     * when no row matches.
     */
    @Override
    public Object getCommentWithProfiles(final long id_, final long articleId, final long channelId,
            final String channelCategory, final Continuation<? super CommentWithProfile> continuation) {
        final String _sql = "SELECT `comment`.`articleId` AS `articleId`, `comment`.`channelId` AS `channelId`, `comment`.`channelCategory` AS `channelCategory`, `comment`.`id` AS `id`, `comment`.`parent_id` AS `parent_id`, `comment`.`cdate` AS `cdate`, `comment`.`text` AS `text`, `comment`.`uid` AS `uid`, `comment`.`author` AS `author`, `comment`.`deleted` AS `deleted`, `comment`.`checksum` AS `checksum` FROM comment WHERE id=? AND articleId=? AND channelId=? AND channelCategory=?";
        // Parameters are bound here, before execute, and the same statement is released in the
        // Callable's finally, so it stays acquired until the coroutine finishes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id_);
        _argIndex = 2;
        _statement.bindLong(_argIndex, articleId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 4;
        if (channelCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelCategory);
        }
        // false means Room does not wrap the Callable in a transaction, so the comment query and
        // the profile query inside fillProfiles run as separate reads.
        return CoroutinesRoom.execute(__db, false, new Callable<CommentWithProfile>() {
            @Override
            public CommentWithProfile call() throws Exception {
                final Cursor _cursor1 = DBUtil.query(__db, _statement, true, null);
                try {
                    // getColumnIndexOrThrow throws if the SELECT stops returning one of these
                    // columns, unlike the -1 handling in fillProfiles.
                    final int _cursorIndexOfArticleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "articleId");
                    final int _cursorIndexOfChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "channelId");
                    final int _cursorIndexOfChannelCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "channelCategory");
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "id");
                    final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "parent_id");
                    final int _cursorIndexOfCdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "cdate");
                    final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "text");
                    final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "uid");
                    final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "author");
                    final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "deleted");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor1, "checksum");
                    // Keyed by uid: each distinct non-null uid gets one empty list, which tells
                    // fillProfiles what to load and where to put it. A repeated uid reuses its
                    // list instead of adding a second key.
                    final ArrayMap<String, ArrayList<Profile2>> _collectionProfiles = new ArrayMap<String, ArrayList<Profile2>>();
                    while (_cursor1.moveToNext()) {
                        if (!_cursor1.isNull(_cursorIndexOfUid)) {
                            final String _tmpKey = _cursor1.getString(_cursorIndexOfUid);
                            ArrayList<Profile2> _tmpRelation = _collectionProfiles.get(_tmpKey);
                            if (_tmpRelation == null) {
                                _tmpRelation = new ArrayList<Profile2>();
                                _collectionProfiles.put(_tmpKey, _tmpRelation);
                            }
                        }
                    }
                    _cursor1.moveToPosition(-1);
                    // Profiles are loaded before any object is built, so the lists in
                    // _collectionProfiles are complete when they are attached below.
                    CommentDaoImpl.this.fillProfiles(_collectionProfiles);
                    final CommentWithProfile _result;
                    // Only the first row becomes the result. Further rows that match the four
                    // filters still add their uids to the profile map, but they are not returned.
                    if (_cursor1.moveToFirst()) {
                        final Comment2 _tmpComment;
                        final boolean _tmp;
                        // The comment is null only when all eleven columns are NULL. Any non-null
                        // column builds a Comment2, and getLong reads a NULL numeric column as 0.
                        if (!(_cursor1.isNull(_cursorIndexOfArticleId) && _cursor1.isNull(_cursorIndexOfChannelId) && _cursor1.isNull(_cursorIndexOfChannelCategory) && _cursor1.isNull(_cursorIndexOfId) && _cursor1.isNull(_cursorIndexOfParentId) && _cursor1.isNull(_cursorIndexOfCdate) && _cursor1.isNull(_cursorIndexOfText) && _cursor1.isNull(_cursorIndexOfUid) && _cursor1.isNull(_cursorIndexOfAuthor) && _cursor1.isNull(_cursorIndexOfDeleted) && _cursor1.isNull(_cursorIndexOfChecksum))) {
                            final long _tmpArticleId;
                            _tmpArticleId = _cursor1.getLong(_cursorIndexOfArticleId);
                            final long _tmpChannelId;
                            _tmpChannelId = _cursor1.getLong(_cursorIndexOfChannelId);
                            final String _tmpChannelCategory;
                            _tmpChannelCategory = _cursor1.getString(_cursorIndexOfChannelCategory);
                            final long _tmpId;
                            _tmpId = _cursor1.getLong(_cursorIndexOfId);
                            final Long _tmpParent_id;
                            if (_cursor1.isNull(_cursorIndexOfParentId)) {
                                _tmpParent_id = null;
                            } else {
                                _tmpParent_id = _cursor1.getLong(_cursorIndexOfParentId);
                            }
                            final Date _tmpCdate;
                            final String _tmp_1;
                            _tmp_1 = _cursor1.getString(_cursorIndexOfCdate);
                            // cdate is stored as text and turned back into a Date by
                            // DateConverter.parseDate, the counterpart of the formatDate call used
                            // on write.
                            _tmpCdate = DateConverter.parseDate(_tmp_1);
                            final String _tmpText;
                            _tmpText = _cursor1.getString(_cursorIndexOfText);
                            final String _tmpUid_1;
                            _tmpUid_1 = _cursor1.getString(_cursorIndexOfUid);
                            final String _tmpAuthor;
                            _tmpAuthor = _cursor1.getString(_cursorIndexOfAuthor);
                            final int _tmp_2;
                            _tmp_2 = _cursor1.getInt(_cursorIndexOfDeleted);
                            // Any nonzero stored value reads as deleted; 0, or NULL (for which
                            // getInt gives 0), reads as not deleted.
                            _tmp = _tmp_2 != 0;
                            final String _tmpChecksum;
                            _tmpChecksum = _cursor1.getString(_cursorIndexOfChecksum);
                            _tmpComment = new Comment2(_tmpArticleId,_tmpChannelId,_tmpChannelCategory,_tmpId,_tmpParent_id,_tmpCdate,_tmpText,_tmpUid_1,_tmpAuthor,_tmp,_tmpChecksum);
                        } else {
                            _tmpComment = null;
                        }
                        ArrayList<Profile2> _tmpProfilesCollection = null;
                        if (!_cursor1.isNull(_cursorIndexOfUid)) {
                            final String _tmpKey_1 = _cursor1.getString(_cursorIndexOfUid);
                            _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_1);
                        }
                        // profiles is never null: a NULL uid, or a uid with no Profile rows,
                        // yields an empty list.
                        if (_tmpProfilesCollection == null) {
                            _tmpProfilesCollection = new ArrayList<Profile2>();
                        }
                        _result = new CommentWithProfile();
                        _result.comment = _tmpComment;
                        _result.profiles = _tmpProfilesCollection;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor1.close();
                    // Releases the statement acquired before execute, after the cursor is closed;
                    // this runs whether the Callable returns or throws.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
