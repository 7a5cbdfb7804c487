/*
 * Holds the suspended state of UiHelpers.rethrow so that it can be resumed. invokeSuspend stores
 * the resumed result, sets the top bit of label and calls rethrow again with this object, which
 * marks the call as a resumption rather than a fresh call.
 */
package app.core2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.ui.util.UiHelpers;

@DebugMetadata(c = "com.renmetix.androidcore.engine.CoroutineUtilsKt", f = "CoroutineUtils.kt", l = {8}, m = "rethrow")
public final class RethrowContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public Object savedState;

    public RethrowContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return UiHelpers.rethrow(null, this);
    }

}
