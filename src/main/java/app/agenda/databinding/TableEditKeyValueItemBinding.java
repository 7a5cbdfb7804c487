package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout table_edit_key_value_item: an editable value under its label (the header); the hint shows while it is empty. What the user types goes to the row's title field (ReadOnlyKeyValueItem notes that it changed).
 */
public class TableEditKeyValueItemBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final TextView headerText;
    public final EditText valueEdit;
    public final TextView errorText;

    private app.table.TableItem item;

    public TableEditKeyValueItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableEditKeyValueItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        headerText = (TextView) bindings[1];
        headerText.setTag(null);
        valueEdit = (EditText) bindings[2];
        valueEdit.setTag(null);
        errorText = (TextView) bindings[3];
        errorText.setTag(null);
        valueEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
                app.table.TableItem row = item;
                String value = text.toString();
                if (row == null || java.util.Objects.equals(value, row.titleData.get())) {
                    return;
                }
                if (row instanceof app.ui.attach.ReadOnlyKeyValueItem) {
                    ((app.ui.attach.ReadOnlyKeyValueItem) row).onValueEdited(value);
                } else {
                    row.titleData.set(value);
                }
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
        updateRegistration(0, row != null ? row.titleData : null);
        updateRegistration(1, row != null ? row.subtitleData : null);
        updateRegistration(2, row != null ? row.enabled : null);
        String header = null;
        String hint = null;
        if (row instanceof app.ui.attach.ReadOnlyKeyValueItem) {
            header = ((app.ui.attach.ReadOnlyKeyValueItem) row).header;
            hint = ((app.ui.attach.ReadOnlyKeyValueItem) row).footer;
        } else if (row instanceof app.ui.attach.KeyValueItem) {
            header = ((app.ui.attach.KeyValueItem) row).getHeader();
            hint = ((app.ui.attach.KeyValueItem) row).getPlaceholder();
        }
        headerText.setText(header);
        headerText.setVisibility(header == null || header.isEmpty() ? View.GONE : View.VISIBLE);
        valueEdit.setHint(hint);
        String value = row != null ? row.titleData.get() : null;
        if (!java.util.Objects.equals(value, valueEdit.getText().toString())) {
            valueEdit.setText(value);
        }
        valueEdit.setEnabled(row == null || row.enabled.get());
        String error = row != null ? textOf(row.subtitleData.get()) : null;
        errorText.setText(error);
        errorText.setVisibility(error == null || error.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static TableEditKeyValueItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_edit_key_value_item, root, attachToRoot);
    }
}
