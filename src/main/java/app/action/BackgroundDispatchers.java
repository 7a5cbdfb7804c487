package app.action;

import r.a.u0;

public final class BackgroundDispatchers {
    public static final b0.c dispatcher = e.k.a.n.f0(BackgroundDispatcherFactory.INSTANCE);

    /**
     * The receiver is only checked; every call returns the same dispatcher value.
     */
    public static final r.a.f0_2 Background(u0 $this$Background) {
        b0.u.c.i.e($this$Background, "$this$Background");
        return (r.a.f0_2) dispatcher.getValue();
    }
}
