package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.routes.profiledetail.ProfileDetailViewModel2;

import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_profile_detail layout: the person's picture, name and subtitle above the
 * profile table (the contact actions row and the field sections). Variable: viewModel
 * (ProfileDetailViewModel2); FragmentProfileDetailBinding2 writes the views.
 */
public abstract class FragmentProfileDetailBinding extends ViewDataBinding {
    public final ImageView pictureView;
    public final TextView nameLabel;
    public final TextView subtitleLabel;
    public final RecyclerView tableView;

    protected ProfileDetailViewModel2 mViewModel;

    protected FragmentProfileDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView pictureView, TextView nameLabel, TextView subtitleLabel, RecyclerView tableView) {
        super(bindingComponent, root, localFieldCount);
        this.pictureView = pictureView;
        this.nameLabel = nameLabel;
        this.subtitleLabel = subtitleLabel;
        this.tableView = tableView;
    }

    public ProfileDetailViewModel2 getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ProfileDetailViewModel2 viewModel);

    public static FragmentProfileDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_detail, root, attachToRoot);
    }
}
