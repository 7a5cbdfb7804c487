package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.grid.profile.ProfileCellItem;
import app.profile.list.ProfileCellStyle;
import app.ui.util.UiHelpers;

/**
 * Binding of the cell_profile layout: a person's picture, name and the profile field under it,
 * with the section letter shown on the first cell of each letter. Variables: 1 the cell
 * (ProfileCellItem), 6 its style (ProfileCellStyle); the style's section flag is watched as local
 * field 0. A tap goes to the cell.
 */
public class CellProfileBinding extends ViewDataBinding {
    public final TextView sectionLetterLabelView;
    public final ImageView pictureView;
    public final TextView nameLabel;
    public final TextView subtitleLabel;

    protected ProfileCellItem item;
    protected ProfileCellStyle style;
    // 0x1 section flag, 0x2 item, 0x4 style, 0x8 full rebind.
    protected long dirtyFlags = -1L;

    public CellProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    protected CellProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        sectionLetterLabelView = (TextView) bindings[1];
        pictureView = (ImageView) bindings[2];
        nameLabel = (TextView) bindings[3];
        subtitleLabel = (TextView) bindings[4];
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        root.setOnClickListener(view -> {
            ProfileCellItem cell = item;
            if (cell != null) {
                cell.onClick(view);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            item = (ProfileCellItem) value;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
        } else if (variableId == 6) {
            style = (ProfileCellStyle) value;
            synchronized (this) {
                dirtyFlags |= 4L;
            }
        } else {
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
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
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ProfileCellItem cell = item;
        LiveData<Boolean> startsSection = style != null ? style.startsSection : null;
        if ((flags & 14L) != 0) {
            updateLiveDataRegistration(0, startsSection);
            TextViewBindingAdapter.setText(nameLabel, cell != null ? cell.getTitle() : null);
            TextViewBindingAdapter.setText(subtitleLabel, cell != null ? cell.getLabel() : null);
            TextViewBindingAdapter.setText(sectionLetterLabelView, cell != null ? cell.getInitial() : null);
            UiHelpers.loadImageUrl(pictureView, cell != null ? cell.getProfile().getPicture() : null, null, null, null, null);
            bindExtra(cell);
        }
        UiHelpers.setVisible(sectionLetterLabelView, startsSection != null && Boolean.TRUE.equals(startsSection.getValue()));
    }

    /** Writes what a subclass layout adds to the profile cell. */
    protected void bindExtra(ProfileCellItem cell) {
    }
}
