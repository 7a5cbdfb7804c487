package app.auth.logout;

import b0.u.c.i;

import app.auth2.TokenStore;

public final class LogoutClient {
    public final LogoutService logoutService;

    public final ChromeLogout chromeTabsLogout;

    public final TokenStore accessTokenRepository;

    public final DataCleaner dataCleaner;

    public LogoutClient(LogoutService logoutService, ChromeLogout chromeTabsLogout, TokenStore accessTokenRepository, DataCleaner dataCleaner) {
        i.e(logoutService, "logoutService");
        i.e(chromeTabsLogout, "chromeTabsLogout");
        i.e(accessTokenRepository, "accessTokenRepository");
        i.e(dataCleaner, "dataCleaner");
        this.logoutService = logoutService;
        this.chromeTabsLogout = chromeTabsLogout;
        this.accessTokenRepository = accessTokenRepository;
        this.dataCleaner = dataCleaner;
    }
    
}
