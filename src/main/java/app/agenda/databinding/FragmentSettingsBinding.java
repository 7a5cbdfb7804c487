package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import app.form.options.ProfileListController;
import app.table.TableSection;

import com.renmetix.uprevent.R;

import java.util.List;

/** Layout fragment_settings: the settings table of a ProfileListController. */
public class FragmentSettingsBinding extends TableScreenBinding {

    private ProfileListController viewModel;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        invalidateAll();
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot);
    }

    public ProfileListController getViewModel() {
        return viewModel;
    }

    public void setViewModel(ProfileListController viewModel) {
        this.viewModel = viewModel;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((ProfileListController) variable);
            return true;
        }
        return false;
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        return viewModel != null ? viewModel.getSettings().getSections() : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return viewModel != null ? viewModel.getSettings().busy : null;
    }
}
