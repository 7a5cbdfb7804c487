package app.plugin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.navbar.WebViewTopBarModel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a PluginViewModel for a navigation destination. modelClass is never consulted, so this
 * factory must only be asked for PluginViewModel.
 */
public final class PluginViewModelFactory implements ViewModelProvider.Factory {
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
        // params is a JSON string. Without it, both the top bar style and the params passed to the
        // view model are null.
        Map paramsMap = params != null ? (Map) JsonProvider.instance().adapter(JsonMapsKt.mapType).fromJson(params) : null;
        WebViewTopBarModel webViewTopBarModel = new WebViewTopBarModel(viewContext,
                paramsMap != null ? (Map) JsonMapsKt.valueAt(paramsMap, "style", false, 2).asType(Map.class, true) : map);
        // The whole params map goes to the view model, while the top bar receives only its "style"
        // entry.
        return (T) new PluginViewModel(viewContext, paramsMap, webViewTopBarModel);
    }

    public PluginViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
        super();
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }
}
