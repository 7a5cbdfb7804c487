/*
 * A table row with view type 0, no key and no table. It is compatible with other placeholders that
 * have an equal key, and its content counts as unchanged while title and subtitle are equal.
 */
package app.ui.attach;

import app.table.TableItem;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderTableItem extends TableItem {
	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return other instanceof PlaceholderTableItem && Intrinsics.areEqual(this.subtitleData.get(), other.subtitleData.get()) && Intrinsics.areEqual(this.titleData.get(), other.titleData.get());
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return other instanceof PlaceholderTableItem && Intrinsics.areEqual(other.key, this.key);
	}

	@Override
	public int getViewType() {
		return 0;
	}

	protected PlaceholderTableItem() {
		super(null, null, null);
	}
}
