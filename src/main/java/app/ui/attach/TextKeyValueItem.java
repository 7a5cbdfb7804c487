package app.ui.attach;

import java.util.Map;

import app.table.TableController;
import app.table.TableKeyed;
import app.table.attach.LabelValueItem;

/** A read-only row of a profile's text value under its label. */
public class TextKeyValueItem extends LabelValueItem {
	public final Map<String, ?> values;

	public TextKeyValueItem(TableKeyed key, String label, String value, TableController table, Map<String, ?> values) {
		super(key, label, value, table);
		this.values = values;
	}

	/** Mask bits 1, 2 and 4 null the key, label and value, and bit 16 the values. */
	public TextKeyValueItem(TableKeyed key, String label, String value, TableController table, Map<String, ?> values, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : label, (mask & 4) != 0 ? null : value, table,
				(mask & 16) != 0 ? null : values);
	}
}
