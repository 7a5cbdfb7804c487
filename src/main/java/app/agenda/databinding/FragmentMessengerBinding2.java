package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.chat.MessengerViewModel;
import app.chat.RefreshCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.renmetix.androidcore.grid.StandardGridView;
import e.a.a.grid.CellItem;
import com.renmetix.uprevent.R;

/**
 * The binding that DataBinderMapperImpl makes for layout fragment_messenger (see FragmentMessengerBinding).
 */
public class FragmentMessengerBinding2 extends FragmentMessengerBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.grid, 1);
        VIEWS_WITH_IDS.put(R.id.newConversation, 2);
        VIEWS_WITH_IDS.put(R.id.swipeRefresh, 3);
    }

    public FragmentMessengerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentMessengerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[3], (View) bindings[2]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** Bit 0x1: viewModel; 0x2: full rebind; 0x4: the conversation cells; 0x8: refreshing. */
    private long dirtyFlags = -1L;

    @Override
    public void setViewModel(@Nullable MessengerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(VARIABLE_VIEW_MODEL);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == VARIABLE_VIEW_MODEL) {
            setViewModel((MessengerViewModel) variable);
            return true;
        }
        return false;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= localFieldId == 1 ? 0x8L : 0x4L;
        }
        return true;
    }

    private ItemTouchHelper swipeHelper;

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MessengerViewModel model = viewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getConversations() : null;
        LiveData<Boolean> refreshing = model != null ? model.getRefreshing() : null;
        if ((flags & 0x3L) != 0L) {
            updateLiveDataRegistration(0, cells);
            updateLiveDataRegistration(1, refreshing);
            swipeRefresh.setOnRefreshListener(model == null ? null : () -> BuildersKt.launch(ViewModelKt.getViewModelScope(model),
                    Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> new RefreshCoroutine(model).run(continuation)));
            ((StandardGridView) grid).setStyle(model != null ? model.getStyle() : null);
            if (model != null && swipeHelper == null) {
                swipeHelper = new ItemTouchHelper(model.getRefreshState());
                swipeHelper.attachToRecyclerView(grid);
            }
            newConversation.setOnClickListener(model != null ? v -> MessengerBindingActionsKt.openNewConversation(model, v) : null);
        }
        if ((flags & 0xbL) != 0L) {
            swipeRefresh.setRefreshing(refreshing != null && Boolean.TRUE.equals(refreshing.getValue()));
        }
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(grid, list);
        }
    }
}
