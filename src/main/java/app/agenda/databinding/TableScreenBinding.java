package app.agenda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.table.TableSection;

import com.renmetix.androidcore.engine.table.TableView;
import com.renmetix.uprevent.R;

import java.util.Collections;
import java.util.List;

/**
 * The bindings of the screens that show one table (settings, basic tables, debug, profile): the
 * table's sections go to recyclerView, and the progress bar shows while the table is busy. The
 * layouts hold a FrameLayout root, the TableView (binding_1) and the ProgressBar (binding_2).
 */
public abstract class TableScreenBinding extends ViewDataBinding {

    /** Bit 0x1 is the sections LiveData, 0x2 the busy LiveData, 0x4 the view model, 0x8 a full rebind. */
    private long dirtyFlags = -1L;

    public final FrameLayout screenLayout;
    public final TableView recyclerView;
    public final ProgressBar progressBar;

    protected TableScreenBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private TableScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Observed LiveData: the sections (id 0), the busy state (id 1) and a subclass's own (id 2).
        super(bindingComponent, view, 3);
        screenLayout = (FrameLayout) bindings[0];
        screenLayout.setTag(null);
        recyclerView = (TableView) bindings[1];
        recyclerView.setTag(null);
        progressBar = (ProgressBar) bindings[2];
        progressBar.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    /** The sections of the bound view model's table; null while there is none. */
    protected abstract LiveData<List<TableSection>> boundSections();

    /** Whether the bound view model's table is busy; null when it does not tell. */
    protected abstract LiveData<Boolean> boundBusy();

    /** Called by the setters of the view model. */
    protected final void viewModelChanged() {
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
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
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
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
        if ((dirty & 0xDL) != 0L) {
            LiveData<List<TableSection>> sectionsData = boundSections();
            updateLiveDataRegistration(0, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            recyclerView.setSections(sections != null ? sections : Collections.<TableSection>emptyList());
        }
        if ((dirty & 0xEL) != 0L) {
            LiveData<Boolean> busyData = boundBusy();
            updateLiveDataRegistration(1, busyData);
            boolean busy = busyData != null && ViewDataBinding.safeUnbox(busyData.getValue());
            progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }
}
