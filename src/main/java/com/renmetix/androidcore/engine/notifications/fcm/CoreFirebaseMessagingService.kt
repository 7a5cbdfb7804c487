/*
 * Handles incoming Firebase data messages and picks a path by the data map's tag entry. A chat tag
 * parses the nested data JSON and hands its chatData map to ChatNotificationCoroutine on a
 * background coroutine. A notificationcenter tag starts NotificationCenterCoroutine in the
 * notification center view model's scope; when the app has notifications enabled, it also posts
 * one notification under a fixed id. Any other tag, or none, posts a notification with sound under
 * an id taken from a process-wide counter. Both kinds of posted notification open CoreActivity
 * with the tag and the original message as extras, and refreshed tokens go into tokenLiveData.
 */
package com.renmetix.androidcore.engine.notifications.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.i18n.StringKey
import app.json.JsonProvider
import app.json.mapType
import app.json.pathValue
import app.notification.chat.ChatNotificationCoroutine
import app.notification.chat.NotificationCenterCoroutine
import app.ui.util.UiHelpers
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.CoreApplication
import com.renmetix.uprevent.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Service for handling push notifications from firebase.
 */
class CoreFirebaseMessagingService: FirebaseMessagingService() {

    companion object {
        private const val TAG = "FCMMessagingService"
        /**
         * Starting id for default notifications. The counter is shared by all service instances
         * in the process, so a new instance continues from the last id.
         */
        const val PUSH_ID = 0

        /**
         * The counter is process-wide, so ids keep rising across service instances; starting at
         * PUSH_ID, the first default notification gets id 0, the next gets 1, and so on.
         */
        private val sharedNotificationCounter = AtomicInteger(PUSH_ID)
    }

    /**
     * Counter for the ids of default notifications.
     */
    val notificationCounter = sharedNotificationCounter

    /**
     * Notification id for notification center messages.
     */
    val notificationCenterId: Int = -1384138496

    /**
     * Live data message to update token values.
     */
    var tokenLiveData = FcmTokenLiveData.token

