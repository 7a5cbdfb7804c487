package app.core;

import org.jetbrains.annotations.NotNull;

import x.r.o0;
import x.r.q0;

public final class ViewModelFactory implements q0.b {

    public final AppComponents appComponents;

    public ViewModelFactory(@NotNull AppComponents appComponents) {
        super();
        this.appComponents = appComponents;
    }

    /**
     * Every request gets the one shared appModel whatever modelClass is. An incompatible type
     * fails with ClassCastException where the result is used.
     */
    @Override
    public <T extends o0> T a(@NotNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) appComponents.appModel;
    }
}
