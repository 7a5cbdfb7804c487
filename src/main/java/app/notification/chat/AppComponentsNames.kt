package app.notification.chat

import app.core.AppBuildConfig
import app.core.AppComponents
import app.messenger.MessengerClient
import app.notification.center.NotificationCenterClient
import com.renmetix.androidcore.CoreApplication

/** The notification centre client of the app model, built on first use. */
internal val AppComponents.notificationCenter: NotificationCenterClient get() = appModel.getNotificationCenter()

/** The messenger client of the app model, built on first use. */
internal val AppComponents.messengerClient: MessengerClient get() = appModel.getMessenger()

/**
 * Whether this build keeps the legacy preferences, whose chat pushes get their own messenger client
 * and a local notification: the build flag "legacyPreferences" (see [AppBuildConfig.BUILD_FLAGS]).
 */
internal val CoreApplication.supportsLegacyPreferences: Boolean
    get() = AppBuildConfig.BUILD_FLAGS.contains("legacyPreferences")
