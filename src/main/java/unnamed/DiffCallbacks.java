package unnamed;

import e.a.a.grid.CellItem;

import kotlin.jvm.functions.Function2;

/**
 * The list differ's callbacks for cell items: the same item when the cells say they stand for the
 * same thing (isSameAs), the same content when they would draw the same (hasSameContent).
 */
public class DiffCallbacks {

    public static final Function2<CellItem, CellItem, Boolean> ITEMS_THE_SAME =
            (oldItem, newItem) -> oldItem.isSameAs(newItem);

    public static final Function2<CellItem, CellItem, Boolean> CONTENTS_THE_SAME =
            (oldItem, newItem) -> oldItem.hasSameContent(newItem);
}
