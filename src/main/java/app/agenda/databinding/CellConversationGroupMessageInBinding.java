package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the cell_conversation_group_message_in layout: an incoming group message, with the sender's avatar and name (see ConversationMessageBindingBase). */
public class CellConversationGroupMessageInBinding extends ConversationMessageBindingBase {
    public CellConversationGroupMessageInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
