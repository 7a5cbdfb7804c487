/*
 * Card style that always reports the IMAGE_CELL_ITEM layout type and passes the context and style
 * params to CardStyle with a null third argument.
 */
package app.insert.image;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;

import java.util.Map;

/** Style of an image insert cell */
public final class ImageInsertCellItem extends CardStyle {
	public final CellType layoutType = CellType.IMAGE_CELL_ITEM;

	public ImageInsertCellItem(ViewContext context, Map<String, ? extends Object> styleParams) {
		super(context, styleParams, null);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	@Override
	public CellType getLayoutType() {
		return layoutType;
	}
}
