package app.conversation.item

import androidx.lifecycle.LiveDataScope
import app.channel.model.ChatMessage
import kotlin.coroutines.Continuation

/**
 * Emits the list text of a conversation's latest message (see ChatMessage.getMessageText): a
 * user's text as it is, a system message worded with its sender's stored name. No message emits
 * null.
 */
class MsgObserverBlock(
    private val message: ChatMessage?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val item: ConversationItem
) : suspend (LiveDataScope<String?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<String?>) {
        val context = item.conversationContext
        val database = context.database
        val sender = message?.fromId?.let { database.tagDao.getProfileByUid(it) }
        scope.emit(message?.getMessageText(database, context.strings(), sender))
    }
}
