/*
 * Card style for poll cells: it sets the body font size to 16 and supplies the minimum width that
 * PollCellItem.getSpanForWidth compares a given width against.
 */
package app.insert.poll;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;
import app.core.model.Typography;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class PollInsertCellItem extends CardStyle {
	@Override
	public Float getMinimumWidth() {
		Float ret = getFloat(StyleKey.MINIMUM_WIDTH);
		// Without a MINIMUM_WIDTH style value the minimum is 200, so a width of 180 would make
		// PollCellItem fall back to a span of 2.
		return ret == null ? 200f : ret.floatValue();
	}

	@Override
	public Map<StyleKey, Typography> createSizeRules() {
		return MapsKt.mapOf(
						new Pair<>(StyleKey.BODY_FONT, Typography.companion.create(16f)));
	}

	public PollInsertCellItem(ViewContext context, Map<String, ? extends Object> styleParams, ThemeConfig config) {
		super(context, styleParams, config);
		Intrinsics.checkNotNullParameter(context, "context");
	}
}
