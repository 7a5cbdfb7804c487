package app.action;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class BackgroundDispatcherFactory extends b0.u.c.j implements b0.u.b.a<r.a.f0_2> {
    public static final BackgroundDispatcherFactory INSTANCE = new BackgroundDispatcherFactory();

    public BackgroundDispatcherFactory() {
        super(0);
    }

    @Override // b0.u.b.a
    public final r.a.f0_2 c() {
        // Work shares AsyncTask's process-wide thread pool, so it competes with any AsyncTask the
        // app starts.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        b0.u.c.i.d(executor, "AsyncTask.THREAD_POOL_EXECUTOR");
        return e.k.a.n.L(executor);
    }
}
