package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import app.form.options.SaveProfileViewModel;
import app.table.TableSection;

import com.renmetix.uprevent.R;

import java.util.List;

/** Layout fragment_edit_user_profile: the table of the profile editor's form. */
public class FragmentEditUserProfileBinding extends TableScreenBinding {

    private SaveProfileViewModel viewModel;

    public FragmentEditUserProfileBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        invalidateAll();
    }

    public static FragmentEditUserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_user_profile, root, attachToRoot);
    }

    public SaveProfileViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SaveProfileViewModel viewModel) {
        this.viewModel = viewModel;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((SaveProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        return viewModel != null ? viewModel.getFormState().getSections() : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return viewModel != null ? viewModel.getFormState().busy : null;
    }
}
