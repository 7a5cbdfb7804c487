/*
 * Builds the search view model. It rebuilds a ViewContext from navigation arguments, wraps it with
 * the fixed search channel in a new ChannelContext, and derives an EmptySearchState from the
 * optional params. Any non-null ViewContext is accepted.
 */
package app.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.agenda.ChannelContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.channel.model.Channel;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.channel.empty.EmptySearchState;
import com.renmetix.androidcore.android.NavDestinationVariables;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navArgs;
    public final RootNode rootContext;
    public final Channel searchChannel;

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        ViewContext context = ViewContext.createContext(this.navArgs.getContext(), this.rootContext);
        if (context != null) {
            ViewContext viewContext = context;
            // The channel comes from the factory, not the nav context, so every search model built
            // here searches the same channel.
            ChannelContext channelContext = new ChannelContext(this.searchChannel, viewContext);
            String params = this.navArgs.getParams();
            Map<String, Object> map = null;
            // The params are decoded from JSON. With no params, paramMap is null and so is the
            // style.
            Map<String, ? extends Object> paramMap = params != null ? (Map) JsonMapsKt.parseRawJsonMap(params) : null;
            // Only the "style" entry of the params is used, read as a Map. With no params, the map
            // passed is the local variable, which is always null, so the empty state gets a null
            // style.
            EmptySearchState searchState = new EmptySearchState(viewContext, paramMap != null ? JsonMapsKt.read(paramMap, "style", false, 2).getAs(Map.class, true) : map);
            return (T) new SearchViewModel(channelContext, searchState);
        }
        // Reached only when createContext returns null.
        throw new IllegalStateException("Required value was null.".toString());
    }

    public SearchViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode, Channel channel) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootNode, "rootContext");
        Intrinsics.checkNotNullParameter(channel, "searchChannel");
        this.navArgs = navDestinationVariables;
        this.rootContext = rootNode;
        this.searchChannel = channel;
    }
}
