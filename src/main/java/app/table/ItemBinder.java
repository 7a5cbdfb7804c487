/*
 * Binding action for table sections, used by BindConfig, which sets the section as the binding's
 * item. The third argument is ignored, and a null binding or item fails the parameter check.
 */
package app.table;

import app.agenda.databinding.TableSectionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ItemBinder extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<TableSectionBinding, TableSection, TableSection, kotlin.Unit> {

    public static final ItemBinder INSTANCE = new ItemBinder();

    @Override
    public kotlin.Unit invoke(TableSectionBinding binding, TableSection item, TableSection tableSection2) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        binding.setItem(item);
        return kotlin.Unit.INSTANCE;
    }

    public ItemBinder()  {
        super(3);
    }
}
