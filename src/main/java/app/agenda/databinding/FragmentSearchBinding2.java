package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.search.SearchViewModel;
import e.a.a.grid.CellItem;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

/**
 * Binds fragment_search: the search bar's hint follows the view model's searchHint (local field 0)
 * and its text changes go to the view model's query listener.
 */
public class FragmentSearchBinding2 extends FragmentSearchBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"search_empty_view"}, new int[]{3}, new int[]{R.layout.search_empty_view});
        VIEWS_WITH_IDS.put(R.id.searchBar, 1);
        VIEWS_WITH_IDS.put(R.id.gridView, 2);
    }

    /** Bit 0x1 is the searchHint LiveData, 0x2 the view model, 0x4 a full rebind, 0x8 the results LiveData (local field 1). */
    private long dirtyFlags = -1L;

    public FragmentSearchBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentSearchBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (SearchView) bindings[1], (StandardGridView) bindings[2], (SearchEmptyViewBinding) bindings[3]);
        setContainedBinding(emptyView);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (localFieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        SearchViewModel viewModel = mViewModel;
        if ((dirty & 0x7L) != 0L) {
            LiveData<String> hint = viewModel != null ? viewModel.getSearchHint() : null;
            updateLiveDataRegistration(0, hint);
            searchBar.setQueryHint(hint != null ? hint.getValue() : null);
        }
        if ((dirty & 0x6L) != 0L) {
            searchBar.setOnQueryTextListener(viewModel != null ? viewModel.getProfileStore() : null);
            emptyView.setViewModel(viewModel);
        }
        if ((dirty & 0xeL) != 0L) {
            LiveData<PagedList<CellItem>> results = viewModel != null ? viewModel.getPagedResults() : null;
            updateLiveDataRegistration(1, results);
            PagedList<CellItem> cells = results != null ? results.getValue() : null;
            if (cells != null) {
                BoundListAdapter.showPagedCells(gridView, cells);
            }
        }
        executeBindingsOn(emptyView);
    }
}
