/*
 * Article item for a bricks row that uses the normal bricks layout. Its view model is a brick cell
 * style built from the article context, while the bricks settings field is built separately and is
 * not what the view model returns.
 */
package app.inserts.articles;

import app.agenda.ArticleContext;
import app.article.ArticleItem;
import app.core.model.CardStyle;

import com.renmetix.uprevent.R;

/**
 * Bricks Article cell item
 */
public final class ArticlesBricksItem extends ArticleItem {
    public final int layoutId;
    public final ArticlesBricksSettings bricksSettings;


    public ArticlesBricksItem(final ArticleContext context) {
        super(context, null);

        this.bricksSettings = new ArticlesBricksSettings(context, getStyleParams());
        this.layoutId = R.layout.cell_bricks_item_normal;

    }

    @Override
    public CardStyle createViewModel() {
        return new ArticleBrickCellSettings(this.articleContext, getStyleParams());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

}
