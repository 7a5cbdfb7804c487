/*
 * Sets up list items of type TableItem inside a TableSectionView. Each invoke installs a new
 * SectionItemBinder owned by this config and takes each row's view type from ViewTypeGetter, so
 * different row kinds get their own layouts. unnamed.TableItemDiff supplies the same-item and
 * same-contents checks.
 */
package app.table;

import androidx.databinding.ViewDataBinding;

import app.action.ItemConfig;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.engine.table.TableSectionView;

public final class SectionConfig extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ItemConfig<TableItem, ViewDataBinding>, kotlin.Unit> {
    public final TableSectionView view;

    public SectionConfig(TableSectionView view)  {
        super(1);
        this.view = view;
    }

    @Override
    public kotlin.Unit invoke(ItemConfig<TableItem, ViewDataBinding> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setBindingAction(new SectionItemBinder(this));
        receiver.setItemId(ViewTypeGetter.INSTANCE);
        receiver.setItemsTheSame(unnamed.TableItemDiff.sameItems);
        receiver.setContentsTheSame(unnamed.TableItemDiff.sameContents);
        return kotlin.Unit.INSTANCE;
    }
}
