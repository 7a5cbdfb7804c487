/*
 * Builds a table from a map whose fields entry lists field keys. Each key becomes a FieldItem
 * owned by this table, and all of them go into one TableSection published on sectionsData.
 */
package app.table;

import app.agenda.RootNode;
import app.json.JsonMapsKt;
import app.ui.Coroutines;
import app.ui.attach.FieldItem;
import app.ui.util.UiHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FieldTable extends TableController {
    /**
     * If the value is null, has no fields list, or the list is empty, sectionsData is left unset,
     * so getItems and findSection then see no sections.
     */
    public FieldTable(String key, RootNode context, Map<String, ? extends Object> value)  {
        super(key, context);
        List fields = null;
        if (value != null) {
            Iterable<String> keys = (Iterable<String>) JsonMapsKt.valueAt(value, "fields", false, 2).asType(List.class, false);
            if (keys != null) {
                fields = new ArrayList(Coroutines.sizeOrDefault(keys, 10));
                for (String fieldKey : keys) {
                    FieldItem fieldItem = new FieldItem((TableKeyed) null, (Map) null, fieldKey, this, (RootNode) null,
                        17);
                    fields.add(fieldItem);
                }
            }
        }

        if (!(fields == null || fields.isEmpty())) {
            UiHelpers.assignLiveData(this.sectionsData, Coroutines.wrapValue(new TableSection(fields, (String)  null, (String) null, (String) null, (TableController) this, 14)));
        }

    }
}
