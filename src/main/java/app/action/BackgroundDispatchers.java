package app.action;

import kotlinx.coroutines.Dispatchers;

public final class BackgroundDispatchers {
    public static final kotlin.Lazy dispatcher = kotlin.LazyKt.lazy(BackgroundDispatcherFactory.INSTANCE);

    /**
     * The receiver is only checked; every call returns the same dispatcher value.
     */
    public static final kotlinx.coroutines.CoroutineDispatcher Background(Dispatchers $this$Background) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$Background, "$this$Background");
        return (kotlinx.coroutines.CoroutineDispatcher) dispatcher.getValue();
    }

    /** The name Kotlin callers use for Background: the shared background dispatcher. */
    public static final kotlinx.coroutines.CoroutineDispatcher toDispatcher(Dispatchers dispatchers) {
        return Background(dispatchers);
    }

    /** The name ProfilesClient uses: the shared background dispatcher in place of the given one. */
    public static final kotlinx.coroutines.CoroutineDispatcher wrap(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return toDispatcher(dispatcher);
    }

    /** The shared background dispatcher, for callers that name the dispatcher they would use. */
    public static final kotlinx.coroutines.CoroutineDispatcher toDispatcher(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return Background(Dispatchers.INSTANCE);
    }

    /** The dispatcher with a handler that logs a failure of the work instead of crashing the app. */
    public static final kotlin.coroutines.CoroutineContext withErrorHandler(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return app.util.CoroutineHelpersKt.createCoroutineContext(dispatcher);
    }

    /** The shared background dispatcher, under the name HotRepeatable uses. */
    public static final kotlinx.coroutines.CoroutineDispatcher contextFor(Dispatchers dispatchers) {
        return Background(dispatchers);
    }

    /** The shared background dispatcher, under the name the channel cells use. */
    public static final kotlinx.coroutines.CoroutineDispatcher of(Dispatchers dispatchers) {
        return Background(dispatchers);
    }
}
