package app.ui.attach;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.renmetix.uprevent.R;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;
import kotlin.jvm.internal.Intrinsics;

/**
 * A table row with a label and a progress bar, e.g. a poll answer with its share of the votes.
 * [progress] is in percent (0 to 100).
 */
public final class ProgressItem extends TableItem {
	/** The row's label: its title. */
	public final ObservableField<String> text = this.titleData;
	public final MutableLiveData<Double> progress = new MutableLiveData<>();

	public ProgressItem(TableKeyed key, TableController table) {
		super(key, table, null);
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(table, "table");
	}

	/** Rows are valid for each other when title and progress match. */
	@Override
	public boolean isValidFor(TableItem other) {
		return other instanceof ProgressItem && Intrinsics.areEqual(this.titleData.get(), other.titleData.get())
				&& Intrinsics.areEqual(this.progress.getValue(), ((ProgressItem) other).progress.getValue());
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		return other instanceof ProgressItem && Intrinsics.areEqual(other.key, this.key);
	}

	@Override
	public int getViewType() {
		return R.layout.table_progressbar_item;
	}
}
