/*
 * Opens loginUri in a Custom Tab for a given session and routes the result to a TokenCallback.
 * LoginSessionHandler calls launchLogin once ChromeTabsConnection has a session. The tab starts
 * when coreLiveData hands over an activity. The deep-link resolver is pointed at a DeepLinkHandler
 * that wraps the same callback and receives the code from the redirect.
 */
package app.auth2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.core.CoreLiveData;
import app.action.ResultCallback;
import app.ui.dialog.AlertDialogHelper;
import app.ui.dialog.AlertParams;
import app.browser.ChromeTabsConnection;
import app.ui.util.UiHelpers;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * Logs in using an Custom Tabs action, waiting for the deep link to redirect back to the app.
 */
public final class LoginLauncher {
  public final CoreLiveData coreLiveData;

  public final ChromeTabsConnection connection;

  public final Uri loginUri;

  public LoginLauncher(
      CoreLiveData coreLiveData,
      ChromeTabsConnection connection,
      Uri loginUri
  ) {
    this.coreLiveData = coreLiveData;
    this.connection = connection;
    this.loginUri = loginUri;
  }
  
  public final void launchLogin(CustomTabsSession session, final TokenCallback callback) {
    coreLiveData.onReady(new ResultCallback() {
      @Override public void onResult(androidx.fragment.app.FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
  
        try {
          CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
          UiHelpers.applyStyling(builder, activity);
          CustomTabsIntent customTabsIntent = builder.build();
  
          Intrinsics.checkNotNullExpressionValue(customTabsIntent, "CustomTabsIntent.Builder\u2026Styling(activity).build()");
          android.content.Intent intent = customTabsIntent.intent;
              Intrinsics.checkNotNullExpressionValue(intent, "intent.intent");
          // This replaces any flags already on the intent with the no-history flag only.
          intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
  
          customTabsIntent.intent.setData(loginUri);
          activity.startActivity(customTabsIntent.intent, null);
        } catch (Throwable th) {
        
          Context applicationContext = activity.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
          AlertDialogHelper.showDialogWithDefaults(UiHelpers.getAppComponents(applicationContext).alerts,
              new AlertParams(
                  "Error",
                  "No compatible browser set as default, or error connecting to browser",
                      "OK", null, false, 24
              ), null, 2);
        
          // After the alert the callback gets null, so the caller learns that the launch failed
          // rather than waiting on a redirect.
          callback.onToken(null);
        }
      }
    });

    // This is set right after onReady registers the callback, not inside it, so the handler is in
    // place whether or not the tab has opened yet.
    UiHelpers.assignLiveData(coreLiveData.deepLinkResolver, new DeepLinkHandler(callback));
  }

  /**
   * Receives the authorization code from the redirect, or null when the tab could not be launched.
   */
  public interface TokenCallback {
    void onToken(String token);
  }
}
