/*
 * Coroutine body that refreshes an index screen's items when its inserts change. invokeSuspend
 * fetches the inserts through the owner's context, builds a fingerprint from their data and
 * compares it with the view model's stored entriesHash. Only on a mismatch does it store the new
 * hash and entries and, if rows already holds a value, rebuild the items into mutableItems. create
 * and invoke each make a fresh instance bound to the same owner.
 */
package app.content.index;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ChannelContext;
import app.core2.DateFormatter;
import app.insert.Insert;
import app.ui.util.UiHelpers;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MediatorLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

@DebugMetadata(
        c = "com.renmetix.androidcore.content.index.IndexViewModel$2$1",
        f = "IndexViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class IndexUpdateCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Set by create or invoke; invokeSuspend does not read it.
    public CoroutineScope scope;
    public final Observer owner;

    public IndexUpdateCoroutine(Observer owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        Continuation<? super Unit> completion = p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        IndexUpdateCoroutine coroutine = new IndexUpdateCoroutine(this.owner, completion);
        coroutine.scope = p1;
        Unit unit = Unit.INSTANCE;
        // The body has no suspension points, so running it directly with Unit finishes all the
        // work before invoke returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        IndexUpdateCoroutine coroutine = new IndexUpdateCoroutine(this.owner, completion);
        coroutine.scope = (CoroutineScope) p1;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        // Rethrows if the resume value carries a failure; with Unit it passes.
        kotlin.ResultKt.throwOnFailure(p1);
        List<Insert> entries = this.owner.outer.context.getInsertProvider().getInserts(this.owner.outer.context);
        List<Insert> $this$map$iv = entries;
        List data1 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        for (Insert insert : $this$map$iv) {
            Map data;
            SortedMap sorted;
            if (insert != null && (data = insert.data) != null) {
                // Sorting the keys makes the string form independent of each map's iteration
                // order, e.g. data {b=2, a=1} plus a null insert give "[{a=1, b=2}, null]"; keys
                // that are not mutually comparable make sorting throw.
                sorted = kotlin.collections.MapsKt.toSortedMap(data);
            } else {
                sorted = null;
            }
            data1.add(sorted);
        }
        String nextEntriesHash = DateFormatter.hash(data1.toString());
        // Rebuild the items only when the inserts changed
        if (!Intrinsics.areEqual(nextEntriesHash, this.owner.outer.entriesHash)) {
            // The hash and entries are stored even when rows holds no value yet, so a later run
            // with unchanged inserts will not rebuild.
            this.owner.outer.entriesHash = nextEntriesHash;
            this.owner.outer.entries = entries;
            List<ChannelContext> contexts = this.owner.outer.rows.getValue();
            if (contexts != null) {
                IndexViewModel viewModel = this.owner.outer;
                MediatorLiveData mutableItems = viewModel.mutableItems;
                Intrinsics.checkNotNullExpressionValue(contexts, "contexts");
                UiHelpers.assignLiveData(mutableItems, IndexViewModel.buildItems(viewModel, contexts));
            }
        }
        return Unit.INSTANCE;
    }

}
