/*
 * Handles a click by opening the debug screen: it finds the nav controller from the clicked view
 * and navigates to the debug fragment destination, passing a Bundle whose
 * "navDestinationVariables" entry wraps a context created from the held view context. It returns
 * true after navigating.
 */
package app.navbar;

import android.os.Bundle;
import android.view.View;

import com.renmetix.androidcore.content.ContentNavigation;
import app.agenda.ViewContext;
import app.ui.util.UiHelpers;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenDebugClick extends Lambda<Boolean> implements Function1<View, Boolean> {
    public final ViewContext context;
    public final Map params;

    public OpenDebugClick(ViewContext viewContext, Map map) {
        super(1);
        this.context = viewContext;
        this.params = map;
    }

    @Override
    public Boolean invoke(View view) {
        ContentNavigation adapter = this.context.createAdapter();
        ViewContext targetContext = this.context;
        if (targetContext == null) {
            targetContext = this.context.getRoot();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(targetContext.createContext(), null));
        // The mask 12 marks the two trailing null arguments as defaulted.
        UiHelpers.navigate$default(UiHelpers.findNavController(view), com.renmetix.uprevent.R.id.to_app_debug_fragment, bundle, null, null, 12);
        return Boolean.TRUE;
    }
}
