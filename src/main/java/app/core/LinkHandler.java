/*
 * Forwards a selected URI to the wrapped listener after resetting CoreLiveData's links holder, so
 * the pending listener is consumed only once a link actually arrives.
 */
package app.core;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import app.action.UriListener;

public final class LinkHandler implements UriListener {
    public final CoreLiveData coreEvents;
    public final UriListener next;

    public LinkHandler(
            @NotNull CoreLiveData coreEvents,
            @NotNull UriListener next)
    {
        super();
        this.coreEvents = coreEvents;
        this.next = next;
    }

    @Override
    public void onUriSelected(@NotNull Uri link) {
        coreEvents.links.setValue(null);
        next.onUriSelected(link);
    }
}
