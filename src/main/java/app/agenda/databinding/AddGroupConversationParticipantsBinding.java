package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.messenger.group.edit.GroupMembersScreen;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_add_group_conversation_participants. Add members to a group conversation: search and the people to add.
 */
public abstract class AddGroupConversationParticipantsBinding extends ViewDataBinding {

    @NonNull
    public final AutoCompleteTextView searchField;

    @NonNull
    public final RecyclerView recycler;

    @Nullable
    protected GroupMembersScreen viewModel;

    protected AddGroupConversationParticipantsBinding(Object bindingComponent, View root, int localFieldCount, AutoCompleteTextView searchField, RecyclerView recycler) {
        super(bindingComponent, root, localFieldCount);
        this.searchField = searchField;
        this.recycler = recycler;
    }

    @Nullable
    public GroupMembersScreen getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable GroupMembersScreen viewModel);

    @NonNull
    public static AddGroupConversationParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_group_conversation_participants, root, attachToRoot);
    }

    @NonNull
    public static AddGroupConversationParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
