/*
 * Exposes token refresh in two ways: refresh delegates to TokenRefreshKt.refreshToken, and
 * retryable wraps a blocking refresh in a HotRepeatable that starts lazily on the default
 * background dispatcher.
 */
package app.autoretry;

import app.auth2.AuthApi;
import app.ui.Coroutines;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Refreshes the login token; the refresh
 *   call is wrapped in a HotRepeatable.
 */
public final class TokenRefresher {

  public final AuthApi loginClient;
  public final HotRepeatable<Boolean> retryable;

  public TokenRefresher(AuthApi loginClient) {
    Intrinsics.checkNotNullParameter(loginClient, "loginClient");
    this.loginClient = loginClient;
    // A null context with mask 2 selects the default background dispatcher; the deferred is lazy,
    // so no refresh runs during construction.
    retryable = new HotRepeatable<>(new PerformLogin(this), null, 2);
  }

  private final class PerformLogin extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
      PerformLogin(TokenRefresher receiver) {
        super(0, receiver, TokenRefresher.class, "perform", "perform()Z", 0);
      }

      @Override
      public Boolean invoke() {
            TokenRefresher receiver = (TokenRefresher) this.receiver;
            Objects.requireNonNull(receiver);
            // Blocks the calling thread until PerformRefreshCoroutine finishes, then unboxes its
            // Boolean result.
            return ((Boolean) Coroutines.runBlocking(null, new PerformRefreshCoroutine(receiver, null), 1, null)).booleanValue();
         }
   }

  /** Signs in again, sharing a refresh in flight; true when it succeeded. */
  public final Object refresh(kotlin.coroutines.Continuation<? super Boolean> continuation) {
    return TokenRefreshKt.refreshToken(this, continuation);
  }
}
