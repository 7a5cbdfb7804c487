/*
 * Passes a list through unchanged, and starts a tag sync when owner.pendingAuthors contains any
 * author not yet in knownAuthors.
 */
package app.magazine.viewmodel;

import androidx.arch.core.util.Function;

import java.util.List;

import app.action.BackgroundDispatchers;

import kotlinx.coroutines.Dispatchers;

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
            // Marking authors as known before launching stops repeat launches: with known {a} and
            // pending {a, b}, one TagSyncCoroutine starts, and later calls see {a, b} and skip. An
            // empty pending set never launches.
            vm.knownAuthors.addAll(vm.pendingAuthors);
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), BackgroundDispatchers.toDispatcher(Dispatchers.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT, new TagSyncCoroutine(vm, null));
        }
        return result;
    }

}
