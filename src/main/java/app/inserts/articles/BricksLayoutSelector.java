/*
 * Picks a row layout by position alone: index 0 gets the top brick layout, and every other index,
 * such as 1 or 5, gets the normal brick layout.
 */
package app.inserts.articles;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.article.ArticleItem;

import com.renmetix.uprevent.R;

/**
 * Selects the layout for the bricks list.
 */
public final class BricksLayoutSelector extends Lambda<Integer> implements Function2<ArticleItem, Integer, Integer> {
    public static final BricksLayoutSelector INSTANCE = new BricksLayoutSelector();

    public BricksLayoutSelector() {
        super(2);
    }

    @Override
    public Integer invoke(ArticleItem item, Integer index) {
        return index == 0 ? R.layout.cell_bricks_item_top : R.layout.cell_bricks_item_normal;
    }
}
