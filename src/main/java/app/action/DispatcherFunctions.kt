package app.action

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The app's background dispatcher (the shared AsyncTask pool of BackgroundDispatchers) used where
 * the caller names a library dispatcher; like BackgroundDispatchers.Background, every call gives
 * the same dispatcher.
 */
fun CoroutineDispatcher.toDispatcher(): CoroutineDispatcher = BackgroundDispatchers.Background(Dispatchers)

fun background(dispatcher: CoroutineDispatcher): CoroutineContext = dispatcher.toDispatcher()

fun backgroundContext(dispatcher: CoroutineDispatcher): CoroutineContext = dispatcher.toDispatcher()

fun dispatcherContext(dispatcher: CoroutineDispatcher): CoroutineContext = dispatcher.toDispatcher()

/** The background dispatcher with a handler that logs a failure instead of passing it on. */
fun errorHandlingContext(dispatcher: CoroutineDispatcher): CoroutineContext =
    dispatcher.toDispatcher() + CoroutineExceptionHandler { _, error -> Log.e("Coroutines", "Background work failed", error) }
