/*
 * Retrofit endpoint that returns the remote config body as a raw string.
 */
package app.config

import retrofit2.http.GET

interface ConfigService {
    @GET("v2/conf")
    suspend fun fetchConfig(): String
}
