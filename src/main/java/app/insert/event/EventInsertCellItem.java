/*
 * Styles an event insert cell on top of ChannelEventStyle. The constructor fixes the header
 * layout, the full-span preference and the calendar and location icons. The overrides hand the
 * base style these fixed values along with font sizes and a color alias.
 */
package app.insert.event;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ChannelContext;
import app.core.model.CellType;
import app.core.model.Icon;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.ui.channel.style.ChannelEventStyle;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class EventInsertCellItem extends ChannelEventStyle {
	public final CellType headerStyle;
	public final boolean hasHeader;
	public final Icon primaryType;
	public final Icon secondaryType;

	@Override
	public Map<StyleKey, Typography> createSizeRules() {
		// Only three keys get sizes here: title 26, date 14 and meta 14.
		return kotlin.collections.MapsKt.mapOf(new Pair[]{
				new Pair<>(StyleKey.TITLE_FONT,     Typography.companion.create(26f)),
				new Pair<>(StyleKey.DATE_FONT,      Typography.companion.create(14f)),
				new Pair<>(StyleKey.META_FONT,      Typography.companion.create(14f))
		});
	}

	@Override
	public Map<StyleKey, StyleKey> createFontAliases() {
		// ICON_COLOR is aliased to META_TEXT_COLOR, and getIconColor below reads ICON_COLOR
		// through getColor.
		return MapsKt.mapOf(new Pair<>(StyleKey.ICON_COLOR, StyleKey.META_TEXT_COLOR));
	}

	@Override
	public int getIconColor() {
		return getColor(StyleKey.ICON_COLOR);
	}

	@Override
	public boolean isPreferFullSpan() {
		// Always true, because the final hasHeader is set to true in the constructor.
		return hasHeader;
	}

	@Override
	public CellType getLayoutType() {
		return headerStyle;
	}

	@Override
	public CellType getOverlayLayout() {
		return null;
	}

	public EventInsertCellItem(ChannelContext context, Map<String, ? extends Object> styleParams) {
		super(context, styleParams);
		Intrinsics.checkNotNullParameter(context, "context");
		this.hasHeader    = true;
		this.headerStyle  = CellType.EVENT_HEADER;
		this.primaryType  = Icon.CALENDAR;
		this.secondaryType= Icon.LOCATION;
	}
}
