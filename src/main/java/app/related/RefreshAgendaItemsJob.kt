/*
 * Asks the controller for a full refresh and hands any failure to Coroutines.handleFailure.
 */
package app.related

import app.ui.Coroutines

class RefreshAgendaItemsJob(private val viewModel: AgendaItemsListViewModel) {
    suspend fun run() {
        try {
            viewModel.context.controller().initiateFullRefresh()
        } catch (t: Throwable) {
            Coroutines.handleFailure(t)
        }
    }
}
