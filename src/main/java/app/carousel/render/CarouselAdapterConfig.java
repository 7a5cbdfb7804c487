/*
 * Singleton adapter setup for carousel article items. It hooks in the data binder, uses each
 * item's view type as its id, and takes the same-item and same-content checks from BackStyle.
 */
package app.carousel.render;

import androidx.databinding.ViewDataBinding;

import app.action.ItemConfig;
import app.article.ArticleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import unnamed.BackStyle;

public final class CarouselAdapterConfig extends Lambda<Unit> implements Function1<ItemConfig<ArticleItem, ViewDataBinding>, Unit> {
    public static final CarouselAdapterConfig INSTANCE = new CarouselAdapterConfig();

    public CarouselAdapterConfig() {
        super(1);
    }

    @Override
    public Unit invoke(ItemConfig<ArticleItem, ViewDataBinding> $receiver) {
        // Mutates the receiver in place; the Unit return carries no data.
        $receiver.setBindingAction(CarouselBinder.INSTANCE);
        $receiver.setItemId(ItemIdMapper.INSTANCE);
        $receiver.setItemsTheSame(BackStyle.ITEMS_THE_SAME);
        $receiver.setContentsTheSame(BackStyle.CONTENTS_THE_SAME);
        return Unit.INSTANCE;
    }
}
