package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.action.BindingListAdapter;
import app.action.BindingViewHolder;

import e.a.a.grid.CellItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The list adapters the hand-written screen bindings give their RecyclerViews: a plain list of
 * items, each inflated from the layout its item names and bound by a binder; and the paged and
 * plain lists of grid cells, bound as the grid binds them (variable 1 the cell, 6 its style).
 */
public class BoundListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>> {

    public interface Layout<T> {
        int layoutOf(T item);
    }

    public interface Binder<T> {
        void bind(ViewDataBinding binding, T item);
    }

    private final Layout<T> layout;
    private final Binder<T> binder;
    private List<T> items = new ArrayList<>();

    public BoundListAdapter(Layout<T> layout, Binder<T> binder) {
        this.layout = layout;
        this.binder = binder;
    }

    public void submit(List<T> items) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return layout.layoutOf(items.get(position));
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        BindingViewHolder<ViewDataBinding> holder = new BindingViewHolder<>(binding);
        binding.setLifecycleOwner(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position) {
        binder.bind(holder.binding, items.get(position));
        holder.binding.executePendingBindings();
    }

    /** Binds a grid cell: the cell as variable 1, its style as variable 6. */
    public static void bindCell(ViewDataBinding binding, CellItem cell) {
        binding.setVariable(1, cell);
        // An agenda row is drawn with its list's agenda style (the binding's style variable).
        binding.setVariable(6, cell instanceof app.agenda2.AgendaCellItem ? ((app.agenda2.AgendaCellItem) cell).getRowStyle() : cell.getViewModel());
    }

    /** Shows a plain list of grid cells in the view (its adapter is created on the first call). */
    @SuppressWarnings("unchecked")
    public static void showCells(RecyclerView view, List<? extends CellItem> cells) {
        if (!(adapterOf(view) instanceof BoundListAdapter)) {
            view.setAdapter(new BoundListAdapter<CellItem>(CellItem::getViewType, BoundListAdapter::bindCell));
        }
        ((BoundListAdapter<CellItem>) adapterOf(view)).submit((List<CellItem>) cells);
    }

    /** Shows a paged list of grid cells in the view (its adapter is created on the first call). */
    @SuppressWarnings("unchecked")
    public static void showPagedCells(RecyclerView view, PagedList<CellItem> cells) {
        if (!(adapterOf(view) instanceof BindingListAdapter)) {
            view.setAdapter(new BindingListAdapter<CellItem, ViewDataBinding>(
                    (binding, item, previous) -> {
                        if (item != null) {
                            bindCell(binding, item);
                        }
                        return Unit.INSTANCE;
                    },
                    (item, position) -> item.getViewType(),
                    new DiffUtil.ItemCallback<CellItem>() {
                        @Override
                        public boolean areItemsTheSame(CellItem oldItem, CellItem newItem) {
                            return oldItem.isSameAs(newItem);
                        }

                        @Override
                        public boolean areContentsTheSame(CellItem oldItem, CellItem newItem) {
                            return oldItem.hasSameContent(newItem);
                        }
                    }));
        }
        ((BindingListAdapter<CellItem, ViewDataBinding>) adapterOf(view)).submitList(cells);
    }

    /** The view's own adapter, under the wrapper that a StyledRecyclerView puts around it. */
    private static RecyclerView.Adapter<?> adapterOf(RecyclerView view) {
        RecyclerView.Adapter<?> adapter = view.getAdapter();
        return adapter instanceof app.action.DelegatingAdapter ? ((app.action.DelegatingAdapter) adapter).delegate : adapter;
    }
}
