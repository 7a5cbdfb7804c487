package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.table.attach.LabelValueItem;

import com.renmetix.uprevent.R;

/** Layout table_key_value_item: a read-only label and value row (LabelValueItem). */
public class TableKeyValueItemBinding extends ViewDataBinding {

    /** Bit 0x1 is the item, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final TextView labelText;
    public final TextView valueText;

    private LabelValueItem item;

    public TableKeyValueItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableKeyValueItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        iconImage = (ImageView) bindings[1];
        iconImage.setTag(null);
        labelText = (TextView) bindings[2];
        labelText.setTag(null);
        valueText = (TextView) bindings[3];
        valueText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setItem(LabelValueItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the row.
        if (1 == variableId) {
            setItem((LabelValueItem) variable);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        LabelValueItem row = item;
        labelText.setText(row != null ? row.label.text : null);
        valueText.setText(row != null ? row.value.text : null);
        iconImage.setVisibility(row != null && row.withIcon ? View.VISIBLE : View.GONE);
    }
}
