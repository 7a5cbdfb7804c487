/*
 * Creates a ProfileListController from the navigation destination. It resolves the context against
 * the root node, parses the raw params string as a JSON map when one is present, and passes both
 * to the controller.
 */
package app.form.options;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SelectionViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;

    public SelectionViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        // An unresolved context throws IllegalStateException; any resolved context type is
        // accepted, and the requested class is ignored.
        if (viewContext != null) {
            String paramString = destinationVariables.getParams();
            if (paramString != null) {
                params = (Map) JsonMapsKt.parseRawJsonMap(paramString);
            } else {
                params = null;
            }
            return (T) new ProfileListController(viewContext, params);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
