/*
 * Marks every pending group as removed by the user in the stats table, waits three seconds, then
 * removes the signed-in user from each pending group concurrently and finally empties the pending
 * list. If the job is cancelled during the delay, the list is not cleared, so the next run covers
 * those groups too.
 */
package app.chat

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import app.channel.dao.update
import app.messenger.user

internal class LeaveGroupsCoroutine(
        private val deleteConversationCoroutine: DeleteConversationCoroutine
) {

    suspend fun run(scope: CoroutineScope) {
        deleteConversationCoroutine.viewModel.let { viewModel ->

            viewModel.appContext.database.statsDao.update(viewModel.pendingGroups.map { it.copy(isRemovedByUser = true) })

            // then delete them
            delay(3000)
            // With no signed-in user id nothing is removed remotely, but the list is still
            // cleared.
            viewModel.appContext.user()?.uid?.let { me ->
                try {
                    viewModel.pendingGroups.map {
                        scope.async {
                            RemoveFromGroupsCoroutine(
                                    conversation = it,
                                    uid = me
                            ).run(viewModel.conversationLoader)
                        }
                    }.awaitAll()
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the scope can stop; other failures are only
                    // logged.
                    if (e is CancellationException) throw e
                    Log.e("MessengerViewModel", "Error leaving groups", e)
                }
            }

            viewModel.pendingGroups.clear()
        }
    }

}
