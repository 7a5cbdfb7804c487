/*
 * Refreshes the notification center through the client held by the given app components.
 */
package app.notification.chat

import app.core.AppComponents
import app.notification.center.refreshNotifications

class NotificationCenterCoroutine(
    private val controller: AppComponents
) {

    suspend fun run() {
        val notificationsClient = controller.notificationCenter
        notificationsClient.refreshNotifications()
    }

}
