package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.routes.profile.BirthdaysViewModel;

import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_birthdays layout: the search view, the list of birthday cells and the
 * text shown when nobody is listed. Variable: viewModel (BirthdaysViewModel);
 * FragmentBirthdaysBinding2 writes the views.
 */
public abstract class FragmentBirthdaysBinding extends ViewDataBinding {
    public final SearchView searchView;
    public final RecyclerView recyclerView;
    public final TextView emptyLabel;

    protected BirthdaysViewModel mViewModel;

    protected FragmentBirthdaysBinding(Object bindingComponent, View root, int localFieldCount,
            SearchView searchView, RecyclerView recyclerView, TextView emptyLabel) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.recyclerView = recyclerView;
        this.emptyLabel = emptyLabel;
    }

    public BirthdaysViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(BirthdaysViewModel viewModel);

    public static FragmentBirthdaysBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_birthdays, root, attachToRoot);
    }
}
