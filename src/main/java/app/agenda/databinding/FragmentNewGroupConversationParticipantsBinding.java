package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import e.a.a.grid.CellItem;
import kotlin.jvm.functions.Function1;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.group.properties.newgroup.NewGroupConversationViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_new_group_conversation_participants. New group conversation, first step: search and the people to add.
 */
public class FragmentNewGroupConversationParticipantsBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.searchView, 1);
        VIEWS_WITH_IDS.put(R.id.participantsList, 2);
        VIEWS_WITH_IDS.put(R.id.next, 3);
    }

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RecyclerView participantsList;

    /** Opens the properties step once somebody is picked (the step's next action). */
    @NonNull
    public final Button next;

    @Nullable
    protected NewGroupConversationViewModel viewModel;

    private FragmentNewGroupConversationParticipantsBinding(Object bindingComponent, View root, int localFieldCount, SearchView searchView, RecyclerView participantsList, Button next) {
        super(bindingComponent, root, localFieldCount);
        this.next = next;
        this.searchView = searchView;
        this.participantsList = participantsList;
    }

    public FragmentNewGroupConversationParticipantsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentNewGroupConversationParticipantsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 2, (SearchView) bindings[1], (RecyclerView) bindings[2], (Button) bindings[3]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public NewGroupConversationViewModel getViewModel() {
        return viewModel;
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    
    public void setViewModel(@Nullable NewGroupConversationViewModel viewModel) {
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
            setViewModel((NewGroupConversationViewModel) variable);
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
        // Field 0: the paged profile cells; field 1: whether somebody is picked.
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
        NewGroupConversationViewModel model = viewModel;
        LiveData<PagedList<CellItem>> cells = model != null ? model.getProfileResults() : null;
        LiveData<Boolean> picked = model != null ? model.getHasParticipants() : null;
        if ((flags & 0x3L) != 0L) {
            updateLiveDataRegistration(0, cells);
            updateLiveDataRegistration(1, picked);
            searchView.setOnQueryTextListener(model != null ? model.getOnQueryTextListener() : null);
            Function1<View, Object> action = model != null ? model.getDefaultNavBarConfig().getNextAction() : null;
            next.setOnClickListener(action != null ? action::invoke : null);
        }
        next.setEnabled(picked != null && ViewDataBinding.safeUnbox(picked.getValue()));
        PagedList<CellItem> list = cells != null ? cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(participantsList, list);
        }
    }

    @NonNull
    public static FragmentNewGroupConversationParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_new_group_conversation_participants, root, attachToRoot);
    }

    @NonNull
    public static FragmentNewGroupConversationParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
