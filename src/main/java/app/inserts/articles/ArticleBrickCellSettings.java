/*
 * Styling rules for an article brick cell: an 18-point title, text colour keys redirected to theme
 * and light colours, and an optional vertical divider image from the configuration. The parent
 * style class consumes the size rules and aliases, and the reported cell type is fixed.
 */
package app.inserts.articles;

import java.util.Map;

import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.ui.Coroutines;
import app.ui.cell.article.MagazineCellStyle;

import kotlin.Pair;

/**
 * Article cell settings declaration.
 */
public final class ArticleBrickCellSettings extends MagazineCellStyle {

    public final CellType cellType = CellType.ARTICLE_BRICK_CELL;

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        return Coroutines.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.ofSize(18.0F)));
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        return kotlin.collections.MapsKt.mapOf(
                new Pair<>(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.THEME_COLOR),
                new Pair<>(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair<>(StyleKey.META_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR)
        );
    }

    public ArticleBrickCellSettings(final ViewContext context, final Map<String, ? extends Object> params) {
        super(context, params, null);
    }

    @Override
    public CellType getLayoutType() {
        return this.cellType;
    }

    /**
     * Returns null when no separator key is set; otherwise the string names an image fetched from
     * the config.
     */
    public final Icon2 getDivider() {
        final String key = getString(StyleKey.VERTICAL_SEPARATOR);
        return key != null ? getConfig().getImage(key) : null;
    }
}
