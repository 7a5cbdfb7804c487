/*
 * Poll insert that always uses the "inserts" field name and whose toCell yields a SurveyCellItem.
 * The constructor reads the data's "sections" entry once into a final list.
 */
package app.insert.poll;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.json.JsonMapsKt;

import java.util.List;
import java.util.Map;

/** Poll insert whose data holds a list of sections */
public final class PollSectionInsert extends PollInsertData {
	public final List<Map<String, Object>> sections;

	@Override
	public CellItem toCell() {
		return new SurveyCellItem(this, context);
	}



	public PollSectionInsert(Map<String, ? extends Object> data, ViewContext context) {
		// The field name is fixed here rather than passed in by callers.
		super("inserts", data, context);
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		this.sections = (List<Map<String, Object>>) JsonMapsKt.valueAt(data, "sections", false, 2).cast(List.class, false);
	}
}
