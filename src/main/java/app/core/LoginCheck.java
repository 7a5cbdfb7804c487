package app.core;

import app.auth2.AuthManager;

import b0.u.b.a;
import b0.u.c.h;

public final class LoginCheck extends h implements a<Boolean> {
    public LoginCheck(AuthManager authManager) {
        super(0, authManager, AuthManager.class, "isLoggedIn", "isLoggedIn()Z", 0);
    }

    /**
     * Calls isLoggedIn() on every invocation; the result is never cached here.
     */
    @Override
    public final Boolean c() {
        return ((AuthManager) this.f_3).isLoggedIn();
    }
}
