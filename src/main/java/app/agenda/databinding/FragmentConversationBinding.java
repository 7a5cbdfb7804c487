package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.paging.ConversationViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_conversation. One conversation (J22): its messages and the input field.
 */
public class FragmentConversationBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.messagesGrid, 1);
        VIEWS_WITH_IDS.put(R.id.messageInput, 2);
    }

    @NonNull
    public final RecyclerView messagesGrid;

    @NonNull
    public final EditText messageInput;

    @Nullable
    protected ConversationViewModel viewModel;

    private FragmentConversationBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView messagesGrid, EditText messageInput) {
        super(bindingComponent, root, localFieldCount);
        this.messagesGrid = messagesGrid;
        this.messageInput = messageInput;
    }

    public FragmentConversationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 0, (RecyclerView) bindings[1], (EditText) bindings[2]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    
    public void setViewModel(@Nullable ConversationViewModel viewModel) {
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
            setViewModel((ConversationViewModel) variable);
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
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, root, attachToRoot);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
