package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.core.CoreApplicationModel;

import com.renmetix.uprevent.R;

/**
 * Binding of activity_core: the frame that holds the activity's nav host (nav_host_fragment).
 * CoreActivity hands it the application model; the layout binds no expression to it.
 */
public class ActivityCoreBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.nav_host_fragment, 1);
    }

    /** Bit 0x1 is the view model, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public final FrameLayout rootLayout;

    public final FragmentContainerView navHostFragment;

    private CoreApplicationModel viewModel;

    public ActivityCoreBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    private ActivityCoreBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        navHostFragment = (FragmentContainerView) bindings[1];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public CoreApplicationModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(CoreApplicationModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof CoreApplicationModel) {
            setViewModel((CoreApplicationModel) variable);
            return true;
        }
        return false;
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
