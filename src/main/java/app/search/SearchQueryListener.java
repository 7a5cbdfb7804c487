/*
 * Reacts to a submitted search query. A non-blank query starts performSearch in the view model's
 * scope. Every submit, blank or not, sends a keyboard-hide request through the user session
 * LiveData and stores the raw query in viewModel.query.
 */
package app.search;

import androidx.appcompat.widget.SearchView;
import app.action.SoftInputHider.HideKeyboardCallback;
import app.action.SoftInputHider;
import app.core.CoreLiveData;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;
import kotlin.text.StringsKt;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchScreen parentFragment;

    public SearchQueryListener(SearchScreen parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        boolean z;
        // Null, empty or whitespace-only text skips the search but still hides the keyboard and
        // updates the query below.
        if (str == null || StringsKt.isBlank(str)) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            SearchViewModel searchViewModel = parentFragment.viewModel;
            Objects.requireNonNull(searchViewModel);
            Intrinsics.checkNotNullParameter(str, "query");
            Coroutines.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(searchViewModel), null, null, (scope, continuation) -> PerformSearchJobKt.performSearch(searchViewModel, str, (kotlin.coroutines.Continuation) continuation), 3, null);
        }
        CoreLiveData coreLiveData = parentFragment.viewModel.context.getUserSession();
        Intrinsics.checkNotNullParameter(coreLiveData, "coreLiveData");
        SoftInputHider.Companion companion = SoftInputHider.Companion;
        coreLiveData.send(new HideKeyboardCallback());
        UiHelpers.assignLiveData(parentFragment.viewModel.query, str);
        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // Typing does not trigger anything; only submits are handled.
        return false;
    }
}
