package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.messenger.group.edit.GroupMembersScreen;
import com.renmetix.uprevent.R;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import e.a.a.grid.CellItem;

/**
 * The binding that DataBinderMapperImpl makes for layout fragment_add_group_conversation_participants (see AddGroupConversationParticipantsBinding).
 */
public class FragmentAddGroupConversationParticipantsBinding extends AddGroupConversationParticipantsBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.searchField, 1);
        VIEWS_WITH_IDS.put(R.id.recycler, 2);
    }

    public FragmentAddGroupConversationParticipantsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentAddGroupConversationParticipantsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AutoCompleteTextView) bindings[1], (RecyclerView) bindings[2]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void setViewModel(@Nullable GroupMembersScreen viewModel) {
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
            setViewModel((GroupMembersScreen) variable);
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
        synchronized (this) {
            dirtyFlags = 0L;
        }
        GroupMembersScreen model = viewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getPeople() : null;
        updateLiveDataRegistration(0, cells);
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(recycler, list);
        }
    }
}
