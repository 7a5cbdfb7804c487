/*
 * Builds the view model for a new personal conversation screen from navigation data. It resolves
 * the destination's context against the root node, requires that context to be a CollectionNode,
 * parses the optional raw JSON params, and passes both to NewPersonalConversationViewModel. The
 * requested class is never consulted, so any request returns that one model type through an
 * unchecked cast.
 */
package app.conversation.options;

import app.agenda.CollectionNode;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ConversationViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;

    public ConversationViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        CollectionNode collectionContext = null;
        // A context of any other type is treated like a missing one, so both cases end in the
        // IllegalStateException below.
        if (!(viewContext instanceof CollectionNode)) {
            viewContext = null;
        }
        ViewContext viewContext1 = viewContext;
        if (viewContext1 == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String paramString = destinationVariables.getParams();
        if (paramString != null) {
            // When navigation carried no params, null is passed on rather than an empty map.
            params = (Map) JsonMapsKt.parseRawJsonMap(paramString);
        } else {
            params = null;
        }
        collectionContext = (CollectionNode)viewContext1;
        return (T) new NewPersonalConversationViewModel(collectionContext, params);
    }
}
