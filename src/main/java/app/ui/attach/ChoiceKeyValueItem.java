package app.ui.attach;

import java.util.List;
import java.util.Map;

import app.table.TableController;
import app.table.TableKeyed;
import app.table.attach.LabelValueItem;

/**
 * A read-only row of a profile's choice value (a selection, a date, a list) under its label;
 * [choices], when given, are the options the value was chosen from.
 */
public class ChoiceKeyValueItem extends LabelValueItem {
	public final Map<String, ?> values;
	public final List<LabelValue> choices;

	public ChoiceKeyValueItem(TableKeyed key, String label, String value, TableController table, Map<String, ?> values, List<LabelValue> choices) {
		super(key, label, value, table);
		this.values = values;
		this.choices = choices;
	}

	/** Mask bits 1, 2 and 4 null the key, label and value, bit 16 the values and bit 32 the choices. */
	public ChoiceKeyValueItem(TableKeyed key, String label, String value, TableController table, Map<String, ?> values, List<LabelValue> choices, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : label, (mask & 4) != 0 ? null : value, table,
				(mask & 16) != 0 ? null : values, (mask & 32) != 0 ? null : choices);
	}
}
