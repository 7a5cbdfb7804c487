package app.autoretry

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
 * client; false when it failed.
 */
class PerformRefreshCoroutine(
    private val refresher: TokenRefresher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Boolean>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Boolean>): Any? =
        (suspend {
            try {
                refresher.loginClient.login()
                true
            } catch (e: Exception) {
                android.util.Log.w("TokenRefresher", "Refreshing the login failed", e)
                false
            }
        }).startCoroutineUninterceptedOrReturn(continuation)
}
