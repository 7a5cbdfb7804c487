package app.action;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that passes each value set through k() on only once; observers registered
 * after the first share the same pending flag.
 */
public final class SingleLiveEvent<T> extends androidx.lifecycle.MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Add an observer to the live data
     *
     * @param owner LifecycleOwner that manages the observer's lifecycle
     */
    @Override // x.r.e0_2
    public void observe(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // This only warns. Every observer shares one pending flag, so only the first to see a
        // value receives it.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new androidx.lifecycle.Observer<T>() {
            @Override
            public final void onChanged(T o) {
                // Clearing the flag atomically stops redelivery, for example after a restart,
                // until k sets a new value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(o);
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
    public void setValue(T t) {
        // The flag must be set before super.k, because delivery reads it.
        pending.set(true);
        super.setValue(t);
    }
}
