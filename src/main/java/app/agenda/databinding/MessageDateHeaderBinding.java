package app.agenda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.text.DateFormat;
import java.util.Date;

/**
 * Binding of the message_date_header layout, the day heading between a conversation's messages.
 * Variable 1 is the day: a Date (written in the medium date style of the default locale) or a
 * ready text.
 */
public class MessageDateHeaderBinding extends ViewDataBinding {
    public final TextView dateLabel;

    private Object date;
    // 0x1 the date, 0x2 full rebind.
    private long dirtyFlags = -1L;

    public MessageDateHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private MessageDateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        dateLabel = (TextView) bindings[1];
        dateLabel.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setDate(Object date) {
        this.date = date;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setDate(value);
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
        Object value = date;
        String text;
        if (value instanceof Date) {
            text = DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date) value);
        } else {
            text = value != null ? value.toString() : null;
        }
        TextViewBindingAdapter.setText(dateLabel, text);
    }
}
