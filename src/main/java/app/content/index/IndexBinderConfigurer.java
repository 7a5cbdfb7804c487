/*
 * Configures the list item setup for article rows: a single shared instance, when invoked on an
 * ItemConfig, installs the binding action, the item id function and both diff callbacks. invoke
 * only delegates to invoke2 and returns Unit, which fits the Function1 contract.
 */
package app.content.index;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.databinding.ViewDataBinding;

import app.action.ItemConfig;
import app.article.ArticleItem;

import unnamed.DiffCallbacks;

public final class IndexBinderConfigurer extends Lambda<Unit> implements Function1<ItemConfig<ArticleItem, ViewDataBinding>, Unit> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final IndexBinderConfigurer INSTANCE = new IndexBinderConfigurer();

    public IndexBinderConfigurer() {
        super(1);
    }

    @Override
    public Unit invoke(ItemConfig<ArticleItem, ViewDataBinding> itemConfig) {
        invoke2(itemConfig);
        return Unit.INSTANCE;
    }

    public void invoke2(ItemConfig<ArticleItem, ViewDataBinding> receiver$0) {
        Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
        receiver$0.setBindingAction(IndexItemBinder.INSTANCE);
        receiver$0.setItemId(IndexItemIdSelector.INSTANCE);
        receiver$0.setItemsTheSame(DiffCallbacks.ITEMS_THE_SAME);
        receiver$0.setContentsTheSame(DiffCallbacks.CONTENTS_THE_SAME);
    }
}
