/*
 * Runs a prepared Room query and maps every result row into a Comment2, in cursor order. Column
 * positions are resolved by name before the loop, and nullable and typed columns are converted row
 * by row. The cursor and the query are both released when the call ends, whether it returns or
 * throws.
 */
package app.channel.dao;

import android.database.Cursor;

import app.channel.model.Comment2;
import app.data.converter.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public class CommentQueryCallable implements Callable {
  public final CommentDaoImpl dao;

  public final androidx.room.RoomSQLiteQuery query;

  public CommentQueryCallable(CommentDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Object call() {
    // false skips copying the cursor into memory, and null supplies no cancellation signal, so
    // rows are read straight from the open cursor.
    Cursor _cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false, null);

    ArrayList<Comment2> _result;
    try {
      // Each lookup throws if the query does not select a column with that exact name, so all
      // eleven columns must be in the projection.
      int _cursorIndexOfArticleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      int _cursorIndexOfChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      int _cursorIndexOfChannelCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
      int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      int _cursorIndexOfCdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
      int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      _result = new ArrayList<>(_cursor.getCount());

      while(_cursor.moveToNext()) {
        long _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
        long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        String _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
        long _tmpId = _cursor.getLong(_cursorIndexOfId);
        Long _tmpParentId;
        // parent_id may be NULL for a comment with no parent, and checking isNull keeps that as
        // null instead of a numeric id.
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }

        // cdate is stored as RFC 3339 text. A NULL column gives a null date, and unparseable text
        // makes the call throw IllegalArgumentException.
        Date _tmpCdate = DateConverter.parseDate(_cursor.getString(_cursorIndexOfCdate));
        String _tmpText = _cursor.getString(_cursorIndexOfText);
        String _tmpUid = _cursor.getString(_cursorIndexOfUid);
        String _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        // deleted is stored as an integer flag: 0 gives false, and any other value, such as 1,
        // gives true.
        boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
        String _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        _result.add(new Comment2(_tmpArticleId, _tmpChannelId, _tmpChannelCategory, _tmpId, _tmpParentId, _tmpCdate, _tmpText, _tmpUid, _tmpAuthor, _tmpDeleted, _tmpChecksum));
      }
    } finally {
      // This runs in finally, so a mapping failure still closes the cursor and hands the query
      // back to Room's pool.
      _cursor.close();
      this.query.release();
    }

    return _result;
  }
}
