/*
 * Retrofit endpoints on the notifications path: GET reads a possibly null list response, DELETE
 * returns a String body.
 */
package app.notification.center

import com.renmetix.androidcore.engine.notifications.platform.json.NotificationCenterResponse
import retrofit2.http.DELETE
import retrofit2.http.GET

interface NotificationCenterApi {
    @GET("notifications")
    suspend fun fetchNotifications(): NotificationCenterResponse?

    @DELETE("notifications")
    suspend fun deleteNotifications(): String
}
