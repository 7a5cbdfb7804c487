/*
 * Style for channel cells that carry a thumb icon, with CHANNEL_ICON_THUMB as layout and
 * CHANNEL_THUMB as overlay. It turns article images off unless the params enable them, and it
 * replaces the parent's size rules with a title size of 14. Background color, shroud, corner and
 * aliases come from ChannelStyle.
 */
package app.ui.channel.style;

import kotlin.Pair;

import app.agenda.ChannelContext;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.ui.Coroutines;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Style for channel thumbnail cells that carry a thumb icon.
 */
public final class ChannelIconThumbStyle extends ChannelStyle {
    @NotNull
    @Override
    public CellType getLayoutType() {
        return iconThumbKind;
    }

    @Override
    public boolean isUseArticleImage() {
        // The default is the opposite of ChannelStyle: with USE_ARTICLE_IMAGE absent this returns
        // false, where the parent returns true.
        Boolean value = getBoolean(StyleKey.USE_ARTICLE_IMAGE);
        if (value != null) {
            return value;
        }
        return false;
    }

    @Override
    public CellType getOverlayLayout() {
        return thumbKind3;
    }

    public final CellType thumbKind3;

    public ChannelIconThumbStyle(@NotNull ChannelContext context, Map<String, ?> params) {
        super(context, params);
        iconThumbKind = CellType.CHANNEL_ICON_THUMB;
        thumbKind3 = CellType.CHANNEL_THUMB;
    }

    public final CellType iconThumbKind;

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Holds only TITLE_FONT at 14; the parent's BODY_FONT entry is not included.
        return Coroutines.mapOf(new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(14.0f)));
    }

}
