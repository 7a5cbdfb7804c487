package e.a.a.grid;

import b0.u.b.l;
import b0.u.c.j;

public final class LayoutIdFunction extends j implements l<CellItem, Integer> {

  public LayoutIdFunction() {
    super(1);
  }

  @Override
  public Object j(Object o) {
    CellItem item = (CellItem) o;
    // A null item maps to cell_profile_placeholder, not to a view type.
    return Integer.valueOf(item != null ? item.getViewType() : com.renmetix.uprevent.R.layout.cell_profile_placeholder);
  }

  public static final LayoutIdFunction INSTANCE = new LayoutIdFunction();
}
