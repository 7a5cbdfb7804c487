package app.auth2;

import b0.u.c.i;

import d0.a0_2;
import d0.k0;

import app.core2.JsonRequestRewriter;
import app.core2.ScreenNode;

/**
 * Interceptor that rewrites each request before passing it on along the chain.
 */
public final class AuthInterceptor implements a0_2 {
  public final ScreenNode sessionStore;

  public AuthInterceptor(ScreenNode sessionStore) {
    this.sessionStore = sessionStore;
  }

  @Override
  public final k0 a(a0_2.a chain) {
    i.e(chain, "chain");
    JsonRequestRewriter jsonRequestRewriter = new JsonRequestRewriter(sessionStore);
    d0.q0.h.g chain2 = (d0.q0.h.g) chain;
    return chain2.b(jsonRequestRewriter.rewrite(chain2.f));
  }

}
