/*
 * Refreshes the notification center and swallows any exception through runCatching. In remote mode
 * it asks the app to refresh remote notifications. In local mode it syncs the repository while the
 * view model's loading flag is raised.
 */
package app.content.ui.list

import app.extensions.android.ktx.update
import app.messenger.app
import app.notification.center.sync

class NotificationCenterRefreshJob(private val viewModel: NotificationCenterViewModel) {
    suspend fun run() {
        runCatching {
            when {
                viewModel.context.usesLocalNotifications.not() -> {
                    viewModel.context.app().refreshRemoteNotifications()
                }
                else -> {
                    viewModel.loading.update(true)
                    try {
                        viewModel.repository.sync()
                    } finally {
                        viewModel.loading.update(false)
                    }
                }
            }
        }
    }
}
