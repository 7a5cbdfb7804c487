/*
 * Runs each non-null command from CoreLiveData's commands holder on the observing CoreActivity,
 * clearing the holder first so the same callback is not delivered again.
 */
package app.core;

import com.renmetix.androidcore.CoreActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.ResultCallback;

import androidx.lifecycle.Observer;

public final class CoreActivityObserver<T> implements Observer {

    public final CoreLiveData coreEvents;
    public final CoreActivity activity;

    public CoreActivityObserver(
            @NotNull CoreLiveData coreEvents,
            @NotNull CoreActivity activity)
    {
        super();
        this.coreEvents = coreEvents;
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        ResultCallback callback = (ResultCallback) value;
        if (callback != null) {
            // Cleared before the callback runs, so a command the callback itself sends is not
            // wiped out afterwards.
            coreEvents.commands.setValue(null);
            callback.onResult(activity);
        }
    }
}
