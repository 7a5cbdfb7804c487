/*
 * A read-only key/value row whose style is a HeadingTableItem built from the table's context. The
 * parent always receives null for the header. Mask bits 1 and 4 replace the key and the footer
 * with null.
 */
package app.ui.attach;

import app.table.TableController;
import app.table.TableKeyed;

import java.util.Map;

public final class HeadingRow extends ReadOnlyKeyValueItem {
	public final HeadingTableItem style;

	public HeadingRow(TableKeyed key, String header, String footer, TableController table, Map<String, ?> values, int mask) {
		super((mask & 1) != 0 ? null : key, null, (mask & 4) != 0 ? null : footer, table, null);
		int headerDefault = mask & 2;
		int valuesDefault = mask & 16;
		this.style = new HeadingTableItem(table.context);
	}

	@Override
	public ProfileTextItem getStyle() {
		return style;
	}
}
