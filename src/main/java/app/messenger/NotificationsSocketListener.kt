package app.messenger

import io.socket.emitter.Emitter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The listeners of the messenger's notifications socket (io.socket client): connection errors go
 * to [ConnectionErrorListener], message events to [MessageListener].
 */
class NotificationsSocketListener(val messenger: MessengerClient) {

    /** Set while a reopen after an invalid connection token may still be started. */
    val reconnecting = AtomicBoolean(true)

    /** Listener for the socket's connection errors. */
    class ChannelClientFactory(val outer: NotificationsSocketListener) : Emitter.Listener {
        constructor(messenger: MessengerClient) : this(NotificationsSocketListener(messenger))

        private val delegate by lazy { ConnectionErrorListener(this) }

        override fun call(vararg args: Any?) = delegate.call(*args)
    }

    /** Listener for the socket's message events. */
    class EventClientFactory(val outer: NotificationsSocketListener) : Emitter.Listener {
        constructor(messenger: MessengerClient) : this(NotificationsSocketListener(messenger))

        private val delegate by lazy { MessageListener(this) }

        override fun call(vararg args: Any?) = delegate.call(*args.filterNotNull().toTypedArray())
    }
}

typealias ChannelClientFactory = NotificationsSocketListener.ChannelClientFactory

typealias EventClientFactory = NotificationsSocketListener.EventClientFactory

/** Listener for the socket's connect event: the client is ready again. */
internal class ChannelCache(private val internals: MessengerClient.Internals) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        internals.ready.set(true)
    }
}

/** Listener for the socket's disconnect event: the client waits for the next connect. */
internal class SelectionHandler(private val internals: MessengerClient.Internals) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        internals.ready.set(false)
    }
}
