package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.bookmarks.BookmarksViewModel;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

/**
 * Binding of fragment_bookmarks: the search view, the grid of bookmarked articles and its empty view
 * (bookmarks_empty_view) over a BookmarksViewModel.
 * FragmentBookmarksBinding2 does the binding.
 */
public abstract class FragmentBookmarksBinding extends ViewDataBinding {

    public final StandardGridView gridView;
    public final BookmarksEmptyViewBinding emptyView;
    public final SearchView searchView;

    protected BookmarksViewModel mViewModel;

    protected FragmentBookmarksBinding(Object bindingComponent, View root, int localFieldCount, StandardGridView gridView,
                                       BookmarksEmptyViewBinding emptyView, SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.emptyView = emptyView;
        this.searchView = searchView;
    }

    public abstract void setViewModel(BookmarksViewModel viewModel);

    public BookmarksViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentBookmarksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bookmarks, root, attachToRoot);
    }
}
