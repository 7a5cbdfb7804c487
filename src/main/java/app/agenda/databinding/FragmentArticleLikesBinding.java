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

import app.content.paged.ContentListViewModel;
import e.a.a.grid.CellItem;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

/**
 * Binding of fragment_article_likes: the grid of the users who liked an article, over a
 * ContentListViewModel: the grid shows its pagedItems (local field 0).
 */
public class FragmentArticleLikesBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.gridView, 1);
    }

    public final StandardGridView gridView;

    protected ContentListViewModel mViewModel;

    private long dirtyFlags = -1L;

    public FragmentArticleLikesBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    private FragmentArticleLikesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        gridView = (StandardGridView) bindings[1];
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentArticleLikesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_article_likes, root, attachToRoot);
    }

    public ContentListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(ContentListViewModel viewModel) {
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setViewModel((ContentListViewModel) variable);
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        LiveData<PagedList<CellItem>> items = mViewModel != null ? (LiveData) mViewModel.getPagedItems() : null;
        updateLiveDataRegistration(0, items);
        PagedList<CellItem> cells = items != null ? items.getValue() : null;
        if (cells != null) {
            BoundListAdapter.showPagedCells(gridView, cells);
        }
    }
}
