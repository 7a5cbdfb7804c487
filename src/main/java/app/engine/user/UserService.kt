/*
 * Retrofit GET of the user endpoint, returning the response body as text.
 */
package app.engine.user

import retrofit2.http.GET

interface UserService {
    @GET("user")
    suspend fun fetchUser(): String
}
