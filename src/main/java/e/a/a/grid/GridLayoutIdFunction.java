package e.a.a.grid;

import b0.u.b.l;
import b0.u.c.i;
import b0.u.c.j;

public final class GridLayoutIdFunction extends j implements l<CellItem, Integer> {
  public GridLayoutIdFunction() {
    super(1);
  }

  @Override
  public Object j(Object o) {
    CellItem item = (CellItem) o;
    // Unlike LayoutIdFunction, there is no placeholder fallback, so a null item cannot be handled.
    i.c(item);
    return Integer.valueOf(item.getViewType());
  }

  public static final GridLayoutIdFunction INSTANCE = new GridLayoutIdFunction();
}
