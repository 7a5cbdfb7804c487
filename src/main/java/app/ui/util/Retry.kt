package app.ui.util

import android.util.Log
import app.core2.WrappedException
import kotlinx.coroutines.delay
import retrofit2.HttpException
import java.io.IOException

private const val ATTEMPTS = 3
private const val FIRST_DELAY_MS = 1000L

/**
 * Runs a request, trying again after a network failure or a server error (HTTP 5xx): three
 * attempts in all, waiting 1 s and then 2 s in between. Any other HTTP failure, and the last
 * network or server failure, reaches the caller as the cause of a [WrappedException] (callers such
 * as ReporterWorker.mapPostError read the failure from the cause).
 */
suspend fun <T> runWithRetry(block: suspend () -> T): T {
    var wait = FIRST_DELAY_MS
    repeat(ATTEMPTS - 1) { attempt ->
        try {
            return block()
        } catch (e: IOException) {
            Log.w("runWithRetry", "Attempt ${attempt + 1} failed, retrying", e)
        } catch (e: HttpException) {
            if (e.code() < 500) throw WrappedException(e)
            Log.w("runWithRetry", "Attempt ${attempt + 1} failed with HTTP ${e.code()}, retrying", e)
        }
        delay(wait)
        wait *= 2
    }
    return try {
        block()
    } catch (e: IOException) {
        throw WrappedException(e)
    } catch (e: HttpException) {
        throw WrappedException(e)
    }
}
