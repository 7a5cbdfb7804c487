/*
 * Fetches the notification list on the IO dispatcher and, when the response differs from the last
 * one, has the client store it, load missing content and delete. client.requestToken holds a
 * fingerprint of the last response's text, shared between runs, and makes a repeated response a
 * no-op. With cancelLocal set, the local notification center notification is then cancelled.
 * Failures inside the block are logged, not thrown.
 */
package app.notification.center

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.core2.DateFormatter
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshNotificationsJob(
    private val client: NotificationCenterClient,
    private val cancelLocal: Boolean
) {
    suspend fun refreshNotifications(): Unit =
        withContext(Dispatchers.IO) {
            try {
                // A null response returns early, so the local notification is not cancelled
                // either.
                client.service.fetchNotifications()?.let {

                    // An unchanged response is not processed again
                    val token = DateFormatter.fingerprint(it.toString())
                    if (token == client.requestToken) {
                        Log.i("NotificationCenter", "Same notificationsresponse...")
                    } else {
                        // The token is saved before the three client calls, so if one of them
                        // throws, the next identical response is still treated as already handled.
                        client.requestToken = token
                        client.storeNotifications(it.notifications)
                        client.loadMissingContent()
                        client.deleteNotifications()
                    }
                } ?: return@withContext
                if (cancelLocal) {
                    val channelId =
                        client.context.getString(R.string.local_notification_channel_id)
                    // Its own try keeps a failing cancel from being logged as a content loading
                    // error.
                    try {
                        // Fixed id of the notification center notification
                        (client.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(-1384138496)
                    } catch (e: Throwable) {
                        Log.w("NotificationsManager", "Error cancelling notification center notifications", e)
                    }
                }
            } catch (e: Throwable) {
                Log.e("NotificationCenter", "Error loading content notifications", e)
            }
        }
}
