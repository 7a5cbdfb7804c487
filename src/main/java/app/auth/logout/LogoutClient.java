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
    
}
