package app.ui.attach;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Map;
import java.util.Objects;

/**
 * A table row with a key and a text value (titleData). The header is the row's label, the footer
 * the placeholder shown while the value is empty. changed tells whether the user has edited the
 * value since the row was built.
 */
public class ReadOnlyKeyValueItem extends TableItem {
	public final String header;
	public final String footer;
	public boolean changed;
	private ProfileTextItem defaultStyle;

	public ReadOnlyKeyValueItem(TableKeyed key, String header, String footer, TableController table, Map<String, ?> values) {
		super(key, table, values);
		this.header = header;
		this.footer = footer;
	}

	/**
	 * Mask bits 1, 2 and 4 null the key, header and footer, and bit 16 the values.
	 */
	public ReadOnlyKeyValueItem(TableKeyed key, String header, String footer, TableController table, Map<String, ?> values, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : header, (mask & 4) != 0 ? null : footer, table,
				(mask & 16) != 0 ? null : values);
	}

	/** Sets the value as the user typed it, and marks the row as changed. */
	public void onValueEdited(String text) {
		if (!Objects.equals(text, titleData.get())) {
			changed = true;
			titleData.set(text);
		}
	}

	public ProfileTextItem getStyle() {
		if (defaultStyle == null) {
			defaultStyle = new ProfileTextItem(table.context);
		}
		return defaultStyle;
	}

	@Override
	public int getViewType() {
		return R.layout.table_edit_key_value_item;
	}

	/** Rows are the same row when they have the same key. */
	@Override
	public boolean isCompatibleWith(TableItem candidate) {
		return candidate instanceof ReadOnlyKeyValueItem && Objects.equals(key, candidate.key);
	}

	/** A row shows the same when its value is the same. */
	@Override
	public boolean isValidFor(TableItem candidate) {
		return Objects.equals(titleData.get(), candidate.titleData.get());
	}
}
