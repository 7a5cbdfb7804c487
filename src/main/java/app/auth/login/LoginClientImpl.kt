/*
 * Signs the user in with an authorization code. login() waits on the main thread for the code from
 * the browser grant, then passes it to the login overload that takes a code. That overload posts
 * the code to the token endpoint on an IO dispatcher and stores the returned token in
 * accessTokenRepository. Any failure of that request is logged, and login returns normally with
 * nothing stored.
 */
package app.auth.login

import android.util.Log
import app.action.dispatcherContext
import app.auth2.AuthApi
import app.auth2.ChromeTabsAuthorizationGrant
import app.auth2.TokenStore
import app.auth2.awaitAuthCode
import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginClient(
    private val loginService: LoginService,
    private val chromeTabsAuthorizationGrant: ChromeTabsAuthorizationGrant,
    @JvmField val accessTokenRepository: TokenStore
) : AuthApi {

    override suspend fun login() {
        // A failure here, such as no browser, is not caught and reaches the caller.
        val authCode = withContext(Dispatchers.Main) {
            chromeTabsAuthorizationGrant.awaitAuthCode()
        }
        login(authCode)
    }

    override suspend fun login(authorizationCode: String) {
        withContext(dispatcherContext(Dispatchers.IO)) {
            try {
                val response = loginService.postToken(TokenRequestBody(
                    grantType = "authorization_code",
                    authorizationCode = authorizationCode,
                    redirectUrl = "example://deep.link"))
                accessTokenRepository.setToken(response.token)
            } catch (error: Throwable) {
                Log.e("LoginClient", "Error getting token", error)
            }
        }
    }
}
