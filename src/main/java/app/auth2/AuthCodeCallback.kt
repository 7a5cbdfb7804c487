package app.auth2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AuthCodeCallback(
    private val continuation: Continuation<String>
) : LoginLauncher.TokenCallback {
    /**
     * A continuation can be resumed only once, so a second onToken call throws.
     */
    override fun onToken(authorizationCode: String) =
        continuation.resume(authorizationCode)
}
