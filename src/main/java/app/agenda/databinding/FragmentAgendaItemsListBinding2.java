package app.agenda.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.related.AgendaItemsListViewModel;
import app.ui.util.UiHelpers;

import e.a.a.grid.CellItem;

/**
 * The fragment_agenda_items_list binding the mapper creates: the list shows the view model's
 * agenda cells (local field 0), the indicator follows its visibility flag (local field 1).
 */
public class FragmentAgendaItemsListBinding2 extends FragmentAgendaItemsListBinding {
    // 0x1 cells, 0x2 loading, 0x4 viewModel, 0x8 full rebind.
    private long dirtyFlags = -1L;

    public FragmentAgendaItemsListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentAgendaItemsListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (ProgressBar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        agendaList.setTag(null);
        progressIndicator.setTag(null);
        agendaList.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(AgendaItemsListViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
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
            dirtyFlags = 8L;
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
            dirtyFlags |= localFieldId == 0 ? 1L : 2L;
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
        AgendaItemsListViewModel model = mViewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getAgendaItems() : null;
        LiveData<Boolean> loading = model != null ? model.isVisible() : null;
        if ((flags & 12L) != 0) {
            updateLiveDataRegistration(0, cells);
            updateLiveDataRegistration(1, loading);
        }
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(agendaList, list);
        }
        UiHelpers.setVisible(progressIndicator, loading != null && Boolean.TRUE.equals(loading.getValue()));
    }
}
