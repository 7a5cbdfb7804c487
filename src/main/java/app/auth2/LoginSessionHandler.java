package app.auth2;

import b0.n;
import b0.u.b.p;
import b0.u.c.j;

import x.d.a.i;
import x.d.a.l;

public final class LoginSessionHandler extends j implements p<i, l, n> {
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
  public n g(i client, l session) {
    b0.u.c.i.e(client, "<anonymous parameter 0>");
    b0.u.c.i.e(session, "session");
    this.loginLauncher.launchLogin(session, callback);
    return n.a;
  }
}
