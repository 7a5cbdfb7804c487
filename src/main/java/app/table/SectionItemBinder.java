package app.table;

import androidx.databinding.ViewDataBinding;

import b0.u.c.i;

public final class SectionItemBinder extends b0.u.c.j implements b0.u.b.q<ViewDataBinding, TableItem, TableItem, b0.n> {
    public final SectionConfig owner;

    public SectionItemBinder(SectionConfig sectionConfig)  {
        super(3);
        this.owner = sectionConfig;
    }

    @Override
    public b0.n a(ViewDataBinding binding, TableItem item, TableItem other) {
        i.e(binding, "binding");
        i.e(item, "item");
        // Binds the item as binding variable 1.
        binding.setVariable(1, item);
        return b0.n.a;
    }
}
