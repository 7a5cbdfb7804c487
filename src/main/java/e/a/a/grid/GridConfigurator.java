package e.a.a.grid;

import androidx.databinding.ViewDataBinding;

import app.action.ItemConfig;

import b0.n;
import b0.u.b.l;
import b0.u.c.i;
import b0.u.c.j;

import com.renmetix.androidcore.grid.StandardGridView;

import unnamed.GridCallbacks;

public final class GridConfigurator extends j implements l<ItemConfig<CellItem, ViewDataBinding>, n> {
  public GridConfigurator(StandardGridView grid) {
    super(1);
    this.grid = grid;
  }

  @Override
  public Object j(Object o) {
    ItemConfig $receiver = (ItemConfig) o;
    i.e($receiver, "$receiver");
    $receiver.setBindingAction(new GridBindFunction(this));
    $receiver.setItemId(GridLayoutIdFunction.INSTANCE);
    $receiver.setItemsTheSame(GridCallbacks.ITEMS_THE_SAME);
    $receiver.setContentsTheSame(GridCallbacks.CONTENTS_THE_SAME);
    return n.a;
  }

  public final StandardGridView grid;
}
