package app.auth.logout;

import b0.n;
import b0.u.b.p;
import b0.u.c.j;

import x.d.a.i;
import x.d.a.l;

public final class LogoutSessionHandler extends j implements p<i, l, n> {

  public final ChromeLogout chromeLogout;

  public LogoutSessionHandler(ChromeLogout chromeLogout) {
    super(2);
    this.chromeLogout = chromeLogout;
  }

  @Override
  public n g(i client, l session) {
    b0.u.c.i.e(client, "<anonymous parameter 0>");
    b0.u.c.i.e(session, "session");
    this.chromeLogout.launchLogout(session);
    return n.a;
  }

}
