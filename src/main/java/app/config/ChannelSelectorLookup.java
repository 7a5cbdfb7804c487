/*
 * Adapts the parent config's channel selector search into a function from id to config for callers
 * that only hold a function.
 */
package app.config;

import kotlin.jvm.functions.Function1;

public final class ChannelSelectorLookup implements Function1<String, ChannelSelectorConfig> {
    public final RemoteConfig parent;

    public ChannelSelectorLookup(RemoteConfig parent) {
        this.parent = parent;
    }

    @Override
    public ChannelSelectorConfig invoke(String id) {
        return parent.findChannelSelectorConfig(id);
    }
}
