/*
 * Turns event insert data into a cell. toCell yields an EventInsertCell only when the insert's
 * view context is a ChannelContext, and it passes the data's "params" entry as the style params.
 */
package app.insert.event;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.insert.Insert;
import app.json.JsonMapsKt;

import java.util.Map;

public final class EventInsertFactory extends Insert {
	@Override
	public CellItem toCell() {
		ViewContext viewContext = context;
		// Any other context type is reduced to null, so toCell returns null instead of failing on
		// the cast.
		if (!(viewContext instanceof ChannelContext)) viewContext = null;
		ChannelContext context = (ChannelContext) viewContext;
		return context == null ? null : new EventInsertCell(context,
				JsonMapsKt.valueAt(data, "params", false, 2).cast(Map.class, false));
	}

	public EventInsertFactory(Map<String, ? extends Object> data, ViewContext context) {
		super(data, context);
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
	}
}
