package app.table;

import java.util.Map;

/**
 * Base table row with observable title, subtitle, enabled, error and loading state. A row starts
 * enabled and not loading.
 */
public abstract class TableItem {

    public boolean selected;
    public final x.l.j<String> titleData;
    public final x.l.j<String> subtitleData;
    public final x.l.i enabled;
    public final x.l.j<TableItemError> errors;
    public final x.l.i loading;
    public final TableController table;
    public final TableKeyed key;
    public final Map<String, Object> values;

    public TableItem(TableKeyed key, TableController table, Map<String, ? extends Object> values)  {
        this.table = table;
        this.key = key;
        this.values = (Map<String, Object>) values;
        this.titleData = new x.l.j<>();
        this.subtitleData = new x.l.j<>();
        this.enabled = new x.l.i(true);
        this.errors = new x.l.j<>();
        this.loading = new x.l.i(false);
    }

    /**
     * Mask constructor. It always passes a null key and null values to the main constructor.
     */
    public TableItem(TableKeyed key, TableController table, Map values, int i)  {
        this(null, table, null);
        if ((i & 4) != 0) {
            values = null;
        }
    }

    /**
     * Return the view type used to pick this item's layout.
     */
    public abstract int getViewType();

    public abstract boolean isCompatibleWith(TableItem candidate);

    public abstract boolean isValidFor(TableItem candidate);

}
