/*
 * Three LiveData holders carry one-shot requests from app code to the activity: commands holds a
 * callback to run on the activity, links a listener waiting for a URI, resolvers a listener
 * waiting for an activity result. Observers run or wrap the value and reset the holder to null,
 * and null values are skipped, so a request is acted on once rather than replayed to each new
 * observer that LiveData hands its current value to.
 */
package app.core;

import app.action.ActivityResultListener;
import app.action.ResultCallback;
import app.action.UriListener;
import androidx.lifecycle.MutableLiveData;

public final class CoreLiveData {
    public final MutableLiveData<ResultCallback> commands;
    public final MutableLiveData<UriListener> links;
    public final MutableLiveData<ActivityResultListener> resolvers;
    /** The links holder under the name the sign-in flow (LoginLauncher) uses. */
    public final MutableLiveData<UriListener> deepLinkResolver;

    public CoreLiveData() {
        MutableLiveData<ResultCallback>
        commands = new MutableLiveData<>();
        this.commands = commands;

        MutableLiveData<UriListener>
        links = new MutableLiveData<>();
        this.links = links;

        MutableLiveData<ActivityResultListener>
        resolvers = new MutableLiveData<>();
        this.resolvers = resolvers;
        // Same object as links, not a second holder, so a value set through either name reaches
        // both names' observers.
        this.deepLinkResolver = links;
    }

    public final void sendCommand(ResultCallback command) {
        MutableLiveData<ResultCallback> commands = this.commands;
        // Every command path funnels here; a holder keeps only its latest value, so a command set
        // while no observer is active is replaced by the next one.
        app.ui.util.UiHelpers.assignLiveData(commands, command);
    }

    public final void registerResolver(ActivityResultListener resolver) {
        MutableLiveData<ActivityResultListener> resolvers = this.resolvers;
        app.ui.util.UiHelpers.assignLiveData(resolvers, resolver);
    }

    // The names callers send a command by: each runs the callback on the activity once it observes.
    public final void onReady(ResultCallback command) {
        sendCommand(command);
    }

    public final void withActivity(ResultCallback command) {
        sendCommand(command);
    }

    public final void send(ResultCallback command) {
        sendCommand(command);
    }

    public final void post(ResultCallback command) {
        sendCommand(command);
    }

    public final void addResultCallback(ResultCallback command) {
        sendCommand(command);
    }

    /** The listener that the activity hands its next activity result to (see registerResolver). */
    public final void addActivityResultListener(ActivityResultListener listener) {
        registerResolver(listener);
    }

    // CoreActivity observes the three holders for as long as it lives.
    public final void observeBackPressedCallback(com.renmetix.androidcore.CoreActivity activity) {
        // Tied to the activity's lifecycle, so commands wait until it is started and the observer
        // is dropped when it is destroyed.
        commands.observe(activity, new CoreActivityObserver<ResultCallback>(this, activity));
    }

    public final void observeDeepLinkResolver(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function1<UriListener, kotlin.Unit> handler) {
        links.observe(owner, new LinkObserver<UriListener>(this, handler));
    }

    public final void observeActivityResultListener(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function1<? super ActivityResultListener, kotlin.Unit> handler) {
        resolvers.observe(owner, listener -> {
            if (listener != null) {
                handler.invoke(listener);
            }
        });
    }
}
