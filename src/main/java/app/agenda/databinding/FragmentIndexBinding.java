package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.content.index.IndexViewModel;

import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_index layout, the index of a channel's children. Variable: viewModel
 * (IndexViewModel); FragmentIndexBinding2 writes the views.
 */
public abstract class FragmentIndexBinding extends ViewDataBinding {
    protected IndexViewModel mViewModel;

    protected FragmentIndexBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public IndexViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(IndexViewModel viewModel);

    public static FragmentIndexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_index, root, attachToRoot);
    }
}
