package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.obvavex.ObvaVexViewModel;

import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;
import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_people_finder layout: the search view, the grid of profile cells and
 * the letter index beside it (scroller and thumb). Variable: viewModel (ObvaVexViewModel);
 * FragmentObvaVexBinding writes the views.
 */
public abstract class FragmentPeopleFinderBinding extends ViewDataBinding {
    public final SearchView searchView;
    public final RecyclerView profilesGrid;
    public final FastScrollerView fastscroller;
    public final FastScrollerThumbView fastscrollerThumb;

    protected ObvaVexViewModel mViewModel;

    protected FragmentPeopleFinderBinding(Object bindingComponent, View root, int localFieldCount,
            SearchView searchView, RecyclerView profilesGrid, FastScrollerView fastscroller,
            FastScrollerThumbView fastscrollerThumb) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.profilesGrid = profilesGrid;
        this.fastscroller = fastscroller;
        this.fastscrollerThumb = fastscrollerThumb;
    }

    public ObvaVexViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ObvaVexViewModel viewModel);

    public static FragmentPeopleFinderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_people_finder, root, attachToRoot);
    }
}
