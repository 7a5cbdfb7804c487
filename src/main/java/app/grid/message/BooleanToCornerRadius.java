package app.grid.message;

import b0.u.b.l;
import b0.u.c.i;
import b0.u.c.j;

public final class BooleanToCornerRadius extends j implements l<Boolean, Integer> {
    public static final BooleanToCornerRadius INSTANCE = new BooleanToCornerRadius();

    public BooleanToCornerRadius() {
        super(1);
    }

    @Override
    public final Integer j(Boolean bool) {
        // Only Boolean.TRUE gives 13; false and null both give 8.
        return Integer.valueOf(i.a(bool, Boolean.TRUE) ? 13 : 8);
    }
}
