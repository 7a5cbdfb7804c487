/*
 * Function reference bound to a ProfileDetailViewModel2 and used as the tap handler for phone
 * values; it schedules a DialPhoneAction through the user session.
 */
package app.navigation.routes.profiledetail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PhoneNumberClickHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
  @Override public Object invoke(Object p1, Object p2) { return invoke((View) p1, (String) p2); }
  public Unit invoke(View view, String phoneNumber) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.receiver;
    // When the tapped row passes no number, the profile's phone is used; with neither, the tap is
    // ignored.
    if (phoneNumber == null) {
      phoneNumber = viewModel.profile.getPhone();
    }
    if (phoneNumber != null) {
      viewModel.context.getUserSession().withActivity(new DialPhoneAction(phoneNumber, viewModel));
    }
    return Unit.INSTANCE;
  }

  public PhoneNumberClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onPhoneNumberClick",
        "onPhoneNumberClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
