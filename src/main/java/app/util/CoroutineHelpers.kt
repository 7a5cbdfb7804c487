package app.util

import android.net.Uri
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ui.util.runWithRetry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** The dispatcher plus a handler that logs a failure instead of letting it crash the app. */
fun createCoroutineContext(dispatcher: CoroutineDispatcher): CoroutineContext =
    dispatcher + CoroutineExceptionHandler { _, error -> Log.e("Coroutine", "Background work failed", error) }

/** Runs the request again after a network failure or a server error (see runWithRetry). */
suspend fun <T> autoRetry(block: suspend () -> T): T = runWithRetry(block)

/** Sets the value on the main thread, posts it from any other. */
fun <T> MutableLiveData<T>.setOrPost(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}

/** The link as a web address to navigate to, or null when it is not an http(s) URL (a legacy id link). */
fun String.toNavigationUrl(): Uri? =
    Uri.parse(this).takeIf { it.scheme == "https" || it.scheme == "http" }
