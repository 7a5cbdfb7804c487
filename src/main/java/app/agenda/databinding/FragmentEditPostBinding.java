package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.reporter.edit.EditPostViewModel;
import app.table.TableSection;
import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Layout fragment_edit_post: the table of the post's fields of an EditPostViewModel, the progress
 * bar while the post is being queued, and the publish button, enabled while the post has content
 * (the table's contentExists, local field 2).
 */
public class FragmentEditPostBinding extends TableScreenBinding {

    public final Button publishButton;

    private EditPostViewModel viewModel;

    public FragmentEditPostBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        publishButton = view.findViewById(R.id.publishButton);
        publishButton.setOnClickListener(button -> {
            if (viewModel != null) {
                viewModel.publish(button);
            }
        });
        invalidateAll();
    }

    public static FragmentEditPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_post, root, attachToRoot);
    }

    public EditPostViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EditPostViewModel viewModel) {
        this.viewModel = viewModel;
        viewModelChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model.
        if (2 == variableId) {
            setViewModel((EditPostViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        LiveData<Boolean> contentExists = viewModel != null ? viewModel.getTable().getContentExists() : null;
        updateLiveDataRegistration(2, contentExists);
        publishButton.setEnabled(contentExists != null && ViewDataBinding.safeUnbox(contentExists.getValue()));
    }

    @Override
    protected LiveData<List<TableSection>> boundSections() {
        return viewModel != null ? viewModel.getTable().sections : null;
    }

    @Override
    protected LiveData<Boolean> boundBusy() {
        return viewModel != null ? viewModel.isPublishing() : null;
    }
}
