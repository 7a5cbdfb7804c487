package app.group.properties.newgroup;

import b0.u.b.l;

public final class IsPositiveIntFilter extends b0.u.c.j implements l<Integer, Boolean> {

    public static final IsPositiveIntFilter INSTANCE = new IsPositiveIntFilter();

    public IsPositiveIntFilter() {
        super(1);
    }

    @Override
    public Boolean j(Integer num) {
        // Zero and negative values give false. A null argument throws when it is unboxed.
        return num.intValue() > 0;
    }
}
