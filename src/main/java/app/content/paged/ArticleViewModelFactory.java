package app.content.paged;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ArticleContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class ArticleViewModelFactory implements ViewModelProvider.Factory {

    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public ArticleViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ViewContext viewContext = ViewContext.createContext(navDestinationVariables.getContext(), rootContext);
        // A context of any other kind is treated like a missing one and ends in the
        // IllegalStateException below.
        if (!(viewContext instanceof ArticleContext)) {
            viewContext = null;
        }
        ArticleContext context = (ArticleContext) viewContext;
        if (context != null) {
            Map map = null;
            String params = navDestinationVariables.getParams();
            // Params are optional JSON; without them the map is null.
            if (params != null) {
                map = (Map) JsonProvider.get().adapter(JsonMapsKt.MAP_TYPE).fromJson(params);
            }
            return (T) new ContentListViewModel(context, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

}
