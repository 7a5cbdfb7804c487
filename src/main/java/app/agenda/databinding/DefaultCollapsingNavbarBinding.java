package app.agenda.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;

import com.renmetix.uprevent.R;

/**
 * Binding of the default_collapsing_navbar layout, the top bar of the content screen: the bar
 * config (variable id 1) gives the logo, the title (the configured one, else the default one;
 * none where the config hides it) and the buttons, each in its own layout with the button as its
 * variable 1. A config that hides the bar, or none, hides it.
 */
public class DefaultCollapsingNavbarBinding extends ViewDataBinding {
    private boolean pending = true;

    public final ImageView logoImage;
    public final TextView titleText;
    public final LinearLayout buttonsLayout;

    private NavigationBarConfig navBar;

    public DefaultCollapsingNavbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private DefaultCollapsingNavbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        logoImage = (ImageView) bindings[1];
        titleText = (TextView) bindings[2];
        buttonsLayout = (LinearLayout) bindings[3];
        root.setTag(null);
        logoImage.setTag(null);
        titleText.setTag(null);
        buttonsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DefaultCollapsingNavbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.default_collapsing_navbar, root, attachToRoot);
    }

    public NavigationBarConfig getNavBar() {
        return navBar;
    }

    public void setNavBar(NavigationBarConfig navBar) {
        this.navBar = navBar;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (1 == variableId) {
            setNavBar((NavigationBarConfig) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pending = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pending;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pending = false;
        }
        NavigationBarConfig config = navBar;
        getRoot().setVisibility(config == null || config.hideBar ? View.GONE : View.VISIBLE);
        buttonsLayout.removeAllViews();
        if (config == null) {
            return;
        }
        Drawable logo = config.logo != null ? config.logo.loadDrawable(getRoot().getContext()) : null;
        logoImage.setImageDrawable(logo);
        logoImage.setVisibility(logo != null ? View.VISIBLE : View.GONE);
        String title = config.hideTitle ? null : config.configuredTitle != null ? config.configuredTitle : config.defaultTitle;
        titleText.setText(title);
        LayoutInflater inflater = LayoutInflater.from(getRoot().getContext());
        for (BarButton button : config.buttons) {
            int layoutId = button instanceof BarButton.TitledBarButton ? ((BarButton.TitledBarButton) button).getLayoutId()
                    : button instanceof BarButton.SettingsBarButton ? ((BarButton.SettingsBarButton) button).getLayoutId()
                    : button instanceof BarButton.ConversationBar ? ((BarButton.ConversationBar) button).getLayoutId() : 0;
            if (layoutId != 0) {
                ViewDataBinding buttonBinding = DataBindingUtil.inflate(inflater, layoutId, buttonsLayout, true);
                buttonBinding.setLifecycleOwner(getLifecycleOwner());
                buttonBinding.setVariable(1, button);
                buttonBinding.executePendingBindings();
            }
        }
    }
}
