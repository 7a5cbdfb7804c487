package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import app.form.options.EditUserProfileViewModel;
import app.table.TableSection;

import com.renmetix.uprevent.R;

import java.util.List;

/** Layout fragment_user_profile: the table of the user's profile, grouped by its configured sections. */
public class FragmentUserProfileBinding extends TableScreenBinding {

    private EditUserProfileViewModel viewModel;

    public FragmentUserProfileBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        invalidateAll();
    }

    public static FragmentUserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_user_profile, root, attachToRoot);
    }

    public EditUserProfileViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EditUserProfileViewModel viewModel) {
        this.viewModel = viewModel;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((EditUserProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        return viewModel != null ? viewModel.getTable().getSections() : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return viewModel != null ? viewModel.getTable().busy : null;
    }
}
