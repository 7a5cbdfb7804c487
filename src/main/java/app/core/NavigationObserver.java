package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.ActivityResultListener;

import b0.u.b.l;

import x.r.f0_2;

public final class NavigationObserver<T> implements f0_2 {

    public final CoreLiveData coreEvents;
    public final l<ActivityResultListener, ?> handler;

    public NavigationObserver(
            @NotNull CoreLiveData coreEvents,
            @NotNull l<ActivityResultListener, ?>
                    handler)
    {
        super();
        this.coreEvents = coreEvents;
        this.handler = handler;
    }

    @Override
    public void d(@Nullable Object value) {
        // Null is skipped; any value that is not an ActivityResultListener throws
        // ClassCastException.
        ActivityResultListener resolver = (ActivityResultListener) value;
        if (resolver != null) {
            // The wrapper makes resolvers receive null before the original listener handles a
            // result.
            handler.j(new ActivityResultForwarder(
                    coreEvents, resolver));
        }
    }
}
