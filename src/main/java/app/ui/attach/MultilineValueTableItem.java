/*
 * A read-only key/value row shown with the multiline layout and a default ProfileTextItem style.
 * Mask bits 1, 2 and 4 replace the key, header and footer with null, and the parent always
 * receives null for the values map.
 */
package app.ui.attach;

import app.table.TableController;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MultilineValueTableItem extends ReadOnlyKeyValueItem {
	public final ProfileTextItem style;
	public final int layoutRes;

	public MultilineValueTableItem(TableKeyed key, String header, String footer, TableController table, Map<String, ?> values, int mask) {
		super((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : header, (mask & 4) != 0 ? null : footer, table, null);
		Intrinsics.checkNotNullParameter(table, "table");
		int valuesDefault = mask & 16;
		this.style = new ProfileTextItem(table.context);
		this.layoutRes = R.layout.table_edit_key_multiline_value_item;
	}

	@Override
	public int getViewType() {
		return this.layoutRes;
	}

	@Override
	public ProfileTextItem getStyle() {
		return this.style;
	}
}
