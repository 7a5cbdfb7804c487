package app.ui.attach;

import java.util.Map;

import app.agenda.RootNode;
import app.engine.user.User;
import app.table.TableController;
import app.table.TableKeyed;
import app.table.attach.LabelValueItem;

/**
 * A read-only row of one field of the user's profile: [fieldKey]'s label and the user's value at
 * that key, as they are when the row is built.
 */
public class FieldItem extends LabelValueItem {
	public final String fieldKey;
	public final Map<String, ?> values;

	public FieldItem(TableKeyed key, Map<String, ?> values, String fieldKey, TableController table, RootNode context) {
		super(key, (context != null ? context : table.context).strings().lookupString(fieldKey),
				valueOf(context != null ? context : table.context, fieldKey), table);
		this.fieldKey = fieldKey;
		this.values = values;
	}

	/** Mask bits 1 and 2 null the key and the values, and bit 16 takes the table's context. */
	public FieldItem(TableKeyed key, Map<String, ?> values, String fieldKey, TableController table, RootNode context, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : values, fieldKey, table, (mask & 16) != 0 ? null : context);
	}

	private static String valueOf(RootNode context, String fieldKey) {
		User user = context.getCurrentUser();
		return user != null ? user.getProfileString(fieldKey) : null;
	}
}
