package app.agenda.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.navbar.BarButton;

import com.renmetix.uprevent.R;

/**
 * Layout icon_button: a top bar button (BarButton.TitledBarButton) with its icon, or its title
 * where it has none. A click runs the button's click handler, a long click its long-click
 * handler; the button is enabled as its enabled flag says.
 */
public class IconButtonBinding extends ViewDataBinding {

    /** Bit 0x1 is the enabled flag, 0x2 the button, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final ViewGroup buttonLayout;
    public final ImageView iconImage;
    public final TextView titleText;

    private BarButton.TitledBarButton button;

    public IconButtonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private IconButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field: the enabled flag (id 0).
        super(bindingComponent, view, 1);
        buttonLayout = (ViewGroup) bindings[0];
        buttonLayout.setTag(null);
        buttonLayout.setOnClickListener(this::onButtonClick);
        buttonLayout.setOnLongClickListener(this::onButtonLongClick);
        iconImage = (ImageView) bindings[1];
        iconImage.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static IconButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.icon_button, root, attachToRoot);
    }

    private void onButtonClick(View view) {
        BarButton.TitledBarButton current = button;
        if (current != null) {
            current.getClickHandler().invoke(view);
        }
    }

    private boolean onButtonLongClick(View view) {
        BarButton.TitledBarButton current = button;
        return current != null && current.getOnLongClick() != null && current.getOnLongClick().invoke(view);
    }

    public BarButton.TitledBarButton getButton() {
        return button;
    }

    public void setButton(BarButton.TitledBarButton button) {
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
            setButton((BarButton.TitledBarButton) variable);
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
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        BarButton.TitledBarButton current = button;
        updateRegistration(0, current != null ? current.getEnabled() : null);
        buttonLayout.setEnabled(current != null && current.getEnabled().get());
        if ((dirty & 0x6L) != 0L) {
            Drawable drawable = null;
            if (current != null && current.getIcon() != null) {
                drawable = current.getIcon().loadDrawable(iconImage.getContext());
            } else if (current != null && current.getIcon2() != null) {
                drawable = current.getIcon2().loadDrawable(iconImage.getContext());
            }
            iconImage.setImageDrawable(drawable);
            iconImage.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
            String title = current != null ? current.getTitle() : null;
            buttonLayout.setContentDescription(title);
            titleText.setText(title);
            titleText.setVisibility(drawable == null ? View.VISIBLE : View.GONE);
        }
    }
}
