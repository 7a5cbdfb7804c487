/*
 * Coroutine body that invalidates a magazine's paged data when its inserts change. invokeSuspend
 * fetches the inserts through the owner's context, fingerprints their data and compares the result
 * with the view model's channelsKey. On a mismatch it stores the new key and the entries as
 * channels, then invalidates the current PagedList's data source so paging loads again. create and
 * invoke each build a fresh instance bound to the same owner.
 */
package app.magazine.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.core2.DateFormatter;
import app.insert.Insert;
import e.a.a.grid.CellItem;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

@DebugMetadata(
        c = "com.renmetix.androidcore.content.magazine.MagazineViewModel$scheduleLiveData$1$1",
        f = "MagazineViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MagazineUpdateCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Set by create or invoke and not read by invokeSuspend.
    public CoroutineScope scope;
    public final Scheduler owner;

    public MagazineUpdateCoroutine(Scheduler owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        Continuation<? super Unit> completion = p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        MagazineUpdateCoroutine coroutine = new MagazineUpdateCoroutine(this.owner, completion);
        coroutine.scope = p1;
        Unit unit = Unit.INSTANCE;
        // The body has no suspension points, so calling it directly finishes all the work before
        // invoke returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        MagazineUpdateCoroutine coroutine = new MagazineUpdateCoroutine(this.owner, completion);
        coroutine.scope = (CoroutineScope) p1;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        // Rethrows when the resume value holds a failure.
        kotlin.ResultKt.throwOnFailure(p1);
        List<Insert> entries = this.owner.outer.context.getInsertProvider().getInserts(this.owner.outer.context);
        Collection destination$iv$iv = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Insert insert : entries) {
            Map data;
            SortedMap sorted;
            if (insert != null && (data = insert.data) != null) {
                // Sorted keys give a string independent of each map's order: data {b=2, a=1} plus
                // a null insert yields "[{a=1, b=2}, null]"; keys that are not mutually comparable
                // make sorting throw.
                sorted = kotlin.collections.MapsKt.toSortedMap(data);
            } else {
                sorted = null;
            }
            destination$iv$iv.add(sorted);
        }
        String nextEntriesHash = DateFormatter.hash(destination$iv$iv.toString());
        // Invalidate the paged data only when the inserts changed
        if (!Intrinsics.areEqual(nextEntriesHash, this.owner.outer.channelsKey)) {
            // The key and channels are stored even when there is no PagedList yet, so a later run
            // with the same inserts invalidates nothing.
            this.owner.outer.channelsKey = nextEntriesHash;
            this.owner.outer.channels = entries;
            androidx.paging.PagedList<CellItem> pagedList = this.owner.outer.pagedItems.getValue();
            if (pagedList != null) {
                androidx.paging.DataSource dataSource = pagedList.getDataSource();
                if (dataSource != null) {
                    dataSource.invalidate();
                }
            }
        }
        return Unit.INSTANCE;
    }

}
