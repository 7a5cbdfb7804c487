/*
 * A menu row that holds a label and an icon for its layout and shows the given subtitle. Validity
 * is decided by equals, and only the same instance is compatible.
 */
package app.ui.attach;

import androidx.databinding.ObservableField;

import app.core.model.Icon2;
import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class MenuItemTableItem extends TableItem {
	public final String label;
	public final Icon2 icon;
	public final int layoutRes;

	public MenuItemTableItem(TableKeyed key, String subtitle, String label, Icon2 icon, TableController table, Map<String, ?> args) {
		super(key, table, args);
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(table, "table");
		this.label = label;
		this.icon = icon;
		ObservableField<String> observableField = this.subtitleData;
		// The field is written only when the reference differs, so a null subtitle leaves the new
		// field untouched.
		if (subtitle != observableField.get()) {
			observableField.set(subtitle);
		}
		this.layoutRes = R.layout.table_menu_item;
	}

	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return Intrinsics.areEqual(this, other);
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return this == other;
	}

	@Override
	public int getViewType() {
		return layoutRes;
	}
}
