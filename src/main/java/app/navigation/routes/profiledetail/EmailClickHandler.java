package app.navigation.routes.profiledetail;

import android.view.View;

import b0.n;
import b0.u.b.p;

public final class EmailClickHandler extends b0.u.c.h implements p<View, String, n> {
  @Override
  public n g(View view, String email) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.f_3;
    // A tap without its own address falls back to the profile's email.
    if (email == null) {
      email = viewModel.profile.getEmail();
    }
    // When both are null, the tap does nothing.
    if (email != null) {
      viewModel.context.getActivityRunner().run(new SendEmailAction(email, viewModel));
    }
    return n.a;
  }

  public EmailClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onEmailClick",
        "onEmailClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
