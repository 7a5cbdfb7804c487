package app.agenda.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.group.properties.newgroup.NewGroupConversationViewModel;
import com.renmetix.uprevent.R;
import android.util.SparseIntArray;
import android.widget.Button;
import androidx.lifecycle.LiveData;
import com.renmetix.androidcore.engine.table.TableView;
import app.table.TableSection;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The binding that DataBinderMapperImpl makes for layout fragment_new_group_conversation_properties (see NewGroupConversationPropertiesBinding).
 */
public class FragmentNewGroupConversationPropertiesBinding extends NewGroupConversationPropertiesBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.table, 1);
        VIEWS_WITH_IDS.put(R.id.create, 2);
    }

    /** The form's rows: the group's name (and picture). */
    public final TableView table;

    /** Runs the step's next action: creates the group and opens it (CreateConversationAction). */
    public final Button create;

    public FragmentNewGroupConversationPropertiesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentNewGroupConversationPropertiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        table = (TableView) bindings[1];
        create = (Button) bindings[2];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    @Override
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
        // Field 0: the form's sections.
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
        NewGroupConversationViewModel model = viewModel;
        LiveData<List<TableSection>> sections = model != null ? model.getForm().getSections() : null;
        updateLiveDataRegistration(0, sections);
        List<TableSection> rows = sections != null ? sections.getValue() : null;
        table.setSections(rows != null ? rows : Collections.<TableSection>emptyList());
        create.setOnClickListener(model == null ? null : v -> {
            Function1<View, Object> action = model.getNavBarConfig().getValue().getNextAction();
            if (action != null) action.invoke(v);
        });
    }
}
