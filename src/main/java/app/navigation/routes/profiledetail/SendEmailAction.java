/*
 * Opens an email composer addressed to one recipient, run as a callback that receives the current
 * FragmentActivity.
 */
package app.navigation.routes.profiledetail;

import android.content.Intent;
import android.net.Uri;

import app.action.ResultCallback;

import androidx.fragment.app.FragmentActivity;

public final class SendEmailAction implements ResultCallback {
  public final String email;
  public final ProfileDetailViewModel2 context;

  @Override
  public void onResult(FragmentActivity activity) {
    Intent intent = new Intent("android.intent.action.SENDTO");
    // SENDTO only resolves to mail apps with a mailto: data URI
    intent.setData(Uri.parse("mailto:"));
    // The address travels as an EMAIL extra array, not inside the mailto: URI, which stays empty.
    intent.putExtra("android.intent.extra.EMAIL", new String[]{this.email});
    // If no app handles the intent, nothing is started, so a device without a mail app ignores the
    // tap.
    if (intent.resolveActivity(this.context.context.getRootContext().platform.app.packageManager) != null) {
      activity.startActivity((Intent) intent);
    }

  }

  public SendEmailAction(String email, ProfileDetailViewModel2 context) {
    this.email = email;
    this.context = context;
  }
}
