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
import android.util.SparseIntArray;
import android.widget.Button;
import androidx.lifecycle.LiveData;
import app.table.TableSection;
import com.renmetix.androidcore.engine.table.TableView;
import java.util.Collections;
import java.util.List;

/**
 * Binding of layout fragment_edit_group_conversation_properties. Edit a group conversation: its properties.
 */
public class FragmentEditGroupConversationPropertiesBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.table, 1);
        VIEWS_WITH_IDS.put(R.id.addMembers, 2);
        VIEWS_WITH_IDS.put(R.id.save, 3);
    }

    /** The group's picture, name, members and the leave button (EditGroupConversationPropertiesTable). */
    @NonNull
    public final TableView table;

    /** The screen's add-members and save actions (its bar buttons). */
    @NonNull
    public final Button addMembers;

    @NonNull
    public final Button save;

    @Nullable
    protected EditGroupConversationPropertiesViewModel viewModel;

    private FragmentEditGroupConversationPropertiesBinding(Object bindingComponent, View root, int localFieldCount, Object[] bindings) {
        super(bindingComponent, root, localFieldCount);
        table = (TableView) bindings[1];
        addMembers = (Button) bindings[2];
        save = (Button) bindings[3];
    }

    public FragmentEditGroupConversationPropertiesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentEditGroupConversationPropertiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 1, bindings);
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
        // Field 0: the table's sections.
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
        EditGroupConversationPropertiesViewModel model = viewModel;
        LiveData<List<TableSection>> sections = model != null ? model.getCollectionHelper().getSections() : null;
        updateLiveDataRegistration(0, sections);
        List<TableSection> rows = sections != null ? sections.getValue() : null;
        table.setSections(rows != null ? rows : Collections.<TableSection>emptyList());
        addMembers.setOnClickListener(model == null ? null : v -> model.getAddMembersButton().getClickHandler().invoke(v));
        save.setOnClickListener(model == null ? null : v -> model.getSaveButton().getClickHandler().invoke(v));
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
