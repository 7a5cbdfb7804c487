package app.auth2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import b0.u.c.i;

import app.core.CoreLiveData;
import app.action.ResultCallback;
import app.ui.dialog.AlertDialogHelper;
import app.ui.dialog.AlertParams;
import app.browser.ChromeTabsConnection;
import app.ui.util.UiHelpers;

import x.d.a.j;
import x.d.a.l;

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
  
  public final void launchLogin(l session, final TokenCallback callback) {
    coreLiveData.onReady(new ResultCallback() {
      @Override public void onResult(x.o.b.e_2 activity) {
        i.e(activity, "activity");
  
        try {
          j.a builder = new j.a(session);
          UiHelpers.applyStyling(builder, activity);
          j customTabsIntent = builder.a();
  
          i.d(customTabsIntent, "CustomTabsIntent.Builder\u2026Styling(activity).build()");
          android.content.Intent intent = customTabsIntent.a;
              i.d(intent, "intent.intent");
          // FLAG_ACTIVITY_NO_HISTORY
          intent.setFlags(1073741824);
  
          customTabsIntent.a.setData(loginUri);
          activity.startActivity(customTabsIntent.a, null);
        } catch (Throwable th) {
        
          Context applicationContext = activity.getApplicationContext();
          i.d(applicationContext, "activity.applicationContext");
          AlertDialogHelper.showDialogWithDefaults(UiHelpers.getAppComponents(applicationContext).alertDialogHelper,
              new AlertParams(
                  "Error",
                  "No compatible browser set as default, or error connecting to browser",
                      "OK", null, false, 24
              ), null, 2);
        
        
        }
      }
    });

    UiHelpers.assignLiveData(coreLiveData.deepLinkResolver, new DeepLinkHandler(callback));
  }

  public interface TokenCallback {
    void onToken(String token);
  }
}
