/*
 * Retrofit definition of the logout POST, which sends the access token in a header and a
 * LogoutRequestBody as the body.
 */
package app.auth.logout

import com.renmetix.androidcore.authentication.internal.logout.LogoutRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface LogoutService {

    @POST("logout")
    suspend fun logout(
        @Header("x-iz-auth-token-user") accessToken: String,
        @Body body: LogoutRequestBody
    )
}
