/*
 * Handles a chat push payload: the nested message map is re-serialised to JSON, parsed into a
 * Message and stored through a messenger client. Apps with legacy preference support build a new
 * client from platform service factories and the database and also show a local chat notification.
 * Other apps reuse the shared client and show nothing here.
 */
package app.notification.chat

import android.util.Log
import app.core.AppComponents
import app.core2.RetrofitFactory
import app.json.JsonProvider
import app.messenger.MessengerApi
import app.messenger.MessengerClient
import app.messenger.PlatformApi
import app.notification.LocalNotificationsManager
import app.json.valueAt
import app.json.toJsonMapString
import com.renmetix.androidcore.CoreApplication
import com.renmetix.androidcore.engine.messenger.json.Message
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService

class ChatNotificationCoroutine(
    private val service: CoreFirebaseMessagingService,
    private val data: Map<String, Any?>
) {

    suspend fun run() {
        val container = AppComponents.get(service.applicationContext)
        // A missing message map, a failed serialisation or a null parse ends handling without any
        // log.
        val messageMap = data.valueAt("message").castTo(Map::class.java) ?: return
        val messageString = messageMap.toJsonMapString() ?: return
        // Parse, storage and notification errors are all logged and swallowed, so the push service
        // never sees them.
        try {
            val message = JsonProvider.get().adapter(Message::class.java).fromJson(messageString) ?: return
            val app = service.application as CoreApplication
            val messenger = if (app.supportsLegacyPreferences) {
                val serviceFactory = container.platformServices
                val database = container.database
                val messenger = serviceFactory.create("https://social.example/", MessengerApi::class.java)
                val platform = serviceFactory.create("https://platform.example/", PlatformApi::class.java)
                MessengerClient(messenger, platform, database)
            } else {
                container.messengerClient
            }
            messenger.storeMessage(message)
            if ((service.application as CoreApplication).supportsLegacyPreferences) {
                val notifications = LocalNotificationsManager(service.applicationContext)
                notifications.showChatNotification(message, data, null)
            }
        } catch(error: Throwable) {
            Log.e("FCMMessagingService", "Error handling chat message", error)
        }
    }

}
