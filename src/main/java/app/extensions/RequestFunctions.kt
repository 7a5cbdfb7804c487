package app.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a service call on the IO dispatcher and returns its result; a failure reaches the caller. */
suspend fun <T> executeRequest(request: suspend () -> T): T = withContext(Dispatchers.IO) { request() }
