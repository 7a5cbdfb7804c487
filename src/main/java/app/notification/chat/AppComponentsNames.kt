package app.notification.chat

import app.core.AppComponents
import app.messenger.MessengerClient
import app.notification.center.NotificationCenterClient

/** The notification centre client of the app model, built on first use. */
internal val AppComponents.notificationCenter: NotificationCenterClient get() = appModel.getNotificationCenter()

/** The messenger client of the app model, built on first use. */
internal val AppComponents.messengerClient: MessengerClient get() = appModel.getMessenger()
