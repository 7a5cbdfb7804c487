package app.table;

public final class LayoutResolver extends b0.u.c.j implements b0.u.b.l<TableSection, Integer> {
    public static final LayoutResolver INSTANCE = new LayoutResolver();

    public LayoutResolver() {
        super(1);
    }

    @Override
    public Integer j(TableSection item) {
        return Integer.valueOf(com.renmetix.uprevent.R.layout.table_section);
    }
}
