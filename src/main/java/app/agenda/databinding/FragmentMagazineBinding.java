package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.magazine.viewmodel.MagazineViewModel;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

import e.a.a.grid.CellItem;

/**
 * Binding of fragment_magazine: the grid (rootLayout), styled by the magazine layout, shows the view
 * model's paged article cells, watched as local field 0.
 */
public class FragmentMagazineBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.rootLayout, 1);
    }

    public final StandardGridView rootLayout;

    protected MagazineViewModel mViewModel;

    // 0x1 article cells, 0x2 viewModel, 0x4 full rebind.
    private long dirtyFlags = -1L;

    public FragmentMagazineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }

    private FragmentMagazineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (StandardGridView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentMagazineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_magazine, root, attachToRoot);
    }

    public MagazineViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(MagazineViewModel viewModel) {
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
        MagazineViewModel model = mViewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getArticles() : null;
        if ((flags & 6L) != 0) {
            updateLiveDataRegistration(0, cells);
            rootLayout.setStyle(model != null ? model.getMagazineLayout() : null);
        }
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(rootLayout, list);
        }
    }
}
