/*
 * Runs a full refresh with the busy flag raised; thrown errors are caught and logged, so the flag
 * is reset afterwards.
 */
package app.content.navigation

import app.ui.Coroutines

class RefreshContentTask(private val viewModel: ContentViewModel) {
    suspend fun execute() {
        viewModel.isBusy.value = true
        try {
            viewModel.appComponents.coreApp.initiateFullRefresh()
        } catch (e: Throwable) {
            Coroutines.logException(e)
        }
        viewModel.isBusy.value = false
    }
}
