/*
 * Adapts LoginLauncher to ChromeTabsConnection's task shape and carries the TokenCallback along:
 * when invoked with a connected client and session, it ignores the client and launches the login
 * tab with that session and callback.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

public final class LoginSessionHandler extends Lambda<Unit> implements Function2<CustomTabsClient, CustomTabsSession, Unit> {
  public final LoginLauncher loginLauncher;

  public final LoginLauncher.TokenCallback callback;

  public LoginSessionHandler(
      LoginLauncher loginLauncher,
      LoginLauncher.TokenCallback callback
  ) {
    super(2);
    this.loginLauncher = loginLauncher;
    this.callback = callback;
  }

  @Override
  public Unit invoke(CustomTabsClient client, CustomTabsSession session) {
    // The client is unused, but it must still be non-null or the check throws.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "<anonymous parameter 0>");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    this.loginLauncher.launchLogin(session, callback);
    return Unit.INSTANCE;
  }
}
