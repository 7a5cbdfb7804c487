/*
 * Filters a list of WorkManager WorkInfo down to entries in state FAILED whose output data holds
 * the int ERROR_CODE 498; order is preserved and the result is a new list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.work.WorkInfo;

public final class FailedWorkFilter2 extends Lambda<List<? extends WorkInfo>> implements Function1<List<WorkInfo>, List<? extends WorkInfo>> {
    public static final FailedWorkFilter2 INSTANCE = new FailedWorkFilter2();

    public FailedWorkFilter2() {
        // Arity 1, matching the single list argument of invoke.
        super(1);
    }

    @Override
    public final List<? extends WorkInfo> invoke(List<WorkInfo> list) {
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            WorkInfo workInfo = (WorkInfo) next;
            WorkInfo.State state = workInfo.getState();
            // Both conditions must hold, and an absent ERROR_CODE falls back to 0; an empty input
            // yields an empty list.
            if (state == WorkInfo.State.FAILED && workInfo.getOutputData().getInt("ERROR_CODE", 0) == 498) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
