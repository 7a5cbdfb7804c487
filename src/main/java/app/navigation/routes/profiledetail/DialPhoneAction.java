/*
 * Opens the phone dialer with a number filled in, run as a callback that receives the current
 * FragmentActivity.
 */
package app.navigation.routes.profiledetail;

import android.content.Intent;
import android.net.Uri;

import app.action.ResultCallback;

import androidx.fragment.app.FragmentActivity;

public final class DialPhoneAction implements ResultCallback {
  public final String phoneNumber;
  public final ProfileDetailViewModel2 context;

  @Override
  public void onResult(FragmentActivity activity) {
    Intent intent = new Intent("android.intent.action.DIAL");
    intent.setData(Uri.parse("tel:" + this.phoneNumber));
    // The package manager is reached through the owning view model's root context; if no installed
    // app handles DIAL for the tel: URI, the tap does nothing instead of throwing.
    if (intent.resolveActivity(this.context.context.getRootContext().platform.app.packageManager) != null) {
      activity.startActivity((Intent) intent);
    }

  }

  public DialPhoneAction(String phoneNumber, ProfileDetailViewModel2 context) {
    this.phoneNumber = phoneNumber;
    this.context = context;
  }
}
