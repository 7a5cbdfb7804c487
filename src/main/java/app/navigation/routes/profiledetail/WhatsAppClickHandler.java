package app.navigation.routes.profiledetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import b0.n;
import b0.u.b.p;

public final class WhatsAppClickHandler extends b0.u.c.h implements p<View, String, n> {
  @Override
  public n g(View view, String value) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.f_3;
    // This always uses the profile's phone and ignores the tapped value.
    String phone = viewModel.profile.getPhone();
    if (phone != null) {
      String url = "https://api.whatsapp.com/send?phone=" + phone;
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      // Binding the package means the intent opens only in that app, not in a browser.
      intent.setPackage("com.whatsapp");
      viewModel.context.getActivityRunner().run(new StartIntentAction(intent));
    }
    return n.a;
  }

  public WhatsAppClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onWhatsAppButtonClick",
        "onWhatsAppButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
