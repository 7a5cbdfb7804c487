package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.grid.message.MessageCellItem;

/**
 * Shared binding of the message cells (cell_conversation_message_in/out, the group variants and
 * cell_conversation_system_message): the text in slot 1, the time in slot 2 and, where the layout
 * has them, the sender's avatar (slot 3) and name (slot 4). Variables: 1 the cell
 * (MessageCellItem), 6 its style. The cell's live values are watched as local fields: 0 the time
 * visibility, 1 the avatar visibility, 2 the name visibility, 3 the sender's name.
 */
public abstract class ConversationMessageBindingBase extends ViewDataBinding {
    public final TextView messageText;
    public final TextView timeLabel;
    public final ImageView avatarView;
    public final TextView senderNameLabel;

    protected MessageCellItem item;
    protected Object style;
    // 0x1-0x8 the watched live values, 0x10 item, 0x20 style, 0x40 full rebind.
    private long dirtyFlags = -1L;

    protected ConversationMessageBindingBase(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ConversationMessageBindingBase(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        messageText = (TextView) bindings[1];
        timeLabel = (TextView) bindings[2];
        avatarView = (ImageView) bindings[3];
        senderNameLabel = (TextView) bindings[4];
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(view -> {
                MessageCellItem cell = item;
                if (cell != null) {
                    cell.onAvatarClick(view);
                }
            });
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(MessageCellItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setItem((MessageCellItem) value);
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
        MessageCellItem cell = item;
        LiveData<Integer> timeVisible = cell != null ? cell.getTimeVisible() : null;
        LiveData<Integer> avatarVisible = cell != null ? cell.getAvatarVisible() : null;
        LiveData<Integer> nameVisible = cell != null ? cell.getNameVisible() : null;
        LiveData<String> senderName = cell != null ? cell.getSenderName() : null;
        if ((flags & 0x50L) != 0) {
            updateLiveDataRegistration(0, timeVisible);
            updateLiveDataRegistration(1, avatarVisible);
            updateLiveDataRegistration(2, nameVisible);
            updateLiveDataRegistration(3, senderName);
            TextViewBindingAdapter.setText(messageText, cell != null ? cell.message.getMessage() : null);
            TextViewBindingAdapter.setText(timeLabel, cell != null ? cell.getFormattedTime() : null);
        }
        setVisibility(timeLabel, timeVisible);
        setVisibility(avatarView, avatarVisible);
        setVisibility(senderNameLabel, nameVisible);
        if (senderNameLabel != null) {
            TextViewBindingAdapter.setText(senderNameLabel, senderName != null ? senderName.getValue() : null);
        }
    }

    private static void setVisibility(View view, LiveData<Integer> visibility) {
        if (view != null && visibility != null && visibility.getValue() != null) {
            view.setVisibility(visibility.getValue());
        }
    }
}
