/*
 * Observes CoreLiveData's links holder and gives the handler each non-null listener wrapped in
 * LinkHandler, which resets the holder when a URI is chosen.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.UriListener;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class LinkObserver<T> implements Observer {

    public final CoreLiveData coreEvents;
    public final Function1<UriListener, ?> handler;

    public LinkObserver(
            @NotNull CoreLiveData coreEvents,
            @NotNull Function1<UriListener, ?> handler)
    {
        super();
        this.coreEvents = coreEvents;
        this.handler = handler;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        UriListener link = (UriListener) value;
        // Null is what LinkHandler writes after a delivery, so it is skipped rather than passed
        // on.
        if (link != null) {
            handler.invoke(new LinkHandler(coreEvents, link));
        }
    }
}
