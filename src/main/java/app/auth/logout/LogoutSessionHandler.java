/*
 * Adapts ChromeLogout to the two-argument task that ChromeTabsConnection queues: when invoked with
 * a connected client and session, it ignores the client and starts the logout tab with that
 * session.
 */
package app.auth.logout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

public final class LogoutSessionHandler extends Lambda<Unit> implements Function2<CustomTabsClient, CustomTabsSession, Unit> {

  public final ChromeLogout chromeLogout;

  public LogoutSessionHandler(ChromeLogout chromeLogout) {
    // Arity 2 for the Lambda base, matching invoke's two parameters.
    super(2);
    this.chromeLogout = chromeLogout;
  }

  @Override
  public Unit invoke(CustomTabsClient client, CustomTabsSession session) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "<anonymous parameter 0>");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    this.chromeLogout.launchLogout(session);
    return Unit.INSTANCE;
  }

}
