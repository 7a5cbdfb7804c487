/*
 * Empty CustomTabsCallback subclass passed to newSession; it overrides no callbacks.
 */
package app.browser;

import androidx.browser.customtabs.CustomTabsCallback;

public final class ConnectionCallback extends CustomTabsCallback {}
