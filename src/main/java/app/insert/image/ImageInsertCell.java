/*
 * Grid cell for an image insert. The constructor reads spanFullWidth and columnSpan once from the
 * insert's params. The getters report those values and a fixed image layout to the grid, and
 * createViewModel builds an ImageInsertCellItem from the context and style params.
 */
package app.insert.image;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.insert.Insert;
import app.insert.InsertCell;
import app.json.JsonMapsKt;

import com.renmetix.uprevent.R;

import java.util.Map;

public final class ImageInsertCell extends InsertCell {
	public final int columnSpan;
	public final int layoutRes;
	public final ImageInsert imageInsert;
	public final boolean spanFullWidth;

	@Override
	public CardStyle createViewModel() {
		return new ImageInsertCellItem(getContext(), this.getStyleParams());
	}

	@Override
	public Insert getInsert() {
		return imageInsert;
	}

	@Override
	public boolean isFullWidth() {
		return spanFullWidth;
	}

	@Override
	public int getSpan() {
		return columnSpan;
	}

	@Override
	public int getViewType() {
		return layoutRes;
	}

	public ImageInsertCell(ImageInsert insert, ViewContext context,
	                       Map<String, ? extends Object> styleParams) {
		super(insert, context, styleParams);
		Intrinsics.checkNotNullParameter(insert, "insert");
		Intrinsics.checkNotNullParameter(context, "context");
		this.imageInsert = insert;
		Map p = insert.getParams();
		Boolean value = null;
		if (p != null) value = (Boolean) JsonMapsKt.valueAt(p, "spanFullWidth", false, 2).cast(Boolean.class, true);
		// Null defaults to false, so the cell spans the full width only when params set it to
		// true.
		this.spanFullWidth = value == null ? false : value.booleanValue();
		p = insert.getParams();

		Integer value2;
		int span;
		if (p == null) {
			value2 = null;
		} else {
			value2 = JsonMapsKt.valueAt(p, "columnSpan", false, 2).asInt();
		}
		// No params or no columnSpan gives a span of 2, while params with columnSpan 4 give 4. The
		// value is not range-checked, so 0 or negative numbers pass through.
		if (value2 == null) span = 2;
		else {
			span = value2.intValue();
		}
		this.columnSpan = span;
		this.layoutRes = R.layout.cell_image_insert;
	}
}
