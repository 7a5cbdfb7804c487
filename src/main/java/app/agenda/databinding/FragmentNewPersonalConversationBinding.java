package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagedList;
import app.conversation.options.CreateGroupCoroutine;
import com.renmetix.androidcore.grid.StandardGridView;
import e.a.a.grid.CellItem;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.conversation.options.NewPersonalConversationViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_new_personal_conversation. New personal conversation: the list of people to pick from.
 */
public class FragmentNewPersonalConversationBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.recyclerView, 1);
        VIEWS_WITH_IDS.put(R.id.newGroup, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;

    /** The row that starts a group conversation instead. */
    @NonNull
    public final TextView newGroup;

    @Nullable
    protected NewPersonalConversationViewModel viewModel;

    private FragmentNewPersonalConversationBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView newGroup) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.newGroup = newGroup;
    }

    public FragmentNewPersonalConversationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentNewPersonalConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 1, (RecyclerView) bindings[1], (TextView) bindings[2]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public NewPersonalConversationViewModel getViewModel() {
        return viewModel;
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    
    public void setViewModel(@Nullable NewPersonalConversationViewModel viewModel) {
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
            setViewModel((NewPersonalConversationViewModel) variable);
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
        // Field 0: the paged profile cells.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        NewPersonalConversationViewModel model = viewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getProfileResults() : null;
        if ((flags & 0x3L) != 0L) {
            updateLiveDataRegistration(0, cells);
            ((StandardGridView) recyclerView).setStyle(model != null ? model.createStyle() : null);
            newGroup.setText(model != null ? model.getNewGroupLabel() : null);
            newGroup.setOnClickListener(model == null ? null : v -> BuildersKt.launch(ViewModelKt.getViewModelScope(model),
                    Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new CreateGroupCoroutine(model, v).onCreateGroupClicked(scope, continuation)));
        }
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(recyclerView, list);
        }
    }

    @NonNull
    public static FragmentNewPersonalConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_new_personal_conversation, root, attachToRoot);
    }

    @NonNull
    public static FragmentNewPersonalConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
