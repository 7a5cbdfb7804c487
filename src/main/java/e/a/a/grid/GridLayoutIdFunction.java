/*
 * Maps a cell item to its layout id, which is its view type. GridConfigurator uses the shared
 * INSTANCE, and a null item fails the not-null check.
 */
package e.a.a.grid;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridLayoutIdFunction extends Lambda implements Function1 {
  public GridLayoutIdFunction() {
    super(1);
  }

  @Override
  public Object invoke(Object o) {
    CellItem item = (CellItem) o;
    Intrinsics.checkNotNull(item);
    return Integer.valueOf(item.getViewType());
  }

  public static final GridLayoutIdFunction INSTANCE = new GridLayoutIdFunction();
}
