/*
 * An insert tagged with a field name that reads a numeric "id" from its data and builds a key from
 * the id and the field name.
 */
package app.insert;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.json.JsonMapsKt;

import java.util.Map;

public class NamedInsert extends Insert {
	public final String name;

	public final Integer insertId;
	public final String key;

	public NamedInsert(
			String field,
			Map<String, ? extends Object> data,
			ViewContext context
	) {
		super(data, context);
		Intrinsics.checkNotNullParameter(field, "field");
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		this.name = field;
		// The id is read as a Double and truncated, so 12.0 becomes 12 and 12.9 also becomes 12.
		Double rawId = JsonMapsKt.findValue(data, "id", false, 2).castTo(Double.class, false);
		this.insertId = rawId != null ? Integer.valueOf((int) rawId.doubleValue()) : null;
		// For example, id 12 and field "ads" give "12_ads". A missing id gives "null_ads".
		this.key = this.insertId + "_" + field;
	}

	public Integer getInsertId() {
		return this.insertId;
	}

	@Override
	public CellItem toCell() {
		return null;
	}
}
