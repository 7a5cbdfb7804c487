/*
 * Singleton binding action that puts an article item and its view model into a data binding under
 * variable ids 1 and 6.
 */
package app.carousel.render;

import androidx.databinding.ViewDataBinding;

import app.article.ArticleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class CarouselBinder extends Lambda<Unit> implements Function3<ViewDataBinding, ArticleItem, ArticleItem, Unit> {
    public static final CarouselBinder INSTANCE = new CarouselBinder();

    public CarouselBinder() {
        super(3);
    }

    @Override
    public Unit invoke(ViewDataBinding binding, ArticleItem item, ArticleItem newviewModelState) {
        // The third argument is not read; only the current item is bound.
        binding.setVariable(1, item);
        binding.setVariable(6, item.getViewModel());
        return Unit.INSTANCE;
    }
}
