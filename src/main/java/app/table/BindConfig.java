/*
 * Sets up list items of type TableSection. ItemBinder binds each section to its
 * TableSectionBinding, LayoutResolver gives every section the same table_section layout id, and
 * unnamed.TableSectionDiff supplies the same-item and same-contents checks. One shared INSTANCE
 * serves every caller.
 */
package app.table;

import app.action.ItemConfig;
import app.agenda.databinding.TableSectionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BindConfig extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ItemConfig<TableSection, TableSectionBinding>, kotlin.Unit> {
    public static final BindConfig INSTANCE = new BindConfig();

    @Override
    public kotlin.Unit invoke(ItemConfig<TableSection, TableSectionBinding> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setBindingAction(ItemBinder.INSTANCE);
        receiver.setItemId(LayoutResolver.INSTANCE);
        receiver.setItemsTheSame(unnamed.TableSectionDiff.sameItems);
        receiver.setContentsTheSame(unnamed.TableSectionDiff.sameContents);
        return kotlin.Unit.INSTANCE;
    }

    public BindConfig()  {
        super(1);
    }
}
