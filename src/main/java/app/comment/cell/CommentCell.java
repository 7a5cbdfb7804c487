package app.comment.cell;

import kotlin.collections.MapsKt;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.Icon;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;

import java.util.Map;

import kotlin.Pair;

/**
 * Style for a comment cell. It uses the COMMENT_CELL layout, with COMMENTS_VIEW as the fallback.
 */
public final class CommentCell extends CardStyle {

    public final Icon action;
    public final CellType cellType;
    public final CellType viewType;


    public CommentCell(ViewContext context, Map<String, ?> styleParams, ThemeConfig theme) {
        super(context, styleParams, null);
        this.action = Icon.EDIT;
        this.cellType = CellType.COMMENT_CELL;
        this.viewType = CellType.COMMENTS_VIEW;
    }

    @Override
    public CellType getLayoutType() {
        return this.cellType;
    }

    @Override
    public CellType getFallbackLayout() {
        return this.viewType;
    }


    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Only these two keys get aliases. META_TEXT_COLOR pairs with THEME_COLOR, and TEXT_COLOR
        // pairs with COMMENT_BUBBLE_BACKGROUND_COLOR.
        Map aliases = MapsKt.mapOf(new Pair[]{new Pair<>(StyleKey.META_TEXT_COLOR, StyleKey.THEME_COLOR), new Pair<>(StyleKey.TEXT_COLOR, StyleKey.COMMENT_BUBBLE_BACKGROUND_COLOR)});
        return aliases;
    }
}
