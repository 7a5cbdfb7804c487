/*
 * Adds the user token header to each OkHttp request after the injected JsonRequestRewriter has
 * rewritten it. With a token present and a refresher holder supplied, a 498 response triggers one
 * blocking refresh and one retry; otherwise the request is sent once.
 */
package app.auth;

import app.autoretry.RefreshLoginCoroutine;
import app.autoretry.RefresherHolder;
import app.autoretry.TokenRefresher;
import app.auth2.TokenStore;
import app.core2.JsonRequestRewriter;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import java.util.Objects;

public final class AuthInterceptor implements Interceptor {

  public final TokenStore accessTokenRepository;
  public final JsonRequestRewriter platformParamsInjector;
  public final RefresherHolder tokenRefresher;

  @Override
  public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    // The rewrite happens once, before any branch, so the first attempt and the retry both send
    // the same rewritten request.
    final Request request = this.platformParamsInjector.rewrite(((RealInterceptorChain)chain).request());
    Response response;
    if(this.accessTokenRepository.getToken() != null) {
      RefresherHolder holder = this.tokenRefresher;
      if(holder != null) {
        String token = this.accessTokenRepository.getToken();
        // The token is read again rather than reused from the null check, and the header is added
        // only when this read is non-null.
        response = ((RealInterceptorChain)chain).proceed(token != null ? UiHelpers.addHeader(request, "x-iz-auth-token-user", token) : request);
        // 498: the token was rejected, refresh it and retry once with the new token
        if(response.code() == 498) {
          // Closes the 498 body before the retry so that response's connection resources are
          // released.
          ResponseBody body = response.body();
          if (body != null) {
            body.close();
          }

          TokenRefresher refresher = holder.refresher;
          Objects.requireNonNull(refresher);
          // Blocks the interceptor's thread until RefreshLoginCoroutine yields a Boolean; only
          // true leads to a retry.
          if((Boolean) Coroutines.runBlocking(null, new RefreshLoginCoroutine(refresher, null), 1, null)) {
            String refreshedToken = this.accessTokenRepository.getToken();
            // The retry's response is returned as it is, even when it is another 498, so each
            // request gets at most one refresh.
            return ((RealInterceptorChain)chain).proceed(refreshedToken != null ? UiHelpers.addHeader(request, "x-iz-auth-token-user", refreshedToken) : request);
          }
        }

        return response;
      }
    }

    String token = this.accessTokenRepository.getToken();
    response = ((RealInterceptorChain)chain).proceed(token != null ? UiHelpers.addHeader(request, "x-iz-auth-token-user", token) : request);
    return response;
  }

   public AuthInterceptor(TokenStore accessTokenRepository, JsonRequestRewriter platformParamsInjector, RefresherHolder tokenRefresher) {
      Intrinsics.checkNotNullParameter(accessTokenRepository, "accessTokenRepository");
      Intrinsics.checkNotNullParameter(platformParamsInjector, "platformParamsInjector");
      this.accessTokenRepository = accessTokenRepository;
      this.platformParamsInjector = platformParamsInjector;
      this.tokenRefresher = tokenRefresher;
   }
}
