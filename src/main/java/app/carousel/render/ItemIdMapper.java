/*
 * Singleton mapping that uses an article item's view type as its adapter item id, so items sharing
 * a view type share an id.
 */
package app.carousel.render;

import app.article.ArticleItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemIdMapper extends Lambda<Integer> implements Function1<ArticleItem, Integer> {
    public static final ItemIdMapper INSTANCE = new ItemIdMapper();

    public ItemIdMapper() {
        super(1);
    }

    @Override
    public Integer invoke(ArticleItem it) {
        return it.getViewType();
    }
}
