package app.autoretry

import app.auth2.AuthManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Awaits the run in flight, or starts a new one once the last has finished: callers that arrive
 * while a refresh is running share its result, later callers get a fresh run.
 */
suspend fun <T> HotRepeatable<T>.awaitRun(): T {
    val current = synchronized(this) {
        if (!ongoing.get()) {
            ongoing.set(true)
            deferred = asOngoingAsync(function)
        }
        deferred
    }
    return current.await()
}

/** Signs in again through the login client (sharing a refresh in flight); true when it succeeded. */
suspend fun refreshToken(refresher: TokenRefresher): Boolean = refresher.retryable.awaitRun()

/**
 * AuthInterceptor's step after a rejected token (HTTP 498): runs the refresh and reports whether
 * the request may be sent again.
 */
class RefreshLoginCoroutine(
    private val refresher: TokenRefresher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Boolean>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Boolean>): Any? =
        (suspend { refreshToken(refresher) }).startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * The refresh itself (TokenRefresher's repeatable function): a new sign-in through the login
 * client; true only when it stored a new token (a refused code returns normally and keeps the old).
 */
class PerformRefreshCoroutine(
    private val refresher: TokenRefresher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Boolean>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Boolean>): Any? =
        (suspend {
            try {
                val tokens = (refresher.loginClient as AuthManager).loginClient.accessTokenRepository
                val ended = tokens.token
                refresher.loginClient.login()
                tokens.token.let { it != null && it != ended }
            } catch (e: Exception) {
                android.util.Log.w("TokenRefresher", "Refreshing the login failed", e)
                false
            }
        }).startCoroutineUninterceptedOrReturn(continuation)
}
