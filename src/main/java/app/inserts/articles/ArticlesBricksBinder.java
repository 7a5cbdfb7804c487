/*
 * Binding action for brick article rows: it puts the item and its view model into the row's data
 * binding under two fixed variable ids, and ignores the previous item.
 */
package app.inserts.articles;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.article.ArticleItem;

public final class ArticlesBricksBinder extends Lambda<Unit> implements Function3<ViewDataBinding, ArticleItem, ArticleItem, Unit> {
    public static final ArticlesBricksBinder INSTANCE = new ArticlesBricksBinder();

    public ArticlesBricksBinder() {
        super(3);
    }

    @Override
    public Unit invoke(ViewDataBinding binding, ArticleItem item, ArticleItem prev) {
        binding.setVariable(1, item);
        binding.setVariable(6, item.getViewModel());
        return Unit.INSTANCE;
    }
}
