/*
 * Saved-state-aware factory that builds a ConversationViewModel for a navigation destination.
 * create resolves a view context from the destination's context and the root node, and requires it
 * to be a ConversationContext. It then parses the params JSON, converts its "style" entry to a
 * map, and wraps context and styling in a ConversationSettingsItem. That item goes to the view
 * model together with the SavedStateHandle that the AbstractSavedStateViewModelFactory base
 * supplies for the owner's saved-state registry.
 */
package app.chat.paging;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ConversationContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.conversation.item.ConversationSettingsItem;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class ChatSavedStateViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;

    public ChatSavedStateViewModelFactory(@NotNull SavedStateRegistryOwner owner, @Nullable Bundle bundle, @NotNull NavDestinationVariables navDestinationVariables, @NotNull RootNode rootContext) {
        // The base gets null default arguments whatever bundle holds, so the handle starts from
        // the owner's saved-state registry alone.
        super(owner, null);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");

        this.navArgs = navDestinationVariables;
        this.rootContext = rootContext;
    }


    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull String key, @NotNull Class<T> modelClass, @NotNull SavedStateHandle handle) {
        ConversationViewModel viewModel;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(handle, "handle");
        ViewContext viewContext = ViewContext.createContext(navArgs.getContext(), rootContext);
        // Both a null result and any context that is not a ConversationContext fall into the null
        // branch below and raise IllegalStateException.
        boolean isConversation = viewContext instanceof ConversationContext;
        ConversationContext conversationContext = (ConversationContext) (isConversation ? viewContext : null);
        if (conversationContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        } else {
            String paramsString = navArgs.getParams();
            Map paramsMap = paramsString != null ? (Map) JsonMapsKt.parseRawJsonMap(paramsString) : null;
            // Styling stays null when no params string was given; otherwise the "style" value is
            // converted to a Map before being handed to the settings item.
            Map styling = paramsMap != null ? (Map) JsonMapsKt.jsonValue(paramsMap, "style", false, 2).convertTo(Map.class, true) : null;
            ConversationSettingsItem partSettings = new ConversationSettingsItem(conversationContext, styling);
            // The handle passed here is the one the base factory created for this key, so the view
            // model's saved state survives recreation.
            viewModel = new ConversationViewModel(conversationContext, partSettings, handle);
            return (T) viewModel;
        }

    }
}
