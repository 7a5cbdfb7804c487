/*
 * Suspends until the browser grant delivers an authorization code through AuthCodeCallback, which
 * resumes the coroutine.
 */
package app.auth2

import android.util.Log
import kotlin.coroutines.suspendCoroutine

suspend fun ChromeTabsAuthorizationGrant.awaitAuthCode(): String =
    suspendCoroutine { continuation ->
        val callback = AuthCodeCallback(continuation)
        try {
            connection.connect(LoginSessionHandler(this, callback))
        }
        catch (error: Throwable) {
            Log.e("ChromeTabsAuthorization", "Error connection to CustomTabsService", error)
            // If connecting throws, the same callback goes to launchLogin with a null first
            // argument.
            launchLogin(null, callback)
        }
    }
