package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import androidx.lifecycle.LiveData;

import app.action.ToolbarMenuItemListener;
import app.action.ToolbarNavigationListener;
import app.navbar.WizardNavBarConfig;
import app.wizard.PendingStepViewModel;

import com.renmetix.uprevent.R;

/**
 * Layout fragment_wizard: the wizard's bar and the host of its steps (wizard_nav_host_fragment). The
 * bar shows the wizard's navBarState: its title, back (unless hideUp) and the forward button, shown
 * while the step's state allows it, reading Done on the last step.
 */
public class FragmentWizardBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.wizard_nav_host_fragment, 1);
        VIEWS_WITH_IDS.put(R.id.wizardToolbar, 2);
    }

    /** Bit 0x1 is the view model, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout wizardLayout;
    public final FragmentContainerView wizardNavHostFragment;
    public final Toolbar wizardToolbar;

    private PendingStepViewModel viewModel;

    public FragmentWizardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private FragmentWizardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3);
        wizardLayout = (LinearLayout) bindings[0];
        wizardLayout.setTag(null);
        wizardNavHostFragment = (FragmentContainerView) bindings[1];
        wizardToolbar = (Toolbar) bindings[2];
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
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        PendingStepViewModel model = viewModel;
        androidx.databinding.ObservableField<WizardNavBarConfig> state = model != null && model.getWizard() != null ? model.getWizard().getNavBarState() : null;
        updateRegistration(0, state);
        WizardNavBarConfig bar = state != null ? state.get() : null;
        LiveData<Boolean> shown = bar != null ? bar.showForwardNavigation : null;
        LiveData<Boolean> last = bar != null ? bar.forwardNavigationIsFinal : null;
        updateLiveDataRegistration(1, shown);
        updateLiveDataRegistration(2, last);
        wizardToolbar.getMenu().clear();
        if (bar == null) {
            return;
        }
        String title = bar.configuredTitle != null ? bar.configuredTitle : bar.defaultTitle;
        wizardToolbar.setTitle(bar.hideTitle ? null : title);
        if (bar.hideUpNavigationIcon) {
            wizardToolbar.setNavigationIcon(null);
        } else {
            wizardToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            wizardToolbar.setNavigationContentDescription(R.string.wizard_back);
        }
        wizardToolbar.setNavigationOnClickListener(new ToolbarNavigationListener(bar, wizardToolbar));
        if (shown == null || Boolean.TRUE.equals(shown.getValue())) {
            boolean done = last != null && Boolean.TRUE.equals(last.getValue());
            MenuItem forward = wizardToolbar.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, done ? R.string.wizard_done : R.string.wizard_next);
            forward.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            forward.setOnMenuItemClickListener(new ToolbarMenuItemListener(bar, wizardToolbar));
        }
    }
}
