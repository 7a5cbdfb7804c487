package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.bookmarks.BookmarksViewModel;
import e.a.a.grid.CellItem;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

/** Binds fragment_bookmarks: hands the view model to the empty view, its search listener to the search view and its swipe callback to the grid. */
public class FragmentBookmarksBinding2 extends FragmentBookmarksBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"bookmarks_empty_view"}, new int[]{2}, new int[]{R.layout.bookmarks_empty_view});
        VIEWS_WITH_IDS.put(R.id.gridView, 1);
        VIEWS_WITH_IDS.put(R.id.searchView, 3);
    }

    private long dirtyFlags = -1L;

    public FragmentBookmarksBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentBookmarksBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (StandardGridView) bindings[1], (BookmarksEmptyViewBinding) bindings[2], (SearchView) bindings[3]);
        setContainedBinding(emptyView);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(BookmarksViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return emptyView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setViewModel((BookmarksViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private ItemTouchHelper swipeHelper;

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((dirty & 0x3L) != 0L) {
            emptyView.setViewModel(mViewModel);
            searchView.setQueryHint(mViewModel != null ? (String) mViewModel.style.searchHint.getValue() : null);
            searchView.setOnQueryTextListener(mViewModel != null ? mViewModel.getSearchListener() : null);
            if (mViewModel != null && swipeHelper == null) {
                swipeHelper = new ItemTouchHelper(mViewModel.getSwipeAction());
                swipeHelper.attachToRecyclerView(gridView);
            }
        }
        // The grid shows the view model's bookmarks (local field 0, bit 0x4).
        if ((dirty & 0x7L) != 0L) {
            LiveData<PagedList<CellItem>> bookmarks = mViewModel != null ? mViewModel.getBookmarks() : null;
            updateLiveDataRegistration(0, bookmarks);
            PagedList<CellItem> cells = bookmarks != null ? bookmarks.getValue() : null;
            if (cells != null) {
                BoundListAdapter.showPagedCells(gridView, cells);
            }
        }
        executeBindingsOn(emptyView);
    }
}
