package app.core.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** The dispatcher plus a handler that logs an uncaught failure of the launched work. */
fun withExceptionHandler(dispatcher: CoroutineDispatcher): CoroutineContext =
    app.util.createCoroutineContext(dispatcher)
