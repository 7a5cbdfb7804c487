/*
 * Insert that pairs a PluginConfig with its data map and turns into an InsertPluginView cell.
 */
package app.plugin.insert;

import app.agenda.ViewContext;
import app.browser.plugin.PluginConfig;
import e.a.a.grid.CellItem;
import app.insert.Insert;
import app.json.JsonMapsKt;

import java.util.Map;

public final class InsertPluginSpec extends Insert {
    public final PluginConfig plugin;

    @Override
    public CellItem toCell() {
        // Passes the data's params entry as a map, or null when it is missing or not a map.
        return new InsertPluginView(this, context, JsonMapsKt.valueAt(data, "params", false, 2).castOrNull(Map.class, true));
    }

    public InsertPluginSpec(PluginConfig plugin, Map<String, ? extends Object> data, ViewContext context) {
        super(data, context);
        this.plugin = plugin;
    }
}