    /**
     * Only the data map is read: the tag entry chooses the branch, and a missing or unrecognised
     * tag falls through to the default notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Read once here and used by both notification branches to decide whether a channel must
        // be created before notifying.
        val version = Build.VERSION.SDK_INT

        if (remoteMessage.data.isEmpty()) {
        }

        val pushTag: String? = if (remoteMessage.data.containsKey("tag")) remoteMessage.data["tag"] else null

        when (pushTag) {

            "chat" -> {

                if(!remoteMessage.data.containsKey("data")) {

                    Log.e(TAG, "message has chat tag but no chatData found")
                    return
                }

                val json: String? = remoteMessage.data["data"]

                if (json != null) {

                    // The data entry holds a JSON string of its own, which is parsed here into a
                    // map; text that isn't valid JSON makes fromJson throw out of this method.
                    val data = JsonProvider.moshi().adapter<Map<String, Any>>(mapType).fromJson(json)

                    if (data != null) {

                        val chatDataObject = data.pathValue("chatData").getAs(Map::class.java, true)

                        if (chatDataObject != null) {

                            // A new scope with its own Job is made for each message on the IO
                            // dispatcher; nothing here keeps or cancels it, and the handler
                            // returns before the coroutine finishes.
                            CoroutineScope(Dispatchers.IO + Job()).launch(
                                block = { ChatNotificationCoroutine(this@CoreFirebaseMessagingService, chatDataObject as Map<String, Any?>).run() }
                            )
                            return
                        }
                    }
                }

                // Reached when data is null, doesn't parse to a map or has no chatData map, so all
                // of these cases log the same error as a missing entry.
                Log.e(TAG, "message has chat tag but no chatData found")
                return
            }
            "notificationcenter" -> {

                if(!remoteMessage.data.containsKey("message")) {

                    Log.e(TAG, "message has notificationCenter tag but no data found")
                    return
                }

                val components = UiHelpers.getAppComponents(this)

                val notificationCenter = components.getNotificationCenterLazy()

                // The notification center refresh starts before the notificationsEnabled check, so
                // it runs even when the app posts no notification.
                notificationCenter.viewModelScope.launch(notificationCenter.viewModelScope.coroutineContext, block = { NotificationCenterCoroutine(components).run() })

                val app = this.application as CoreApplication

                if(!app.notificationsEnabled) return

                // Title and badge may be absent, in which case they stay null.
                val messageBody: String? = remoteMessage.data["message"]
                val messageTitle: String? = remoteMessage.data["title"]
                val messageBadge: String? = remoteMessage.data["badge"]

                val intent = Intent(this, CoreActivity::class.java).apply {

                    // NEW_TASK lets the activity start from a service context; CLEAR_TOP brings
                    // back an existing CoreActivity by clearing the activities above it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("pushNotificationTag", "notificationcenter")
                    putExtra("pushNotificationPayload", remoteMessage)
                }

                // One fixed id serves as both the request code and the notification id. Each new
                // notification center push therefore replaces the previous notification, and
                // FLAG_UPDATE_CURRENT puts this push's extras into the existing PendingIntent.
                val request = notificationCenterId

                val pendingIntent = PendingIntent.getActivity(this, request, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

                val channelId = getString(R.string.notification_center_channel_id)

                val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {

                    setSmallIcon(R.drawable.notificationicon)
                    setContentTitle(messageTitle)
                    setContentText(messageBody)
                    setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                    setAutoCancel(true)
                    setContentIntent(pendingIntent)

                    if (messageBadge != null) {

                        // Integer.parseInt throws NumberFormatException for a badge that isn't a
                        // decimal integer, for example "3a", which ends this method before notify.
                        val badgeInt = Integer.parseInt(messageBadge)
                        setNumber(badgeInt)
                    }
                }

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Since android Oreo notification channel is needed

                if (version >= Build.VERSION_CODES.O) {

                    val appComponents = UiHelpers.getAppComponents(this)
                    val config = appComponents.getRemoteConfigLiveData()
                    // The remote config may not be loaded yet, in which case the fixed fallback
                    // name is used for the channel.
                    val builtConfig = config.value

                    val channelName = if(builtConfig != null) {

                        builtConfig.createRenderer().getString(StringKey.NOTIFICATION_CENTER_CHANNEL_TITLE)
                    }
                    else "Content Notification"

                    // Minimum importance, unlike the default branch, so on Android O and later
                    // these notifications make no sound and don't pop up.
                    val importance = NotificationManager.IMPORTANCE_MIN

                    val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {

                        setShowBadge(true)
                    }

                    // This runs on every push; Android keeps an existing channel with the same id,
                    // so the user's changes to its importance survive.
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                notificationManager.notify(notificationCenterId, notificationBuilder.build())
            }
            else -> {

                if(!remoteMessage.data.containsKey("message")) {

                    Log.e(TAG, "notification contains no message")
                    return
                }

                // Check if message contains a data payload.

                val messageBody: String? = remoteMessage.data["message"]

                // A message key mapped to null ends the method silently, while a missing key is
                // logged first.
                if(messageBody == null) {

                    return
                }

                val messageTitle: String? = remoteMessage.data["title"]

                val intent = Intent(this, CoreActivity::class.java).apply {

                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("pushNotificationTag", "default")
                    putExtra("pushNotificationPayload", remoteMessage)
                }

                // The request code is the notification's id, and a PendingIntent still held under it
                // takes this push's payload: extras are no part of a PendingIntent's identity.
                val request = notificationCounter.getAndIncrement()

                val pendingIntent = PendingIntent.getActivity(this, request, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

                val channelId = getString(R.string.default_notification_channel_id)
                // setSound only takes effect before Android O; from O on, the channel's settings
                // decide the sound.
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {

                    setSmallIcon(R.drawable.notificationicon)
                    setContentTitle(messageTitle)
                    setContentText(messageBody)
                    setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                    setAutoCancel(true)
                    setSound(soundUri)
                    setContentIntent(pendingIntent)
                }

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Since android Oreo notification channel is needed

                if (version >= Build.VERSION_CODES.O) {

                    val channelName = "General Notifications"
                    val importance = NotificationManager.IMPORTANCE_DEFAULT

                    val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {

                        setShowBadge(true)
                    }

                    notificationManager.createNotificationChannel(notificationChannel)
                }

                // Each default push is posted under its own counter id, so several can stay
                // visible together, unlike notification center pushes.
                notificationManager.notify(request, notificationBuilder.build())
            }
        }
    }

    /**
     * Update Live Data token.
     */
    override fun onNewToken(newToken: String) {

        Log.d(TAG, "Refreshed token: $newToken")

        // A token equal to the live data's current value isn't assigned again.
        if(newToken != tokenLiveData.value) UiHelpers.assignLiveData(tokenLiveData, newToken)
    }
}
