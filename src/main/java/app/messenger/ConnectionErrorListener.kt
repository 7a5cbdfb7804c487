/*
 * Handles a socket connection-error event: it marks the messenger as not started, logs the first
 * event argument, and only for an invalid-token error reopens the socket on the IO dispatcher.
 */
package app.messenger

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ConnectionErrorListener(
    private val listener: NotificationsSocketListener.ChannelClientFactory
) : io.socket.emitter.Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Cleared on every error, before any reopen, so the messenger never still reports started
        // after a failed connection.
        listener.outer.messenger.started.set(false)
        // No arguments or a null first argument give null, which never matches the token text.
        val out = args.firstOrNull()?.toString()
        Log.e("MessengerClient", "Notifications socket connection error $out}")
        // compareAndSet lets a token error reopen only while reconnecting is true and resets it to
        // false, so repeated errors start one reopen.
        if (out == "Invalid connection token" && listener.outer.reconnecting.compareAndSet(true, false)) {
            GlobalScope.launch(Dispatchers.IO) {
                coroutineScope {
                    // Failures while reopening the socket are swallowed
                    runCatching {
                        listener.outer.messenger.openSocketConnection()
                    }
                }
            }
        }
    }
}
