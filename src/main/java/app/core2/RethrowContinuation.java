package app.core2;

import b0.r.d;
import b0.r.k.a.c;
import b0.r.k.a.e_2;

import app.ui.util.UiHelpers;

/**
 * Continuation state for the suspending rethrow.
 */
@e_2(c = "com.renmetix.androidcore.engine.CoroutineUtilsKt", f = "CoroutineUtils.kt", l = {8}, m = "rethrow")
public final class RethrowContinuation extends c {

    public Object result;

    public int label;

    public Object savedState;

    public RethrowContinuation(d completion) {
        super(completion);
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        label |= 0x80000000;
        return UiHelpers.rethrow(null, this);
    }

}
