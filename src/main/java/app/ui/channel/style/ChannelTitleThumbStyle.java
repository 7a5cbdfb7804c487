/*
 * Style for channel cells shown as a title with a thumbnail, with CHANNEL_TITLE_THUMB as layout
 * and CHANNEL_THUMB as overlay. It keeps only a title size of 16 and supplies no alias table,
 * unlike ChannelStyle.
 */
package app.ui.channel.style;

import kotlin.Pair;

import app.agenda.ChannelContext;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.ui.Coroutines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/**
 * Style for channel cells shown as a title with a thumbnail.
 */
public final class ChannelTitleThumbStyle extends ChannelStyle {
    @Override
    @Nullable
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Returns null rather than ChannelStyle's map, so the parent's theme-color and light-text
        // aliases are not supplied for this style.
        return null;
    }

    @Override
    public CellType getOverlayLayout() {
        return CellType.CHANNEL_THUMB;
    }

    @NotNull
    @Override
    public CellType getLayoutType() {
        return CellType.CHANNEL_TITLE_THUMB;
    }

    public ChannelTitleThumbStyle(@NotNull ChannelContext context, Map<String, ?> params) {
        super(context, params);
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // The title size of 16 matches ChannelStyle, but the parent's BODY_FONT entry is dropped.
        return Coroutines.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(16.0f)));
    }
}
