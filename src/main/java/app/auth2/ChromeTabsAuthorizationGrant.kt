package app.auth2

/*
 * The sign-in flow names the Custom Tab launcher ChromeTabsAuthorizationGrant (LoginClient,
 * awaitAuthCode); the tree holds it as LoginLauncher.
 */
typealias ChromeTabsAuthorizationGrant = LoginLauncher
