package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.renmetix.androidcore.CoreApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final CoreApplication app;
    /**
     * Incremented on start and decremented on stop; nothing stops it from going below zero.
     */
    public int startedCount;

    public ActivityTracker(@NotNull CoreApplication app) {
        super();
        this.app = app;
    }

    @Override
    public void onActivityCreated(
            @NotNull Activity activity,
            @Nullable Bundle savedInstanceState)
    { }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        Log.i("CoreLifecycleCallbacks", "Activity is started");
        // inBackground is true only when the count is zero or below. Two starts and one stop
        // leave 1, so false; a second stop leaves 0, so true.
        app.inBackground = ++startedCount <= 0;
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        Log.i("CoreLifecycleCallbacks", "Activity is paused");
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) { }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        app.inBackground = --startedCount <= 0;
    }

    @Override
    public void onActivitySaveInstanceState(
            @NotNull Activity activity,
            @NotNull Bundle outState)
    { }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) { }
}
