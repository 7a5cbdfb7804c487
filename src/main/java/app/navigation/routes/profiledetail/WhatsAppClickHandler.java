/*
 * Function reference bound to a ProfileDetailViewModel2 for the WhatsApp button. It builds a
 * WhatsApp send link from the profile's phone and starts it through the user session.
 */
package app.navigation.routes.profiledetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WhatsAppClickHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
  @Override public Object invoke(Object p1, Object p2) { return invoke((View) p1, (String) p2); }
  public Unit invoke(View view, String value) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.receiver;
    // The string argument is ignored; only the profile's phone is used, and a profile without one
    // makes the tap do nothing.
    String phone = viewModel.profile.getPhone();
    if (phone != null) {
      String url = "https://api.whatsapp.com/send?phone=" + phone;
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      // Setting the package restricts the intent to com.whatsapp rather than to any app that views
      // https links.
      intent.setPackage("com.whatsapp");
      viewModel.context.getUserSession().withActivity(new StartIntentAction(intent));
    }
    return Unit.INSTANCE;
  }

  public WhatsAppClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onWhatsAppButtonClick",
        "onWhatsAppButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
