package app.core;

import app.action.ActivityResultListener;
import app.action.ResultCallback;
import app.action.UriListener;
import androidx.lifecycle.MutableLiveData;

public final class CoreLiveData {
    public final MutableLiveData<ResultCallback> commands;
    public final MutableLiveData<UriListener> links;
    public final MutableLiveData<ActivityResultListener> resolvers;

    /**
     * Each holder is built once here and the fields are final, so every caller shares the same
     * three instances for this object's life.
     */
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
    }

    /**
     * No null check here; a null command is passed on as given.
     */
    public final void sendCommand(ResultCallback command) {
        MutableLiveData<ResultCallback> commands = this.commands;
        app.ui.util.UiHelpers.assignLiveData(commands, command);
    }

    public final void registerResolver(ActivityResultListener resolver) {
        MutableLiveData<ActivityResultListener> resolvers = this.resolvers;
        app.ui.util.UiHelpers.assignLiveData(resolvers, resolver);
    }
}
