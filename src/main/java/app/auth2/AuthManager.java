package app.auth2;

import b0.n;
import b0.r.d;
import b0.u.c.i;

import app.auth.login.LoginClient;
import app.auth.logout.LogoutClient;

public final class AuthManager implements AuthApi {

    public final LoginClient loginClient;

    public final LogoutClient logoutClient;

    public AuthManager(LoginClient loginClient, LogoutClient logoutClient) {
        i.e(loginClient, "loginClient");
        i.e(logoutClient, "logoutClient");
        this.loginClient = loginClient;
        this.logoutClient = logoutClient;
    }

    @Override // app.auth2.AuthApi
    public Object login(d<? super n> dVar) {
        return loginClient.login(dVar);
    }

    @Override // app.auth2.AuthApi
    public Object logout(String str, d<? super n> dVar) {
        return loginClient.logout(str, dVar);
    }

    public boolean isLoggedIn() {
        return loginClient.accessTokenRepository.getToken() != null;
    }

}
