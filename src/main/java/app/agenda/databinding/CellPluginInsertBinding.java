package app.agenda.databinding;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.browser.plugin.PluginTitleData;
import app.core.model.CardStyle;
import app.plugin.insert.InsertPluginView;
import app.ui.util.UiHelpers;
import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.renmetix.uprevent.R;

/**
 * Binding of cell_plugin_insert: a plugin shown inline in a feed, its page in a WebView and a
 * progress indicator while it loads. Variable 1 is the InsertPluginView, 6 its style; the cell's
 * title LiveData is local field 0, its loading LiveData local field 1.
 */
public class CellPluginInsertBinding extends ViewDataBinding {

    public final View pluginLayout;
    public final PluginWebView webView;
    public final ProgressBar progressIndicator;

    protected InsertPluginView mItem;
    protected CardStyle mViewModel;

    /** Bit 0x1 the title, 0x2 loading, 0x4 the item, 0x8 the style, 0x10 a full rebind. */
    private long dirtyFlags = -1L;

    public CellPluginInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private CellPluginInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        pluginLayout = (View) bindings[0];
        pluginLayout.setTag(null);
        webView = (PluginWebView) bindings[1];
        webView.setTag(null);
        progressIndicator = (ProgressBar) bindings[2];
        progressIndicator.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public InsertPluginView getItem() {
        return mItem;
    }

    public void setItem(InsertPluginView item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public CardStyle getViewModel() {
        return mViewModel;
    }

    public void setViewModel(CardStyle viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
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
            setItem((InsertPluginView) variable);
        } else if (6 == variableId) {
            setViewModel((CardStyle) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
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
        final InsertPluginView item = mItem;
        LiveData<PluginTitleData> title = item != null ? item.liveTitle : null;
        LiveData<Boolean> loading = item != null ? item.loading : null;
        if ((dirty & 0x14L) != 0L) {
            updateLiveDataRegistration(0, title);
            updateLiveDataRegistration(1, loading);
            if (item != null) {
                webView.setWebViewClient((WebViewClient) item.lazyProvider.getValue());
            }
        }
        if ((dirty & 0x15L) != 0L) {
            webView.setParams(title != null ? title.getValue() : null);
        }
        if ((dirty & 0x16L) != 0L) {
            UiHelpers.setVisible(progressIndicator, loading != null && Boolean.TRUE.equals(loading.getValue()));
        }
    }
}
