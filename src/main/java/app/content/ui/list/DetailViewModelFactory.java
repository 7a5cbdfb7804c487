package app.content.ui.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class DetailViewModelFactory implements ViewModelProvider.Factory {

    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public DetailViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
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
            if (params != null) {
                // Params are optional JSON parsed into a Map; with no params the view model gets
                // null.
                map = (Map) JsonProvider.get().adapter(JsonMapsKt.MAP_TYPE).fromJson(params);
            }
            return (T) new NotificationCenterViewModel(viewContext, map);
        }
        // A destination whose context cannot be created fails here instead of falling back.
        throw new IllegalStateException("Required value was null.".toString());
    }

}
