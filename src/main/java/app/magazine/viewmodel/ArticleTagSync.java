package app.magazine.viewmodel;

import androidx.arch.core.util.Function;

import java.util.List;

import app.action.BackgroundDispatchers;

import r.a.u0;

public final class ArticleTagSync<I, O> implements Function {

    public final MagazineViewModel owner;

    public ArticleTagSync(MagazineViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object input) {
        List result = (List) input;
        MagazineViewModel vm = this.owner;
        // Launch a sync once pending authors are not all known yet
        if (!vm.knownAuthors.containsAll(vm.pendingAuthors)) {
            // Authors are marked known before the launch, so later results with the same authors
            // do not start another sync. The list itself passes through unchanged.
            vm.knownAuthors.addAll(vm.pendingAuthors);
            e.k.a.n.d0(x.i.b.e_2.G(vm), BackgroundDispatchers.toDispatcher(u0.c), null, new TagSyncCoroutine(vm, null), 2, null);
        }
        return result;
    }

}
