/*
 * Answers every ViewModel request with the single appModel from AppComponents, whatever class is
 * asked for; the unchecked cast means a request for another class fails at the caller.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final AppComponents appComponents;

    public ViewModelFactory(@NotNull AppComponents appComponents) {
        super();
        this.appComponents = appComponents;
    }

    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) appComponents.appModel;
    }
}
