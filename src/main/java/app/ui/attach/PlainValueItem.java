package app.ui.attach;

import app.table.TableController;
import app.table.TableKeyed;

import java.util.Map;

/** A profile detail row whose value cannot be tapped. */
public class PlainValueItem extends ValueItem {
    public PlainValueItem(TableKeyed key, String title, String value, TableController table, Map<String, ?> values) {
        super(key, title, value, table, values, null);
    }

    /** Mask bits 1 and 16 null the key and the values. */
    public PlainValueItem(TableKeyed key, String title, String value, TableController table, Map<String, ?> values, int mask) {
        this((mask & 1) != 0 ? null : key, title, value, table, (mask & 16) != 0 ? null : values);
    }
}
