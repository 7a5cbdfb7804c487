/*
 * Wipes local user data on logout. clearData clears the WebView cache and history on the calling
 * thread, which must be the UI thread because a WebView is created there. It then launches an IO
 * job that removes the stored user and push token, empties the database, recreates the cache
 * directory, and cancels work, notifications and cookies. clearData returns without waiting for
 * that job.
 */
package app.auth.logout

import android.app.NotificationManager
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.room.withTransaction
import androidx.work.WorkManager
import app.notification.chat.FcmTokenStore as PushNotificationsTokenRepository
import app.engine.user.UserProfileRepository
import app.util.createCoroutineContext
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class DataCleaner(
    private val applicationContext: Context,
    private val database: CoreDatabase,
    private val cacheDir: File,
    private val userProfileRepository: UserProfileRepository,
    private val pushNotificationsTokenRepository: PushNotificationsTokenRepository
) {

    fun clearData() {

        val webView = WebView(applicationContext)
        webView.clearCache(true)
        webView.clearHistory()

        // GlobalScope ties the job to the process rather than to a screen, so it keeps running
        // after the caller goes away.
        GlobalScope.launch(createCoroutineContext(Dispatchers.IO)) {
            userProfileRepository.saveUser(null)
            pushNotificationsTokenRepository.preferences.edit()
                .putString(pushNotificationsTokenRepository.key, null).apply()
            database.withTransaction { database.clearAllTables() }
            // Deleting the directory recursively and then calling mkdir leaves an empty cache
            // directory in place.
            cacheDir.deleteRecursively()
            cacheDir.mkdir()


            WorkManager.getInstance(applicationContext).cancelAllWork()
            val channelId =
                applicationContext.getString(com.renmetix.uprevent.R.string.local_notification_channel_id)
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            // Cookie removal gets no callback here. flush then writes the cookie store to disk.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }

}
