/*
 * Shared predicate that accepts only integers greater than zero; a null argument throws
 * NullPointerException on unboxing.
 */
package app.group.properties.newgroup;

import kotlin.jvm.functions.Function1;

public final class IsPositiveIntFilter extends kotlin.jvm.internal.Lambda<Boolean> implements Function1<Integer, Boolean> {

    public static final IsPositiveIntFilter INSTANCE = new IsPositiveIntFilter();

    public IsPositiveIntFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(Integer num) {
        return num.intValue() > 0;
    }
}
