package app.action;

import android.util.Log;

import b0.u.c.i;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that passes each value set through k() on only once; observers registered
 * after the first share the same pending flag.
 */
public final class SingleLiveEvent<T> extends x.r.e0_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Add an observer to the live data
     *
     * @param owner LifecycleOwner that manages the observer's lifecycle
     */
    @Override // x.r.e0_2
    public void f(x.r.u owner, x.r.f0_2<? super T> observer) {
        i.e(owner, "owner");
        i.e(observer, "observer");
        // This only warns. Every observer shares one pending flag, so only the first to see a
        // value receives it.
        if (e()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.f(owner, new x.r.f0_2<T>() {
            @Override
            public final void d(T o) {
                // Clearing the flag atomically stops redelivery, for example after a restart,
                // until k sets a new value.
                if (pending.compareAndSet(true, false)) {
                    observer.d(o);
                }
            }
        });
    }

    /**
     * Used to set the value
     *
     * @param t new value to deliver
     */
    @Override
    public void k(T t) {
        // The flag must be set before super.k, because delivery reads it.
        pending.set(true);
        super.k(t);
    }
}
