/*
 * Configures the adapter for the bricks article list by wiring in the brick binder, the layout
 * selector as the item id function, and shared diff callbacks for item identity and content.
 */
package app.inserts.articles;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.action.ItemConfig;
import app.action.ItemDiffCallbacks;
import app.article.ArticleItem;

/**
 * Adapter configuration for the [ArticleItem] list.
 */
public final class BricksAdapterConfigurer extends Lambda<Unit> implements Function1<ItemConfig<ArticleItem, ViewDataBinding>, Unit> {
    public static final BricksAdapterConfigurer INSTANCE = new BricksAdapterConfigurer();

    public BricksAdapterConfigurer() {
        super(1);
    }

    @Override
    public Unit invoke(ItemConfig<ArticleItem, ViewDataBinding> config) {
        config.setBindingAction(ArticlesBricksBinder.INSTANCE);
        // Each item's id comes from the selector, which depends only on position: 0 gives the top
        // layout id and every other index the normal one.
        config.itemIdFunction = BricksLayoutSelector.INSTANCE;
        config.setItemsTheSame(ItemDiffCallbacks.ITEMS_SAME);
        config.setContentsTheSame(ItemDiffCallbacks.CONTENTS_SAME);
        return Unit.INSTANCE;
    }
}
