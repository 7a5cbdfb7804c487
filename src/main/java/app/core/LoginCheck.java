/*
 * Zero-argument function bound to one AuthManager; each invoke calls its isLoggedIn afresh, so the
 * answer follows the current login state.
 */
package app.core;

import app.auth2.AuthManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoginCheck extends FunctionReferenceImpl implements Function0 {
    public LoginCheck(AuthManager authManager) {
        super(0, authManager, AuthManager.class, "isLoggedIn", "isLoggedIn()Z", 0);
    }

    @Override
    public final Boolean invoke() {
        return ((AuthManager) this.receiver).isLoggedIn();
    }
}
