package app.content.index;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class IndexViewModelFactory implements ViewModelProvider.Factory {

    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public IndexViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ViewContext viewContext = ViewContext.createContext(navDestinationVariables.getContext(), rootContext);
        if (viewContext != null) {
            Map map = null;
            String params = navDestinationVariables.getParams();
            // Params are optional JSON; without them the view model gets a null map.
            if (params != null) {
                map = (Map) JsonProvider.get().adapter(JsonMapsKt.MAP_TYPE).fromJson(params);
            }
            return (T) new IndexViewModel(viewContext, map);
        }
        // Thrown when the destination context cannot be resolved.
        throw new IllegalStateException("Required value was null.".toString());
    }

}
