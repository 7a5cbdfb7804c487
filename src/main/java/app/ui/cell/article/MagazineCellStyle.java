package app.ui.cell.article;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.ThemeConfig;

import java.util.Map;

/**
 * Style of an article cell in a magazine feed: the card style of the cell's overrides and theme.
 * Row, brick and agenda cells extend it with their own layout type and fonts.
 */
public class MagazineCellStyle extends CardStyle {
    public MagazineCellStyle(ViewContext context, Map<String, ? extends Object> overrides, ThemeConfig themeOverride) {
        super(context, overrides, themeOverride);
    }
}
