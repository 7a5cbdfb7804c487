/*
 * Gathers the channel entries from the parent's defaults and from its layouts into one list,
 * defaults first, and wraps each entry map in a ChannelSelectorConfig. No lookup is passed in
 * here, unlike the article provider.
 */
package app.config;

import app.json.JsonMapsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds the {@link ChannelSelectorConfig}s from the default and the layout `channel` entries.
 */
public final class ChannelListProvider implements Function0<List<? extends ChannelSelectorConfig>> {
    public final RemoteConfig parent;

    public ChannelListProvider(RemoteConfig parent) {
        this.parent = parent;
    }

    @Override
    public List<? extends ChannelSelectorConfig> invoke() {
        List empty = Collections.emptyList();
        Map defaults = (Map) parent.getDefaults();
        List channels;
        // When there are no defaults, or getAs yields null for their channel value, only the
        // layout entries are used.
        if (defaults == null
                || (channels = JsonMapsKt.lookup(defaults, "channel", false, 2).getAs(List.class, true)) == null) {
            channels = empty;
        }
        List layoutChannels = JsonMapsKt.lookup(parent.layouts, "channel", false, 2).getAs(List.class, true);
        // Defaults come first in the copy, so one default and two layout entries give three
        // configs in that order.
        List merged = new ArrayList(channels);
        merged.addAll(layoutChannels != null ? layoutChannels : empty);
        ArrayList<ChannelSelectorConfig> result = new ArrayList<>(merged.size());
        for (Object entry : merged) {
            // A non-map element fails this cast with ClassCastException.
            result.add(new ChannelSelectorConfig((Map) entry));
        }
        return result;
    }
}
