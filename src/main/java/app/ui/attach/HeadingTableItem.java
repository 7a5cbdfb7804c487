/*
 * A text style whose size rules map the body font to a size of 36. The map is built anew on each
 * call to createSizeRules.
 */
package app.ui.attach;

import app.agenda.RootNode;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.ui.Coroutines;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class HeadingTableItem extends EditableProfileTextItem {
	@Override
	public Map<StyleKey, Typography> createSizeRules() {
		return Coroutines.mapOf(new Pair<StyleKey, Typography>(StyleKey.BODY_FONT, Typography.Companion.sizeOf(36.0F)));
	}

	public HeadingTableItem(RootNode context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
	}
}
