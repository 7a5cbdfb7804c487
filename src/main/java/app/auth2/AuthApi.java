/*
 * Login contract in coroutine form; the second overload also takes an authorization code.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AuthApi {
  Object login(Continuation<? super Unit> cont);

  Object login(String authorizationCode, Continuation<? super Unit> cont);
}
