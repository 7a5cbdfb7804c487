package app.plugin;

import app.browser.plugin.PluginWebViewClient;
import app.ui.util.UiHelpers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the web client of a plugin screen on first use: it opens the app's own links in the app
 * and hands every HTTP error response to TokenExpiryResponseHandler, which reacts to an expired
 * plugin token (498).
 */
public final class PluginWebClient extends Lambda<PluginWebViewClient> implements Function0<PluginWebViewClient> {
    public final PluginViewModel this$0;

    public PluginWebClient(PluginViewModel owner) {
        super(0);
        this.this$0 = owner;
    }

    @Override
    public PluginWebViewClient invoke() {
        return new PluginWebViewClient(UiHelpers.unwrap(this$0.context.getRootContext().platform.app),
                new TokenExpiryResponseHandler(this));
    }
}
