/*
 * Maps a cell item to its layout id, which is its view type. Unlike GridLayoutIdFunction, it
 * accepts null and then returns the profile placeholder cell layout.
 */
package e.a.a.grid;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdFunction extends Lambda implements Function1 {

  public LayoutIdFunction() {
    super(1);
  }

  @Override
  public Object invoke(Object o) {
    CellItem item = (CellItem) o;
    return Integer.valueOf(item != null ? item.getViewType() : com.renmetix.uprevent.R.layout.cell_profile_placeholder);
  }

  public static final LayoutIdFunction INSTANCE = new LayoutIdFunction();
}
