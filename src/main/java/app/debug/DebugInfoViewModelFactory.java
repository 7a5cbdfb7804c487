package app.debug;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.navbar.TopBarModel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a DebugViewModel for a navigation destination. modelClass is never consulted, so this
 * factory must only be asked for DebugViewModel.
 */
public final class DebugInfoViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ViewContext viewContext = ViewContext.createContext(navDestinationVariables.getContext(), rootContext);
        // A destination context that cannot be turned into a ViewContext is a hard failure.
        if (viewContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }

        String params = navDestinationVariables.getParams();
        Map map = null;
        // params is a JSON string. Without it, the top bar gets a null style instead of the
        // params' "style" map.
        Map paramsMap = params != null ? (Map) JsonProvider.instance().adapter(JsonMapsKt.mapType).fromJson(params) : null;
        // The top bar is built from rootContext, not from the destination's viewContext.
        TopBarModel topBarModel = new TopBarModel(rootContext,
                paramsMap != null ? (Map) JsonMapsKt.valueAt(paramsMap, "style", false, 2).asType(Map.class, true) : map);
        return (T) new DebugViewModel(viewContext, topBarModel);
    }

    public DebugInfoViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
        super();
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }
}
