package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.debug.DebugViewModel;
import app.table.TableSection;

import java.util.List;

/** Binds the debug table; the progress bar follows the table's busy state. */
public class FragmentAppDebugBinding2 extends FragmentAppDebugBinding {

    public FragmentAppDebugBinding2(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        invalidateAll();
    }

    @Override
    public void setViewModel(DebugViewModel viewModel) {
        this.viewModel = viewModel;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((DebugViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        return viewModel != null ? viewModel.getDebugInfo().getSections() : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return viewModel != null ? viewModel.getDebugInfo().busy : null;
    }
}
