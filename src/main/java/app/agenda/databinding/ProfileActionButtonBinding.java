package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.navigation.routes.profiledetail.config.ActionType;
import app.ui.attach.ProfileActionsItem;

import com.renmetix.uprevent.R;

/**
 * Binding of the profile_action_button layout, one button of the profile detail's action row.
 * Variables: 1 the row (ProfileActionsItem), 2 the button's action (ActionType). A tap hands the
 * action to the row.
 */
public class ProfileActionButtonBinding extends ViewDataBinding {
    public final Button actionButton;

    private ProfileActionsItem item;
    private ActionType action;
    // 0x1 the item, 0x2 the action, 0x4 full rebind.
    private long dirtyFlags = -1L;

    public ProfileActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ProfileActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        actionButton = (Button) bindings[1];
        actionButton.setTag(null);
        root.setTag(null);
        actionButton.setOnClickListener(view -> {
            ProfileActionsItem row = item;
            ActionType type = action;
            if (row != null && type != null) {
                row.onActionClick(view, type);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public static ProfileActionButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.profile_action_button, root, attachToRoot);
    }

    public void setItem(ProfileActionsItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setAction(ActionType action) {
        this.action = action;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setItem((ProfileActionsItem) value);
        } else if (variableId == 2) {
            setAction((ActionType) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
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
        ActionType type = action;
        if (type != null) {
            actionButton.setText(ProfileActionsItem.labelOf(type));
        } else {
            actionButton.setText(null);
        }
    }
}
