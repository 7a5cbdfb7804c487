/*
 * Insert built from a data map. It becomes a TextInsertCellItem only when at least one of the
 * title, body or button texts survives filtering. body, button and action are read from the params
 * map as strings, giving null when params is missing or the entry is not a string; title comes
 * from the Insert base.
 */
package app.inserts.text;

import android.util.Log;

import app.action.StringExtensionsKt;
import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.insert.Insert;
import app.json.JsonMapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;

public final class TextInsertSpec extends Insert {
    @Override
    public CellItem toCell() {
        // filterNotNull drops missing texts first; the loop then also drops any value that
        // nullIfEmpty maps to null.
        List<String> values = ArraysKt.filterNotNull(new String[]{getTitle(), getBody(), getButton()});
        ArrayList<String> nonEmptyValues = new ArrayList<>();
        for (String value : values) {
            String nonEmpty = StringExtensionsKt.nullIfEmpty(value);
            if (nonEmpty != null) {
                nonEmptyValues.add(nonEmpty);
            }
        }
        TextInsertCellItem cellItem;
        // With no text left, the item logs a warning and returns null, so callers must handle a
        // null cell.
        if (nonEmptyValues.isEmpty()) {
            Log.w("Inserts", "Invalid TextInsert");
            cellItem = null;
        } else {
            cellItem = new TextInsertCellItem(this, context);
        }
        return cellItem;
    }

    public TextInsertSpec(Map<String, ? extends Object> data, ViewContext context) {
        super(data, context);
    }

    public final String getAction() {
        Map<String, Object> params = getParams();
        return params != null ? JsonMapsKt.valueAt(params, "action", false, 2).castOrNull(String.class, true) : null;
    }

    public final String getBody() {
        Map<String, Object> params = getParams();
        return params != null ? JsonMapsKt.valueAt(params, "body", false, 2).castOrNull(String.class, true) : null;
    }

    public final String getButton() {
        Map<String, Object> params = getParams();
        return params != null ? JsonMapsKt.valueAt(params, "button", false, 2).castOrNull(String.class, true) : null;
    }
}
