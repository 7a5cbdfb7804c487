package app.config;

import java.util.Map;

/**
 * A channel selector of the config's `channel` lists: a visibility rule over channel contexts,
 * found by its id (see RemoteConfig.findChannelSelectorConfig).
 */
public class ChannelSelectorConfig extends ContextVisibilityRule {
    public ChannelSelectorConfig(Map<String, ?> rawData) {
        super((Map) rawData);
    }
}
