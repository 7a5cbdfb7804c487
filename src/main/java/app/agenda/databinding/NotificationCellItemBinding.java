package app.agenda.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.grid.notification.NotificationCellItem;
import com.renmetix.uprevent.R;

/**
 * Binding of notification_cell_item: one notification's text (the item's label, local field 0);
 * a click selects the notification (NotificationCellItem.onClick). Variable 1 is the item.
 */
public class NotificationCellItemBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.labelText, 1);
    }

    public final View notificationLayout;
    public final TextView labelText;

    protected NotificationCellItem mItem;

    /** Bit 0x1 is the label LiveData, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public NotificationCellItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    private NotificationCellItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        notificationLayout = (View) bindings[0];
        notificationLayout.setTag(null);
        labelText = (TextView) bindings[1];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public NotificationCellItem getItem() {
        return mItem;
    }

    public void setItem(NotificationCellItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((NotificationCellItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        final NotificationCellItem item = mItem;
        if ((dirty & 0x7L) != 0L) {
            LiveData<Spannable> label = item != null ? item.getLabelText() : null;
            updateLiveDataRegistration(0, label);
            labelText.setText(label != null ? label.getValue() : null);
        }
        if ((dirty & 0x6L) != 0L) {
            notificationLayout.setOnClickListener(item != null ? item::onClick : null);
        }
    }
}
