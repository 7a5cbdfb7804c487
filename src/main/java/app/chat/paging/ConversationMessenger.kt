package app.chat.paging

import app.agenda.ConversationContext
import app.channel.dao.findConversationById
import app.channel.dao.updateConversation
import app.messenger.MessengerClient

/**
 * The messenger as one conversation's screen uses it: the app's client and the conversation's
 * unread state.
 */
class ConversationMessenger(private val context: ConversationContext) {

    /** The app's messenger client. */
    fun client(): MessengerClient = context.config.getMessenger()

    /**
     * Marks the conversation as read: its stored new-message count goes to 0. Runs on the
     * database's query executor, so it may be called from the main thread.
     */
    fun clearUnread() {
        val database = context.database
        val id = context.conversation.id
        database.queryExecutor.execute {
            val stored = database.statsDao.findConversationById(id) ?: return@execute
            if (stored.numberOfNewMessages != 0) {
                database.statsDao.updateConversation(stored.copy(numberOfNewMessages = 0))
            }
        }
    }
}

/** The messenger of this conversation (see [ConversationMessenger]). */
fun ConversationContext.messenger(): ConversationMessenger = ConversationMessenger(this)

/** A page function written against raw lists (see ClearPendingMessageFunction), typed for [T]. */
@Suppress("UNCHECKED_CAST")
internal fun <T> pageFunction(function: androidx.arch.core.util.Function<*, *>): androidx.arch.core.util.Function<List<T>, List<T>> =
    function as androidx.arch.core.util.Function<List<T>, List<T>>
