/*
 * A checkbox row for one preference option. The option's label becomes the subtitle, the checked
 * state is fixed at construction, and clicks are forwarded to the table controller.
 */
package app.ui.attach;

import android.view.View;

import app.form.options.PreferenceOption;
import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class CheckBoxTableItem extends TableItem {
	public final PreferenceOption option;
	public final boolean checked;
	public final int layoutRes;

	public void onViewClick(View view) {
		Intrinsics.checkNotNullParameter(view, "view");
		// Passes mask 4 so the controller's default is used for its last flag. How the option is
		// toggled is left to the controller.
		TableController.onItemClick$default(this.table, this, view, false, 4, null);
	}

	public CheckBoxTableItem(TableKeyed key, String subtitle, PreferenceOption option, boolean checked, TableController table, Map<String, ?> args) {
		super(key, table, args);
		Intrinsics.checkNotNullParameter(option, "option");
		Intrinsics.checkNotNullParameter(table, "table");
		this.option = option;
		this.checked = checked;
		// The initial checked state is also written into the inherited loading field.
		this.loading.set(checked);
		// The subtitle argument is not used by this constructor; the option label is shown
		// instead.
		this.subtitleData.set(option.label);
		this.layoutRes = R.layout.table_check_box_item;
	}

	/**
	 * Mask bit 1 nulls the key and mask bit 2 nulls the subtitle. The args map is always passed as null.
	 */
	public CheckBoxTableItem(TableKeyed key, String subtitle, PreferenceOption option, boolean checked, TableController table, Map map, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : subtitle, option, checked, table, null);
		int i = mask & 1;
		int mapDefault = mask & 32;
	}

	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return Intrinsics.areEqual(this, other);
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		// Only the same instance is compatible, so a newly built row for the same option is
		// treated as a new item.
		return this == other;
	}

	@Override
	public int getViewType() {
		return this.layoutRes;
	}
}
