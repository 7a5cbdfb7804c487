/*
 * Retrofit endpoint that POSTs an inbox update as the request body.
 */
package app.analytics

import com.renmetix.androidcore.engine.analytics.InboxUpdate
import retrofit2.http.Body
import retrofit2.http.POST

interface InboxApi {
    @POST("inbox.py")
    suspend fun submitInbox(@Body update: InboxUpdate)
}
