package app.navigation.routes.profiledetail;

import android.view.View;

import b0.n;
import b0.u.b.p;

public final class PhoneNumberClickHandler extends b0.u.c.h implements p<View, String, n> {
  @Override
  public n g(View view, String phoneNumber) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.f_3;
    // A tap without its own number falls back to the profile's phone.
    if (phoneNumber == null) {
      phoneNumber = viewModel.profile.getPhone();
    }
    // When both numbers are null, the tap does nothing.
    if (phoneNumber != null) {
      viewModel.context.getActivityRunner().run(new DialPhoneAction(phoneNumber, viewModel));
    }
    return n.a;
  }

  public PhoneNumberClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onPhoneNumberClick",
        "onPhoneNumberClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
