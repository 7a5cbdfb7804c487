package app.group.properties.newgroup;

import android.view.View;

import b0.n;
import b0.u.b.l;

public final class ConfirmAndNavigateUpAction extends b0.u.c.j implements l<View, n> {

    public final NewGroupConversationViewModel viewModel;

    public ConfirmAndNavigateUpAction(NewGroupConversationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public n j(View view) {
        NewGroupConversationViewModel viewModel = this.viewModel;
        // Publishes the current header to headerState first, then runs the same step
        // NavigateUpAction performs on its own.
        e.e.a.c.a.e(viewModel.headerState, viewModel.getHeader());

        e.e.a.c.a.v0(view).k();
        return n.a;
    }
}
