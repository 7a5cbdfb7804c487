package app.core;

import com.renmetix.androidcore.CoreActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.action.ResultCallback;

import x.r.f0_2;

public final class CoreActivityObserver<T> implements f0_2 {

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
    public void d(@Nullable Object value) {
        // A value that is not a ResultCallback throws ClassCastException, and null is ignored.
        // commands gets null before onResult runs, so that step happens even if onResult throws.
        ResultCallback callback = (ResultCallback) value;
        if (callback != null) {
            coreEvents.commands.k(null);
            callback.onResult(activity);
        }
    }
}
