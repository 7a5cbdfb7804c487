/*
 * Item id callback for BindConfig that gives every TableSection the table_section layout id,
 * whatever the section holds.
 */
package app.table;

public final class LayoutResolver extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function1<TableSection, Integer> {
    public static final LayoutResolver INSTANCE = new LayoutResolver();

    public LayoutResolver() {
        super(1);
    }

    @Override
    public Integer invoke(TableSection item) {
        return Integer.valueOf(com.renmetix.uprevent.R.layout.table_section);
    }
}
