/*
 * Binding callback that takes a binding, the new item and the previous item. It checks that the
 * binding and the new item are not null, then hands both to the owner's recycler view; the
 * previous item is not used.
 */
package e.a.a.grid;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindFunction extends Lambda implements Function3 {
  public BindFunction(BindingOwner owner) {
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
    owner.recyclerView.bindCellItem(binding, item);
    return Unit.INSTANCE;
  }

  public final BindingOwner owner;
}
