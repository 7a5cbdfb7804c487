/*
 * Creates a BasicTableViewModel from the destination's resolved view context, its optional JSON
 * params and the BasicTableParcelable handed in at construction. The requested model class is not
 * checked, and a context that fails to resolve throws IllegalStateException.
 */
package app.form.options;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.settings.BasicTableParcelable;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PreferenceTableViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;
    /**
     * Table description passed unchanged to every view model this factory creates.
     */
    public final BasicTableParcelable tableParcelable;

    public PreferenceTableViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode, BasicTableParcelable basicTableParcelable) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
        this.tableParcelable = basicTableParcelable;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        if (viewContext != null) {
            String paramString = destinationVariables.getParams();
            // Params stay null when navigation carried none.
            if (paramString != null) {
                params = (Map) JsonMapsKt.parseRawJsonMap(paramString);
            } else {
                params = null;
            }
            return (T) new BasicTableViewModel(viewContext, params, tableParcelable);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
