/*
 * Supplies the item id for an ArticleItem as its view type, so all items that share a view type
 * share one id.
 */
package app.content.index;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.article.ArticleItem;

public final class IndexItemIdSelector extends Lambda<Integer> implements Function1<ArticleItem, Integer> {
    public static final IndexItemIdSelector INSTANCE = new IndexItemIdSelector();

    public IndexItemIdSelector() {
        super(1);
    }

    @Override
    public Integer invoke(ArticleItem articleItem) {
        return invoke2(articleItem);
    }

    public Integer invoke2(ArticleItem it) {
        // A null item is rejected here with an exception before getViewType is read.
        Intrinsics.checkNotNull(it);
        return it.getViewType();
    }
}
