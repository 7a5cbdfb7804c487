package app.agenda.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.attach.CameraPickerItem;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Layout table_group_image_picker: the group's image, the picked one (local field 1) in place of
 * the current one (local field 0) once there is one. A tap goes to the table's item click.
 * Variable 1 is the row.
 */
public class TableGroupImagePickerBinding extends ViewDataBinding {

    /** Bit 0x1 is the image URL, 0x2 the picked image, 0x4 the item, 0x8 a full rebind. */
    private long dirtyFlags = -1L;

    public final FrameLayout rowLayout;
    public final ImageView groupImage;

    private CameraPickerItem item;

    public TableGroupImagePickerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private TableGroupImagePickerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        rowLayout = (FrameLayout) bindings[0];
        rowLayout.setTag(null);
        groupImage = (ImageView) bindings[1];
        groupImage.setTag(null);
        groupImage.setOnClickListener(this::onImageClick);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    private void onImageClick(View view) {
        CameraPickerItem row = item;
        if (row != null) {
            row.table.onItemClick(row, view, false);
        }
    }

    public CameraPickerItem getItem() {
        return item;
    }

    public void setItem(CameraPickerItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((CameraPickerItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        if (localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CameraPickerItem row = item;
        updateRegistration(0, row != null ? row.getImageUrl() : null);
        updateRegistration(1, row != null ? row.getSelectedImageUri() : null);
        Uri picked = row != null ? row.getSelectedImageUri().get() : null;
        if (picked != null) {
            groupImage.setImageURI(picked);
        } else {
            UiHelpers.loadImageUrl(groupImage, row != null ? row.getImageUrl().get() : null, null, null, null, null);
        }
    }
}
