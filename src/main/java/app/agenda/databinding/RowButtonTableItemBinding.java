package app.agenda.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.attach.ButtonTableItem;

import com.renmetix.uprevent.R;

/**
 * Layout row_button_table_item: a button with the row's title. A click runs the row's own action,
 * or, without one, the table's item click.
 */
public class RowButtonTableItemBinding extends ViewDataBinding {

    /** Bit 0x1 is the title, 0x2 the enabled state, 0x4 the item, 0x8 a full rebind. */
    private long dirtyFlags = -1L;

    public final FrameLayout rowLayout;
    public final Button button;

    private ButtonTableItem item;

    public RowButtonTableItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private RowButtonTableItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observed fields: the title (id 0) and the enabled state (id 1).
        super(bindingComponent, view, 2);
        rowLayout = (FrameLayout) bindings[0];
        rowLayout.setTag(null);
        button = (Button) bindings[1];
        button.setTag(null);
        button.setOnClickListener(this::onButtonClick);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    private void onButtonClick(View view) {
        ButtonTableItem row = item;
        if (row == null) {
            return;
        }
        if (row.onClick != null) {
            row.onClick.invoke(view);
        } else {
            row.table.onItemClick(row, view, false);
        }
    }

    public void setItem(ButtonTableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the row.
        if (1 == variableId) {
            setItem((ButtonTableItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ButtonTableItem row = item;
        updateRegistration(0, row != null ? row.titleData : null);
        updateRegistration(1, row != null ? row.enabled : null);
        button.setText(row != null ? row.titleData.get() : null);
        button.setEnabled(row == null || row.enabled.get());
    }
}
