/*
 * Reads the settings of a box cell from the style params once, in the constructor, and keeps them
 * in final fields. When a key is absent it uses fixed defaults: minimum width 300, header and
 * footer height 44, four articles, left header alignment, and date, meta and social rows off. The
 * layout type is always NIKOS_BOX and the text background color always 0. The gradient colors, in
 * contrast, are looked up on each call and may be null. createSizeRules and createFontAliases
 * supply the per-key size and alias tables, and subclasses extend both with MapsKt.plus.
 */
package app.ui.channel.style;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.action.StringExtensionsKt;
import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.Icon;
import app.core.model.StyleKey;
import app.core.model.TextAlign;
import app.core.model.TextStyle;
import app.core.model.ThemeConfig;
import app.core.model.Typography;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Style for box cells with a header, a list of articles and a footer button.
 */
public class BoxStyle extends CardStyle {

    @NotNull
    @Override
    public CellType getLayoutType() {
        return boxKind;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }

    @Override
    public boolean isShowMeta() {
        return showMeta;
    }

    @Override
    public int getTextBackgroundColor() {
        // Returns 0 for every box, whatever the params hold.
        return 0;
    }

    @Override
    public Float getMinimumWidth() {
        return minWidth;
    }

    @Override
    public Integer getGradientStartColor() {
        // Null when GRADIENT_START_COLOR is not set; the end color below follows the same rule.
        return getColorOrNull(StyleKey.GRADIENT_START_COLOR);
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Each Typography receives three ascending sizes, for example header 16, 18 and 22; which
        // one applies is decided by the Typography and CardStyle code.
        return MapsKt.mapOf(
                new Pair(StyleKey.HEADER_FONT, new Typography(16f, 18f, 22f)),
                new Pair(StyleKey.FOOTER_BUTTON_FONT, new Typography(12f, 14f, 16f)),
                new Pair(StyleKey.TITLE_FONT, new Typography(16f, 18f, 20f)),
                new Pair(StyleKey.BODY_FONT, new Typography(12f, 14f, 16f)),
                new Pair(StyleKey.META_FONT, new Typography(10f, 12f, 14f))
        );
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Pairs the header and footer keys with title keys, and the footer button background with
        // TEXT_BACKGROUND_COLOR.
        return MapsKt.mapOf(
                new Pair<StyleKey, StyleKey>(StyleKey.HEADER_FONT, StyleKey.TITLE_FONT),
                new Pair<StyleKey, StyleKey>(StyleKey.HEADER_TEXT_COLOR, StyleKey.TITLE_TEXT_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.FOOTER_BUTTON_FONT, StyleKey.TITLE_FONT),
                new Pair<StyleKey, StyleKey>(StyleKey.FOOTER_BUTTON_TEXT_COLOR, StyleKey.TITLE_TEXT_COLOR),
                new Pair<StyleKey, StyleKey>(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR, StyleKey.TEXT_BACKGROUND_COLOR)
        );
    }

    @Override
    public Integer getGradientEndColor() {
        return getColorOrNull(StyleKey.GRADIENT_END_COLOR);
    }

    /**
     * Fixed for every box style and its subclasses; it is not read from the params.
     */
    public final CellType boxKind = CellType.NIKOS_BOX;
    public final float minWidth;

    public final boolean showDate;

    public final boolean showMeta;

    public final boolean useSocialRows;

    public final int articleCount;

    public final float headerHeight;

    public final TextAlign headerTextAlign;

    public final float footerHeight;

    public final TextStyle footerButtonFont;

    public final int footerButtonBackgroundColor;

    public BoxStyle(@NotNull ViewContext context,
                    Map<String, ?> params, ThemeConfig layoutInfo) {
        super(context, params, layoutInfo);
        // A MINIMUM_WIDTH of 250 is kept as 250; an absent key gives 300.
        Float minWidth = getFloat(StyleKey.MINIMUM_WIDTH);
        if (minWidth != null) {
            minWidth = minWidth.floatValue();
        } else {
            minWidth = 300.0f;
        }
        this.minWidth = minWidth;

        Boolean showDate = getBoolean(StyleKey.SHOW_DATE);
        // A missing SHOW_DATE or SHOW_META key counts as false, the same as an explicit false.
        boolean showDateVal = false;
        if (showDate != null) {
            showDateVal = showDate;
        }
        this.showDate = showDateVal;
        Boolean showMeta = getBoolean(StyleKey.SHOW_META);
        boolean showMetaVal = false;
        if (showMeta != null) {
            showMetaVal = showMeta;
        }
        this.showMeta = showMetaVal;
        Boolean useSocialRows = getBoolean(StyleKey.USE_SOCIAL_ROWS);
        // A missing key gives false, the same as for showDate and showMeta.
        this.useSocialRows = useSocialRows == null ? false : useSocialRows;

        Integer articleCount = getInteger(StyleKey.NUMBER_OF_ARTICLES);
        // An absent key gives 4. There is no range check, so 0 or a negative count is stored
        // unchanged.
        this.articleCount = articleCount == null ? 4 : articleCount;
        getFloat(StyleKey.ROW_HEIGHT);
        String s = StringExtensionsKt.nullIfEmpty(getString(StyleKey.RIGHT_BUTTON_ICON));
        if (s != null) {
            Icon[] icons = Icon.values();
            for (int index = 0; index < icons.length && !Intrinsics.areEqual(icons[index].iconName, s); index++) {}
        }

        // Header and footer heights each fall back to 44 when their key is missing.
        Float headerHeight = getFloat(StyleKey.HEADER_HEIGHT);
        if (headerHeight != null) {
            headerHeight = headerHeight.floatValue();
        } else {
            headerHeight = 44.0f;
        }
        this.headerHeight = headerHeight;

        // The string is matched against each TextAlign code; a null or unknown value falls back to
        // LEFT.
        String headerTextAlignString = getString(StyleKey.HEADER_TEXT_ALIGN);
        TextAlign textAlign = null;
        if (headerTextAlignString != null) {
            for (TextAlign candidate : TextAlign.values()) {
                if (Intrinsics.areEqual(candidate.code, headerTextAlignString)) {
                    textAlign = candidate;
                    break;
                }
            }
        }
        this.headerTextAlign = textAlign != null ? textAlign : TextAlign.LEFT;

        Float footerHeight = getFloat(StyleKey.FOOTER_HEIGHT);
        if (footerHeight != null) {
            footerHeight = footerHeight.floatValue();
        } else {
            footerHeight = 44.0f;
        }
        this.footerHeight = footerHeight;

        // Combines the footer button font key with its text color key into one TextStyle.
        this.footerButtonFont = buildTextStyle(StyleKey.FOOTER_BUTTON_FONT, StyleKey.FOOTER_BUTTON_TEXT_COLOR);
        // getColor returns an int, unlike getColorOrNull used for the gradients, so this field is
        // never null.
        this.footerButtonBackgroundColor = getColor(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR);
    }

}
