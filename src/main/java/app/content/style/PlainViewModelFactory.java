package app.content.style;

import b0.u.c.i;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.navbar.TopBarModel;

import java.util.Map;

import x.r.o0;
import x.r.q0;

public final class PlainViewModelFactory implements q0.b {
    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public PlainViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootNode) {
        i.e(navDestinationVariables, "navDestinationVariables");
        i.e(rootNode, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootNode;
    }

    @Override // x.r.q0.b
    public <T extends o0> T a(Class<T> cls) {
        i.e(cls, "modelClass");
        ViewContext createContext = ViewContext.createContext(this.navDestinationVariables.getContext(), this.rootContext);
        // Any non-null context is accepted here. A null context throws below.
        if (createContext != null) {
            String params = this.navDestinationVariables.getParams();
            Map map = null;
            // A missing params string, or one without a "style" entry, leaves the top bar style
            // map null.
            if (params != null) {
                Map jsonMap = (Map) JsonMapsKt.parseRawJsonMap(params);
                if (jsonMap != null) {
                    map = (Map) JsonMapsKt.valueAt(jsonMap, "style", false, 2).getAs(Map.class, true);
                }
            }
            return (T) new ContentStyler(createContext, new TopBarModel(createContext, map));
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
