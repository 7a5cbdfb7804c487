package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.wizard.PendingStepViewModel;

import com.renmetix.uprevent.R;

/**
 * Layout fragment_wizard: the host of the wizard's steps (wizard_nav_host_fragment). The view model
 * is held for the steps; the layout binds none of its values.
 */
public class FragmentWizardBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.wizard_nav_host_fragment, 1);
    }

    /** Bit 0x1 is the view model, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public final FrameLayout wizardLayout;
    public final FragmentContainerView wizardNavHostFragment;

    private PendingStepViewModel viewModel;

    public FragmentWizardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEWS_WITH_IDS));
    }

    private FragmentWizardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        wizardLayout = (FrameLayout) bindings[0];
        wizardLayout.setTag(null);
        wizardNavHostFragment = (FragmentContainerView) bindings[1];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentWizardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wizard, root, attachToRoot);
    }

    public PendingStepViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PendingStepViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((PendingStepViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
