package app.channel.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.channel.model.ChatMessage;
import app.data.converter.CategoryConverter;
import app.data.converter.DateConverter;
import app.data.converter.UuidConverter;

import java.util.concurrent.Callable;

/**
 * Reads the first row of a message query (the newest message of a conversation) as a ChatMessage,
 * or null when there is none. Live data built over it runs it again whenever the tables change, so
 * the query is released only when the callable is collected.
 */
public final class LatestMessageCallable implements Callable<ChatMessage> {
    public final MessageDao_Impl dao;
    public final RoomSQLiteQuery query;

    public LatestMessageCallable(MessageDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public ChatMessage call() {
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String type = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type"));
            String cdate = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "cdate"));
            String workUUID = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "workUUID"));
            return new ChatMessage(
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "conversationId")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "fromId")),
                    CategoryConverter.fromCode(type),
                    DateConverter.parseDate(cdate),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "message")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "meta")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "attachments")),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status")),
                    UuidConverter.fromString(workUUID));
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
