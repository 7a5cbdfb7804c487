/*
 * Builds the view model for a navigation destination. It resolves a ViewContext from the
 * destination's context and the root node, and requires that context to be a ChannelContext. It
 * also reads an optional "style" map from the destination's JSON params. The channel context and
 * style go into a BookmarksLayout, and that layout and context together make the returned
 * BookmarksViewModel.
 */
package app.bookmarks;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ChannelContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.channel.empty.BookmarksLayout;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class StyledViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public StyledViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootNode, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override // x.r.q0.b
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        ViewContext createContext = ViewContext.createContext(this.navDestinationVariables.getContext(), this.rootContext);
        Map map = null;
        // A context of any other type, or no context, becomes null here, so the check below raises
        // IllegalStateException instead of failing on the cast.
        if (!(createContext instanceof ChannelContext)) {
            createContext = null;
        }
        ChannelContext channelContext = (ChannelContext) createContext;
        if (channelContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        // When there are no params, or they parse to no map, the style stays null and the layout
        // is built with a null style.
        String params = this.navDestinationVariables.getParams();
        if (params != null) {
            Map jsonMap = (Map) JsonMapsKt.parseRawJsonMap(params);
            if (jsonMap != null) {
                map = (Map) JsonMapsKt.valueAt(jsonMap, "style", false, 2).getAs(Map.class, true);
            }
        }
        // The requested class is only null-checked and never compared, so a BookmarksViewModel is
        // returned whatever class is asked for.
        return (T) new BookmarksViewModel(channelContext, new BookmarksLayout(channelContext, map));
    }
}
