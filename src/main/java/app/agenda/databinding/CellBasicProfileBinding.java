package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.grid.profile.ProfileCell;
import app.ui.util.UiHelpers;

/**
 * Binding of the cell_basic_profile layout: a person's picture, name and job title. Variable: 1
 * the cell (ProfileCell). A tap goes to the cell.
 */
public class CellBasicProfileBinding extends ViewDataBinding {
    public final ImageView pictureView;
    public final TextView nameLabel;
    public final TextView subtitleLabel;

    protected ProfileCell item;
    // 0x1 item, 0x2 full rebind.
    protected long dirtyFlags = -1L;

    public CellBasicProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    protected CellBasicProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        pictureView = (ImageView) bindings[1];
        nameLabel = (TextView) bindings[2];
        subtitleLabel = (TextView) bindings[3];
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        root.setOnClickListener(view -> {
            ProfileCell cell = item;
            if (cell != null) {
                cell.onClick(view);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        item = (ProfileCell) value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
        return true;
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
        ProfileCell cell = item;
        TextViewBindingAdapter.setText(nameLabel, cell != null ? cell.getCaption() : null);
        TextViewBindingAdapter.setText(subtitleLabel, cell != null ? cell.getLabel() : null);
        UiHelpers.loadImageUrl(pictureView, cell != null ? cell.getProfile().getProfileImageUrl() : null, null, null, null, null);
    }
}
