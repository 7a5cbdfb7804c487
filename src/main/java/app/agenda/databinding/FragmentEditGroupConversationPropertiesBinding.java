package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.messenger.group.edit.EditGroupConversationPropertiesViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_edit_group_conversation_properties. Edit a group conversation (J26): its properties.
 */
public class FragmentEditGroupConversationPropertiesBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    @Nullable
    protected EditGroupConversationPropertiesViewModel viewModel;

    private FragmentEditGroupConversationPropertiesBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public FragmentEditGroupConversationPropertiesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentEditGroupConversationPropertiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 0);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public EditGroupConversationPropertiesViewModel getViewModel() {
        return viewModel;
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    
    public void setViewModel(@Nullable EditGroupConversationPropertiesViewModel viewModel) {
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
            setViewModel((EditGroupConversationPropertiesViewModel) variable);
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
    public static FragmentEditGroupConversationPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_group_conversation_properties, root, attachToRoot);
    }

    @NonNull
    public static FragmentEditGroupConversationPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
