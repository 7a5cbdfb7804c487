package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.comment.cell.CommentCell;
import app.comment.item.CommentItem;
import app.comment.item.CommentMenuListener;
import com.renmetix.uprevent.R;

/**
 * Binding of cell_comment: author, date, text, the replies button of a top-level comment (its
 * label is the item's repliesLabel, local field 0; a click opens the thread) and, for the user's
 * own comment, the menu button whose popup holds delete (order 0) and edit (order 1) for
 * CommentMenuListener. Variable 1 is the CommentItem, 6 its CommentCell style.
 */
public class CellCommentBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.authorText, 1);
        VIEWS_WITH_IDS.put(R.id.dateText, 2);
        VIEWS_WITH_IDS.put(R.id.bodyText, 3);
        VIEWS_WITH_IDS.put(R.id.repliesButton, 4);
        VIEWS_WITH_IDS.put(R.id.menuButton, 5);
    }

    public final TextView authorText;
    public final TextView dateText;
    public final TextView bodyText;
    public final TextView repliesButton;
    public final ImageButton menuButton;

    protected CommentItem mItem;
    protected CommentCell mViewModel;

    /** Bit 0x1 is the repliesLabel LiveData, 0x2 the item, 0x4 the style, 0x8 a full rebind. */
    private long dirtyFlags = -1L;

    public CellCommentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEWS_WITH_IDS));
    }

    private CellCommentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        authorText = (TextView) bindings[1];
        dateText = (TextView) bindings[2];
        bodyText = (TextView) bindings[3];
        repliesButton = (TextView) bindings[4];
        menuButton = (ImageButton) bindings[5];
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public CommentItem getItem() {
        return mItem;
    }

    public void setItem(CommentItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public CommentCell getViewModel() {
        return mViewModel;
    }

    public void setViewModel(CommentCell viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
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
        if (1 == variableId) {
            setItem((CommentItem) variable);
        } else if (6 == variableId) {
            setViewModel((CommentCell) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        final CommentItem item = mItem;
        if ((dirty & 0xaL) != 0L) {
            authorText.setText(item != null ? item.comment.getAuthor() : null);
            dateText.setText(item != null ? item.getSubtitle() : null);
            bodyText.setText(item != null ? item.getLabel() : null);
            // The menu (edit, delete) is offered on the user's own comments that are not deleted.
            app.engine.user.User user = item != null ? item.commentContext.getCurrentUser() : null;
            boolean editable = item != null && user != null && user.getUid() != null
                    && user.getUid().equals(item.comment.getUid()) && !item.comment.getDeleted();
            menuButton.setVisibility(editable ? View.VISIBLE : View.GONE);
            menuButton.setOnClickListener(editable ? v -> {
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                // CommentMenuListener: order 0 loads the comment into the field to edit, order 1 asks to delete it.
                popup.getMenu().add(Menu.NONE, Menu.NONE, 0, R.string.comment_menu_edit);
                popup.getMenu().add(Menu.NONE, Menu.NONE, 1, R.string.comment_menu_delete);
                popup.setOnMenuItemClickListener(new CommentMenuListener(item));
                popup.show();
            } : null);
            repliesButton.setOnClickListener(item != null && !item.isReply ? item::onClick : null);
        }
        if ((dirty & 0xbL) != 0L) {
            LiveData<String> replies = item != null && !item.isReply ? item.repliesLabel : null;
            updateLiveDataRegistration(0, replies);
            String label = replies != null ? replies.getValue() : null;
            repliesButton.setText(label);
            repliesButton.setVisibility(label != null ? View.VISIBLE : View.GONE);
        }
    }
}
