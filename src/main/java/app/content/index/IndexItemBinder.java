/*
 * Binds an ArticleItem into a generated data binding by setting two binding variables: the item
 * itself and its view model. IndexBinderConfigurer installs it as the binding action.
 */
package app.content.index;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.article.ArticleItem;

import com.renmetix.androidcore.content.index.NikosListView;

public final class IndexItemBinder extends Lambda<Unit> implements Function3<ViewDataBinding, ArticleItem, ArticleItem, Unit> {
    public static final IndexItemBinder INSTANCE = new IndexItemBinder();

    public IndexItemBinder() {
        super(3);
    }

    @Override
    public Unit invoke(ViewDataBinding binding, ArticleItem item, ArticleItem oldItem) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        NikosListView.Companion companion = NikosListView.Companion;
        // 1 and 6 are data binding variable ids
        binding.setVariable(1, item);
        binding.setVariable(6, item.getViewModel());
        return Unit.INSTANCE;
    }
}
