/*
 * Builds the messenger screen's view model from a navigation destination. create resolves a view
 * context from the destination's context value and the root node, parses the destination's
 * optional params string as a JSON map, and passes both to MessengerViewModel. Every call returns
 * a MessengerViewModel cast to T, whatever modelClass asks for.
 */
package app.chat;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class ChatViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;

    public ChatViewModelFactory(@NotNull NavDestinationVariables navDestinationVariables, @NotNull RootNode rootContext) {
        super();
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.navArgs = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ViewContext context = ViewContext.createContext(navArgs.getContext(), rootContext);
        // A context that cannot be resolved stops creation with IllegalStateException, so the view
        // model never receives a null context.
        if (context == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String paramsString = navArgs.getParams();
        // Missing params give a null map, not an empty one, so MessengerViewModel must accept
        // null.
        Map paramsMap = paramsString != null ? (Map) JsonMapsKt.parseRawJsonMap(paramsString) : null;
        return (T) new MessengerViewModel(context, paramsMap);
    }
}
