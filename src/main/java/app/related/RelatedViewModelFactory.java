/*
 * Builds the related-items view model from navigation arguments. It recreates a ViewContext from
 * the nav context and root node and requires it to be a ChannelContext. It decodes the optional
 * JSON params and returns an AgendaItemsListViewModel whatever class was asked for.
 */
package app.related;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.agenda.ChannelContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import com.renmetix.androidcore.android.NavDestinationVariables;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class RelatedViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        ViewContext context = ViewContext.createContext(this.navArgs.getContext(), this.rootContext);
        // A null context or any non-channel context becomes null and leads to the
        // IllegalStateException below.
        ChannelContext channelContext = (ChannelContext) (context instanceof ChannelContext ? context : null);
        if (channelContext != null) {
            ChannelContext requiredContext = channelContext;
            Map map = null;
            String params = this.navArgs.getParams();
            if (params != null) {
                // Without params the view model receives a null map.
                map = (Map) JsonMapsKt.parseRawJsonMap(params);
            }
            return (T) new AgendaItemsListViewModel(requiredContext, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

    public RelatedViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootNode, "rootContext");
        this.navArgs = navDestinationVariables;
        this.rootContext = rootNode;
    }
}
