/*
 * Reads ChatMessage rows for a prebuilt Room query inside a database transaction and returns them
 * as a list. call begins the transaction on database.database and walks the cursor once,
 * converting each row through CategoryConverter, DateConverter and UuidConverter. It then marks
 * the transaction successful, closes the cursor, releases the query and ends the transaction.
 * Because call releases query, one instance serves one call.
 */
package app.channel.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.converter.CategoryConverter;
import app.data.converter.DateConverter;
import app.data.converter.UuidConverter;
import app.channel.model.ChatMessage;
import app.channel.model.MessageType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class MessageQueryTask implements Callable<List<ChatMessage>> {

    /**
     * Must arrive with its parameters already bound; call runs it once and releases it back to
     * Room's pool.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only its database field is used, both for the transaction and for running the query.
     */
    public final MessageDao_Impl database;

    @Override
    public List<ChatMessage> call() {
        // The transaction makes every row come from one state of the database. If mapping any row
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        this.database.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database.database, query, false, null);
            try {
                // getColumnIndexOrThrow throws if the query does not return a column of these
                // names, so the query must select all ten ChatMessage columns.
                final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                final int _cursorIndexOfFromId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
                final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfCdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                final int _cursorIndexOfMeta = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                final int _cursorIndexOfAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
                final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfWorkUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
                final List<ChatMessage> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ChatMessage _item;
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpConversationId;
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                    final String _tmpFromId;
                    _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
                    final MessageType _tmpType;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfType);
                    // type is stored as a string code and mapped to a MessageType by
                    // CategoryConverter.fromCode.
                    _tmpType = CategoryConverter.fromCode(_tmp);
                    final Date _tmpCdate;
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                    _tmpCdate = DateConverter.parseDate(_tmp_1);
                    final String _tmpMessage;
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                    final String _tmpMeta;
                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                    final String _tmpAttachments;
                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                    final int _tmpStatus;
                    // status is a plain int, so a NULL status reads as 0.
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    final UUID _tmpWorkUUID;
                    final String _tmp_2;
                    _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                    // workUUID is stored as text and turned back into a UUID by
                    // UuidConverter.fromString.
                    _tmpWorkUUID = UuidConverter.fromString(_tmp_2);
                    _item = new ChatMessage(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
                    _result.add(_item);
                }
                // Marked successful only after every row has been mapped.
                this.database.database.setTransactionSuccessful();
                return _result;
            } finally {
                // The inner finally closes the cursor and releases the query before the outer
                // finally ends the transaction, whether call returns or throws.
                _cursor.close();
                query.release();
            }
        } finally {
            this.database.database.endTransaction();
        }
    }

    /**
     * Stores both arguments; no query runs until call.
     */
    public MessageQueryTask(MessageDao_Impl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }
}
