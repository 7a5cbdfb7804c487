package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding of layout fragment_new_group_conversation_participants. New group conversation, first step (J25): search and the people to add.
 */
public class FragmentNewGroupConversationParticipantsBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.searchView, 1);
        VIEWS_WITH_IDS.put(R.id.participantsList, 2);
    }

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RecyclerView participantsList;

    @Nullable
    protected NewGroupConversationViewModel viewModel;

    private FragmentNewGroupConversationParticipantsBinding(Object bindingComponent, View root, int localFieldCount, SearchView searchView, RecyclerView participantsList) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.participantsList = participantsList;
    }

    public FragmentNewGroupConversationParticipantsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentNewGroupConversationParticipantsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 0, (SearchView) bindings[1], (RecyclerView) bindings[2]);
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
        // No observable field of the layout is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The layout binds no expression: the screen's views are filled by its fragment and view
        // model (lists through their adapters).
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
