/*
 * Thumbnail article cell, styled by a ChannelStyle over the article context. It is labelled with
 * the raw article title rather than the intro and description text, and its view type is the
 * cell_article_thumb layout id.
 */
package app.article;

import app.agenda.ArticleContext;
import app.core.model.CardStyle;
import app.ui.channel.style.ChannelStyle;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ArticleThumbCell extends ArticleItem {
    public final int cellLayout;

    @Override
    public CardStyle createViewModel() {
        return new ChannelStyle(articleContext, getStyleParams());
    }

    public ArticleThumbCell(ArticleContext context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        Intrinsics.checkNotNullParameter(context, "context");
        this.cellLayout = com.renmetix.uprevent.R.layout.cell_article_thumb;
    }

    @Override
    public String getLabel() {
        // The title is returned untrimmed here, while the caption uses the trimmed title from the
        // lazy field.
        return getArticle().getTitle();
    }

    @Override
    public int getViewType() {
        return cellLayout;
    }
}
