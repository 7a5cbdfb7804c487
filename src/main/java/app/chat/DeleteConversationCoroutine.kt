/*
 * Opens a coroutine scope and passes it to LeaveGroupsCoroutine, which does the work.
 */
package app.chat

import kotlinx.coroutines.coroutineScope

internal class DeleteConversationCoroutine(
        val viewModel: MessengerViewModel
) {
    suspend fun run(): Unit = coroutineScope { LeaveGroupsCoroutine(this@DeleteConversationCoroutine).run(this) }
}
