package app.table;

import app.action.ItemConfig;
import app.agenda.databinding.TableSectionBinding;

import b0.u.c.i;

public final class BindConfig extends b0.u.c.j implements b0.u.b.l<ItemConfig<TableSection, TableSectionBinding>, b0.n> {
    public static final BindConfig INSTANCE = new BindConfig();

    /**
     * Section-level counterpart of SectionConfig. ItemBinder binds, LayoutResolver supplies the
     * single layout, and the TableSectionDiff callbacks decide identity and content changes.
     */
    @Override
    public b0.n j(ItemConfig<TableSection, TableSectionBinding> receiver) {
        i.e(receiver, "$receiver");
        receiver.setBindingAction(ItemBinder.INSTANCE);
        receiver.setItemId(LayoutResolver.INSTANCE);
        receiver.setItemsTheSame(unnamed.TableSectionDiff.sameItems);
        receiver.setContentsTheSame(unnamed.TableSectionDiff.sameContents);
        return b0.n.a;
    }

    public BindConfig()  {
        super(1);
    }
}
