/*
 * Grid settings for the bricks layout, reporting a carousel cell type and the bricks grid type.
 */
package app.inserts.articles;

import app.agenda.ViewContext;
import app.channel.empty.BaseGridLayout;
import app.core.model.CellType;
import app.core.model.StyleKey;
import e.a.a.grid.LayoutType;

import java.util.Map;

public final class ArticlesBricksSettings extends BaseGridLayout {
    public final int columnSpan;
    public final CellType layoutType = CellType.CAROUSEL;
    public final LayoutType type = LayoutType.BRICKS;

    public ArticlesBricksSettings(final ViewContext context, final Map<String, ? extends Object> params) {
        super(context, params);
        // The span is read once at construction into a final field, so later reads always see that
        // value; when unset it is 3.
        final Integer colSpan = getInteger(StyleKey.PREFERRED_COLUMN_SPAN);
        this.columnSpan = colSpan != null ? colSpan : 3;
    }

    @Override
    public CellType getLayoutType() {
        return this.layoutType;
    }

    @Override
    public int getPreferredColumnSpan() {
        return this.columnSpan;
    }

    @Override
    public LayoutType getGridType() {
        return this.type;
    }
}
