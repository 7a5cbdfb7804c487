/*
 * Builds the edit-post view model with a SavedStateHandle so its state can be restored by the
 * androidx saved-state machinery. create rebuilds a ViewContext from the nav context and root
 * node, decodes the optional JSON params, and passes context, params and handle to
 * EditPostViewModel. Any non-null ViewContext is accepted, unlike the factories that require a
 * specific subtype.
 */
package app.reporter.edit;

import android.os.Bundle;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import com.renmetix.androidcore.android.NavDestinationVariables;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateArticleFactory extends AbstractSavedStateViewModelFactory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;

    public SavedStateArticleFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        // The defaultArgs parameter is not forwarded, so the handle starts with no default
        // arguments, only restored state.
        super(owner, null);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootNode, "rootContext");
        this.navArgs = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(handle, "handle");
        ViewContext context = ViewContext.createContext(this.navArgs.getContext(), this.rootContext);
        if (context != null) {
            ViewContext viewContext = context;
            String params = this.navArgs.getParams();
            Map<String, Object> paramMap = params != null ? (Map) JsonMapsKt.parseRawJsonMap(params) : null;
            return (T) new EditPostViewModel(viewContext, paramMap, handle);
        }
        // Reached only when createContext returns null.
        throw new IllegalStateException("Required value was null.".toString());
    }
}
