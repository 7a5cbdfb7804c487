package app.magazine.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ChannelContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

public final class MagazineViewModelFactory implements ViewModelProvider.Factory {

    public final NavDestinationVariables navDestinationVariables;
    public final RootNode rootContext;

    public MagazineViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        this.navDestinationVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Builds a MagazineViewModel for channel destinations, whatever modelClass is requested;
        // the cast to T is not checked.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ViewContext viewContext = ViewContext.createContext(navDestinationVariables.getContext(), rootContext);
        // A context of any other kind is treated like a missing one and ends in the
        // IllegalStateException below.
        if (!(viewContext instanceof ChannelContext)) {
            viewContext = null;
        }
        ChannelContext context = (ChannelContext) viewContext;
        if (context != null) {
            Map map = null;
            String params = navDestinationVariables.getParams();
            // Params are optional JSON; without them the map is null.
            if (params != null) {
                map = (Map) JsonProvider.get().adapter(JsonMapsKt.MAP_TYPE).fromJson(params);
            }
            return (T) new MagazineViewModel(context, map);
        }
        throw new IllegalStateException("Required value was null.".toString());
    }

}
