/*
 * Wraps an activity-result listener from CoreLiveData's resolvers holder and, when the result
 * arrives, clears that holder and passes request code, result code and data on unchanged.
 */
package app.core;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.ActivityResultListener;

public final class ActivityResultForwarder implements ActivityResultListener {

    public final CoreLiveData coreEvents;
    public final ActivityResultListener listener;

    public ActivityResultForwarder(
            @NotNull CoreLiveData coreEvents,
            @NotNull ActivityResultListener listener)
    {
        super();
        this.coreEvents = coreEvents;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data)
    {
        // Clearing first means an observer registered later does not receive this already-served
        // listener again.
        coreEvents.resolvers.setValue(null);
        listener.onActivityResult(requestCode, resultCode, data);
    }
}
