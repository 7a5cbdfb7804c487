/*
 * Card style for carousel items that reports the CAROUSEL_ITEM cell type. It maps the text
 * background colour onto the theme colour and the title and date colours onto the light text
 * colour, and it resolves text alignment from the style.
 */
package app.carousel.render;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.TextAlign;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselItemModel extends CardStyle {
    public final CellType itemType;

    public CarouselItemModel(ViewContext context, Map<String, ? extends Object> style) {
        super(context, style, null);
        this.itemType = CellType.CAROUSEL_ITEM;
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.THEME_COLOR), new Pair<>(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair<>(StyleKey.DATE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR)});
    }

    @Override
    public CellType getLayoutType() {
        return this.itemType;
    }

    /**
     * Looks up the TEXT_ALIGN style string among the first three TextAlign constants by their
     * code. A missing value, or a code that no constant carries, gives LEFT.
     */
    public final TextAlign getTextAlign() {
        String textAlign = getString(StyleKey.TEXT_ALIGN);
        TextAlign textAlign2 = null;
        if (textAlign != null) {
            TextAlign[] values = TextAlign.values();
            int i = 0;
            while (true) {
                if (i >= 3) {
                    break;
                }
                TextAlign textAlign3 = values[i];
                if (Intrinsics.areEqual(textAlign3.code, textAlign)) {
                    textAlign2 = textAlign3;
                    break;
                }
                i++;
            }
        }
        return textAlign2 == null ? TextAlign.LEFT : textAlign2;
    }
}
