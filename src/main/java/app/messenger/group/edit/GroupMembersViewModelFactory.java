/*
 * Creates a GroupMembersScreen view model for a destination whose context resolves to a
 * CollectionNode, along with the optional JSON params. The collection is marked as owned by the
 * view model before construction. A missing or non-collection context throws
 * IllegalStateException, and the requested class is not checked.
 */
package app.messenger.group.edit;

import app.agenda.CollectionNode;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class GroupMembersViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;

    public GroupMembersViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        CollectionNode collectionContext = null;
        if (!(viewContext instanceof CollectionNode)) {
            viewContext = null;
        }
        ViewContext viewContext1 = viewContext;
        if (viewContext1 == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String paramString = destinationVariables.getParams();
        // A destination without params passes null through.
        if (paramString != null) {
            params = (Map) JsonMapsKt.parseRawJsonMap(paramString);
        } else {
            params = null;
        }
        collectionContext = (CollectionNode)viewContext1;
        // Set before the screen is constructed, so the collection is already flagged when the
        // screen receives it.
        collectionContext.ownedByViewModel = true;
        return (T) new GroupMembersScreen(collectionContext, params);
    }
}
