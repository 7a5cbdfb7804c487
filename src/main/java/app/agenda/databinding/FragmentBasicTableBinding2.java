package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.form.options.BasicTableViewModel;
import app.table.TableController;
import app.table.TableSection;

import java.util.List;

/** Binds the table of a BasicTableViewModel; the progress bar follows its dismissedState (the table's busy state). */
public class FragmentBasicTableBinding2 extends FragmentBasicTableBinding {

    public FragmentBasicTableBinding2(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        invalidateAll();
    }

    @Override
    public void setViewModel(BasicTableViewModel viewModel) {
        this.viewModel = viewModel;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((BasicTableViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        TableController table = viewModel != null ? viewModel.getTable() : null;
        return table != null ? table.getSections() : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return viewModel != null ? viewModel.getDismissedState() : null;
    }
}
