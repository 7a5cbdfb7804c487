package app.agenda.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obvavex.ObvaVexViewModel;

import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

import e.a.a.grid.CellItem;

/**
 * The fragment_people_finder binding the mapper creates: the grid shows the view model's profile
 * cells (watched as local field 0) and the search view reports typing and focus to the model.
 */
public class FragmentObvaVexBinding extends FragmentPeopleFinderBinding {
    // 0x1 profile cells, 0x2 viewModel, 0x4 full rebind.
    private long dirtyFlags = -1L;

    public FragmentObvaVexBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentObvaVexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (SearchView) bindings[1], (RecyclerView) bindings[2],
                (FastScrollerView) bindings[3], (FastScrollerThumbView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        searchView.setTag(null);
        profilesGrid.setTag(null);
        fastscroller.setTag(null);
        fastscrollerThumb.setTag(null);
        // ObvaVexFragment reads the grid's positions through a GridLayoutManager.
        profilesGrid.setLayoutManager(new GridLayoutManager(root.getContext(), 1));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ObvaVexViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ObvaVexViewModel model = mViewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getProfileResults() : null;
        if ((flags & 6L) != 0) {
            updateLiveDataRegistration(0, cells);
            searchView.setOnQueryTextListener(model != null ? model.getOnQueryTextListener() : null);
            searchView.setOnQueryTextFocusChangeListener(model != null ? model.getOnFocusChangeListener() : null);
        }
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(profilesGrid, list);
        }
    }
}
