package app.notification.chat

import app.core.AppComponents

class NotificationCenterCoroutine(
    private val controller: AppComponents
) {

    /**
     * Failures from the refresh propagate to the caller.
     */
    suspend fun run() {
        val notificationsClient = controller.notificationCenter
        notificationsClient.refreshNotifications()
    }

}
