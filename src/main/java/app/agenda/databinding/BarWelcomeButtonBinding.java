package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.BarButton;

import com.renmetix.uprevent.R;

/**
 * Layout bar_welcome_button: the top bar's user button (BarButton.SettingsBarButton) with the
 * signed-in user's name. A click opens the settings or the user's profile, as the button decides.
 */
public class BarWelcomeButtonBinding extends ViewDataBinding {

    /** Bit 0x1 is the title, 0x2 the button, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final ViewGroup buttonLayout;
    public final TextView titleText;

    private BarButton.SettingsBarButton button;

    public BarWelcomeButtonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private BarWelcomeButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field: the title (id 0).
        super(bindingComponent, view, 1);
        buttonLayout = (ViewGroup) bindings[0];
        buttonLayout.setTag(null);
        buttonLayout.setOnClickListener(this::onButtonClick);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static BarWelcomeButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.bar_welcome_button, root, attachToRoot);
    }

    private void onButtonClick(View view) {
        BarButton.SettingsBarButton current = button;
        if (current != null) {
            current.onClick(view);
        }
    }

    public BarButton.SettingsBarButton getButton() {
        return button;
    }

    public void setButton(BarButton.SettingsBarButton button) {
        this.button = button;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the button.
        if (1 == variableId) {
            setButton((BarButton.SettingsBarButton) variable);
            return true;
        }
        return false;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        BarButton.SettingsBarButton current = button;
        LiveData<String> title = current != null ? current.getTitle() : null;
        updateLiveDataRegistration(0, title);
        titleText.setText(title != null ? title.getValue() : null);
    }
}
