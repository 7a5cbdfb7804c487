package app.ui.util

import android.util.Log
import kotlinx.coroutines.delay
import retrofit2.HttpException
import java.io.IOException

private const val ATTEMPTS = 3
private const val FIRST_DELAY_MS = 1000L

/**
 * Runs a request, trying again after a network failure or a server error (HTTP 5xx): three
 * attempts in all, waiting 1 s and then 2 s in between. Any other failure, and the last one,
 * reaches the caller.
 */
suspend fun <T> runWithRetry(block: suspend () -> T): T {
    var wait = FIRST_DELAY_MS
    repeat(ATTEMPTS - 1) { attempt ->
        try {
            return block()
        } catch (e: IOException) {
            Log.w("runWithRetry", "Attempt ${attempt + 1} failed, retrying", e)
        } catch (e: HttpException) {
            if (e.code() < 500) throw e
            Log.w("runWithRetry", "Attempt ${attempt + 1} failed with HTTP ${e.code()}, retrying", e)
        }
        delay(wait)
        wait *= 2
    }
    return block()
}
