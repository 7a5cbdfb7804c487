/*
 * Builds the two merged style maps that CardStyle holds lazily, choosing the recipe by kind. Kind
 * 1 stacks layers without touching the theme: the font aliases as label-to-label strings, then the
 * overlay layout's config, the layout type's config and the caller's overrides, merged in that
 * order by mergeAll. Kind 0 merges the theme's overrides with that kind 1 map, so it needs the
 * theme and is built after it.
 */
package app.core.model;

import app.config.RemoteConfig;
import app.json.JsonMapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class MergedStyleMap implements Function0<Map<String, ? extends Object>> {
    /**
     * 0 for the style map, 1 for the theme map; any other value throws a NullPointerException from
     * throw null when invoked.
     */
    public final int kind;
    /**
     * Cast to CardStyle in both branches, so it must be one.
     */
    public final Object owner;

    @Override
    public final Map<String, ? extends Object> invoke() {
        switch (kind) {
            case 0:
                List maps = kotlin.collections.CollectionsKt.listOfNotNull(new Map[]{((CardStyle) this.owner).getTheme().getOverrides(), (Map) ((CardStyle) this.owner).themeMap.getValue()});
                // When both inputs are null there is nothing to merge, and null is returned
                // instead.
                if (maps.isEmpty()) {
                    maps = null;
                }
                return maps != null ? JsonMapsKt.mergeAll(maps) : null;
            case 1:
                CellType none = CellType.NONE;
                ArrayList layers = new ArrayList();
                Map<String, Object> map = new LinkedHashMap<>();
                Map<StyleKey, StyleKey> fontAliases = (Map<StyleKey, StyleKey>) ((CardStyle) this.owner).fontAliases.getValue();
                // Writing each alias as a string holding the target key's label lets
                // CardStyle.resolveValue follow it.
                if (fontAliases != null) {
                    for (Map.Entry<StyleKey, StyleKey> aliasEntry : fontAliases.entrySet()) {
                        map.put(aliasEntry.getKey().getLabel(), aliasEntry.getValue().getLabel());
                    }
                }
                layers.add(map);

                CellType overlay = ((CardStyle) this.owner).getOverlayLayout();
                // NONE is treated like null and adds no layer.
                if (overlay != null && overlay != none) {
                    Map<String, Object> overlayConfig = ((CardStyle) this.owner).getConfig().collectConfig(((CardStyle) this.owner).context, overlay.getLabel());
                    if (overlayConfig != null) {
                        layers.add(overlayConfig);
                    }
                }

                if (((CardStyle) this.owner).getLayoutType() != none) {
                    RemoteConfig config = ((CardStyle) this.owner).getConfig();
                    CardStyle layoutStyle = (CardStyle) this.owner;
                    Map<String, Object> layoutConfig = config.collectConfig(layoutStyle.context, layoutStyle.getLayoutType().getLabel());
                    if (layoutConfig != null) {
                        layers.add(layoutConfig);
                    }
                }

                Map<String, Object> overrides = ((CardStyle) this.owner).overrides;
                if (overrides != null) {
                    layers.add(overrides);
                }

                return JsonMapsKt.mergeAll(layers);
            default:
                throw null;
        }
    }

    public MergedStyleMap(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
