/*
 * Fills in an ItemConfig for a StandardGridView, working as a receiver lambda. Binding goes
 * through GridBindFunction back to this grid, and each item's view type serves as its layout id.
 * The shared GridCallbacks decide whether two items are the same and whether their contents match.
 */
package e.a.a.grid;

import androidx.databinding.ViewDataBinding;

import app.action.ItemConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.renmetix.androidcore.grid.StandardGridView;

import unnamed.GridCallbacks;

public final class GridConfigurator extends Lambda implements Function1 {
  public GridConfigurator(StandardGridView grid) {
    super(1);
    this.grid = grid;
  }

  @Override
  public Object invoke(Object o) {
    ItemConfig $receiver = (ItemConfig) o;
    Intrinsics.checkNotNullParameter($receiver, "$receiver");
    $receiver.setBindingAction(new GridBindFunction(this));
    $receiver.setItemId(GridLayoutIdFunction.INSTANCE);
    $receiver.setItemsTheSame(GridCallbacks.ITEMS_THE_SAME);
    $receiver.setContentsTheSame(GridCallbacks.CONTENTS_THE_SAME);
    return Unit.INSTANCE;
  }

  public final StandardGridView grid;
}
