/*
 * Retrofit API whose postToken posts the request body to the token path and suspends for the
 * parsed TokenResponse.
 */
package app.auth.login

import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.authentication.internal.login.TokenResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    @POST("token")
    suspend fun postToken(@Body body: TokenRequestBody): TokenResponse
}
