package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.content.style.ContentStyler;

import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_master_detail layout: the page's title above the container of its
 * content. Variable: viewModel (ContentStyler); FragmentMasterDetailBinding2 writes the views.
 */
public abstract class FragmentMasterDetailBinding extends ViewDataBinding {
    public final TextView titleLabel;
    public final FrameLayout contentContainer;

    protected ContentStyler mViewModel;

    protected FragmentMasterDetailBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleLabel, FrameLayout contentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleLabel = titleLabel;
        this.contentContainer = contentContainer;
    }

    public ContentStyler getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ContentStyler viewModel);

    public static FragmentMasterDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_master_detail, root, attachToRoot);
    }
}
