package app.autoretry;

import b0.u.c.i;

/*
 * Holds the token refresher instance
 */
public final class RefresherHolder {

  public final TokenRefresher refresher;

  /**
   * AuthInterceptor reads this refresher to refresh the token after a 498 response.
   */
  public RefresherHolder(TokenRefresher tokenRefresher) {
    i.e(tokenRefresher, "tokenRefresher");
    refresher = tokenRefresher;
  }
}
