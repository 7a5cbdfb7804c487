/*
 * Starts the given intent, unchanged, on the FragmentActivity passed to the callback.
 */
package app.navigation.routes.profiledetail;

import android.content.Intent;

import app.action.ResultCallback;

import androidx.fragment.app.FragmentActivity;

public final class StartIntentAction implements ResultCallback {
  public final Intent intent;

  public StartIntentAction(Intent intent) {
    this.intent = intent;
  }

  @Override
  public void onResult(FragmentActivity activity) {
    activity.startActivity(this.intent);
  }
}
