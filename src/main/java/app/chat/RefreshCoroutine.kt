/*
 * Refreshes conversations: with the tab bar hidden it reloads them through the messenger client,
 * setting isRefreshing before the call and resetting it in finally even if the load fails;
 * otherwise it refreshes the core model's token. Any error goes to Coroutines.handleError.
 */
package app.chat

import app.ui.Coroutines
import app.ui.util.UiHelpers
import app.messenger.coreModel

internal class RefreshCoroutine(
        private val viewModel: MessengerViewModel
) {
    suspend fun run() {
        try {
            viewModel.appContext.let {
                if (it.shouldHideTabBar) {
                    UiHelpers.assignLiveData(viewModel.isRefreshing, true)
                    try {
                        viewModel.conversationLoader.refreshConversations()
                    } finally {
                        UiHelpers.assignLiveData(viewModel.isRefreshing, false)
                    }
                } else it.coreModel.refreshToken()
            }
        } catch (tr: Throwable) {
            Coroutines.handleError(tr)
        }
    }
}
