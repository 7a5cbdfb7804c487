package app.group.properties.newgroup;

import android.view.View;

import app.action.BackgroundDispatchers;

import b0.n;
import b0.u.b.l;

import r.a.u0;

public final class CreateConversationAction extends b0.u.c.h implements l<View, n> {

    /**
     * Binds to the view model's createAndOpenConversation. j reads the view model back from that
     * binding.
     */
    public CreateConversationAction(NewGroupConversationViewModel viewModel) {
        super(1, viewModel, NewGroupConversationViewModel.class, "createAndOpenConversation", "createAndOpenConversation(Landroid/view/View;)V", 0);
    }

    @Override
    public n j(View view) {
        NewGroupConversationViewModel viewModel = (NewGroupConversationViewModel) this.f_3;

        // The creating flag is set before the job is launched, so it is already true while the
        // background work runs.
        e.e.a.c.a.e(viewModel.creatingState, Boolean.TRUE);
        e.k.a.n.d0(x.i.b.e_2.G(viewModel), x.i.b.e_2.G(viewModel).k().plus(BackgroundDispatchers.toDispatcher(u0.c)), null, new CreateAndOpenConversationJob(viewModel, view, null), 2, null);

        return n.a;
    }
}
