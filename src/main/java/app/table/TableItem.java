package app.table;

import java.util.Map;

/**
 * Base table row with observable title, subtitle, enabled, error and loading state. A row starts
 * enabled and not loading.
 */
public abstract class TableItem {

    public boolean selected;
    public final androidx.databinding.ObservableField<String> titleData;
    public final androidx.databinding.ObservableField<String> subtitleData;
    public final androidx.databinding.ObservableBoolean enabled;
    public final androidx.databinding.ObservableField<TableItemError> errors;
    public final androidx.databinding.ObservableBoolean loading;
    /** The checked state of check rows: the same observable as loading, where check rows keep it. */
    public final androidx.databinding.ObservableBoolean checked;
    public final TableController table;
    public final TableKeyed key;
    public final Map<String, Object> values;
    /** The item's text: the same field as titleData (the poll's answers and buttons set it). */
    public final androidx.databinding.ObservableField<String> text;

    public TableItem(TableKeyed key, TableController table, Map<String, ? extends Object> values)  {
        this.table = table;
        this.key = key;
        this.values = (Map<String, Object>) values;
        this.titleData = new androidx.databinding.ObservableField<>();
        this.subtitleData = new androidx.databinding.ObservableField<>();
        this.enabled = new androidx.databinding.ObservableBoolean(true);
        this.errors = new androidx.databinding.ObservableField<>();
        this.loading = new androidx.databinding.ObservableBoolean(false);
        this.checked = this.loading;
        this.text = this.titleData;
    }

    /**
     * Mask constructor. It passes the key, and the values unless bit 4 of the mask is set, to the main constructor.
     */
    public TableItem(TableKeyed key, TableController table, Map values, int i)  {
        this(key, table, (i & 4) != 0 ? null : values);
    }

    /**
     * Return the view type used to pick this item's layout.
     */
    public abstract int getViewType();

    public abstract boolean isCompatibleWith(TableItem candidate);

    public abstract boolean isValidFor(TableItem candidate);

}
