package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.group.properties.newgroup.NewGroupConversationViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_new_group_conversation_properties. New group conversation, second step: the group's name and picture.
 */
public abstract class NewGroupConversationPropertiesBinding extends ViewDataBinding {

    @Nullable
    protected NewGroupConversationViewModel viewModel;

    protected NewGroupConversationPropertiesBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public NewGroupConversationViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable NewGroupConversationViewModel viewModel);

    @NonNull
    public static NewGroupConversationPropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_new_group_conversation_properties, root, attachToRoot);
    }

    @NonNull
    public static NewGroupConversationPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
