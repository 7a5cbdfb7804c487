package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.browser.plugin.PluginTitleData;
import app.plugin.PluginViewModel;
import app.ui.util.UiHelpers;

import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_plugin layout: the plugin's WebView (its clients and the page it loads
 * come from the view model) and a progress indicator while the page is not known. Variable:
 * viewModel (PluginViewModel); it watches the model's title (0) and loading (1).
 */
public class FragmentPluginBinding extends ViewDataBinding {
    public final PluginWebView webView;
    public final ProgressBar progressIndicator;

    private PluginViewModel viewModel;
    // 0x1 title, 0x2 loading, 0x4 viewModel, 0x8 full rebind.
    private long dirtyFlags = -1L;

    public FragmentPluginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentPluginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        ((View) bindings[0]).setTag(null);
        webView = (PluginWebView) bindings[1];
        webView.setTag(null);
        progressIndicator = (ProgressBar) bindings[2];
        progressIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPluginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_plugin, root, attachToRoot);
    }

    public PluginViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PluginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        PluginViewModel model = viewModel;
        LiveData<PluginTitleData> title = model != null ? model.getTitle() : null;
        LiveData<Boolean> loading = model != null ? model.getLoading() : null;
        if ((flags & 12L) != 0) {
            updateLiveDataRegistration(0, title);
            updateLiveDataRegistration(1, loading);
            if (model != null) {
                webView.setWebViewClient(model.getWebViewClient());
                webView.setWebChromeClient(model.getChromeClient());
            }
        }
        if ((flags & 13L) != 0) {
            webView.setParams(title != null ? title.getValue() : null);
        }
        if ((flags & 14L) != 0) {
            UiHelpers.setVisible(progressIndicator, loading != null && Boolean.TRUE.equals(loading.getValue()));
        }
    }
}
