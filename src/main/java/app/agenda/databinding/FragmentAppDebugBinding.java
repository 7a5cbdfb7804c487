package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.debug.DebugViewModel;

import com.renmetix.uprevent.R;

/** Layout fragment_app_debug: the debug table of a DebugViewModel. */
public abstract class FragmentAppDebugBinding extends TableScreenBinding {

    protected DebugViewModel viewModel;

    protected FragmentAppDebugBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public DebugViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(DebugViewModel viewModel);

    public static FragmentAppDebugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_debug, root, attachToRoot);
    }
}
