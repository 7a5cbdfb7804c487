/*
 * Holds an image insert's name alongside its data and view context, and builds its ImageInsertCell
 * when toCell is called.
 */
package app.insert.image;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.insert.Insert;
import app.json.JsonMapsKt;

import java.util.Map;

public final class ImageInsert extends Insert {
	public final String imageName;

	@Override
	public CellItem toCell() {
		// The insert passes itself to the cell, which later reads span settings from
		// insert.getParams(), while the data's "params" entry becomes the cell's style params.
		return new ImageInsertCell(this, context, (Map<String, Object>)
				JsonMapsKt.valueAt(data, "params", false, 2).cast(Map.class, true));
	}

	public ImageInsert(String imageName, Map<String, ? extends Object> data, ViewContext context) {
		super(data, context);
		Intrinsics.checkNotNullParameter(imageName, "imageName");
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		this.imageName = imageName;
	}
}
