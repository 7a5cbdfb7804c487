package app.action;

// Forwards a value to the live data only when it differs from the last forwarded one
public final class DistinctValueObserver implements x.r.f0_2 {
    public boolean initialized;
    public Object lastValue;
    public final x.r.c0_2 liveData;

    public DistinctValueObserver(x.r.c0_2 liveData) {
        this.liveData = liveData;
    }

    @Override
    public void d(Object t) {
        // The first value is always forwarded, even null.
        if (!this.initialized) {
            this.initialized = true;
        } else if ((t != null || this.lastValue == null) && b0.u.c.i.a(this.lastValue, t)) {
            return;
        }
        this.lastValue = t;
        this.liveData.i(t);
    }
}
