package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cell_profile_placeholder layout: the empty cell shown in a profile grid where the
 * item is not loaded yet. It has no views and no variables.
 */
public class CellProfilePlaceholderBinding extends ViewDataBinding {
    protected long dirtyFlags = -1L;

    public CellProfilePlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
    }
}
