/*
 * Binding callback installed by GridConfigurator. After checking that the binding and the new item
 * are not null, it binds the item into the configurator's grid through bindCellItem. The third
 * argument, the previous item, plays no part.
 */
package e.a.a.grid;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridBindFunction extends Lambda implements Function3 {
  public GridBindFunction(GridConfigurator owner) {
    super(3);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object o, Object o1, Object o2) {
    ViewDataBinding binding = (ViewDataBinding) o;
    CellItem item = (CellItem) o1;
    CellItem oldItem = (CellItem) o2;
    Intrinsics.checkNotNullParameter(binding, "binding");
    Intrinsics.checkNotNullParameter(item, "item");
    StyledRecyclerView grid = owner.grid;
    int spanCount = StyledRecyclerView.DEFAULT_SPAN_COUNT;
    grid.bindCellItem(binding, item);
    return Unit.INSTANCE;
  }

  public final GridConfigurator owner;
}
