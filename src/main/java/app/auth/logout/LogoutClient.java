package app.auth.logout;

import kotlin.jvm.internal.Intrinsics;

import app.auth2.TokenStore;

public final class LogoutClient {
    public final LogoutService logoutService;

    public final ChromeLogout chromeTabsLogout;

    public final TokenStore accessTokenRepository;

    public final DataCleaner dataCleaner;

    public LogoutClient(LogoutService logoutService, ChromeLogout chromeTabsLogout, TokenStore accessTokenRepository, DataCleaner dataCleaner) {
        Intrinsics.checkNotNullParameter(logoutService, "logoutService");
        Intrinsics.checkNotNullParameter(chromeTabsLogout, "chromeTabsLogout");
        Intrinsics.checkNotNullParameter(accessTokenRepository, "accessTokenRepository");
        Intrinsics.checkNotNullParameter(dataCleaner, "dataCleaner");
        this.logoutService = logoutService;
        this.chromeTabsLogout = chromeTabsLogout;
        this.accessTokenRepository = accessTokenRepository;
        this.dataCleaner = dataCleaner;
    }

    // The session parts performLogout uses: the token, the Custom Tab logout and the revocation.
    public final TokenStore getTokenStore() {
        return accessTokenRepository;
    }

    public final ChromeLogout getChromeTabs() {
        return chromeTabsLogout;
    }

    /** Ends the token on the platform (POST logout with the token header); a failure is only logged. */
    public final Object revokeToken(String accessToken, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return new LogoutClientImpl(logoutService).logout(accessToken, continuation);
    }
}
