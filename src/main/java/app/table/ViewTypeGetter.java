package app.table;

import b0.u.c.i;

public final class ViewTypeGetter extends b0.u.c.j implements b0.u.b.l<TableItem, Integer> {
    public static final ViewTypeGetter INSTANCE = new ViewTypeGetter();

    public ViewTypeGetter() {
        super(1);
    }

    @Override
    public Integer j(TableItem item) {
        i.c(item);
        return (Integer) item.getViewType();
    }
}
