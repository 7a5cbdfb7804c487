/*
 * Stateless click handler, shared through INSTANCE, that navigates up with the navigation
 * controller found from the clicked view; findNavController throws if the view has none.
 */
package app.group.properties.newgroup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigateUpAction extends kotlin.jvm.internal.Lambda<Unit> implements Function1<View, Unit> {

    public static final NavigateUpAction INSTANCE = new NavigateUpAction();

    public NavigateUpAction() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        androidx.navigation.Navigation.findNavController(view).navigateUp();
        return Unit.INSTANCE;
    }
}
