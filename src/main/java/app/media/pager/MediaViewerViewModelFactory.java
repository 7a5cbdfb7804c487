/*
 * Builds MediaPagerViewModel for a navigation destination. The view context is resolved from the
 * destination's context and the root node, and the params JSON is parsed into an optional map. The
 * context is then handed to the view model as an ArticleContext.
 */
package app.media.pager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ArticleContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class MediaViewerViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;

    public MediaViewerViewModelFactory(@NotNull NavDestinationVariables navDestinationVariables, @NotNull RootNode rootContext) {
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
        // Creation fails with IllegalStateException if no context can be resolved.
        if (context == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String paramsString = navArgs.getParams();
        Map paramsMap = paramsString != null ? (Map) JsonMapsKt.parseRawJsonMap(paramsString) : null;
        // A resolved context that is not an ArticleContext fails this cast with
        // ClassCastException; a missing params string gives a null map.
        return (T) new MediaPagerViewModel((ArticleContext) context, paramsMap);
    }
}
