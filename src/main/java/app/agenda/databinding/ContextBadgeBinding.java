package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.badge.ContextBadge;

import com.renmetix.uprevent.R;

/**
 * Binds a ContextBadge onto context_badge: the badge's title LiveData (local field 0) is shown in
 * the title label. The badge is variable id 1.
 */
public class ContextBadgeBinding extends ViewDataBinding {

    public final FrameLayout badgeLayout;

    public final TextView titleLabel;

    protected ContextBadge badge;

    // Bits 0x1: title LiveData, 0x2: badge, 0x4: full rebind.
    private long dirtyFlags = -1L;

    public ContextBadgeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private ContextBadgeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        badgeLayout = (FrameLayout) bindings[0];
        badgeLayout.setTag(null);
        titleLabel = (TextView) bindings[1];
        titleLabel.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static ContextBadgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.context_badge, root, attachToRoot);
    }

    public ContextBadge getBadge() {
        return badge;
    }

    public void setBadge(ContextBadge badge) {
        this.badge = badge;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setBadge((ContextBadge) variable);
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
        if (localFieldId == 0 && fieldId == 0) {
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
        ContextBadge badge = this.badge;
        String title = null;
        if ((dirty & 7L) != 0L) {
            LiveData<String> titleData = badge != null ? badge.title : null;
            updateLiveDataRegistration(0, titleData);
            if (titleData != null) {
                title = titleData.getValue();
            }
            TextViewBindingAdapter.setText(titleLabel, title);
            titleLabel.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
