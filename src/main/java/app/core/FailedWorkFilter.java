package app.core;

import java.util.ArrayList;
import java.util.List;

import b0.u.b.l;
import b0.u.c.j;
import x.g0.q;

public final class FailedWorkFilter extends j implements l<List<q>, List<? extends q>> {
    public static final FailedWorkFilter INSTANCE = new FailedWorkFilter();

    public FailedWorkFilter() {
        super(1);
    }

    /**
     * Keeps, in input order, only entries in state FAILED whose ERROR_CODE lookup gives 498.
     * Returns a new list and leaves the input unchanged.
     */
    @Override
    public final List<? extends q> j(List<q> list) {
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            q workInfo = (q) next;
            q.a state = workInfo.b;
            if (state == q.a.FAILED && workInfo.c.b("ERROR_CODE", 0) == 498) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
