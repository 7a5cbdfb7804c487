/*
 * Item id callback for SectionConfig that returns each row's own getViewType, so rows of different
 * kinds get different layouts. A null item throws.
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTypeGetter extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function1<TableItem, Integer> {
    public static final ViewTypeGetter INSTANCE = new ViewTypeGetter();

    public ViewTypeGetter() {
        super(1);
    }

    @Override
    public Integer invoke(TableItem item) {
        Intrinsics.checkNotNull(item);
        return (Integer) item.getViewType();
    }
}
