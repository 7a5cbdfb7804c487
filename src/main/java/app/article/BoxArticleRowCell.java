/*
 * Article row cell for box layouts that keeps every text getter of ArticleItem. It swaps in a
 * BoxStyle view model and the box article row layout, whose resource id also serves as the view
 * type.
 */
package app.article;

import app.agenda.ArticleContext;
import app.core.model.CardStyle;
import app.ui.channel.style.BoxStyle;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class BoxArticleRowCell extends ArticleItem {
    public final int cellLayout;

    public BoxArticleRowCell(ArticleContext context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        Intrinsics.checkNotNullParameter(context, "context");
        this.cellLayout = com.renmetix.uprevent.R.layout.cell_nikos_box_article_row;
    }

    @Override
    public CardStyle createViewModel() {
        return new BoxStyle(this.articleContext, getStyleParams(), null);
    }

    @Override
    public int getViewType() {
        return this.cellLayout;
    }
}
