package app.notification.center

/*
 * The names the notification-centre screens and jobs call on the client.
 */

/** Acknowledges the fetched notifications: the server's list is deleted (see acknowledgeNotifications). */
suspend fun NotificationCenterClient.deleteNotifications() = acknowledgeNotifications()

/** Fetches the notification list and stores it (see fetchNotifications). */
suspend fun NotificationCenterClient.sync() = fetchNotifications()

/** Deletes every notification: the server's list, then the stored ones. */
suspend fun NotificationCenterClient.clearAll() {
    acknowledgeNotifications()
    storeNotifications(emptyList())
}

/** Fetches the notification list and stores it; the notification centre's notification stays shown. */
suspend fun NotificationCenterClient.refreshNotifications() = fetchNotifications()
