package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.related.AgendaItemsListViewModel;

import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_agenda_items_list layout: the agenda's rows (each with its date header
 * when it starts a day) and a progress indicator while the channel loads. Variable: viewModel
 * (AgendaItemsListViewModel); FragmentAgendaItemsListBinding2 writes the views.
 */
public abstract class FragmentAgendaItemsListBinding extends ViewDataBinding {
    public final RecyclerView agendaList;
    public final ProgressBar progressIndicator;

    protected AgendaItemsListViewModel mViewModel;

    protected FragmentAgendaItemsListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView agendaList, ProgressBar progressIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.agendaList = agendaList;
        this.progressIndicator = progressIndicator;
    }

    public AgendaItemsListViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AgendaItemsListViewModel viewModel);

    public static FragmentAgendaItemsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_agenda_items_list, root, attachToRoot);
    }
}
