/*
 * Creates the EditGroupConversationPropertiesViewModel with saved-state support. The base factory
 * supplies a SavedStateHandle tied to the given owner and default bundle, and create combines that
 * handle with the conversation context resolved from navigation and a TopBarModel. Only a
 * ConversationContext is accepted; any other type, or a null context, throws
 * IllegalStateException.
 */
package app.messenger.group.edit;

import android.os.Bundle;

import app.agenda.ConversationContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.navbar.TopBarModel;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class GroupPropertiesViewModelFactory extends androidx.lifecycle.AbstractSavedStateViewModelFactory {
    public final NavDestinationVariables destinationVariables;
    public final RootNode rootContext;

    public GroupPropertiesViewModelFactory(androidx.savedstate.SavedStateRegistryOwner owner, Bundle bundle, NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        super(owner, bundle);
        this.destinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Map<String, Object> params;
        ViewContext viewContext = ViewContext.createContext(destinationVariables.getContext(), rootContext);
        ConversationContext conversationContext = null;
        if (!(viewContext instanceof ConversationContext)) {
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
        // The top bar gets the map stored under "style" in params, or null when there are no
        // params or no such map.
        TopBarModel topBarModel = new TopBarModel((ConversationContext) viewContext1,
                params != null ? JsonMapsKt.path(params, "style", false, 2).get(Map.class, true)
                        : null);

        conversationContext = (ConversationContext)viewContext1;
        // The conversation is marked as owned by the view model before the view model is
        // constructed with it.
        conversationContext.ownedByViewModel = true;
        return (T) new EditGroupConversationPropertiesViewModel(conversationContext, topBarModel, handle);
    }
}
