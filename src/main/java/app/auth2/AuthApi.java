package app.auth2;

import b0.n;
import b0.r.d;

public interface AuthApi {
  Object login(d<? super n> cont);

  Object logout(String refreshToken, d<? super n> cont);
}
