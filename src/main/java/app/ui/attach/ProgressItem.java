package app.ui.attach;

import androidx.lifecycle.MutableLiveData;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A table row with a text and a progress bar: a poll answer with its share of the votes, in
 * percent (0 to 100).
 */
public final class ProgressItem extends TableItem {
	/** The share shown by the bar, in percent; 0 until set. */
	public final MutableLiveData<Double> progress = new MutableLiveData<>(0.0d);
	public final int layoutRes;

	public ProgressItem(TableKeyed key, TableController table) {
		super(key, table, null);
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(table, "table");
		this.layoutRes = R.layout.table_progressbar_item;
	}

	/** Rows with the same text and share show the same. */
	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return other instanceof ProgressItem && Intrinsics.areEqual(this.text.get(), other.text.get())
				&& Intrinsics.areEqual(this.progress.getValue(), ((ProgressItem) other).progress.getValue());
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return other instanceof ProgressItem && Intrinsics.areEqual(other.key, this.key);
	}

	@Override
	public int getViewType() {
		return this.layoutRes;
	}
}
