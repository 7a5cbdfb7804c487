/*
 * Implements AuthApi by forwarding both login overloads, continuation included, to LoginClient,
 * and exposes LogoutClient for ending the session.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.auth.login.LoginClient;
import app.auth.logout.LogoutClient;

public final class AuthManager implements AuthApi {

    public final LoginClient loginClient;

    public final LogoutClient logoutClient;

    public AuthManager(LoginClient loginClient, LogoutClient logoutClient) {
        Intrinsics.checkNotNullParameter(loginClient, "loginClient");
        Intrinsics.checkNotNullParameter(logoutClient, "logoutClient");
        this.loginClient = loginClient;
        this.logoutClient = logoutClient;
    }

    @Override // app.auth2.AuthApi
    public Object login(Continuation<? super Unit> dVar) {
        // Returns whatever LoginClient returns, so a coroutine suspension marker passes through
        // unchanged.
        return loginClient.login(dVar);
    }

    @Override // app.auth2.AuthApi
    public Object login(String str, Continuation<? super Unit> dVar) {
        return loginClient.login(str, dVar);
    }

    public boolean isLoggedIn() {
        // Logged-in status comes only from the token store held by loginClient: any non-null
        // stored token counts, and its validity is not checked.
        return loginClient.accessTokenRepository.getToken() != null;
    }

    /** The signed-in session, as CoreApplicationModel.performLogout ends it. */
    public final LogoutClient getSession() {
        return logoutClient;
    }
}
