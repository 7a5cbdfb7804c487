package app.grid.message

import android.util.Log
import androidx.paging.PagedList
import app.agenda.ConversationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads a stored conversation's messages from the server as the chat pages through them: the
 * newest page when the chat opens ([start]) or shows no message, and the page before the oldest
 * shown message when the list reaches its end (the list shows the newest message first).
 */
class ConversationNotifier(
    private val context: ConversationContext,
    private val scope: CoroutineScope,
    private val pageSize: Int
) : PagedList.BoundaryCallback<MessageCellItem>() {

    private val messenger get() = context.config.getMessenger()

    /** Fetches the newest page of messages. */
    fun start() {
        load { messenger.refreshConversationMessages(context.reference, pageSize) }
    }

    override fun onZeroItemsLoaded() {
        start()
    }

    override fun onItemAtEndLoaded(itemAtEnd: MessageCellItem) {
        val until = itemAtEnd.message.cdate?.time ?: return
        load { messenger.loadOlderConversationMessages(context.reference, until, pageSize) }
    }

    private fun load(block: suspend () -> Unit) {
        scope.launch(Dispatchers.IO) {
            // A failed load leaves the stored messages as they are; the next boundary tries again.
            try {
                block()
            } catch (t: Throwable) {
                Log.e("ConversationNotifier", "Error loading messages", t)
            }
        }
    }
}
