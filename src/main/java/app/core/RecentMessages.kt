package app.core

import androidx.core.app.NotificationCompat
import app.channel.dao.SyncDao
import app.channel.model.ChatMessage
import app.channel.model.Profile2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A stored message with the stored profile of its sender (null for system messages or unknown senders). */
data class MessageWithSender(val message: ChatMessage, val senderProfile: Profile2?)

/**
 * The newest messages of a conversation, newest first, at most as many as a MessagingStyle
 * notification keeps.
 */
suspend fun queryRecentMessages(
    dao: SyncDao,
    conversationId: String,
    limit: Int = NotificationCompat.MessagingStyle.MAXIMUM_RETAINED_MESSAGES
): List<MessageWithSender> = withContext(Dispatchers.IO) {
    dao.getRecentMessages(conversationId, limit)
}
