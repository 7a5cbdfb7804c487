/*
 * Receives socket message events. It reads the object at data.message from the first argument,
 * turns it into a Message with the shared Moshi adapter, and stores it in a coroutine on the IO
 * dispatcher.
 */
package app.messenger

import android.util.Log
import app.json.JsonProvider
import com.renmetix.androidcore.engine.messenger.json.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MessageListener(
    private val listener: NotificationsSocketListener.EventClientFactory
) : io.socket.emitter.Emitter.Listener {
    override fun call(vararg args: Any) {
        (args.firstOrNull() as? org.json.JSONObject)?.let {
            try {
                val message = it.getJSONObject("data").getJSONObject("message")
                val moshi = JsonProvider.get()
                val adapter = moshi.adapter(Message::class.java)
                // A null result from fromJson skips storing.
                adapter.fromJson(message.toString())?.let { msg ->
                    GlobalScope.launch(Dispatchers.IO + Job()) {
                        listener.outer.messenger.storeMessage(msg)
                    }
                }
            } catch (t: kotlin.Throwable) {
                // Catches missing keys and parse errors only; storeMessage runs later inside the
                // coroutine, so its failures are not caught here.
                Log.e("MessengerClient", "Error parsing message data", t)
            }
        }

    }
}
