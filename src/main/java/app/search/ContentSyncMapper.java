/*
 * Passes a result list through unchanged while starting a profile sync for any author ids
 * collected in selectedIds that are not yet in profileIds.
 */
package app.search;

import androidx.arch.core.util.Function;
import app.ui.Coroutines;
import java.util.List;

public final class ContentSyncMapper<I, O> implements Function {
    public final SearchViewModel viewModel;

    public ContentSyncMapper(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        List it = (List) obj;
        SearchViewModel searchViewModel = viewModel;
        // All selected ids are added before the launch, so a later call with no new ids starts no
        // second sync.
        if (!searchViewModel.profileIds.containsAll(searchViewModel.selectedIds)) {
            searchViewModel.profileIds.addAll(searchViewModel.selectedIds);
            Coroutines.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(searchViewModel), null, null, (scope, continuation) -> SyncProfilesJobKt.syncProfiles(searchViewModel, (kotlin.coroutines.Continuation) continuation), 3, null);
        }
        return it;
    }
}
