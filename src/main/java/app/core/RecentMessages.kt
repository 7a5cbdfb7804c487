package app.core

import androidx.core.app.NotificationCompat
import androidx.room.RoomSQLiteQuery
import app.channel.dao.MessageDao_Impl
import app.channel.dao.SyncDao
import app.channel.model.ChatMessage
import app.channel.model.MessageType
import app.channel.model.Profile2
import app.data.converter.DateConverter
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A stored message with the stored profile of its sender (null for system messages or unknown senders). */
data class MessageWithSender(val message: ChatMessage, val senderProfile: Profile2?)

/**
 * The newest messages of a conversation, newest first, at most as many as a MessagingStyle
 * notification keeps, each with its sender's stored profile.
 */
suspend fun queryRecentMessages(
    dao: SyncDao,
    conversationId: String,
    limit: Int = NotificationCompat.MessagingStyle.MAXIMUM_RETAINED_MESSAGES
): List<MessageWithSender> = withContext(Dispatchers.IO) {
    // The Message DAO declares no queries; this reads its table through the database it was made
    // with (as ConversationItem does, the cast requires the DAO to be a MessageDao_Impl).
    val database = (dao as MessageDao_Impl).__db
    val statement = RoomSQLiteQuery.acquire(
        "SELECT id, conversationId, fromId, type, cdate, message, meta, attachments, status FROM Message WHERE conversationId = ? ORDER BY cdate DESC LIMIT ?",
        2
    )
    statement.bindString(1, conversationId)
    statement.bindLong(2, limit.toLong())
    val messages = mutableListOf<ChatMessage>()
    try {
        database.query(statement).use { cursor ->
            while (cursor.moveToNext()) {
                val from = if (cursor.isNull(2)) null else cursor.getString(2)
                // An unknown type code is inferred from the sender, as ChatMessage.fromJson does.
                val type = MessageType.fromCode(cursor.getString(3)) ?: when {
                    from.isNullOrBlank() -> MessageType.SYSTEM
                    else -> MessageType.USER
                }
                messages += ChatMessage(
                    cursor.getString(0),
                    cursor.getString(1),
                    from,
                    type,
                    if (cursor.isNull(4)) null else DateConverter.parseDate(cursor.getString(4)),
                    if (cursor.isNull(5)) null else cursor.getString(5),
                    if (cursor.isNull(6)) null else cursor.getString(6),
                    if (cursor.isNull(7)) null else cursor.getString(7),
                    cursor.getInt(8),
                    null
                )
            }
        }
    } finally {
        statement.release()
    }
    val profiles = (database as CoreDatabase).tagDao
    messages.map { message ->
        MessageWithSender(message, message.fromId?.let { profiles.getProfileByUid(it) })
    }
}
