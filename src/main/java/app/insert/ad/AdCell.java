/*
 * A card view model whose layout type is fixed to CellType.AD, whatever style params it receives.
 */
package app.insert.ad;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;

import java.util.Map;

public class AdCell extends CardStyle {
	public final CellType cellType;

	@Override
	public CellType getLayoutType() {
		return this.cellType;
	}

	public AdCell(ViewContext context, Map<String, ? extends Object> styleParams) {
		super(context, styleParams, null);
		Intrinsics.checkNotNullParameter(context, "context");
		this.cellType = CellType.AD;
	}
}
