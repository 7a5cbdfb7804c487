/*
 * Sends a logout request for an access token on the IO dispatcher. Any failure is only logged as a
 * warning, so callers can go on with their local logout whether or not the server call succeeded.
 */
package app.auth.logout

import android.util.Log
import app.extensions.executeRequest
import com.renmetix.androidcore.authentication.internal.logout.LogoutRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogoutClientImpl(private val logoutService: LogoutService) {

    suspend fun logout(
        accessToken: String
    ): Unit = withContext(Dispatchers.IO) {
        try {
            executeRequest {
                logoutService.logout(
                    accessToken = accessToken,
                    body = LogoutRequestBody("example://deep.link")
                )
            }
        } catch (e: Throwable) {
            Log.w("Logout", "Failed to logout on platform", e)
        }
    }
}
