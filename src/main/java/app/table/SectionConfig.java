package app.table;

import androidx.databinding.ViewDataBinding;

import app.action.ItemConfig;

import b0.u.c.i;

import com.renmetix.androidcore.engine.table.TableSectionView;

/**
 * Sets up the item adapter for a section. Items are bound by SectionItemBinder, and their item id
 * is their view type. The TableItemDiff callbacks decide identity and content changes.
 */
public final class SectionConfig extends b0.u.c.j implements b0.u.b.l<ItemConfig<TableItem, ViewDataBinding>, b0.n> {
    public final TableSectionView view;

    public SectionConfig(TableSectionView view)  {
        super(1);
        this.view = view;
    }

    @Override
    public b0.n j(ItemConfig<TableItem, ViewDataBinding> receiver) {
        i.e(receiver, "$receiver");
        receiver.setBindingAction(new SectionItemBinder(this));
        receiver.setItemId(ViewTypeGetter.INSTANCE);
        receiver.setItemsTheSame(unnamed.TableItemDiff.sameItems);
        receiver.setContentsTheSame(unnamed.TableItemDiff.sameContents);
        return b0.n.a;
    }
}
