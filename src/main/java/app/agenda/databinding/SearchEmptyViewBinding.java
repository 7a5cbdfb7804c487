package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.search.SearchViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of search_empty_view: shown while the search has no results; its title and message are
 * the view model's searchHint and searchSubtitle (the default hint before a query, the
 * filtered-search texts after one). Local fields: 0 title, 1 message, 2 the paged results.
 */
public class SearchEmptyViewBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.titleText, 1);
        VIEWS_WITH_IDS.put(R.id.messageText, 2);
    }

    public final View emptyStateLayout;
    public final TextView titleText;
    public final TextView messageText;

    protected SearchViewModel mViewModel;

    /** Bits 0x1, 0x2, 0x4 are the local fields, 0x8 the view model, 0x10 a full rebind. */
    private long dirtyFlags = -1L;

    public SearchEmptyViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private SearchEmptyViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3);
        emptyStateLayout = (View) bindings[0];
        emptyStateLayout.setTag(null);
        titleText = (TextView) bindings[1];
        messageText = (TextView) bindings[2];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        SearchViewModel viewModel = mViewModel;
        if ((dirty & 0x19L) != 0L) {
            LiveData<String> title = viewModel != null ? viewModel.getSearchHint() : null;
            updateLiveDataRegistration(0, title);
            titleText.setText(title != null ? title.getValue() : null);
        }
        if ((dirty & 0x1aL) != 0L) {
            LiveData<String> message = viewModel != null ? viewModel.getSearchSubtitle() : null;
            updateLiveDataRegistration(1, message);
            messageText.setText(message != null ? message.getValue() : null);
        }
        if ((dirty & 0x1cL) != 0L) {
            LiveData<PagedList<e.a.a.grid.CellItem>> results = viewModel != null ? viewModel.getPagedResults() : null;
            updateLiveDataRegistration(2, results);
            PagedList<e.a.a.grid.CellItem> list = results != null ? results.getValue() : null;
            emptyStateLayout.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
