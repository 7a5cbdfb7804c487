package app.action;

// Forwards a value to the live data only when it differs from the last forwarded one
public final class DistinctValueObserver implements androidx.lifecycle.Observer {
    public boolean initialized;
    public Object lastValue;
    public final androidx.lifecycle.MediatorLiveData liveData;

    public DistinctValueObserver(androidx.lifecycle.MediatorLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object t) {
        // The first value is always forwarded, even null.
        if (!this.initialized) {
            this.initialized = true;
        } else if ((t != null || this.lastValue == null) && kotlin.jvm.internal.Intrinsics.areEqual(this.lastValue, t)) {
            return;
        }
        this.lastValue = t;
        this.liveData.postValue(t);
    }
}
