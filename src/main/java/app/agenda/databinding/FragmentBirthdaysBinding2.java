package app.agenda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.i18n.StringKey;
import app.navigation.routes.profile.BirthdaysViewModel;
import app.ui.util.UiHelpers;

import e.a.a.grid.CellItem;

import java.util.List;

/**
 * The fragment_birthdays binding the mapper creates: the list shows the view model's cells
 * (watched as local field 0); the empty text shows when there are none.
 */
public class FragmentBirthdaysBinding2 extends FragmentBirthdaysBinding {
    // 0x1 cells, 0x2 viewModel, 0x4 full rebind.
    private long dirtyFlags = -1L;

    public FragmentBirthdaysBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentBirthdaysBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (SearchView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        searchView.setTag(null);
        recyclerView.setTag(null);
        emptyLabel.setTag(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(BirthdaysViewModel viewModel) {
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
        BirthdaysViewModel model = mViewModel;
        LiveData<List<CellItem>> cells = model != null ? model.getCells() : null;
        if ((flags & 6L) != 0) {
            updateLiveDataRegistration(0, cells);
            searchView.setOnQueryTextListener(model != null ? model.getOnQueryTextListener() : null);
            emptyLabel.setText(model != null && model.getContext().getHistory() != null
                    ? model.getContext().getHistory().getText(StringKey.EMPTY_ERROR_TITLE) : null);
        }
        List<CellItem> list = cells != null ? cells.getValue() : null;
        BoundListAdapter.showCells(recyclerView, list);
        UiHelpers.setVisible(emptyLabel, list != null && list.isEmpty());
    }
}
