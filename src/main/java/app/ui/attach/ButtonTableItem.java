/*
 * A table row that shows a button whose text is the row's title and whose click handler is given
 * by the creator. Two button rows are the same item when their keys match, and their content is
 * unchanged when both title and subtitle match.
 */
package app.ui.attach;

import androidx.databinding.ObservableField;

import android.view.View;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonTableItem extends TableItem {
	/**
	 * Called with the clicked view. The constructor takes a wider function type and casts it to
	 * this one.
	 */
	public final Function1<View, Unit> onClick;
	public final int layoutRes;
	/** The button's text: the row's title. */
	public final ObservableField<String> title = this.titleData;

	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		// The title and subtitle are compared by value, so a rebuilt row with the same texts
		// counts as unchanged.
		return other instanceof ButtonTableItem && Intrinsics.areEqual(this.subtitleData.get(), other.subtitleData.get()) && Intrinsics.areEqual(this.titleData.get(), other.titleData.get());
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return other instanceof ButtonTableItem && Intrinsics.areEqual(other.key, this.key);
	}

	public ButtonTableItem(TableKeyed key, TableController table, Function1<? super View, Unit> onClick) {
		super(key, table, null);
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(table, "table");
		this.onClick = (Function1<View, Unit>) onClick;
		this.layoutRes = R.layout.row_button_table_item;
	}

	@Override
	public int getViewType() {
		return this.layoutRes;
	}
}
