package app.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.attach.ValueItem;

/**
 * Binding of the row_profile_contact_info_item layout, one field of the profile detail
 * (ValueItem, PlainValueItem): its title in slot 1, its value in slot 2. Variable 1 is the row; a
 * tap on a tappable row goes to the row.
 */
public class RowProfileContactInfoItemBinding extends ViewDataBinding {
    public final LinearLayout rowLayout;
    public final TextView titleLabel;
    public final TextView valueLabel;

    private ValueItem item;
    // 0x1 the item, 0x2 full rebind.
    private long dirtyFlags = -1L;

    public RowProfileContactInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private RowProfileContactInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        titleLabel = (TextView) bindings[1];
        titleLabel.setTag(null);
        valueLabel = (TextView) bindings[2];
        valueLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(ValueItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setItem((ValueItem) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ValueItem row = item;
        TextViewBindingAdapter.setText(titleLabel, row != null ? row.title : null);
        TextViewBindingAdapter.setText(valueLabel, row != null ? row.value : null);
        if (row != null && row.isTappable()) {
            rowLayout.setOnClickListener(row::onClick);
        } else {
            rowLayout.setOnClickListener(null);
            rowLayout.setClickable(false);
        }
    }
}
