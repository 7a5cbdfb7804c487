/*
 * Default style for channel thumbnail cells. Every option getter reads its key from the style
 * params on each call and falls back to a fixed default. The background color is taken first from
 * the channel's own COLOR info property, when the view context is a ChannelContext, and otherwise
 * from CardStyle. The layout is CHANNEL_THUMB with CHANNELS_GRID as fallback, and subclasses
 * override the layout, the size rules and the aliases.
 */
package app.ui.channel.style;

import android.graphics.Color;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.channel.model.Channel;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.Corner;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.insert.behavior.InsertField;
import app.json.JsonValue;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Default style for channel thumbnail cells.
 *
 * @see ChannelEventStyle
 * @see ChannelTitleThumbStyle
 * @see ChannelIconThumbStyle
 */
public class ChannelStyle extends CardStyle {
    public boolean isUseArticleImage() {
        Boolean value = getBoolean(StyleKey.USE_ARTICLE_IMAGE);
        if (value != null) {
            return value;
        }
        // Article images are on unless USE_ARTICLE_IMAGE is set to false.
        return true;
    }

    @Override
    public int getBackgroundColor() {
        String str = null;
        // channelInfo is null when the style was built with a context that is not a
        // ChannelContext, and then the info lookup is skipped.
        JsonValue infoProperty = channelInfo != null ?
                channelInfo.getInfoProperty(InsertField.COLOR) : null;

        if (infoProperty != null) {
            str = (String) infoProperty.castTo(String.class, true);
        }

        Integer numberOrNull = null;
         if (str != null) {
             // Color.parseColor throws for strings it cannot read, for example an unknown color
             // name. Those errors are caught so a malformed channel color falls back to the
             // default, while "#FF0000" yields opaque red.
             try {
                 numberOrNull = Color.parseColor(str);
             } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                 numberOrNull = null;
             }
         }
        if (numberOrNull != null) {
            return numberOrNull;
        }
        return super.getBackgroundColor();
    }


    public final boolean shouldShowShroud() {
        Boolean value = getBoolean(StyleKey.SHOW_SHROUD);
        if (value != null) {
            return value;
        }
        // The shroud is drawn unless SHOW_SHROUD is set to false.
        return true;
    }

    public Icon2 getCornerImage() {
        Icon2 findIcon;
        String value = getString(StyleKey.CORNER_IMAGE);
        // Null when CORNER_IMAGE is unset or the config has no icon under that name.
        if (value != null && (findIcon = getConfig().findIcon(value)) != null) {
            return findIcon;
        }
        return null;
    }

    @NotNull
    @Override
    public CellType getLayoutType() {
        return thumbKind;
    }

    public final boolean shouldShowGradient() {
        Boolean value = getBoolean(StyleKey.SHOW_GRADIENT);
        if (value != null) {
            return value;
        }
        // The gradient is off unless SHOW_GRADIENT is set to true.
        return false;
    }

    // Height ratio of the cell; defaults to 1
    public final float getHeightRatio() {
        // An unset key gives 1.0; a value such as 1.5 is returned as it stands, without range
        // checks.
        Float value = getFloat(StyleKey.HEIGHT_RATIO);
        if (value != null) {
            return value;
        }
        return 1.0f;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        return MapsKt.mapOf(
                new Pair(StyleKey.TITLE_FONT, Typography.Companion.create(16f)),
                new Pair(StyleKey.BODY_FONT, Typography.Companion.create(12f))
        );
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Pairs both background keys with THEME_COLOR, and title and body text with
        // LIGHT_TEXT_COLOR.
        return MapsKt.mapOf(
                new Pair<StyleKey, StyleKey>(StyleKey.BACKGROUND_COLOR, StyleKey.THEME_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.THEME_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR));
    }

    @NotNull
    @Override
    public CellType getFallbackLayout() {
        return gridKind;
    }


    public final Corner getCorner() {
        Corner enumFromCode = null;
        String value = getString(StyleKey.CORNER);
        if (value != null) {
            // Matched by label; a null or unmatched CORNER value gives TOP_LEFT.
            for (Corner candidate : Corner.values()) {
                if (Intrinsics.areEqual(candidate.getLabel(), value)) {
                    enumFromCode = candidate;
                    break;
                }
            }
        }
        return enumFromCode == null ? Corner.TOP_LEFT : enumFromCode;
    }

    public final Integer getBackgroundGradientStartColor() {
        return getColorOrNull(StyleKey.BACKGROUND_GRADIENT_START_COLOR);
    }

    public final int getShroudColor() {
        Integer colorOrNull = getColorOrNull(StyleKey.SHROUD_COLOR);
        if (colorOrNull != null) {
            return colorOrNull;
        }
        // When SHROUD_COLOR is not set, a fixed hex string is parsed on each call.
        return Color.parseColor("#33000000");
    }

    public final Integer getBackgroundGradientEndColor() {
        return getColorOrNull(StyleKey.BACKGROUND_GRADIENT_END_COLOR);
    }

    public final Channel channelInfo;
    public final CellType thumbKind;
    public final CellType gridKind;

    public ChannelStyle(@NotNull ViewContext context, Map<String, ?> params) {
        // Passes a null ThemeConfig to CardStyle for every channel style.
        super(context, params, null);
        ChannelContext channelContext = null;
        // Other ViewContext types are accepted; only the lookup of the channel's own background
        // color depends on this cast.
        if (context instanceof ChannelContext) {
            channelContext = (ChannelContext) context;
        }
        channelInfo = channelContext != null ? channelContext.channel : null;
        thumbKind = CellType.CHANNEL_THUMB;
        gridKind = CellType.CHANNELS_GRID;
    }

}
