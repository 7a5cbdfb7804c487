/*
 * Turns the parent's feed settings map into a map from each key to a ThemeConfig built from that
 * key and its nested map, then passes the result through JsonMapsKt.deepCopy before returning it.
 */
package app.config;

import app.core.model.ThemeConfig;
import app.json.JsonMapsKt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Returns a map that relates each entry name of the feed settings to its {@link ThemeConfig}.
 */
public final class EntryMapProvider implements Function0<Map<String, ? extends ThemeConfig>> {
    public final RemoteConfig parent;

    public EntryMapProvider(RemoteConfig parent) {
        this.parent = parent;
    }

    @Override
    public Map<String, ? extends ThemeConfig> invoke() {
        Map value = (Map) parent.getFeedSettings().getValue();
        Map<String, ThemeConfig> map;
        // When the feed settings have no value the result is an empty map, never null.
        if (value != null) {
            // LinkedHashMap keeps the feed settings' order; keys must be strings and values maps,
            // or the casts throw ClassCastException.
            map = new LinkedHashMap<>();
            for (Object item : value.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                Map entryValue = (Map) entry.getValue();
                map.put(key, new ThemeConfig(key, entryValue));
            }
        } else {
            map = Collections.emptyMap();
        }
        return (Map) JsonMapsKt.deepCopy(map);
    }
}
