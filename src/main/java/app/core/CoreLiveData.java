package app.core;

import app.action.ActivityResultListener;
import app.action.ResultCallback;
import app.action.UriListener;
import x.r.e0_2;

public final class CoreLiveData {
    public final e0_2<ResultCallback> commands;
    public final e0_2<UriListener> links;
    public final e0_2<ActivityResultListener> resolvers;

    /**
     * Each holder is built once here and the fields are final, so every caller shares the same
     * three instances for this object's life.
     */
    public CoreLiveData() {
        e0_2<ResultCallback>
        commands = new e0_2<>();
        this.commands = commands;

        e0_2<UriListener>
        links = new e0_2<>();
        this.links = links;

        e0_2<ActivityResultListener>
        resolvers = new e0_2<>();
        this.resolvers = resolvers;
    }

    /**
     * No null check here; a null command is passed on as given.
     */
    public final void sendCommand(ResultCallback command) {
        e0_2<ResultCallback> commands = this.commands;
        e.e.a.c.a.e(commands, command);
    }

    public final void registerResolver(ActivityResultListener resolver) {
        e0_2<ActivityResultListener> resolvers = this.resolvers;
        e.e.a.c.a.e(resolvers, resolver);
    }
}
