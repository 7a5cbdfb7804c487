/*
 * Runs LastSeenSyncJob inside coroutineScope, so updateLastSeenDate suspends until the delayed
 * write and the analytics send finish.
 */
package app.chat.paging

import app.channel.model.ChatMessage
import kotlinx.coroutines.coroutineScope

class UpdateLastSeenDateCoroutine(private val viewModel: ConversationViewModel,
                                                  private val message: ChatMessage) {

    suspend operator fun invoke() =  coroutineScope { LastSeenSyncJob(viewModel,message).invoke() }
}
