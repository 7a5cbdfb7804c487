/*
 * Retrofit GET of any pre-encoded relative path plus query params, returning raw body text.
 */
package app.core2

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface PlatformService {

    @GET("{path}")
    suspend fun fetch(@Path(value = "path", encoded = true) path: String, @QueryMap queryMap: Map<String, String>): String?
}
