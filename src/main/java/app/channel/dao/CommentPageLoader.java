/*
 * Turns each page of comment rows loaded by Room's LimitOffsetDataSource into CommentWithProfile
 * objects. The superclass runs the query with LIMIT and OFFSET, watches the given table names so
 * the source is invalidated when they change, and passes each page's cursor to convertRows.
 * convertRows reads the page twice. In the first pass it gathers the uids into a map and has
 * database.commentDao.fillProfiles load the matching profiles in one call. In the second it builds
 * one result per row with its comment and profile list.
 */
package app.channel.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.converter.DateConverter;
import app.channel.model.Comment2;
import app.channel.model.Profile2;
import app.channel.result.CommentWithProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentPageLoader extends LimitOffsetDataSource<CommentWithProfile> {
    /**
     * Used only to reach commentDao for the profile load; the paging query itself runs on the db
     * passed to the superclass.
     */
    public final CommentDatabase database;

    /**
     * db, query, inTransaction and tableNames go unchanged to LimitOffsetDataSource. convertRows
     * needs query to return the eleven Comment columns under these names and throws otherwise.
     */
    public CommentPageLoader(
            CommentDatabase commentDatabase,
            RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(db, query, inTransaction, tableNames);
        database = commentDatabase;
    }

    /**
     * Expects the cursor for one page positioned before its first row, and returns one item per
     * row in cursor order.
     */
    @Override
    public List<CommentWithProfile> convertRows(Cursor cursor) {
        final int _cursorIndexOfArticleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        final int _cursorIndexOfChannelCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channelCategory");
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
        final int _cursorIndexOfCdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cdate");
        final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "author");
        final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
        // One empty list per distinct non-null uid on this page. Rows with the same uid share a
        // list, so they all get the same list object.
        final ArrayMap<String, ArrayList<Profile2>> _collectionProfiles = new ArrayMap<>();
        while (cursor.moveToNext()) {
            if (!cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey = cursor.getString(_cursorIndexOfUid);
                ArrayList<Profile2> _tmpRelation = _collectionProfiles.get(_tmpKey);
                if (_tmpRelation == null) {
                    _tmpRelation = new ArrayList<>();
                    _collectionProfiles.put(_tmpKey, _tmpRelation);
                }
            }
        }
        // Rewinds to before the first row so the second moveToNext loop starts again at the page's
        // first row; without it that loop would see no rows and the page would come back empty.
        cursor.moveToPosition(-1);
        // Fills the lists in _collectionProfiles in place before any row is built, so each item
        // gets its finished list.
        database.commentDao.fillProfiles(_collectionProfiles);
        // Sized to the page's row count; one item is added per row, including rows whose comment
        // is null.
        final List<CommentWithProfile> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final CommentWithProfile _item;
            final Comment2 _tmpComment;
            final boolean _tmp;
            // A row maps to a null comment only if all eleven columns are NULL. Otherwise a
            // Comment2 is built, with NULL numeric columns read as 0, except parent_id, which
            // keeps null.
            if (!(cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfChannelId) && cursor.isNull(_cursorIndexOfChannelCategory) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfParentId) && cursor.isNull(_cursorIndexOfCdate) && cursor.isNull(_cursorIndexOfText) && cursor.isNull(_cursorIndexOfUid) && cursor.isNull(_cursorIndexOfAuthor) && cursor.isNull(_cursorIndexOfDeleted) && cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpArticleId;
                _tmpArticleId = cursor.getLong(_cursorIndexOfArticleId);
                final long _tmpChannelId;
                _tmpChannelId = cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                _tmpChannelCategory = cursor.getString(_cursorIndexOfChannelCategory);
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final Long _tmpParent_id;
                if (cursor.isNull(_cursorIndexOfParentId)) {
                    _tmpParent_id = null;
                } else {
                    _tmpParent_id = cursor.getLong(_cursorIndexOfParentId);
                }
                final Date _tmpCdate;
                final String _tmp_1;
                _tmp_1 = cursor.getString(_cursorIndexOfCdate);
                // The cdate text goes through DateConverter.parseDate to become a Date.
                _tmpCdate = DateConverter.parseDate(_tmp_1);
                final String _tmpText;
                _tmpText = cursor.getString(_cursorIndexOfText);
                final String _tmpUid_1;
                _tmpUid_1 = cursor.getString(_cursorIndexOfUid);
                final String _tmpAuthor;
                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfDeleted);
                // deleted reads as true for any nonzero integer, such as 1, and as false for 0 or
                // NULL.
                _tmp = _tmp_2 != 0;
                final String _tmpChecksum;
                _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
                _tmpComment = new Comment2(_tmpArticleId,_tmpChannelId,_tmpChannelCategory,_tmpId,_tmpParent_id,_tmpCdate,_tmpText,_tmpUid_1,_tmpAuthor,_tmp,_tmpChecksum);
            } else {
                _tmpComment = null;
            }
            ArrayList<Profile2> _tmpProfilesCollection = null;
            if (!cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_1 = cursor.getString(_cursorIndexOfUid);
                _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_1);
            }
            // A NULL uid, or a uid with no profiles, gets a fresh empty list, so profiles is never
            // null.
            if (_tmpProfilesCollection == null) {
                _tmpProfilesCollection = new ArrayList<>();
            }
            _item = new CommentWithProfile();
            _item.comment = _tmpComment;
            _item.profiles = _tmpProfilesCollection;
            _result.add(_item);
        }
        return _result;
    }
}
