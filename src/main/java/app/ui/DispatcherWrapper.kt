package app.ui

import app.action.toDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

fun wrapDispatcher(dispatcher: CoroutineDispatcher): CoroutineContext = dispatcher.toDispatcher()
