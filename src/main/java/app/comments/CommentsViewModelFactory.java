/*
 * Builds the comments screen's view model for a navigation destination. create resolves a view
 * context from the destination's context and the root node, parses the optional params JSON, and
 * takes its "style" entry as a styling map. It then builds CommentsViewModel2 layout settings from
 * the context and styling and passes both to CommentsViewModel. Every call returns a
 * CommentsViewModel, whatever modelClass asks for.
 */
package app.comments;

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

public final class CommentsViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;

    public CommentsViewModelFactory(@NotNull NavDestinationVariables navDestinationVariables, @NotNull RootNode rootContext) {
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
        // Creation stops with IllegalStateException if no context can be resolved.
        if (context == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String paramsString = navArgs.getParams();
        // Styling stays null unless a params string was provided, and CommentsViewModel2 then gets
        // no style map.
        Map styling = null;
        Map paramsMap = paramsString != null ? (Map) JsonMapsKt.parseRawJsonMap(paramsString) : null;
        if (paramsMap != null) {
            styling = (Map) JsonMapsKt.jsonValue(paramsMap, "style", false, 2).convertTo(Map.class, true);
        }

        CommentsViewModel2 settings = new CommentsViewModel2(context, styling);
        return (T) new CommentsViewModel(context, settings);
    }
}
