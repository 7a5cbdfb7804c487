/*
 * Kotlin function reference bound to a ProfileDetailViewModel2 and used as the tap handler for
 * email values; it schedules a SendEmailAction through the user session.
 */
package app.navigation.routes.profiledetail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmailClickHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
  @Override public Object invoke(Object p1, Object p2) { return invoke((View) p1, (String) p2); }
  public Unit invoke(View view, String email) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.receiver;
    // A null argument falls back to the profile's own email; if that is also null, no action is
    // scheduled.
    if (email == null) {
      email = viewModel.profile.getEmail();
    }
    if (email != null) {
      viewModel.context.getUserSession().withActivity(new SendEmailAction(email, viewModel));
    }
    return Unit.INSTANCE;
  }

  public EmailClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onEmailClick",
        "onEmailClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
