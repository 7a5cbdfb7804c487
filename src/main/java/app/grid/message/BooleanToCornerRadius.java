/*
 * Maps a Boolean to 13 only when it is exactly TRUE, and to 8 for FALSE or null. One stateless
 * instance is shared through INSTANCE.
 */
package app.grid.message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BooleanToCornerRadius extends Lambda<Integer> implements Function1<Boolean, Integer> {
    public static final BooleanToCornerRadius INSTANCE = new BooleanToCornerRadius();

    public BooleanToCornerRadius() {
        super(1);
    }

    @Override
    public final Integer invoke(Boolean bool) {
        return Integer.valueOf(Intrinsics.areEqual(bool, Boolean.TRUE) ? 13 : 8);
    }
}
