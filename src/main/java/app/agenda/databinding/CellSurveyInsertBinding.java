package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout cell_survey_insert: the feed cell of a survey: its caption (the survey's title). A click is the cell's click, which opens the survey.
 */
public class CellSurveyInsertBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the cell, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final TextView titleText;

    private e.a.a.grid.CellItem cell;

    public CellSurveyInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private CellSurveyInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        rowLayout.setOnClickListener(clicked -> {
            e.a.a.grid.CellItem row = cell;
            if (row != null) {
                row.onClick(clicked);
            }
        });
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public e.a.a.grid.CellItem getCell() {
        return cell;
    }

    public void setCell(e.a.a.grid.CellItem cell) {
        this.cell = cell;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the cell.
        if (1 == variableId) {
            setCell((e.a.a.grid.CellItem) variable);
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
        e.a.a.grid.CellItem row = cell;
        String caption = row != null ? row.getCaption() : null;
        titleText.setText(caption);
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static CellSurveyInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_survey_insert, root, attachToRoot);
    }
}
