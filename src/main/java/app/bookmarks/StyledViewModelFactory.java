package app.bookmarks;

import b0.u.c.i;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ChannelContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.channel.empty.BookmarksLayout;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

import x.r.o0;
import x.r.q0;

public final class StyledViewModelFactory implements q0.b {
    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public StyledViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        i.e(navDestinationVariables, "navDestinationVariables");
        i.e(rootNode, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override // x.r.q0.b
    public <T extends o0> T a(Class<T> cls) {
        i.e(cls, "modelClass");
        ViewContext createContext = ViewContext.createContext(this.navDestinationVariables.getContext(), this.rootContext);
        Map map = null;
        // Only a ChannelContext is accepted. Any other context, or a null one, ends in the
        // IllegalStateException below.
        if (!(createContext instanceof ChannelContext)) {
            createContext = null;
        }
        ChannelContext channelContext = (ChannelContext) createContext;
        if (channelContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        // Params are optional JSON. Without params, or without a "style" entry in them, the layout
        // gets a null style map.
        String params = this.navDestinationVariables.getParams();
        if (params != null) {
            Map jsonMap = (Map) JsonMapsKt.parseRawJsonMap(params);
            if (jsonMap != null) {
                map = (Map) JsonMapsKt.valueAt(jsonMap, "style", false, 2).getAs(Map.class, true);
            }
        }
        return (T) new BookmarksViewModel(channelContext, new BookmarksLayout(channelContext, map));
    }
}
