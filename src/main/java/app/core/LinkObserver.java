package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.UriListener;

import b0.u.b.l;

import x.r.f0_2;

public final class LinkObserver<T> implements f0_2 {

    public final CoreLiveData coreEvents;
    public final l<UriListener, ?> handler;

    public LinkObserver(
            @NotNull CoreLiveData coreEvents,
            @NotNull l<UriListener, ?> handler)
    {
        super();
        this.coreEvents = coreEvents;
        this.handler = handler;
    }

    @Override
    public void d(@Nullable Object value) {
        UriListener link = (UriListener) value;
        if (link != null) {
            // Null is skipped. The LinkHandler wrapper gives links null before the original
            // listener sees the selected URI.
            handler.j(new LinkHandler(coreEvents, link));
        }
    }
}
