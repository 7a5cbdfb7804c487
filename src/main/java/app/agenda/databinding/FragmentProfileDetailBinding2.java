package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.routes.profiledetail.ProfileDetailViewModel2;
import app.table.ItemBinder;
import app.table.TableSection;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

import java.util.List;

/**
 * The fragment_profile_detail binding the mapper creates: the header from the profile, and the
 * table's sections (watched as local field 0) as table_section rows.
 */
public class FragmentProfileDetailBinding2 extends FragmentProfileDetailBinding {
    // 0x1 sections, 0x2 viewModel, 0x4 full rebind.
    private long dirtyFlags = -1L;

    private final BoundListAdapter<TableSection> sectionAdapter = new BoundListAdapter<>(
            section -> R.layout.table_section,
            (binding, section) -> ItemBinder.INSTANCE.invoke((TableSectionBinding) binding, section, null));

    public FragmentProfileDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentProfileDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (RecyclerView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        pictureView.setTag(null);
        nameLabel.setTag(null);
        subtitleLabel.setTag(null);
        tableView.setTag(null);
        tableView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        tableView.setAdapter(sectionAdapter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ProfileDetailViewModel2 viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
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
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ProfileDetailViewModel2 model = mViewModel;
        LiveData<List<TableSection>> sections = model != null ? model.controller.getSections() : null;
        if ((flags & 6L) != 0) {
            updateLiveDataRegistration(0, sections);
            TextViewBindingAdapter.setText(nameLabel, model != null ? model.profile.getFullName() : null);
            TextViewBindingAdapter.setText(subtitleLabel, model != null ? model.getSubtitle() : null);
            UiHelpers.loadImageUrl(pictureView, model != null ? model.profile.getPicture() : null, null, null, null, null);
        }
        sectionAdapter.submit(sections != null ? sections.getValue() : null);
    }
}
