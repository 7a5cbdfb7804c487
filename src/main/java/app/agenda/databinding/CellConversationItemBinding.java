package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.conversation.item.ConversationItem;
import app.ui.util.UiHelpers;

/**
 * Binding of the cell_conversation_item layout, one row of the messenger's conversation list: the
 * conversation's picture (slot 1), headline (2), latest message (3), date (4) and unread badge (5,
 * hidden when there is nothing new). Variables: 1 the cell (ConversationItem), 6 its style. Local
 * fields: 0 the headline, 1 the latest message, 2 the badge, 3 the picture URL. A tap goes to the
 * cell.
 */
public class CellConversationItemBinding extends ViewDataBinding {
    public final ImageView pictureView;
    public final TextView headlineLabel;
    public final TextView latestMessageLabel;
    public final TextView dateLabel;
    public final TextView unreadBadgeLabel;

    protected ConversationItem item;
    protected Object style;
    // 0x1-0x8 the watched live values, 0x10 item, 0x20 style, 0x40 full rebind.
    private long dirtyFlags = -1L;

    public CellConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private CellConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        pictureView = (ImageView) bindings[1];
        headlineLabel = (TextView) bindings[2];
        latestMessageLabel = (TextView) bindings[3];
        dateLabel = (TextView) bindings[4];
        unreadBadgeLabel = (TextView) bindings[5];
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        root.setOnClickListener(view -> {
            ConversationItem cell = item;
            if (cell != null) {
                cell.onClick(view);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(ConversationItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setItem((ConversationItem) value);
        } else if (variableId == 6) {
            style = value;
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ConversationItem cell = item;
        LiveData<String> headline = cell != null ? cell.headline : null;
        LiveData<String> latestMessage = cell != null ? cell.latestMessage : null;
        LiveData<String> unreadBadge = cell != null ? cell.unreadBadge : null;
        LiveData<String> image = cell != null ? cell.conversationContext.getImage() : null;
        if ((flags & 0x50L) != 0) {
            updateLiveDataRegistration(0, headline);
            updateLiveDataRegistration(1, latestMessage);
            updateLiveDataRegistration(2, unreadBadge);
            updateLiveDataRegistration(3, image);
            TextViewBindingAdapter.setText(dateLabel, cell != null ? cell.dateText : null);
        }
        TextViewBindingAdapter.setText(headlineLabel, headline != null ? headline.getValue() : null);
        TextViewBindingAdapter.setText(latestMessageLabel, latestMessage != null ? latestMessage.getValue() : null);
        String badge = unreadBadge != null ? unreadBadge.getValue() : null;
        TextViewBindingAdapter.setText(unreadBadgeLabel, badge);
        UiHelpers.setVisible(unreadBadgeLabel, badge != null);
        if ((flags & 0x58L) != 0) {
            UiHelpers.loadImageUrl(pictureView, image != null ? image.getValue() : null, null, null, null, null);
        }
    }
}
