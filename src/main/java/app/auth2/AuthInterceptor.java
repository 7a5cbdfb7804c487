/*
 * OkHttp interceptor that hands each outgoing request, together with sessionStore, to a fresh
 * JsonRequestRewriter and proceeds with the rewritten request.
 */
package app.auth2;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

import app.core2.JsonRequestRewriter;
import app.core2.ScreenNode;

/**
 * Interceptor that rewrites each request before passing it on along the chain.
 */
public final class AuthInterceptor implements Interceptor {
  public final ScreenNode sessionStore;

  public AuthInterceptor(ScreenNode sessionStore) {
    this.sessionStore = sessionStore;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    JsonRequestRewriter jsonRequestRewriter = new JsonRequestRewriter(sessionStore);
    // The cast requires OkHttp's own RealInterceptorChain; any other Chain implementation makes it
    // throw ClassCastException.
    okhttp3.internal.http.RealInterceptorChain chain2 = (okhttp3.internal.http.RealInterceptorChain) chain;
    return chain2.proceed(jsonRequestRewriter.rewrite(chain2.request()));
  }

}
