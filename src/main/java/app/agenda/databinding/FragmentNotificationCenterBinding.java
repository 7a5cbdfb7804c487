package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.content.ui.list.NotificationCenterViewModel;
import app.table.TableSection;
import com.renmetix.androidcore.engine.table.TableView;
import com.renmetix.uprevent.R;

import java.util.Collections;
import java.util.List;

/**
 * Binding of fragment_notification_center: the table of notification groups shows the sections of
 * the view model's table (local field 0); the empty view (notifications_empty_view) shows when
 * they hold nothing.
 */
public class FragmentNotificationCenterBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"notifications_empty_view"}, new int[]{2}, new int[]{R.layout.notifications_empty_view});
        VIEWS_WITH_IDS.put(R.id.tableView, 1);
    }

    public final TableView tableView;
    public final NotificationsEmptyViewBinding emptyView;

    protected NotificationCenterViewModel mViewModel;

    /** Bit 0x1 is the sections LiveData, 0x2 the view model, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public FragmentNotificationCenterBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentNotificationCenterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        tableView = (TableView) bindings[1];
        emptyView = (NotificationsEmptyViewBinding) bindings[2];
        setContainedBinding(emptyView);
        ((View) bindings[0]).setTag(null);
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
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return emptyView.hasPendingBindings();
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
        if ((dirty & 0x7L) != 0L) {
            LiveData<List<TableSection>> sections = viewModel != null ? viewModel.getTable().getSections() : null;
            updateLiveDataRegistration(0, sections);
            List<TableSection> value = sections != null ? sections.getValue() : null;
            tableView.setSections(value != null ? value : Collections.<TableSection>emptyList());
        }
        if ((dirty & 0x6L) != 0L) {
            emptyView.setViewModel(viewModel);
        }
        executeBindingsOn(emptyView);
    }
}
