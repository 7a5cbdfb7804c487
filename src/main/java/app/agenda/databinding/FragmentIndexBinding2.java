package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.content.index.IndexViewModel;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

import e.a.a.grid.CellItem;

import java.util.List;

/**
 * The fragment_index binding the mapper creates: the grid (rootLayout), styled by the view model's
 * channels layout, shows the view model's channel cells, watched as local field 0.
 */
public class FragmentIndexBinding2 extends FragmentIndexBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.rootLayout, 1);
    }

    public final StandardGridView rootLayout;

    // 0x1 viewModel, 0x2 full rebind, 0x4 channel cells.
    private long dirtyFlags = -1L;

    public FragmentIndexBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }

    private FragmentIndexBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (StandardGridView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(IndexViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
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
            dirtyFlags = 2L;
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
            dirtyFlags |= 4L;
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
        IndexViewModel model = mViewModel;
        LiveData<List<CellItem>> cells = model != null ? model.getItems() : null;
        if ((flags & 3L) != 0) {
            updateLiveDataRegistration(0, cells);
            rootLayout.setStyle(model != null ? model.getConfig() : null);
        }
        List<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showCells(rootLayout, list);
        }
    }
}
