/*
 * Channel style for event cells, with EVENT_CHANNEL_THUMB as layout, CHANNEL_THUMB as overlay and
 * a calendar icon. It replaces ChannelStyle's tables instead of extending them, giving a single
 * title size of 22. Its aliases send the title, meta, date and icon colors to LIGHT_TEXT_COLOR. As
 * a result, the parent's BODY_FONT size and its background aliases are not part of this style.
 */
package app.ui.channel.style;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.agenda.ChannelContext;
import app.core.model.CellType;
import app.core.model.Icon;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.ui.Coroutines;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Style for event channel cells.
 */
public class ChannelEventStyle extends ChannelStyle {

    @NotNull
    @Override
    public CellType getLayoutType() {
        return this.eventThumbKind;
    }

    @NotNull
    @Override
    public CellType getOverlayLayout() {
        return this.thumbKind2;
    }

    public int getIconColor() {
        // Resolved from ICON_COLOR on each call; the alias table below pairs that key with
        // LIGHT_TEXT_COLOR.
        return this.getColor(StyleKey.ICON_COLOR);
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Holds only the title size; unlike ChannelStyle, no BODY_FONT entry is supplied.
        return Coroutines.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(22.0F)));
    }


    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        return MapsKt.mapOf(
                new Pair<StyleKey, StyleKey>(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.META_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.DATE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.ICON_COLOR, StyleKey.LIGHT_TEXT_COLOR));
    }

    public ChannelEventStyle(@NotNull ChannelContext context, Map<String, ?> params) {
        super(context, params);
        // Fixed values set after the ChannelStyle constructor has run.
        calendarType = Icon.CALENDAR;
        eventThumbKind = CellType.EVENT_CHANNEL_THUMB;
        thumbKind2 = CellType.CHANNEL_THUMB;
    }

    public final Icon calendarType;
    public final CellType eventThumbKind;
    public final CellType thumbKind2;
}
