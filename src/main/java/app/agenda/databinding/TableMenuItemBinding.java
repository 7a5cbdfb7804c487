package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.attach.MenuItemTableItem;

import com.renmetix.uprevent.R;

/**
 * Layout table_menu_item: a menu row with its icon, its text (the row's subtitle field, which the
 * menu tables fill with the entry's title) and its label below. A click is the table's item click.
 */
public class TableMenuItemBinding extends ViewDataBinding {

    /** Bit 0x1 is the text, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView labelText;

    private MenuItemTableItem item;

    public TableMenuItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableMenuItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field: the text (id 0).
        super(bindingComponent, view, 1);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        rowLayout.setOnClickListener(this::onRowClick);
        iconImage = (ImageView) bindings[1];
        iconImage.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        labelText = (TextView) bindings[3];
        labelText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    private void onRowClick(View view) {
        MenuItemTableItem row = item;
        if (row != null) {
            row.table.onItemClick(row, view, false);
        }
    }

    public void setItem(MenuItemTableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the row.
        if (1 == variableId) {
            setItem((MenuItemTableItem) variable);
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
        MenuItemTableItem row = item;
        updateRegistration(0, row != null ? row.subtitleData : null);
        titleText.setText(row != null ? row.subtitleData.get() : null);
        if ((dirty & 0x6L) != 0L) {
            String label = row != null ? row.label : null;
            labelText.setText(label);
            labelText.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
            iconImage.setImageDrawable(row != null && row.icon != null ? row.icon.loadDrawable(iconImage.getContext()) : null);
            iconImage.setVisibility(row != null && row.icon != null ? View.VISIBLE : View.GONE);
        }
    }
}
