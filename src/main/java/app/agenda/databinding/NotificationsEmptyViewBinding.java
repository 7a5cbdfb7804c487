package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.channel.empty.NotificationsLayout;
import app.content.ui.list.NotificationCenterViewModel;
import app.table.TableSection;
import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Binding of notifications_empty_view: the notification centre's empty title and message (its
 * NotificationsLayout style), shown while no section of its table holds an item. Local field 0 is
 * the table's sections.
 */
public class NotificationsEmptyViewBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.titleText, 1);
        VIEWS_WITH_IDS.put(R.id.messageText, 2);
    }

    public final View emptyStateLayout;
    public final TextView titleText;
    public final TextView messageText;

    protected NotificationCenterViewModel mViewModel;

    /** Bit 0x1 is the sections LiveData, 0x2 the view model, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public NotificationsEmptyViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private NotificationsEmptyViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        emptyStateLayout = (View) bindings[0];
        emptyStateLayout.setTag(null);
        titleText = (TextView) bindings[1];
        messageText = (TextView) bindings[2];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public NotificationCenterViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(NotificationCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
        if (2 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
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
        NotificationCenterViewModel viewModel = mViewModel;
        if ((dirty & 0x6L) != 0L) {
            NotificationsLayout style = viewModel != null ? viewModel.getStyle() : null;
            titleText.setText(style != null ? style.getTitle() : null);
            messageText.setText(style != null ? style.getMessage() : null);
        }
        if ((dirty & 0x7L) != 0L) {
            LiveData<List<TableSection>> sections = viewModel != null ? viewModel.getTable().getSections() : null;
            updateLiveDataRegistration(0, sections);
            boolean empty = true;
            List<TableSection> value = sections != null ? sections.getValue() : null;
            if (value != null) {
                for (TableSection section : value) {
                    if (!section.getItems().isEmpty()) {
                        empty = false;
                        break;
                    }
                }
            }
            emptyStateLayout.setVisibility(viewModel != null && empty ? View.VISIBLE : View.GONE);
        }
    }
}
