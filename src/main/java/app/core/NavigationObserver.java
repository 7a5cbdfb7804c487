/*
 * Observes an activity-result listener holder and hands the handler each non-null listener wrapped
 * in ActivityResultForwarder, which resets CoreLiveData's resolvers holder once the result comes.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.ActivityResultListener;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class NavigationObserver<T> implements Observer {

    public final CoreLiveData coreEvents;
    public final Function1<ActivityResultListener, ?> handler;

    public NavigationObserver(
            @NotNull CoreLiveData coreEvents,
            @NotNull Function1<ActivityResultListener, ?>
                    handler)
    {
        super();
        this.coreEvents = coreEvents;
        this.handler = handler;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        ActivityResultListener resolver = (ActivityResultListener) value;
        if (resolver != null) {
            // The holder keeps its listener until a result is forwarded, so an observer attached
            // before then receives it as well.
            handler.invoke(new ActivityResultForwarder(
                    coreEvents, resolver));
        }
    }
}
