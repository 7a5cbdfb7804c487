package app.navigation.routes.profiledetail;

import android.view.View;

import b0.n;
import b0.u.b.p;

import app.action.BackgroundDispatchers;
import app.ui.Coroutines;

import r.a.u0;

public final class InAppMessageClickHandler extends b0.u.c.h implements p<View, String, n> {
  @Override
  public n g(View view, String value) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.f_3;
    // The job is launched in the view model's scope with a background dispatcher added to its
    // context.
    Coroutines.launch(x.i.b.e_2.G(viewModel), x.i.b.e_2.G(viewModel).k().plus(BackgroundDispatchers.wrap(u0.c)), null,
        new InAppMessageJob(viewModel, view, null), 2, null);
    return n.a;
  }

  public InAppMessageClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onInAppMessageButtonClick",
        "onInAppMessageButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
