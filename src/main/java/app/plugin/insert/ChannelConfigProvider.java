/*
 * Lazy factory that creates a PluginChromeClient for the app unwrapped from a view context's root
 * platform. InsertPluginView wraps it in a lazy holder, so the client is built only on first
 * access.
 */
package app.plugin.insert;

import app.agenda.ViewContext;
import app.browser.plugin.PluginChromeClient;
import app.ui.util.UiHelpers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelConfigProvider extends Lambda<PluginChromeClient> implements Function0<PluginChromeClient> {
    public final ViewContext context;

    @Override
    public PluginChromeClient invoke() {
        return new PluginChromeClient(UiHelpers.unwrap(context.getRootContext().platform.app));
    }

    public ChannelConfigProvider(ViewContext context) {
        super(0);
        this.context = context;
    }
}
