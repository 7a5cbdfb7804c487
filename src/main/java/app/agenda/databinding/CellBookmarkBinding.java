package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.model.CardStyle;
import app.ui.cell.bookmark.BookmarkCell;
import com.renmetix.uprevent.R;

/**
 * Binding of cell_bookmark: a bookmarked article's title, source and date; a click opens the
 * article. Variable 1 is the BookmarkCell, 6 its style.
 */
public class CellBookmarkBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.titleText, 1);
        VIEWS_WITH_IDS.put(R.id.sourceText, 2);
        VIEWS_WITH_IDS.put(R.id.dateText, 3);
    }

    public final View bookmarkLayout;
    public final TextView titleText;
    public final TextView sourceText;
    public final TextView dateText;

    protected BookmarkCell mItem;
    protected CardStyle mViewModel;

    /** Bit 0x1 is the item, 0x2 the style, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public CellBookmarkBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private CellBookmarkBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        bookmarkLayout = (View) bindings[0];
        bookmarkLayout.setTag(null);
        titleText = (TextView) bindings[1];
        sourceText = (TextView) bindings[2];
        dateText = (TextView) bindings[3];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public BookmarkCell getItem() {
        return mItem;
    }

    public void setItem(BookmarkCell item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public CardStyle getViewModel() {
        return mViewModel;
    }

    public void setViewModel(CardStyle viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setItem((BookmarkCell) variable);
        } else if (6 == variableId) {
            setViewModel((CardStyle) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        final BookmarkCell item = mItem;
        if ((dirty & 0x5L) != 0L) {
            titleText.setText(item != null ? item.getArticle().getTitle() : null);
            sourceText.setText(item != null ? item.getSourceTitle() : null);
            dateText.setText(item != null ? item.getSubtitle() : null);
            bookmarkLayout.setOnClickListener(item != null ? item::onClick : null);
        }
    }
}
