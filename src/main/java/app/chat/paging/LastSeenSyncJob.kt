/*
 * Marks a conversation as read once a message is seen: it zeroes the stored new-message count and
 * reports the latest message date to analytics. The work runs only when the seen message's cdate
 * differs from the conversation's lastSeenMsgDate.
 */
package app.chat.paging

import android.util.Log
import app.analytics.AnalyticsEventBuilder
import app.channel.model.ChatMessage
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import app.channel.dao.update
import app.messenger.database
import app.messenger.analytics
import app.messenger.add

internal class LastSeenSyncJob(
    private val viewModel: ConversationViewModel,
    private val message: ChatMessage) {

    suspend operator fun invoke()  {

        val conversationValue = viewModel.context.conversationLive
        // Nothing is done until a conversation has loaded.
        val currentConversation = conversationValue.value ?: return
        val lastSeenMessageCdate = message.cdate
        if (lastSeenMessageCdate != currentConversation.lastSeenMsgDate) {
            // Waits one second before writing; if the calling scope is cancelled during the wait,
            // the write is skipped.
            delay(1000L)
            val updatedConversation = currentConversation.copy(numberOfNewMessages = 0)
            viewModel.context.database().statsDao.update(updatedConversation)
            // Without a latest message date the count is still cleared, but no event is sent.
            val latestMessageDate = currentConversation.latestMessageDate ?: return
            // Formatted in UTC with Locale.US so the digits and offset do not depend on device
            // settings.
            val latestMessageDateString =
                SimpleDateFormat(viewModel.timestampFormat, Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(latestMessageDate)
            // send events immediately
            try {
               viewModel.context.analytics().add(
                    AnalyticsEventBuilder.conversationLastSeenEvent(currentConversation.id, latestMessageDateString),
                    forcePush = true
                )
            } catch (e: Throwable) {
                // Analytics failures are logged and swallowed, so the database write above is
                // kept.
                Log.e("ConversationViewModel", "Error syncing events", e)
            }
        }

    }


}
