package e.a.a.grid;

import androidx.databinding.ViewDataBinding;

import b0.n;
import b0.u.b.q;
import b0.u.c.i;
import b0.u.c.j;

public final class GridBindFunction extends j implements q<ViewDataBinding, CellItem, CellItem, n> {
  public GridBindFunction(GridConfigurator owner) {
    super(3);
    this.owner = owner;
  }

  @Override
  public Object a(Object o, Object o1, Object o2) {
    ViewDataBinding binding = (ViewDataBinding) o;
    CellItem item = (CellItem) o1;
    CellItem oldItem = (CellItem) o2;
    i.e(binding, "binding");
    i.e(item, "item");
    StyledRecyclerView grid = owner.grid;
    int spanCount = StyledRecyclerView.DEFAULT_SPAN_COUNT;
    grid.bindCellItem(binding, item);
    return n.a;
  }

  public final GridConfigurator owner;
}
