package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.form.options.BasicTableViewModel;

import com.renmetix.uprevent.R;

/** Layout fragment_basic_table: the table of a BasicTableViewModel. */
public abstract class FragmentBasicTableBinding extends TableScreenBinding {

    protected BasicTableViewModel viewModel;

    protected FragmentBasicTableBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public BasicTableViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(BasicTableViewModel viewModel);

    public static FragmentBasicTableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_basic_table, root, attachToRoot);
    }
}
