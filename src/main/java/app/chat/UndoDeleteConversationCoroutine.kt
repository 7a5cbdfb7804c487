/*
 * Clears the removed-by-user flag on every pending group in the stats table, then empties the
 * pending list.
 */
package app.chat

import app.channel.dao.update

internal class UndoDeleteConversationCoroutine(
        val viewModel: MessengerViewModel
) {

    suspend fun run() {
        viewModel.appContext.database.statsDao.update(viewModel.pendingGroups.map { it.copy(isRemovedByUser = false) })

        viewModel.pendingGroups.clear()
    }
}
