package app.group.properties.newgroup;

import android.os.Bundle;
import android.view.View;

import app.agenda.CollectionNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.uprevent.R;

public final class OpenNewGroupPropertiesAction extends kotlin.jvm.internal.Lambda<Unit> implements Function1<View, Unit> {

    public final NewGroupConversationViewModel.HeaderStateProvider parentViewModel;

    public OpenNewGroupPropertiesAction(NewGroupConversationViewModel.HeaderStateProvider parentViewModel) {
        super(1);
        this.parentViewModel = parentViewModel;
    }

    @Override
    public Unit invoke(View view) {
        CollectionNode collection = parentViewModel.context;
        Bundle args = new Bundle();
        // Only the parent collection's destination context is passed. Params are null, so
        // getParams() on the receiving side yields null.
        args.putParcelable("navDestinationVariables", new NavDestinationVariables(collection.createContext(), null));

        app.ui.util.UiHelpers.navigate$default(androidx.navigation.Navigation.findNavController(view), R.id.to_new_group_properties, args, null, null, 12);

        return Unit.INSTANCE;
    }
}
