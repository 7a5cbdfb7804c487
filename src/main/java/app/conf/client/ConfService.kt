/*
 * Retrofit endpoint that POSTs to conf and returns the body as text.
 */
package app.conf.client

import retrofit2.http.POST

interface ConfService {
    @POST("conf")
    suspend fun fetchConfig(): String
}
