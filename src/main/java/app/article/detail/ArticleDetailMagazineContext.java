/*
 * Style for the toolbar on an article detail screen, built from a ViewContext with no props. Its
 * layout is TOOL_BAR and its fallback is DETAIL_MAGAZINE. Its alias map pairs the bar and icon
 * color keys with their toolbar-specific counterparts, BAR_COLOR with TOOL_BAR_COLOR and
 * ICON_COLOR with TOOL_BAR_ICON_COLOR.
 */
package app.article.detail;

import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.SelectableStyle;
import app.core.model.StyleKey;
import kotlin.collections.MapsKt;
import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailMagazineContext extends SelectableStyle {
    public final CellType detailLocation;
    public final CellType toolBarLocation;

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        return MapsKt.mapOf(new Pair[]{new Pair(StyleKey.BAR_COLOR, StyleKey.TOOL_BAR_COLOR), new Pair(StyleKey.ICON_COLOR, StyleKey.TOOL_BAR_ICON_COLOR)});
    }

    @Override
    public CellType getLayoutType() {
        return this.toolBarLocation;
    }

    @Override
    public CellType getFallbackLayout() {
        return this.detailLocation;
    }

    public ArticleDetailMagazineContext(ViewContext viewContext) {
        // Both the props map and the third argument are null, so values come only from what the
        // superclass derives from the context.
        super(viewContext, null, null);
        Intrinsics.checkNotNullParameter(viewContext, "articleContext");
        Intrinsics.checkNotNullParameter(viewContext, "context");
        this.toolBarLocation = CellType.TOOL_BAR;
        this.detailLocation = CellType.DETAIL_MAGAZINE;
    }
}
