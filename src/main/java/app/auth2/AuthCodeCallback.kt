package app.auth2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AuthCodeCallback(
    private val continuation: Continuation<String>
) : LoginLauncher.TokenCallback {
    /**
     * A continuation can be resumed only once, so a second onToken call throws. A null code (no
     * browser could be started) resumes it with an exception.
     */
    override fun onToken(authorizationCode: String?) =
        if (authorizationCode != null) continuation.resume(authorizationCode)
        else continuation.resumeWithException(IllegalStateException("No browser for the sign-in"))
}
