/*
 * Creates the NewGroupConversationViewModel for a destination whose context resolves to a
 * CollectionNode, passing it the parsed JSON params. Before handing the collection over, it marks
 * the collection as owned by the view model. A missing context, or one of any other type, throws
 * IllegalStateException.
 */
package app.group.properties.newgroup;

import app.agenda.CollectionNode;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class NewGroupViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;

    public NewGroupViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        CollectionNode collectionContext = null;
        // Narrows to CollectionNode; a context of another type is dropped here and then fails the
        // null check below.
        if (!(viewContext instanceof CollectionNode)) {
            viewContext = null;
        }
        ViewContext viewContext1 = viewContext;
        if (viewContext1 == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String paramString = destinationVariables.getParams();
        if (paramString != null) {
            params = (Map) JsonMapsKt.parseRawJsonMap(paramString);
        } else {
            params = null;
        }
        collectionContext = (CollectionNode)viewContext1;
        // Set before construction, so the collection carries the ownership flag from the moment
        // the view model receives it.
        collectionContext.ownedByViewModel = true;
        return (T) new NewGroupConversationViewModel(collectionContext, params);
    }
}
