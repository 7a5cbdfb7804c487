/*
 * Supplies the coroutine dispatcher that BackgroundDispatchers builds lazily and hands to every
 * caller. invoke wraps the platform's shared AsyncTask thread pool, so coroutines dispatched there
 * run on those pooled threads.
 */
package app.action;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class BackgroundDispatcherFactory extends kotlin.jvm.internal.Lambda<kotlinx.coroutines.CoroutineDispatcher> implements kotlin.jvm.functions.Function0<kotlinx.coroutines.CoroutineDispatcher> {
    /**
     * Stateless, so this one instance can serve as the lazy initializer.
     */
    public static final BackgroundDispatcherFactory INSTANCE = new BackgroundDispatcherFactory();

    public BackgroundDispatcherFactory() {
        super(0);
    }

    @Override // b0.u.b.a
    public final kotlinx.coroutines.CoroutineDispatcher invoke() {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(executor, "AsyncTask.THREAD_POOL_EXECUTOR");
        return kotlinx.coroutines.ExecutorsKt.from(executor);
    }
}
