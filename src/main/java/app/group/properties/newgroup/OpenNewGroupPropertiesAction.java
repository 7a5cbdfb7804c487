package app.group.properties.newgroup;

import android.os.Bundle;
import android.view.View;

import app.agenda.CollectionNode;

import b0.n;
import b0.u.b.l;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.uprevent.R;

public final class OpenNewGroupPropertiesAction extends b0.u.c.j implements l<View, n> {

    public final NewGroupConversationViewModel.HeaderStateProvider parentViewModel;

    public OpenNewGroupPropertiesAction(NewGroupConversationViewModel.HeaderStateProvider parentViewModel) {
        super(1);
        this.parentViewModel = parentViewModel;
    }

    @Override
    public n j(View view) {
        CollectionNode collection = parentViewModel.context;
        Bundle args = new Bundle();
        // Only the parent collection's destination context is passed. Params are null, so
        // getParams() on the receiving side yields null.
        args.putParcelable("navDestinationVariables", new NavDestinationVariables(collection.getDestinationContext(), null));

        e.e.a.c.a.m1(e.e.a.c.a.v0(view), R.id.to_new_group_properties, args, null, null, 12);

        return n.a;
    }
}
