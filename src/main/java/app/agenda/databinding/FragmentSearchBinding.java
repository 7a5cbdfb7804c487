package app.agenda.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import app.search.SearchViewModel;
import com.renmetix.androidcore.grid.StandardGridView;

/**
 * Binding of fragment_search: the search bar, the results grid and the empty view (search_empty_view) over a SearchViewModel.
 * FragmentSearchBinding2 does the binding.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {

    public final SearchView searchBar;
    public final StandardGridView gridView;
    public final SearchEmptyViewBinding emptyView;

    protected SearchViewModel mViewModel;

    protected FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount,
                                    SearchView searchBar, StandardGridView gridView, SearchEmptyViewBinding emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.searchBar = searchBar;
        this.gridView = gridView;
        this.emptyView = emptyView;
    }

    public abstract void setViewModel(SearchViewModel viewModel);

    public SearchViewModel getViewModel() {
        return mViewModel;
    }
}
