package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.navigation.routes.profiledetail.config.ActionType;
import app.ui.attach.ProfileActionsItem;

/**
 * Binding of the table_profile_detail_action_item layout, the profile detail's action row: one
 * profile_action_button per action of the row (ProfileActionsItem), in the row's order. Variable 1
 * is the row.
 */
public class TableProfileDetailActionItemBinding extends ViewDataBinding {
    public final LinearLayout actionsLayout;

    private ProfileActionsItem item;
    // 0x1 the item, 0x2 full rebind.
    private long dirtyFlags = -1L;

    public TableProfileDetailActionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private TableProfileDetailActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        actionsLayout = (LinearLayout) bindings[0];
        actionsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(ProfileActionsItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setItem((ProfileActionsItem) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        actionsLayout.removeAllViews();
        ProfileActionsItem row = item;
        if (row == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(actionsLayout.getContext());
        for (ActionType action : row.actions) {
            ProfileActionButtonBinding button = ProfileActionButtonBinding.inflate(inflater, actionsLayout, true);
            button.setItem(row);
            button.setAction(action);
            button.executePendingBindings();
        }
    }
}
