package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout table_switch_item: a switch row: the switch shows the row's checked state (a SwitchItem's: its loading flag, which a click on an enabled row turns over), the text its option's label. Other rows' clicks are the table's item click.
 */
public class TableSwitchItemBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final Switch checkBox;
    public final TextView titleText;
    public final TextView errorText;

    private app.table.TableItem item;

    public TableSwitchItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableSwitchItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        checkBox = (Switch) bindings[1];
        checkBox.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        errorText = (TextView) bindings[3];
        errorText.setTag(null);
        rowLayout.setOnClickListener(clicked -> {
            app.table.TableItem row = item;
            if (row instanceof app.ui.attach.SwitchItem) {
                // A switch row's state is its loading flag (what its table stores); a tap turns an
                // enabled switch over.
                if (row.enabled.get()) {
                    row.loading.set(!row.loading.get());
                }
            } else if (row != null) {
                row.table.onItemClick(row, clicked, false);
            }
        });
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public app.table.TableItem getItem() {
        return item;
    }

    public void setItem(app.table.TableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the item.
        if (1 == variableId) {
            setItem((app.table.TableItem) variable);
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
        app.table.TableItem row = item;
        boolean isSwitch = row instanceof app.ui.attach.SwitchItem;
        updateRegistration(0, row == null ? null : isSwitch ? row.loading : row.checked);
        updateRegistration(1, row != null ? row.subtitleData : null);
        updateRegistration(2, row != null ? row.enabled : null);
        checkBox.setChecked(row != null && (isSwitch ? row.loading.get() : row.checked.get()));
        // A check row's subtitle field holds its option's label, or an error set in its place.
        Object subtitle = row != null ? row.subtitleData.get() : null;
        String error = subtitle instanceof app.table.TableItemError ? textOf(subtitle) : null;
        String label = row instanceof app.ui.attach.CheckBoxTableItem ? ((app.ui.attach.CheckBoxTableItem) row).option.label
                : (error == null ? textOf(subtitle) : null);
        titleText.setText(label);
        errorText.setText(error);
        errorText.setVisibility(error == null || error.isEmpty() ? View.GONE : View.VISIBLE);
        rowLayout.setEnabled(row == null || row.enabled.get());
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static TableSwitchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_switch_item, root, attachToRoot);
    }
}
