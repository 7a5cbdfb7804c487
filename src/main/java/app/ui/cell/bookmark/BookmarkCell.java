package app.ui.cell.bookmark;

import app.agenda.ArticleContext;
import app.article.ArticleItem;

import java.util.Map;

/**
 * An article in the bookmarks list (cell_bookmark). Its context is the article's, which the
 * bookmarks screen's swipe action removes from the bookmarks.
 */
public final class BookmarkCell extends ArticleItem {
    public final int cellLayout;

    public BookmarkCell(ArticleContext context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        this.cellLayout = com.renmetix.uprevent.R.layout.cell_bookmark;
    }

    @Override
    public ArticleContext getContext() {
        return this.articleContext;
    }

    @Override
    public int getViewType() {
        return this.cellLayout;
    }
}
