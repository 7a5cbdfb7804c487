package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.core.viewmodel.LoginViewModel;

import com.renmetix.uprevent.R;

/**
 * Binding of fragment_login: a title, the sign-in button and a progress bar shown while the
 * view model's loadingState is set.
 */
public class FragmentLoginBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.login_title, 1);
        VIEWS_WITH_IDS.put(R.id.login_button, 2);
        VIEWS_WITH_IDS.put(R.id.login_progress, 3);
    }

    /** Bit 0x1 is the loadingState observable, 0x2 the view model, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public final TextView loginTitle;

    public final Button loginButton;

    public final ProgressBar loginProgress;

    private LoginViewModel viewModel;

    public FragmentLoginBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentLoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the single observed field, loadingState (id 0 in onFieldChange).
        super(bindingComponent, view, 1);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        loginTitle = (TextView) bindings[1];
        loginButton = (Button) bindings[2];
        loginProgress = (ProgressBar) bindings[3];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
    }

    public LoginViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof LoginViewModel) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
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
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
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
        if ((dirty & 7L) != 0L) {
            LoginViewModel model = viewModel;
            ObservableBoolean loading = model != null ? model.getLoadingState() : null;
            updateRegistration(0, loading);
            boolean isLoading = loading != null && loading.get();
            loginProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            loginButton.setEnabled(!isLoading);
        }
    }
}
