package app.reporter.worker

import androidx.room.RoomSQLiteQuery
import app.channel.dao.ContentProvider
import app.channel.dao.ContentStore
import app.channel.dao.MessageDao_Impl
import app.channel.dao.SyncDao
import app.channel.model.ChatMessage
import app.channel.model.Conversation2
import app.channel.model.MessageType
import app.data.converter.DateConverter
import java.util.UUID

// The Message and Conversation DAOs declare no queries of their own; these read and write their
// tables through the database the DAO was made with.

/** Stores these messages, replacing stored ones with the same id in the same conversation. */
internal fun SyncDao.insertAll(messages: List<ChatMessage>) {
    val room = (this as MessageDao_Impl).__db
    val db = room.openHelper.writableDatabase
    // In a Room transaction, so that its end tells the observers of the table (the shown messages).
    room.runInTransaction { messages.forEach {
        db.execSQL(
            "INSERT OR REPLACE INTO Message (id, conversationId, fromId, type, cdate, message, meta, attachments, status, workUUID) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>(
                it.id, it.conversationId, it.fromId, it.type.code, DateConverter.formatDate(it.cdate), it.message,
                it.meta, it.attachments, it.status, it.workUUID?.toString()
            )
        )
    } }
}

/** The stored messages that the work requests with these ids post. */
internal fun SyncDao.getMessagesForWorkIds(workIds: List<String>): List<ChatMessage> {
    if (workIds.isEmpty()) return emptyList()
    val database = (this as MessageDao_Impl).__db
    val statement = RoomSQLiteQuery.acquire(
        "SELECT id, conversationId, fromId, type, cdate, message, meta, attachments, status, workUUID FROM Message " +
            "WHERE workUUID IN (" + workIds.joinToString(", ") { "?" } + ")",
        workIds.size
    )
    workIds.forEachIndexed { index, id -> statement.bindString(index + 1, id) }
    val messages = mutableListOf<ChatMessage>()
    try {
        database.query(statement).use { cursor ->
            while (cursor.moveToNext()) {
                val from = if (cursor.isNull(2)) null else cursor.getString(2)
                messages += ChatMessage(
                    cursor.getString(0),
                    cursor.getString(1),
                    from,
                    MessageType.fromCode(cursor.getString(3)) ?: if (from.isNullOrBlank()) MessageType.SYSTEM else MessageType.USER,
                    if (cursor.isNull(4)) null else DateConverter.parseDate(cursor.getString(4)),
                    if (cursor.isNull(5)) null else cursor.getString(5),
                    if (cursor.isNull(6)) null else cursor.getString(6),
                    if (cursor.isNull(7)) null else cursor.getString(7),
                    cursor.getInt(8),
                    if (cursor.isNull(9)) null else UUID.fromString(cursor.getString(9))
                )
            }
        }
    } finally {
        statement.release()
    }
    return messages
}

/** Removes these messages. */
internal fun SyncDao.deleteAll(messages: List<ChatMessage>) {
    val room = (this as MessageDao_Impl).__db
    val db = room.openHelper.writableDatabase
    // In a Room transaction, so that its end tells the observers of the table (the shown messages).
    room.runInTransaction { messages.forEach {
        db.execSQL("DELETE FROM Message WHERE id = ? AND conversationId = ?", arrayOf<Any>(it.id, it.conversationId))
    } }
}

/** The stored conversation with this id, or null (see [ContentProvider.getConversation]). */
internal fun ContentProvider.findMessage(conversationId: String): Conversation2? = getConversation(conversationId)

/** Writes the conversation over its stored row. */
internal fun ContentProvider.update(conversation: Conversation2) {
    (this as ContentStore).__db.openHelper.writableDatabase.execSQL(
        "UPDATE Conversation SET type = ?, cdate = ?, mdate = ?, latestMessageDate = ?, lastSeenMsgDate = ?, " +
            "numberOfNewMessages = ?, properties = ?, profileCollectionId = ?, isRemovedByUser = ? WHERE id = ?",
        arrayOf<Any?>(
            conversation.type.label, DateConverter.formatDate(conversation.cdate), DateConverter.formatDate(conversation.mdate),
            DateConverter.formatDate(conversation.latestMessageDate), DateConverter.formatDate(conversation.lastSeenMsgDate),
            conversation.numberOfNewMessages, conversation.properties, conversation.profileCollectionId,
            if (conversation.isRemovedByUser) 1 else 0, conversation.id
        )
    )
}
