package app.auth;

import app.autoretry.RefreshLoginCoroutine;
import app.autoretry.RefresherHolder;
import app.autoretry.TokenRefresher;
import app.auth2.TokenStore;
import app.core2.JsonRequestRewriter;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;
import b0.u.c.i;
import d0.a0_2;
import d0.f0_2;
import d0.k0;
import d0.m0;
import d0.q0.h.g;

import java.util.Objects;

public final class AuthInterceptor implements a0_2 {

  public final TokenStore accessTokenRepository;
  public final JsonRequestRewriter platformParamsInjector;
  public final RefresherHolder tokenRefresher;

  @Override
  public k0 a(a0_2.a chain) {
    i.e(chain, "chain");
    final f0_2 request = this.platformParamsInjector.rewrite(((g)chain).f);
    k0 response;
    // Refresh-and-retry needs both a stored token and a refresher. Without either, the request is
    // sent once with whatever token is stored.
    if(this.accessTokenRepository.getToken() != null) {
      RefresherHolder holder = this.tokenRefresher;
      if(holder != null) {
        String token = this.accessTokenRepository.getToken();
        // getToken is read again here, so a token cleared after the check above sends the request
        // without the header.
        response = ((g)chain).b(token != null ? UiHelpers.addHeader(request, "x-iz-auth-token-user", token) : request);
        // 498: the token was rejected, refresh it and retry once with the new token
        if(response.h == 498) {
          // This response is not returned on the retry path, so its body is closed before the
          // second request.
          m0 body = response.k;
          if (body != null) {
            body.close();
          }

          TokenRefresher refresher = holder.refresher;
          Objects.requireNonNull(refresher);
          // If the refresh reports false, the 498 response is returned with its body already
          // closed.
          if((Boolean) Coroutines.runBlocking(null, new RefreshLoginCoroutine(refresher, null), 1, null)) {
            String refreshedToken = this.accessTokenRepository.getToken();
            // Only one retry: a second 498 goes back to the caller unchanged.
            return ((g)chain).b(refreshedToken != null ? UiHelpers.addHeader(request, "x-iz-auth-token-user", refreshedToken) : request);
          }
        }

        return response;
      }
    }

    // Reached when there is no stored token or no refresher.
    String token = this.accessTokenRepository.getToken();
    response = ((g)chain).b(token != null ? UiHelpers.addHeader(request, "x-iz-auth-token-user", token) : request);
    return response;
  }

   public AuthInterceptor(TokenStore accessTokenRepository, JsonRequestRewriter platformParamsInjector, RefresherHolder tokenRefresher) {
      i.e(accessTokenRepository, "accessTokenRepository");
      i.e(platformParamsInjector, "platformParamsInjector");
      this.accessTokenRepository = accessTokenRepository;
      this.platformParamsInjector = platformParamsInjector;
      this.tokenRefresher = tokenRefresher;
   }
}
