/*
 * Binding action for table rows. Because it goes through setVariable on the generic
 * ViewDataBinding, one binder serves every row layout, as long as each layout declares variable 1.
 * The previous-item argument is not used.
 */
package app.table;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SectionItemBinder extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<ViewDataBinding, TableItem, TableItem, kotlin.Unit> {
    public final SectionConfig owner;

    public SectionItemBinder(SectionConfig sectionConfig)  {
        super(3);
        this.owner = sectionConfig;
    }

    @Override
    public kotlin.Unit invoke(ViewDataBinding binding, TableItem item, TableItem other) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        // Binds the item as binding variable 1.
        binding.setVariable(1, item);
        return kotlin.Unit.INSTANCE;
    }
}
