/*
 * Wraps a required TokenRefresher; the holder itself can be null where AuthInterceptor receives
 * it.
 */
package app.autoretry;

import kotlin.jvm.internal.Intrinsics;

/*
 * Holds the token refresher instance
 */
public final class RefresherHolder {

  public final TokenRefresher refresher;

  public RefresherHolder(TokenRefresher tokenRefresher) {
    Intrinsics.checkNotNullParameter(tokenRefresher, "tokenRefresher");
    refresher = tokenRefresher;
  }
}
