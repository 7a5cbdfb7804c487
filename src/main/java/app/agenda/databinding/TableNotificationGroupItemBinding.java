package app.agenda.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.grid.notification.NotificationCellItem;
import app.ui.attach.NotificationGroupTableItem;
import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Binding of table_notification_group_item: a notification group's title and label (from its
 * selected notification, local fields 0 and 1) over the group's notification cells (local field
 * 2), each bound through notification_cell_item. Variable 1 is the group item.
 */
public class TableNotificationGroupItemBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.titleText, 1);
        VIEWS_WITH_IDS.put(R.id.labelText, 2);
        VIEWS_WITH_IDS.put(R.id.notificationsList, 3);
    }

    public final TextView titleText;
    public final TextView labelText;
    public final LinearLayout notificationsList;

    protected NotificationGroupTableItem mItem;

    /** Bits 0x1, 0x2, 0x4 are title, label and items, 0x8 the item, 0x10 a full rebind. */
    private long dirtyFlags = -1L;

    public TableNotificationGroupItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private TableNotificationGroupItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3);
        ((View) bindings[0]).setTag(null);
        titleText = (TextView) bindings[1];
        labelText = (TextView) bindings[2];
        notificationsList = (LinearLayout) bindings[3];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public NotificationGroupTableItem getItem() {
        return mItem;
    }

    public void setItem(NotificationGroupTableItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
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
            setItem((NotificationGroupTableItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        NotificationGroupTableItem item = mItem;
        if ((dirty & 0x19L) != 0L) {
            LiveData<Spannable> title = item != null ? item.title : null;
            updateLiveDataRegistration(0, title);
            titleText.setText(title != null ? title.getValue() : null);
        }
        if ((dirty & 0x1aL) != 0L) {
            LiveData<String> label = item != null ? item.label : null;
            updateLiveDataRegistration(1, label);
            labelText.setText(label != null ? label.getValue() : null);
        }
        if ((dirty & 0x1cL) != 0L) {
            LiveData<List<NotificationCellItem>> items = item != null ? item.items : null;
            updateLiveDataRegistration(2, items);
            List<NotificationCellItem> cells = items != null ? items.getValue() : null;
            notificationsList.removeAllViews();
            if (cells != null) {
                LayoutInflater inflater = LayoutInflater.from(notificationsList.getContext());
                for (NotificationCellItem cell : cells) {
                    NotificationCellItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.notification_cell_item, notificationsList, true);
                    binding.setLifecycleOwner(getLifecycleOwner());
                    binding.setItem(cell);
                    binding.executePendingBindings();
                }
            }
        }
    }
}
