/*
 * Creates a ContentStyler for a navigation destination. It resolves a ViewContext from the
 * destination's context and the root node, and builds a TopBarModel from that context and the
 * optional "style" map in the destination's JSON params. Unlike the bookmarks factory, any
 * non-null context type is accepted.
 */
package app.content.style;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.navbar.TopBarModel;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PlainViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public PlainViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootNode, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override // x.r.q0.b
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        ViewContext createContext = ViewContext.createContext(this.navDestinationVariables.getContext(), this.rootContext);
        // A null context skips all of this and ends in the IllegalStateException below.
        if (createContext != null) {
            String params = this.navDestinationVariables.getParams();
            Map map = null;
            // When there are no params, or they parse to no map, the top bar gets a null style.
            if (params != null) {
                Map jsonMap = (Map) JsonMapsKt.parseRawJsonMap(params);
                if (jsonMap != null) {
                    map = (Map) JsonMapsKt.valueAt(jsonMap, "style", false, 2).getAs(Map.class, true);
                }
            }
            // The requested class is never compared, so a ContentStyler is returned whatever class
            // is asked for.
            return (T) new ContentStyler(createContext, new TopBarModel(createContext, map));
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
