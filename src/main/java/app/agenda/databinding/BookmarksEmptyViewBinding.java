package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.bookmarks.BookmarksViewModel;
import app.channel.empty.BookmarksLayout;
import com.renmetix.uprevent.R;

/**
 * Binding of bookmarks_empty_view: shown while the bookmarks list is empty; without a search the
 * empty-bookmarks title and message, with one the filtered-search texts (BookmarksLayout). Local
 * fields: 0 the query, 1 the bookmarks.
 */
public class BookmarksEmptyViewBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.titleText, 1);
        VIEWS_WITH_IDS.put(R.id.messageText, 2);
    }

    public final View emptyStateLayout;
    public final TextView titleText;
    public final TextView messageText;

    protected BookmarksViewModel mViewModel;

    /** Bits 0x1 query, 0x2 bookmarks, 0x4 the view model, 0x8 a full rebind. */
    private long dirtyFlags = -1L;

    public BookmarksEmptyViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private BookmarksEmptyViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        emptyStateLayout = (View) bindings[0];
        emptyStateLayout.setTag(null);
        titleText = (TextView) bindings[1];
        messageText = (TextView) bindings[2];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public BookmarksViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(BookmarksViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
            setViewModel((BookmarksViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 1) {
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
        BookmarksViewModel viewModel = mViewModel;
        if ((dirty & 0xdL) != 0L) {
            LiveData<String> query = viewModel != null ? viewModel.getQueryLiveData() : null;
            updateLiveDataRegistration(0, query);
            String text = query != null ? query.getValue() : null;
            BookmarksLayout style = viewModel != null ? viewModel.style : null;
            boolean filtered = text != null && !text.trim().isEmpty();
            titleText.setText(style == null ? null : filtered ? (String) style.filteredEmptyTitle.getValue() : style.getTitle());
            messageText.setText(style == null ? null : filtered ? (String) style.filteredEmptyMessage.getValue() : style.getMessage());
        }
        if ((dirty & 0xeL) != 0L) {
            LiveData<PagedList<e.a.a.grid.CellItem>> bookmarks = viewModel != null ? viewModel.getBookmarks() : null;
            updateLiveDataRegistration(1, bookmarks);
            PagedList<e.a.a.grid.CellItem> list = bookmarks != null ? bookmarks.getValue() : null;
            emptyStateLayout.setVisibility(viewModel != null && (list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
        }
    }
}
