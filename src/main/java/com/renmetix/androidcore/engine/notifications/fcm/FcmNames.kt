package com.renmetix.androidcore.engine.notifications.fcm

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import app.config.RemoteConfig
import app.core.AppComponents
import app.core.CoreApplicationModel
import app.i18n.StringKey
import app.i18n.Translator
import com.renmetix.androidcore.CoreApplication

/*
 * The names the push service reads from the app's components, over the members they hold.
 */

/** The application model, which builds the notification centre client on first use. */
internal fun AppComponents.getNotificationCenterLazy(): CoreApplicationModel = appModel

/** The remote configuration, once loaded. */
internal fun AppComponents.getRemoteConfigLiveData(): LiveData<RemoteConfig> = remoteConfigClient.remoteConfigData

/** Whether the user lets the app post notifications. */
internal val CoreApplication.notificationsEnabled: Boolean
    get() = NotificationManagerCompat.from(this).areNotificationsEnabled()

