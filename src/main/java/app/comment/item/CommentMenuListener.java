package app.comment.item;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Chooses the action from the menu item's order, not its id. The menu must be built with delete at
 * order 0 and toggle at order 1.
 */
public final class CommentMenuListener implements
        PopupMenu.OnMenuItemClickListener {

    public final CommentItem commentItem;

    @Override public final boolean onMenuItemClick(MenuItem it) {

        boolean handled;
        switch(it.getOrder()) {
            case 0:
                CommentMenuListener.this.commentItem.commentEditor.onItemDeleted(CommentMenuListener.this.commentItem.commentContext);
                handled = true;
                break;
            case 1:
                CommentMenuListener.this.commentItem.commentEditor.onItemToggled(CommentMenuListener.this.commentItem.commentContext, CommentMenuListener.this.commentItem.isReply);
                handled = true;
                break;
            // Any other order returns false, so the click is reported as not handled.
            default:
                handled = false;
        }

        return handled;
    }

    public CommentMenuListener(CommentItem commentItem) {
        super();
        this.commentItem = commentItem;
    }
}
