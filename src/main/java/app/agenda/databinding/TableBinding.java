package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import app.table.TableController;
import app.table.TableSection;

import com.renmetix.uprevent.R;

import java.util.List;

/** Layout table: the sections of a TableController, with the progress bar while it is busy. */
public class TableBinding extends TableScreenBinding {

    private TableController table;

    public TableBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        invalidateAll();
    }

    public TableController getTable() {
        return table;
    }

    public void setTable(TableController table) {
        this.table = table;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the table.
        if (1 == variableId) {
            setTable((TableController) variable);
            return true;
        }
        return false;
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        return table != null ? table.getSections() : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return table != null ? table.busy : null;
    }

    public static TableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table, root, attachToRoot);
    }
}
