/*
 * Compact article cell built on FlexArticleCell. Both its view model and its second style are a
 * fresh CompactArticleStyle over the same context and style params. The compact article layout id
 * is used as its view type.
 */
package app.article;

import app.agenda.ArticleContext;
import app.core.model.CardStyle;
import app.ui.cell.article.CompactArticleStyle;
import app.ui.cell.article.VideoStyle;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CompactArticleCell extends FlexArticleCell {
    public final int cellLayout;

    @Override
    public CardStyle createViewModel() {
        return new CompactArticleStyle(this.articleContext, getStyleParams(), null);
    }

    @Override
    public VideoStyle createStyle2() {
        // Each call builds a new style object, separate from the one createViewModel returns.
        return new CompactArticleStyle(this.articleContext, getStyleParams(), null);
    }

    public CompactArticleCell(ArticleContext context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        Intrinsics.checkNotNullParameter(context, "context");
        this.cellLayout = com.renmetix.uprevent.R.layout.cell_compact_article;
    }

    @Override
    public int getViewType() {
        return this.cellLayout;
    }
}
