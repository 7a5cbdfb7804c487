package app.table;

import app.agenda.databinding.TableSectionBinding;

import b0.u.c.i;

public final class ItemBinder extends b0.u.c.j implements b0.u.b.q<TableSectionBinding, TableSection, TableSection, b0.n> {

    public static final ItemBinder INSTANCE = new ItemBinder();

    @Override
    public b0.n a(TableSectionBinding binding, TableSection item, TableSection tableSection2) {
        i.e(binding, "binding");
        i.e(item, "item");
        binding.setItem(item);
        return b0.n.a;
    }

    public ItemBinder()  {
        super(3);
    }
}
