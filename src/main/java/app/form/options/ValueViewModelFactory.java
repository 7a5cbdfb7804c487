/*
 * Creates an EditUserProfileViewModel for one profile value. It passes the resolved destination
 * context, the parsed params, and the key and multiSelect flag fixed at construction; the steps
 * match PreferenceFieldViewModelFactory, but a different view model comes out.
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

public final class ValueViewModelFactory implements ViewModelProvider.Factory {
    public final String key;
    public final boolean multiSelect;
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;

    public ValueViewModelFactory(String key, boolean multiSelect, NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        this.key = key;
        this.multiSelect = multiSelect;
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        // modelClass is not consulted, and a null context throws before any params are parsed.
        if (viewContext != null) {
            String paramString = destinationVariables.getParams();
            if (paramString != null) {
                params = (Map) JsonMapsKt.parseRawJsonMap(paramString);
            } else {
                params = null;
            }
            return (T) new EditUserProfileViewModel(viewContext, params, key, multiSelect);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
