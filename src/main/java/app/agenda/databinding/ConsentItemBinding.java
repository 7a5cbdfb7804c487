package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.article.detail.ConsentManager;
import com.renmetix.uprevent.R;

/**
 * Binding of consent_item: one consent group with a switch that shows whether the user gave
 * consent and gives or revokes it when toggled. Variable 1 is the ConsentManager; its consent
 * LiveData is local field 0.
 */
public class ConsentItemBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.consentLabel, 1);
        VIEWS_WITH_IDS.put(R.id.consentSwitch, 2);
    }

    public final View consentLayout;
    public final TextView consentLabel;
    public final CompoundButton consentSwitch;

    protected ConsentManager mItem;

    /** Bit 0x1 is the consent LiveData, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public ConsentItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private ConsentItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        consentLayout = (View) bindings[0];
        consentLayout.setTag(null);
        consentLabel = (TextView) bindings[1];
        consentSwitch = (CompoundButton) bindings[2];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public ConsentManager getItem() {
        return mItem;
    }

    public void setItem(ConsentManager item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((ConsentManager) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        final ConsentManager item = mItem;
        if ((dirty & 0x7L) != 0L) {
            LiveData<Boolean> consent = item != null ? item.consentData : null;
            updateLiveDataRegistration(0, consent);
            if ((dirty & 0x6L) != 0L) {
                consentLabel.setText(item != null ? item.consentGroup() : null);
                consentSwitch.setOnCheckedChangeListener(null);
            }
            consentSwitch.setChecked(safeUnbox(consent != null ? consent.getValue() : null));
            // Only a toggle by the user reaches the manager; the listener is set after the state.
            consentSwitch.setOnCheckedChangeListener(item == null ? null
                    : (CompoundButton button, boolean checked) -> item.setConsent(checked));
        }
    }
}
